/*
 * Wraps the order endpoints for drivers and passengers behind one shared instance that holds no
 * other state. Each method fills a HashMap with an action name, usually an order id or a page, and
 * the token. It then creates an APIService through ServiceGenerator, enqueues the call and
 * forwards onResponse and onFailure unchanged to the caller's Retrofit callback. Because Retrofit
 * delivers onResponse for any HTTP status, callers must check isSuccessful themselves. The action
 * value is what separates requests that share a path, such as show_info, delete and update on
 * driver/departure.
 */
package com.dalraro.pinche.model;

import com.dalraro.pinche.model.bean.v2.DriverOrderDetailBean;
import com.dalraro.pinche.model.bean.v2.DriverOrdersBean;
import com.dalraro.pinche.model.bean.v2.PassengerOrderDetailBean;
import com.dalraro.pinche.model.bean.v2.PassengerOrdersBean;
import com.dalraro.pinche.source.ServiceGenerator;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单数据的获取、存储、删除等操作的Model
 */
public class OrderModel {
    private static OrderModel INSTANCE;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static OrderModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OrderModel();
        }
        return INSTANCE;
    }

    /**
     * 司机端 获取订单详情
     * @param orderId 订单Id
     * @param pDriverDepartureBeanCallback 回调接口
     */
    public void getDriverDeparture(final String orderId, String token, final Callback<DriverOrderDetailBean>
            pDriverDepartureBeanCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_info");
        parameters.put("order_id", orderId);
        // Retrofit rejects a null value in a query map. A null token is therefore left out of the
        // request instead of being sent, which is the only optional key among these methods.
        if (token != null) {
            parameters.put("token", token);
        }
        APIService lService = ServiceGenerator.createService(APIService.class);
        final Call<DriverOrderDetailBean> lDriverDeparture = lService.getDriverDeparture(parameters);
        // The wrapper callback adds nothing: it passes the original call and response straight
        // through, so the caller sees exactly what Retrofit delivered.
        lDriverDeparture.enqueue(new Callback<DriverOrderDetailBean>() {
            @Override
            public void onResponse(Call<DriverOrderDetailBean> call, Response<DriverOrderDetailBean> response) {
                pDriverDepartureBeanCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<DriverOrderDetailBean> call, Throwable t) {
                pDriverDepartureBeanCallback.onFailure(call, t);
            }
        });
    }

    /**
     * 司机删除出发
     * @param orderId 订单Id
     * @param responseBodyCallback 回调接口
     */
    public void cancelDriverDeparture(String orderId, String token, Callback<ResponseBody> responseBodyCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        // Action delete asks the driver/departure endpoint to remove the departure named by
        // orderId.
        parameters.put("action", "delete");
        parameters.put("token", token);
        parameters.put("order_id", orderId);
        Call<ResponseBody> lResponseBodyCall = lService.cancelDriverDeparture(parameters);
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                responseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseBodyCallback.onFailure(call, t);
            }
        });

    }

    /**
     * Sends action update with the order id through cancelDriverDeparture. That method posts to
     * the same driver/departure path as the changeDriverOrderStatus method in APIService, so only
     * the action value distinguishes this request from the delete request.
     */
    public void changeDriverOrderStatus(String orderId, String token, Callback<ResponseBody> responseBodyCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "update");
        parameters.put("token", token);
        parameters.put("order_id", orderId);
        Call<ResponseBody> lResponseBodyCall = lService.cancelDriverDeparture(parameters);
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                responseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseBodyCallback.onFailure(call, t);
            }
        });

    }

    /**
     * 乘客查看自己的订单
     * @param orderId 订单Id
     * @param pDriverDepartureBeanCallback 回调接口
     */
    public void getPassengerOrder(String orderId, String token, final Callback<PassengerOrderDetailBean>
            pDriverDepartureBeanCallback) {
        // Fetches the passenger's own order detail with action show_my_booking_order_info on the
        // passenger booking path.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_my_booking_order_info");
        parameters.put("order_id", orderId);
        parameters.put("token", token);
        APIService lService = ServiceGenerator.createService(APIService.class);
        final Call<PassengerOrderDetailBean> lPassengerOrder = lService.getPassengerOrder(parameters);
        lPassengerOrder.enqueue(new Callback<PassengerOrderDetailBean>() {
            @Override
            public void onResponse(Call<PassengerOrderDetailBean> call, Response<PassengerOrderDetailBean> response) {
                pDriverDepartureBeanCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<PassengerOrderDetailBean> call, Throwable t) {
                pDriverDepartureBeanCallback.onFailure(call, t);
            }
        });
    }


    /**
     * 乘客取消订单
     * @param orderId 订单Id
     * @param pResponseBodyCallback 回调接口
     */
    public void cancelPassengerOrder(String orderId, String token, Callback<ResponseBody> pResponseBodyCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        // Action cancel_my_order asks the passenger booking endpoint to cancel the order named by
        // orderId.
        parameters.put("action", "cancel_my_order");
        parameters.put("token", token);
        parameters.put("order_id", orderId);
        // enqueue returns immediately and the result arrives later through the forwarded callback,
        // so the caller cannot expect an outcome when this method returns.
        Call<ResponseBody> lResponseBodyCall = lService.cancelPassengerOrder(parameters);
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pResponseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pResponseBodyCallback.onFailure(call, t);
            }
        });
    }

    /**
     * 司机端 获取自己的所有订单的短略信息，即小订单
     * @param page 加载的页码
     * @param pResponseBodyCallback 回调
     */
    public void getDriverOrders(String page, String token, Callback<DriverOrdersBean> pResponseBodyCallback) {
        // Lists the driver's orders one page at a time with a fixed page size of 20 under action
        // show_mine; for example, page "3" asks for page 3 with 20 entries per page.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_mine");
        parameters.put("page", page);
        parameters.put("size", "20");
        parameters.put("token", token);
        APIService lService = ServiceGenerator.createService(APIService.class);
        final Call<DriverOrdersBean> lDriverDeparture = lService.getDriverOrders(parameters);
        lDriverDeparture.enqueue(new Callback<DriverOrdersBean>() {
            @Override
            public void onResponse(Call<DriverOrdersBean> call, Response<DriverOrdersBean> response) {
                pResponseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<DriverOrdersBean> call, Throwable t) {
                pResponseBodyCallback.onFailure(call, t);
            }
        });
    }

    /**
     * 乘客端 获取自己的所有订单的短略信息，即小订单
     * @param page 加载的页码
     * @param pResponseBodyCallback 回调
     */
    public void getPassengerOrders(String page, String token, Callback<PassengerOrdersBean> pResponseBodyCallback) {
        // Same paging as getDriverOrders, but with action show_my_booking_orders on the passenger
        // booking path.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_my_booking_orders");
        parameters.put("page", page);
        // The size is a string literal because every value in a Map<String, String> query map must
        // be a String.
        parameters.put("size", "20");
        parameters.put("token", token);
        APIService lService = ServiceGenerator.createService(APIService.class);
        final Call<PassengerOrdersBean> lPassengerOrders = lService.getPassengerOrders(parameters);
        lPassengerOrders.enqueue(new Callback<PassengerOrdersBean>() {
            @Override
            public void onResponse(Call<PassengerOrdersBean> call, Response<PassengerOrdersBean> response) {
                pResponseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<PassengerOrdersBean> call, Throwable t) {
                pResponseBodyCallback.onFailure(call, t);
            }
        });
    }

    /**
     * 乘客下单之后，司机响应下单请求
     *
     * @param orderId 订单Id
     * @param status 司机的响应，1 表同意，2 表拒绝
     * @param token 用户Token
     * @param responseBodyCallback 回调接口
     */
    public void driverResponsePassenger(String orderId, int status, String token, final Callback<ResponseBody>
            responseBodyCallback) {
        // A new service is built for every request, as in the other methods, so no request state
        // is shared between calls.
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "driver_confirm");
        parameters.put("order_id", orderId);
        // Concatenation turns the int into text, so RESPONSE_AGREE goes out as "1" and
        // RESPONSE_DISAGREE as "2"; any other int is sent as given, without checking.
        parameters.put("status", status + "");
        parameters.put("token", token);
        Call<ResponseBody> responseBodyCall = service.driverResponsePassenger
                (parameters);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                responseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseBodyCallback.onFailure(call, t);
            }
        });
    }

    /**
     * Named values to pass as the status argument of driverResponsePassenger.
     */
    public static final int RESPONSE_AGREE = 1;
    public static final int RESPONSE_DISAGREE = 2;


}
