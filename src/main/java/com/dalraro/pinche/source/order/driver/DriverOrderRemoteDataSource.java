/*
 * Maps the driver order operations onto DriverServiceAPI requests and turns each asynchronous
 * reply into calls on the caller's callback. Each request method builds a service from
 * ServiceGenerator, adds the current token where the endpoint takes one, and enqueues a
 * JsonCallback subclass. JsonCallback checks the HTTP result and the reply's status flag, then
 * routes to onSuccess or onFailed. The three enqueue helpers cover the message-only, list and
 * single-order reply shapes, and toList turns JSON arrays into beans with the shared Gson. Results
 * reach the caller only through the callback, later and never as return values.
 */
package com.dalraro.pinche.source.order.driver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.DriverServiceAPI;
import com.dalraro.pinche.source.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Talks to the driver endpoints (DriverServiceAPI) and turns each JSON reply into a callback.
 * Replies are {status, message, result}; a status:false reply passes the server's message (e.g.
 * "非法token") to the failure callback, transport and parse errors pass "".
 */
public class DriverOrderRemoteDataSource implements DriverOrderDataSource {

    /**
     * Shared instance created lazily by getInstance; the constructor is public too, so other
     * instances can still be made directly.
     */
    private static DriverOrderDataSource INSTANCE;
    private final SPManager mSPManager;
    /**
     * Gson with the server's date pattern. It writes the departure and destination places into
     * request parameters and reads OrderBean and OrderDetilsBean items from replies, so any Date
     * fields in those beans use "yyyy-MM-dd HH:mm:ss".
     */
    private final Gson mGson;

    public DriverOrderRemoteDataSource(SPManager spManager) {
        mSPManager = spManager;
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * The first SPManager passed in is kept; later calls return the same instance.
     */
    public static DriverOrderDataSource getInstance(SPManager spManager) {
        if (INSTANCE == null) {
            INSTANCE = new DriverOrderRemoteDataSource(spManager);
        }
        return INSTANCE;
    }

    @Override
    public void createOrder(OrderBean bean, final CreateOrderCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // The departure time is formatted with the same pattern as mGson's dates, the two places
        // go as JSON text, and the token is read at call time; on success only result.order_id is
        // passed on.
        Call<ResponseBody> request = serviceAPI.create("add", getToken(),
                CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss", bean.getDepartureTime()),
                mGson.toJson(bean.getDeparture()), mGson.toJson(bean.getDestination()), bean.getSeats());
        request.enqueue(new JsonCallback() {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                callback.createSuccess(jsonObject.getJSONObject("result").getString("order_id"));
            }

            @Override
            void onFailed(String message) {
                // Every failure is reported with the fixed second argument "-1", whether the
                // message is the server's text or "" for a transport or parse error.
                callback.createFailed(message, "-1");
            }
        });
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

    /**
     * The driver's own published trips; direction is the page.
     */
    @Override
    public void getOrders(int direction, GetOrdersDetailsCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // The page size is fixed at 20, and type 0 leaves each item's type as parsed from the
        // reply.
        enqueueDetailsList(serviceAPI.lines("show_mine", direction, 20, getToken()), 0, callback);
    }

    @Override
    public void getUnCompleteOrder() {

    }

    /**
     * Same request as getSerachOrders, mapped to OrderBean; needs "total" in the result.
     */
    @Override
    public void getRecommendOrders(OrderBean orderBean, final GetOrdersCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // No token is sent with this request.
        Call<ResponseBody> request = serviceAPI.recommends(0, 20, "show",
                mGson.toJson(orderBean.getDeparture()), mGson.toJson(orderBean.getDestination()));
        request.enqueue(new JsonCallback() {
            @Override
            void onSuccess(JSONObject jobj) throws JSONException {
                JSONObject result = jobj.getJSONObject("result");
                ArrayList<OrderBean> orders = new ArrayList<>();
                // A total of 0 or less skips reading "data", so getSuccess gets an empty list
                // rather than a failure.
                if (result.getInt("total") > 0) {
                    orders = toList(result.getJSONArray("data"), OrderBean.class);
                    for (OrderBean order : orders) {
                        // Every recommended item is stamped with type 1, the same value
                        // getSerachOrders sets on its OrderDetilsBean items.
                        order.setType(1);
                    }
                }
                callback.getSuccess(orders);
            }

            @Override
            void onFailed(String message) {
                callback.getFailed(message);
            }
        });
    }

    /**
     * A null orderBean searches with empty places.
     */
    @Override
    public void getSerachOrders(OrderBean orderBean, GetOrdersDetailsCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        Call<ResponseBody> request;
        if (orderBean != null) {
            request = serviceAPI.recommends(0, 20, "show",
                    mGson.toJson(orderBean.getDeparture()), mGson.toJson(orderBean.getDestination()));
        } else {
            // Both place parameters are sent as empty strings instead of place JSON.
            request = serviceAPI.recommends(0, 20, "show", "", "");
        }
        // Type 1 is set on every search result, overriding whatever type the reply carried.
        enqueueDetailsList(request, 1, callback);
    }

    @Override
    public void getGrabOrder(int order_id, GetGrabOrderCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // Grab, cancel_grab and delete all go through enqueueMessage, so success hands the caller
        // the server's message text, not a result object.
        enqueueMessage(serviceAPI.getGrabOrder("grab", getToken(), order_id), callback);
    }

    /**
     * The driver's grabbed orders; flag 0 current, 1 finished.
     */
    @Override
    public void getGrabOrdersLists(int page, int size, int flag, GetOrdersDetailsCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // The call takes flag before page and size, an order different from this method's own
        // parameters.
        enqueueDetailsList(serviceAPI.getGrabOrderLists("show_my_grabs", getToken(), flag, page, size), 0, callback);
    }

    @Override
    public void getCancleOrder(int order_id, GetGrabOrderCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        enqueueMessage(serviceAPI.getCancleOrder("cancel_grab", getToken(), order_id), callback);
    }

    @Override
    public void getDelectOrder(int order_id, GetGrabOrderCallback callback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        enqueueMessage(serviceAPI.getDelectOrder("delete", getToken(), order_id), callback);
    }

    /**
     * One grabbed order of the driver, by order id.
     */
    @Override
    public void getOrderDetails(String url, GetOrderDetailCallback getOrderDetailCallback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        // The order id travels as the url argument, through a String overload of getGrabOrderLists
        // with the action show_my_grab_info.
        enqueueDetail(serviceAPI.getGrabOrderLists("show_my_grab_info", getToken(), url), getOrderDetailCallback);
    }

    /**
     * One passenger order (passenger/departure), by order id.
     */
    @Override
    public void getGarborder(String url, GetOrderDetailCallback getOrderDetailCallback) {
        DriverServiceAPI serviceAPI = ServiceGenerator.createService(DriverServiceAPI.class);
        enqueueDetail(serviceAPI.getGarborder("show_info", getToken(), url), getOrderDetailCallback);
    }

    /**
     * {status, message}: success gets the message.
     */
    private void enqueueMessage(Call<ResponseBody> request, final GetGrabOrderCallback callback) {
        request.enqueue(new JsonCallback() {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // If a status:true reply has no "message", getString throws and JsonCallback turns
                // that into getFailed("").
                callback.getSuccess(jsonObject.getString("message"));
            }

            @Override
            void onFailed(String message) {
                callback.getFailed(message);
            }
        });
    }

    /**
     * {status, message, result:{data:[...], total}}; a non-zero type is set on every item.
     */
    private void enqueueDetailsList(Call<ResponseBody> request, final int type,
                                    final GetOrdersDetailsCallback callback) {
        request.enqueue(new JsonCallback() {
            @Override
            void onSuccess(JSONObject jobj) throws JSONException {
                // "data" is read without checking total: an empty array gives an empty list, while
                // a missing result or data ends in getFailed("").
                ArrayList<OrderDetilsBean> orders = toList(jobj.getJSONObject("result").getJSONArray("data"),
                        OrderDetilsBean.class);
                // With 0 the parsed type is kept. getSerachOrders passes 1, so all its items end
                // with type 1; getOrders and getGrabOrdersLists pass 0.
                if (type != 0) {
                    for (OrderDetilsBean order : orders) {
                        order.setType(type);
                    }
                }
                callback.getSuccess(orders);
            }

            @Override
            void onFailed(String message) {
                callback.getFailed(message);
            }
        });
    }

    /**
     * {status, message, result: order}.
     */
    private void enqueueDetail(Call<ResponseBody> request, final GetOrderDetailCallback callback) {
        request.enqueue(new JsonCallback() {
            @Override
            void onSuccess(JSONObject jsonObject) throws JSONException {
                // The result object is turned back into text and parsed by Gson, so keys without a
                // matching field are ignored and fields missing from the reply keep their Java
                // defaults.
                callback.getSuccess(mGson.fromJson(jsonObject.getJSONObject("result").toString(),
                        OrderDetilsBean.class));
            }

            @Override
            void onFailed(String message) {
                callback.getFailed(message);
            }
        });
    }

    /**
     * Each array element goes through its string form into cls with mGson. An empty array gives an
     * empty list, and an element that is not an object throws JSONException, which JsonCallback
     * reports as onFailed("").
     */
    private <T> ArrayList<T> toList(JSONArray data, Class<T> cls) throws JSONException {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            list.add(mGson.fromJson(data.getJSONObject(i).toString(), cls));
        }
        return list;
    }

    /**
     * A JSONException thrown inside a subclass's onSuccess is caught in onResponse and becomes
     * onFailed(""), so subclasses read required keys with getX and let a missing key count as a
     * failure.
     */
    private abstract static class JsonCallback implements Callback<ResponseBody> {
        abstract void onSuccess(JSONObject jsonObject) throws JSONException;

        abstract void onFailed(String message);

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    // string() reads the whole body at once and consumes it, so the body cannot be
                    // read a second time.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getBoolean("status")) {
                        onSuccess(jsonObject);
                    } else {
                        // A status:false reply without "message" throws here and reaches the
                        // catch, which gives onFailed("").
                        onFailed(jsonObject.getString("message"));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    onFailed("");
                }
            } else {
                onFailed("");
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Covers network errors and cancelled calls, which report the same empty message as a
            // bad HTTP status.
            onFailed("");
        }
    }

    /**
     * The token is read from SPManager on every request, so one saved after this instance was
     * created is used by later calls.
     */
    public String getToken() {
        return mSPManager.getToken();
    }
}
