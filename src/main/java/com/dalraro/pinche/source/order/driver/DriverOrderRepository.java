/*
 * Order repository that drivers use, which passes most operations straight to a single
 * DriverOrderDataSource given when it is built. The remote source does the actual work, and
 * results come back through the caller's own callback without being stored or changed here.
 * completeOrder, cancelOrder, getOrder and getUnCompleteOrder have empty bodies and never reach
 * the remote. A static getInstance keeps one shared repository.
 */
package com.dalraro.pinche.source.order.driver;

import com.dalraro.pinche.beans.OrderBean;

public class DriverOrderRepository implements DriverOrderDataSource {

    /**
     * The shared instance is set on the first getInstance call, and after that every caller gets
     * the same repository.
     */
    private static DriverOrderRepository INSTANCE;
    /**
     * All forwarded calls go to this one source.
     */
    private final DriverOrderDataSource mRemote;

    public DriverOrderRepository(DriverOrderDataSource remote) {
        mRemote = remote;
    }

    /**
     * The remote passed on the first call is the one kept, and any other remote passed in later
     * calls is ignored.
     */
    public static DriverOrderRepository getInstance(DriverOrderDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new DriverOrderRepository(remote);
        }
        return INSTANCE;
    }

    @Override
    public void createOrder(OrderBean bean, CreateOrderCallback callback) {
        // The callback is passed through unchanged, so the remote alone decides when createSuccess
        // or createFailed runs.
        mRemote.createOrder(bean, callback);
    }

    @Override
    public void completeOrder(String _id) {

    }

    @Override
    public void cancelOrder(String _id) {

    }

    @Override
    public void getOrder(String _id) {

    }

    @Override
    public void getOrders(int direction, GetOrdersDetailsCallback callback) {
        mRemote.getOrders(direction, callback);
    }

    @Override
    public void getUnCompleteOrder() {

    }

    @Override
    public void getRecommendOrders(OrderBean orderBean, GetOrdersCallback callback) {
        mRemote.getRecommendOrders(orderBean, callback);
    }

    @Override
    public void getSerachOrders(OrderBean orderBean, GetOrdersDetailsCallback callback) {
        mRemote.getSerachOrders(orderBean, callback);
    }

    @Override
    public void getGrabOrder(int order_id, GetGrabOrderCallback callback) {
        mRemote.getGrabOrder(order_id, callback);
    }

    /**
     * The names differ from the interface, but the values move by position. The interface's page
     * arrives as type and is forwarded first, so a caller passing (2, 1, 0) makes the remote
     * receive (2, 1, 0).
     */
    @Override
    public void getGrabOrdersLists(int type, int page, int size, GetOrdersDetailsCallback callback) {
        mRemote.getGrabOrdersLists(type, page, size, callback);
    }

    @Override
    public void getCancleOrder(int order_id, GetGrabOrderCallback callback) {
        mRemote.getCancleOrder(order_id, callback);
    }

    @Override
    public void getDelectOrder(int order_id, GetGrabOrderCallback callback) {
        mRemote.getDelectOrder(order_id, callback);
    }

    /**
     * The URL is passed through unchanged, and building it is left to the caller.
     */
    @Override
    public void getOrderDetails(String url, GetOrderDetailCallback getOrderCallback) {
        mRemote.getOrderDetails(url, getOrderCallback);
    }

    @Override
    public void getGarborder(String url, GetOrderDetailCallback getOrderCallback) {
        mRemote.getGarborder(url, getOrderCallback);
    }
}
