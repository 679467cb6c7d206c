/*
 * Serves as the single entry point for order operations. Calls such as deleteOrder, getOrder and
 * getPrice go straight to an OrderRemoteDataSource with the same arguments and callback. No
 * caching or local state is added, so results arrive only through the callbacks that the remote
 * source invokes.
 */
package com.dalraro.pinche.source.order;

import com.dalraro.pinche.model.LoadingPlaceModel;

public class OrderDataRepository implements OrderDataSource {
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static OrderDataRepository INSTANCE = null;
    /**
     * Receives each forwarded call; it is final, so it is fixed once the singleton is built.
     */
    private final OrderRemoteDataSource mRemote;

    private OrderDataRepository(OrderRemoteDataSource remoteDataSource) {
        mRemote = remoteDataSource;
    }

    /**
     * Only the first call's argument is used. Later calls return the existing instance and ignore
     * the source they pass, so a different remote source cannot be swapped in afterwards.
     */
    public static OrderDataRepository getInstance(
            OrderRemoteDataSource remoteDataSource) {
        if (INSTANCE == null)
            INSTANCE = new OrderDataRepository(remoteDataSource);
        return INSTANCE;
    }

    @Override
    public void createOrder(com.dalraro.pinche.beans.OrderBean publishBean, PassengerPublishCallback passengerPublishCallback) {

    }

    @Override
    public void deleteOrder(String orderId, CancelOrderCallback cancelOrderCallback) {
        mRemote.deleteOrder(orderId, cancelOrderCallback);
    }

    @Override
    public void updateOrder() {

    }

    @Override
    public void getOrder(String orderId, GetOrderCallback getOrderCallback) {
        mRemote.getOrder(orderId, getOrderCallback);
    }

    @Override
    public void getOrders(String page, GetOrdersCallback getOrdersCallback) {
        mRemote.getOrders(page, getOrdersCallback);
    }

    @Override
    public void createDriverOrder(DriverPublishBean driverPublishBean,
                                  PublishMannedCallback publishMannedCallback) {
        mRemote.createDriverOrder(driverPublishBean, publishMannedCallback);
    }

    @Override
    public void deleteManned(String mannedId, DeleteMannedCallback deleteMannedCallback) {
        mRemote.deleteManned(mannedId, deleteMannedCallback);
    }

    @Override
    public void setMannedFulled(String mannedId, SetMannedFullCallback setMannedFullCallback) {
        mRemote.setMannedFulled(mannedId, setMannedFullCallback);
    }

    /**
     * The driver flag is passed on unchanged; the remote source uses it to decide whether the
     * token is sent.
     */
    @Override
    public void getManned(String id, boolean driver, GetMannedCallback getMannedCallback) {
        mRemote.getManned(id, driver, getMannedCallback);
    }

    @Override
    public void getLines(String page, boolean mine, GetMannedsCallback getMannedsCallback) {
        mRemote.getLines(page, mine, getMannedsCallback);
    }

    /**
     * This overload searches by route instead of by page; both overloads report through the same
     * callback type.
     */
    @Override
    public void getLines(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace, GetMannedsCallback getMannedsCallback) {
        mRemote.getLines(startPlace, endPlace, getMannedsCallback);
    }

    @Override
    public void getPrice(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace, GetPriceCallback priceCallback) {
        mRemote.getPrice(startPlace, endPlace, priceCallback);
    }

    @Override
    public void responsePassenger(String orderId, int status, ResponsePassengerCallback
            responsePassengerCallback) {
        mRemote.responsePassenger(orderId, status, responsePassengerCallback);
    }
}
