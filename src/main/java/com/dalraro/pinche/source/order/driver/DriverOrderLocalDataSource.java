/*
 * Driver order data source that holds an SPManager and a Gson instance. The only behaviour shown
 * is reading the stored token from SPManager. Every DriverOrderDataSource method here has an empty
 * body, so none of them calls its callback or touches storage.
 */
package com.dalraro.pinche.source.order.driver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.beans.OrderBean;

public class DriverOrderLocalDataSource implements DriverOrderDataSource {

    /**
     * The instance is created on the first getInstance call and reused after that.
     */
    private static DriverOrderDataSource INSTANCE;
    private final SPManager mSPManager;
    /**
     * The Gson instance is built once in the constructor with default settings.
     */
    private final Gson mGson;

    public DriverOrderLocalDataSource(SPManager spManager) {
        mSPManager = spManager;
        mGson = new GsonBuilder().create();
    }

    /**
     * Only the SPManager from the first call is used, and later arguments are ignored once the
     * instance exists.
     */
    private static DriverOrderDataSource getInstance(SPManager sp) {
        if (INSTANCE == null) {
            INSTANCE = new DriverOrderLocalDataSource(sp);
        }
        return INSTANCE;
    }

    /**
     * The token is read straight from SPManager on each call, with no copy kept in this object.
     */
    public String getToken() {
        return mSPManager.getToken();
    }

    @Override
    public void createOrder(OrderBean bean, CreateOrderCallback callback) {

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

    }

    @Override
    public void getUnCompleteOrder() {

    }

    @Override
    public void getRecommendOrders(OrderBean orderBean, GetOrdersCallback callback) {

    }

    @Override
    public void getSerachOrders(OrderBean orderBean, GetOrdersDetailsCallback callback) {

    }

    @Override
    public void getGrabOrder(int order_id, GetGrabOrderCallback callback) {

    }

    @Override
    public void getCancleOrder(int order_id, GetGrabOrderCallback callback) {

    }

    @Override
    public void getDelectOrder(int order_id, GetGrabOrderCallback callback) {

    }


    /**
     * Java matches parameters by position, so page, size and direction here receive the
     * interface's page, type and flag in that order.
     */
    @Override
    public void getGrabOrdersLists(int page, int size, int direction, GetOrdersDetailsCallback callback) {

    }

    @Override
    public void getOrderDetails(String url, GetOrderDetailCallback getCurrentOrderCallback) {

    }

    @Override
    public void getGarborder(String url, GetOrderDetailCallback getCurrentOrderCallback) {

    }
}
