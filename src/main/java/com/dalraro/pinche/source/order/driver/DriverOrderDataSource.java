/*
 * Contract for driver-side order operations, in which most methods return void and report their
 * outcome later through one of the nested callback interfaces. Each callback has one success
 * method and one failure method that takes a text message. Several methods share a callback type.
 * The grab, cancel and delete methods all use GetGrabOrderCallback, and the list, search and
 * paging methods all use GetOrdersDetailsCallback.
 */
package com.dalraro.pinche.source.order.driver;

import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.models.OrderDetilsBean;

import java.util.ArrayList;

public interface DriverOrderDataSource {

    /**
     * On success the caller gets the new order's id as a String, and on failure it gets both a
     * reason and a message.
     */
    interface CreateOrderCallback {
        void createSuccess(String orderId);

        void createFailed(String reason, String message);
    }

    interface GetOrdersCallback {
        void getSuccess(ArrayList<OrderBean> orders);

        void getFailed(String message);
    }

    interface GetOrdersDetailsCallback {
        void getSuccess(ArrayList<OrderDetilsBean> orders);

        void getFailed(String message);
    }

    /**
     * The result reaches the caller as a single string rather than as a parsed object.
     */
    interface GetGrabOrderCallback {
        void getSuccess(String grabOrderResult);

        void getFailed(String message);
    }

    interface GetOrderDetailCallback {
        void getSuccess(OrderDetilsBean detailsBean);

        void getFailed(String msg);
    }

    /**
     * The complete, cancel, get and getUnCompleteOrder methods take no callback, so callers get no
     * result back from these calls.
     */
    void createOrder(OrderBean bean, CreateOrderCallback callback);
    void completeOrder(String _id);
    void cancelOrder(String _id);
    void getOrder(String _id);
    void getOrders(int direction, GetOrdersDetailsCallback callback);
    void getUnCompleteOrder();
    void getRecommendOrders(OrderBean orderBean, GetOrdersCallback callback);
    void getSerachOrders(OrderBean orderBean, GetOrdersDetailsCallback callback);
    void getGrabOrder(int order_id, GetGrabOrderCallback callback);
    void getGrabOrdersLists(int page, int type,int flag,GetOrdersDetailsCallback callback);
    void getCancleOrder(int order_id, GetGrabOrderCallback callback);
    void getDelectOrder(int order_id, GetGrabOrderCallback callback);
    /**
     * Both this method and getGarborder take a URL instead of an order id and return one detail
     * object.
     */
    void getOrderDetails(String url,GetOrderDetailCallback getOrderDetailCallback);
    void getGarborder(String url,GetOrderDetailCallback getOrderDetailCallback);
}
