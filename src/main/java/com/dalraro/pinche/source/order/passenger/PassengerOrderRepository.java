/*
 * Gives callers one entry point for passenger order requests and forwards them, with their
 * arguments and callbacks unchanged, to the wrapped data source. Results come back only through
 * those callbacks; besides its singleton field, the repository's only state is the wrapped source.
 */
package com.dalraro.pinche.source.order.passenger;

import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.model.LoadingPlaceModel;

public class PassengerOrderRepository  implements PassengerOrderDataSource {

    /**
     * Set by the first getInstance call; a source passed to any later call is ignored.
     */
    private static PassengerOrderRepository INSTANCE;

    /**
     * Receives the forwarded calls. Any PassengerOrderDataSource implementation fits, for example
     * PassengerOrderRemoteDataSource.
     */
    private final PassengerOrderDataSource mRemote;

    /**
     * The constructor is public, so callers can also build an instance apart from the shared one
     * that getInstance keeps.
     */
    public PassengerOrderRepository(PassengerOrderDataSource remote) {
        mRemote = remote;
    }

    public static PassengerOrderRepository getInstance(PassengerOrderDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new PassengerOrderRepository(remote);
        }
        return INSTANCE;
    }


    @Override
    public void createOrder(OrderBean orderBean, CreateOrderCallback createOrderCallback) {
        mRemote.createOrder(orderBean,createOrderCallback);
    }

    @Override
    public void getDistancePrice(LoadingPlaceModel.PlaceBean departure, LoadingPlaceModel.PlaceBean destination, int seat, GetDistancePriceCallback getDistancePriceCallback) {
        mRemote.getDistancePrice(departure,destination,seat,getDistancePriceCallback);

    }


    @Override
    public void completeOrder() {

    }

    @Override
    public void cancelOrder() {

    }

    @Override
    public void getOrders(int flag,GetCurrentOrderCallback getCurrentOrderCallback) {
        mRemote.getOrders(flag,getCurrentOrderCallback);
    }

    @Override
    public void getOrders() {

    }

    @Override
    public void getRecommendOrders(OrderBean orderBean, GetRecommendOrderCallback getOrdersCallback) {
        // orderBean is passed as is; the remote source reads both places from it and so needs it
        // to be non-null.
        mRemote.getRecommendOrders(orderBean,getOrdersCallback);
    }

    @Override
    public void getSeracherOrders(OrderBean orderBean, GetSeracherCallback getOrdersCallback) {
        // A null orderBean is passed through unchanged; the remote source then searches with empty
        // place strings.
        mRemote.getSeracherOrders(orderBean,getOrdersCallback);
    }


    @Override
    public void getOrdersStatus(GetOrdersStatusCallback getOrdersCallback) {
        mRemote.getOrdersStatus(getOrdersCallback);

    }

    @Override
    public void getAgreedRide(int orderId, int statusk, GetOrdersStatusCallback getOrdersCallback) {
        mRemote.getAgreedRide(orderId,statusk,getOrdersCallback);
    }

    @Override
    public void getAlipay(int record_id, boolean isWechat, GetAlipayCallback getOrdersCallback) {
        mRemote.getAlipay(record_id,isWechat,getOrdersCallback);
    }

    @Override
    public void getArrive(int record_id, GetAlipayCallback getOrdersCallback) {

        mRemote.getArrive(record_id,getOrdersCallback);

    }

    @Override
    public void getCancleOrder(int record_id, int flag, GetAlipayCallback getOrdersCallback) {

        mRemote.getCancleOrder(record_id,flag,getOrdersCallback);

    }

    @Override
    public void getOrderDetails(String record_id, GetOrdetailCallback getOrderDetailCallback) {
        mRemote.getOrderDetails(record_id,getOrderDetailCallback);
    }
}
