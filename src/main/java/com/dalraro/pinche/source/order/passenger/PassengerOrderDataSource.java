/*
 * Contract for passenger-side order operations, where results come back later through nested
 * callback interfaces. Each callback has a success method and a failure method that takes a
 * message. Success payloads vary: nothing, a list of orders, a single detail, a price as a double,
 * or a plain string. Unlike the driver contract, creation failure here reports a String message
 * together with an int reason, in that order.
 */
package com.dalraro.pinche.source.order.passenger;

import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.models.OrderDetilsBean;

import java.util.ArrayList;

public interface PassengerOrderDataSource {
    /**
     * createSuccess carries no data, so callers get no new order id from creation.
     */
    interface CreateOrderCallback {
        void createSuccess();

        /**
         * The message comes first and the reason code second, the reverse of the driver callback's
         * (reason, message) order.
         */
        void createFailed(String message, int reason);
    }

    interface GetCurrentOrderCallback {
        void getSuccess(ArrayList<OrderDetilsBean> orders);

        void getFailed(String reason);
    }

    interface GetRecommendOrderCallback {
        void getSuccess(ArrayList<OrderBean> orders);

        void getFailed(String message);
    }

    interface GetSeracherCallback {
        void getSuccess(ArrayList<OrderDetilsBean> orders);

        void getFailed(String reason);
    }

    /**
     * The price is delivered as a double.
     */
    interface GetDistancePriceCallback {
        void getSuccess(double price);

        void getFailed(String message);
    }

    interface GetOrdersStatusCallback {
        void getSuccess(String msg);
        void getFailed(String message);
    }

    interface GetOrdetailCallback {
        void getSuccess(OrderDetilsBean orderDetilsBean);
        void getFailed(String message);
    }

    interface GetAlipayCallback {
        void getSuccess(String message);
        void getFailed(String message);
    }

    /**
     * The complete, cancel and argument-free getOrders methods take no callback, so they report no
     * result to the caller.
     */
    void createOrder(OrderBean orderBean, CreateOrderCallback callback);

    void completeOrder();

    void cancelOrder();

    void getOrders();

    /**
     * This overload adds a direction and a callback, and Java picks between it and the no-argument
     * getOrders by the arguments passed.
     */
    void getOrders(int direction, GetCurrentOrderCallback callback);

    void getRecommendOrders(OrderBean orderBean, GetRecommendOrderCallback callback);

    void getSeracherOrders(OrderBean orderBean, GetSeracherCallback callback);

    /**
     * The price is worked out from two places and a seat count and is returned through the
     * callback.
     */
    void getDistancePrice(LoadingPlaceModel.PlaceBean departure, LoadingPlaceModel.PlaceBean destination, int seats, GetDistancePriceCallback callback);

    void getOrdersStatus(GetOrdersStatusCallback callback);

    void getOrderDetails(String url,GetOrdetailCallback getOrdetailCallback);

    void getArrive(int order_id,GetAlipayCallback callback);

    /**
     * Besides the order id, this takes a boolean finish flag, and the outcome comes back as a
     * string through the callback.
     */
    void getAlipay(int order_id,boolean finish,GetAlipayCallback callback);

    /**
     * The cancellation reason is an int code, and the result comes back through GetAlipayCallback
     * as a string.
     */
    void getCancleOrder(int order_id, int reason ,GetAlipayCallback callback);

    /**
     * The int status is passed along with the order id, and the outcome arrives through
     * GetOrdersStatusCallback.
     */
    void getAgreedRide(int order_id, int status, GetOrdersStatusCallback callback);
}
