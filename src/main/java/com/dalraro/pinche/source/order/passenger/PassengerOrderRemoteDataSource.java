/*
 * Sends the passenger's order requests to the server through Retrofit services built by
 * ServiceGenerator, and turns each reply into a call on the caller's callback. Each request method
 * builds its call, enqueues it and returns at once. The result arrives later through the success
 * or failure method of the supplied callback. Most replies are a JSON object whose boolean
 * "status" picks the outcome, with "message" or "result" carrying the payload. The shared Gson
 * instance turns places into JSON for requests and order entries into beans. Requests that need a
 * login read the token from SPManager when they are built.
 */
package com.dalraro.pinche.source.order.passenger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.CommonAPI;
import com.dalraro.pinche.source.PassengerServiceAPI;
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
 * One instance serves every passenger order request; the only state it holds is the SPManager used
 * for tokens and the Gson configured in the constructor.
 */
public class PassengerOrderRemoteDataSource implements PassengerOrderDataSource {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static PassengerOrderDataSource INSTANCE;
    private final SPManager mSPManager;
    private final Gson mGson;

    public PassengerOrderRemoteDataSource(SPManager spManager) {
        mSPManager = spManager;
        // The date pattern applies to every Date field Gson writes or reads here, both in the
        // place JSON sent to the server and in the order beans parsed from replies. It matches the
        // pattern createOrder uses for the departure time, so all dates sent share one format.
        mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * Creates the instance only when none exists, so an SPManager passed on any later call is
     * ignored and the first one stays in use.
     */
    public static PassengerOrderDataSource getInstance(SPManager spManager) {
        if (INSTANCE == null) {
            INSTANCE = new PassengerOrderRemoteDataSource(spManager);
        }
        return INSTANCE;
    }

    @Override
    public void createOrder(OrderBean orderBean, final CreateOrderCallback createOrderCallback) {
        // A service proxy is built for each request rather than kept in a field; every request
        // method here does the same.
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        // Sends the action "add" with the token, the departure and destination as Gson JSON, the
        // seat count, the departure time formatted with the constructor's pattern, and the price.
        Call<ResponseBody> creatrequest = serviceAPI.createOrder("add",getToken(), mGson.toJson(orderBean.getDeparture()),
                mGson.toJson(orderBean.getDestination()),orderBean.getSeats(),
                CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss",orderBean.getDepartureTime()),
                orderBean.getPrice());

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        // string() reads the whole body into memory and may throw IOException,
                        // which the catch below turns into a failure.
                        String s = response.body().string();
                        JSONObject object = new JSONObject(s);
                        boolean b = object.getBoolean("status");
                        // "message" is read before the status is checked. A reply without it
                        // throws JSONException even when status is true, and then createFailed
                        // runs.
                        String message = object.getString("message");
                        if (b){
                            createOrderCallback.createSuccess();
                        }else{
                            // A server-side rejection is reported with code -1. Non-2xx replies,
                            // read and parse errors, and network failures also report code -1,
                            // with an empty message.
                            createOrderCallback.createFailed(message,-1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        createOrderCallback.createFailed("",-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        createOrderCallback.createFailed("",-1);
                    }

                } else {
                    createOrderCallback.createFailed("",-1);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println(t.toString());
                createOrderCallback.createFailed("",-1);
            }
        });


    }

    /**
     * Asks for the price of a trip between two places for the given seat count. No token is sent,
     * and no "status" field is checked, so any parseable 2xx reply with the three fields counts as
     * success.
     */
    @Override
    public void getDistancePrice(LoadingPlaceModel.PlaceBean departure,
                                 LoadingPlaceModel.PlaceBean destination,
                                 int seat,
                                 final GetDistancePriceCallback getDistancePriceCallback) {
        CommonAPI serviceAPI = ServiceGenerator.createService(CommonAPI.class);
        // Each place is sent as "longitude,latitude"; longitude 116.4 with latitude 39.9 becomes
        // "116.4,39.9".
        Call<ResponseBody> creatrequest = serviceAPI.getDistancePrice(departure.getLongitude() + "," +
                        departure.getLatitude(),
                destination.getLongitude() + "," + destination.getLatitude(), seat);
        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject data = new JSONObject(s);
                        // distance and cost_time must be present even though only total_price
                        // reaches the callback. If either is missing, getString throws and the
                        // JSONException branch reports failure although the price was there.
                        String distance = data.getString("distance");
                        double total_price = data.getDouble("total_price");
                        String cost_time = data.getString("cost_time");

                        getDistancePriceCallback.getSuccess(total_price);
                        System.out.println(s);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Every failure here passes an empty message, because this reply carries
                        // no message field to forward.
                        getDistancePriceCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getDistancePriceCallback.getFailed("");

                    }
                } else {
                    getDistancePriceCallback.getFailed("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getDistancePriceCallback.getFailed("");
            }
        });
    }

    @Override
    public void completeOrder() {

    }

    @Override
    public void cancelOrder() {

    }

    /**
     * Fetches the passenger's own orders with the action "show_my_orders", passing flag to the
     * server unchanged. It returns them as OrderDetilsBean entries.
     */
    @Override
    public void getOrders(int flag, final GetCurrentOrderCallback getCurrentOrderCallback) {

        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> request = serviceAPI.getOrders("show_my_orders", flag, getToken());
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                        JSONObject jobj = new JSONObject(s);
                        boolean b = jobj.getBoolean("status");
                        if (b){
                            ArrayList<OrderDetilsBean> orderBeen = new ArrayList<>();
                            // result and its data array are both read before total is checked, so
                            // a reply missing either fails even when total is 0.
                            JSONObject result = jobj.getJSONObject("result");
                            JSONArray data = result.getJSONArray("data");
                            int total = result.getInt("total");
                            // With total 0 or below the list stays empty. Otherwise every entry of
                            // data is parsed, however many total claims: a total of 3 with 5
                            // entries yields 5 beans.
                            if (total > 0){
                                for (int i = 0; i < data.length(); i++) {
                                    OrderDetilsBean orderBean = mGson.fromJson(data.getJSONObject(i).toString(),
                                            OrderDetilsBean.class);
                                    // Every parsed entry is tagged with type 2, as in the search
                                    // and recommend methods, before it is added.
                                    orderBean.setType(2);
                                    orderBeen.add(orderBean);
                                }
                            }
                            getCurrentOrderCallback.getSuccess(orderBeen);
                        }else {
                            // getString throws when message is absent, so such a reply ends in the
                            // JSONException branch and reports an empty message instead.
                            String message = jobj.getString("message");
                            getCurrentOrderCallback.getFailed(message);
                        }
                    } catch (IOException e) {
                        // Read and parse errors report an empty message, as do a non-2xx
                        // reply and a network failure.
                        e.printStackTrace();
                        getCurrentOrderCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getCurrentOrderCallback.getFailed("");
                    }
                } else {
                    getCurrentOrderCallback.getFailed("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getCurrentOrderCallback.getFailed("");
            }
        });
    }

    @Override
    public void getOrders() {

    }

    @Override
    public void getSeracherOrders(OrderBean orderBean, final GetSeracherCallback getOrdersCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> request = null;
        if (orderBean != null){
            // The fixed arguments 0, 20 and "show" are the same ones getRecommendOrders sends.
            // Both methods call one endpoint and differ only in null handling and in how the reply
            // is parsed.
            request = serviceAPI.recommends(0, 20, "show",mGson.toJson(orderBean.getDeparture()), mGson.toJson(orderBean.getDestination()));
        }else {
            request = serviceAPI.recommends(0, 20, "show","","");
        }

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean b = jsonObject.getBoolean("status");
                        if (b){
                            JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                            JSONArray data = jsonObject1.getJSONArray("data");
                            ArrayList<OrderDetilsBean> mOrders = new ArrayList<>();
                            // Here the entry count comes from data alone and total is never read;
                            // an empty array gives an empty list, not a failure.
                            if (data.length() > 0){
                                for (int i = 0; i < data.length() ; i++){
                                    OrderDetilsBean successOrder = mGson.fromJson(data.getJSONObject(i).toString(),
                                            OrderDetilsBean.class);
                                    successOrder.setType(2);
                                    mOrders.add(successOrder);
                                }
                            }
                            // A status:false reply passes on the server's message; a non-2xx
                            // reply, a parse error or a network failure an empty one.
                            getOrdersCallback.getSuccess(mOrders);
                        } else {
                            // optString yields an empty string when message is missing. Such a
                            // reply still reaches getFailed directly instead of going through the
                            // exception path.
                            getOrdersCallback.getFailed(jsonObject.optString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getOrdersCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getOrdersCallback.getFailed("");
                    }
                } else {
                    getOrdersCallback.getFailed("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getOrdersCallback.getFailed("");
            }
        });

    }

    @Override
    public void getRecommendOrders(OrderBean orderBean, final GetRecommendOrderCallback getOrdersCallback) {

        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> recommends = serviceAPI.recommends(0, 20, "show",
                mGson.toJson(orderBean.getDeparture()), mGson.toJson(orderBean.getDestination()));
        recommends.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    try {
                        String s = response.body().string();
                        JSONObject jobj = new JSONObject(s);
                        boolean b = jobj.getBoolean("status");
                        if (b){
                            JSONObject result = jobj.getJSONObject("result");
                            // total must be present and gates parsing. With total 0 an empty list
                            // is returned without data ever being read, while a positive total
                            // parses every entry of data.
                            int size = result.getInt("total");
                            ArrayList<OrderBean> orderBeen = new ArrayList<>();
                            if (size > 0){
                                JSONArray data = result.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    // Entries are parsed as OrderBean, not OrderDetilsBean, so
                                    // this callback receives the same bean type the request was
                                    // built from.
                                    OrderBean orderBean = mGson.fromJson(data.getJSONObject(i).toString(), OrderBean.class);
                                    orderBean.setType(2);
                                    orderBeen.add(orderBean);
                                }
                            }
                            getOrdersCallback.getSuccess(orderBeen);
                        } else {
                            getOrdersCallback.getFailed(jobj.optString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getOrdersCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getOrdersCallback.getFailed("");
                    }
                } else {
                    getOrdersCallback.getFailed("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getOrdersCallback.getFailed("");
            }
        });

    }

    /**
     * Sends the action "invite_driver" with the token and passes the reply's "status" value to
     * getSuccess as a string. No message is read, so every failure reports an empty string.
     */
    @Override
    public void getOrdersStatus(final GetOrdersStatusCallback getrdersStatusCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> creatrequest = serviceAPI.getOrderStatus("invite_driver", getToken());

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        getrdersStatusCallback.getSuccess(status);
                        System.out.println(s);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getrdersStatusCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getrdersStatusCallback.getFailed("");

                    }
                } else {
                    getrdersStatusCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getrdersStatusCallback.getFailed("");

            }
        });


    }

    /**
     * Sends the passenger's confirmation "passenger_confirm" for orderId, with statusk passed
     * through unchanged. It reuses GetOrdersStatusCallback, so getSuccess receives the server's
     * message text rather than a status value.
     */
    @Override
    public void getAgreedRide(int orderId, int statusk, final GetOrdersStatusCallback getAgreeCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> creatrequest = serviceAPI.getAgreedRide("passenger_confirm", getToken(), orderId, statusk);

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        if (status){
                            // message is required on success as well. Without it getString throws
                            // and the JSONException branch reports failure even though the server
                            // answered with status true.
                            String message = jsonObject.getString("message");
                            getAgreeCallback.getSuccess(message);
                            System.out.println(s);
                        }else {
                            // A rejection forwards the server's message; if message is missing,
                            // the exception branch reports an empty string instead.
                            getAgreeCallback.getFailed(jsonObject.getString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");

                    }
                } else {
                    getAgreeCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getAgreeCallback.getFailed("");

            }
        });

    }


    /**
     * Requests payment data for record_id from one of two endpoints chosen by isWechat. No token
     * is sent, and the reply body is passed on as raw text without any JSON parsing.
     */
    @Override
    public void getAlipay(int record_id, boolean isWechat, final GetAlipayCallback getAgreeCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> request = null;
        if (isWechat) {
            // The WeChat endpoint also takes the fixed channel value "wx", while the other
            // endpoint takes the record id alone.
            request = serviceAPI.getWechat(record_id, "wx");
        }else {
            request = serviceAPI.getAlipay(record_id);

        }

        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        // Any non-empty body counts as success, whatever it contains. An empty
                        // body calls getFailed with that empty string, the same value the other
                        // failure paths pass.
                        if (!"".equals(s)){
                            getAgreeCallback.getSuccess(s);
                            System.out.println(s);
                        }else {
                            getAgreeCallback.getFailed(s);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");
                    }
                } else {
                    getAgreeCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getAgreeCallback.getFailed("");

            }
        });

    }

    /**
     * Confirms arrival for record_id with the action "arrive_confirm" and the token. The reply is
     * handled as in getAgreedRide: the server's message goes to getSuccess or getFailed, and a
     * missing message ends in a failure with an empty string.
     */
    @Override
    public void getArrive( int record_id, final GetAlipayCallback getAgreeCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> creatrequest = serviceAPI.getArrive(record_id, getToken(), "arrive_confirm");

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        if (status){
                            String message = jsonObject.getString("message");
                            getAgreeCallback.getSuccess(message);
                            System.out.println(s);
                        }else {
                            getAgreeCallback.getFailed(jsonObject.getString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");

                    }
                } else {
                    getAgreeCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getAgreeCallback.getFailed("");

            }
        });

    }

    /**
     * Sends the action "delete" for record_id with the token and flag passed through unchanged.
     * The reply is handled exactly as in getArrive, including the required message on success.
     */
    @Override
    public void getCancleOrder(int record_id, int flag, final GetAlipayCallback getAgreeCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> creatrequest = serviceAPI.getCancleOrder(record_id, getToken(), "delete",flag);

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        if (status){
                            String message = jsonObject.getString("message");
                            getAgreeCallback.getSuccess(message);
                            System.out.println(s);
                        }else {
                            getAgreeCallback.getFailed(jsonObject.getString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");

                    }
                } else {
                    getAgreeCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getAgreeCallback.getFailed("");

            }
        });

    }

    /**
     * Fetches one order with the action "show_my_order_info". Its id is given as a String, unlike
     * the int ids of the other methods. The "result" object is converted into a single
     * OrderDetilsBean.
     */
    @Override
    public void getOrderDetails(String record_id, final GetOrdetailCallback getAgreeCallback) {
        PassengerServiceAPI serviceAPI = ServiceGenerator.createService(PassengerServiceAPI.class);
        Call<ResponseBody> creatrequest = serviceAPI.getOrderDetails(record_id,getToken(), "show_my_order_info");

        creatrequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        if (status){
                            OrderDetilsBean orderBean = new OrderDetilsBean();
                            JSONObject data = jsonObject.getJSONObject("result");
                            // Gson fills the bean from the fields present in result, reading dates
                            // with the constructor's pattern. This value replaces the bean created
                            // just above.
                            orderBean = mGson.fromJson(data.toString(),
                                    OrderDetilsBean.class);
                            // Unlike the list methods, no type tag is set on this bean before it
                            // is handed to the callback.
                            getAgreeCallback.getSuccess(orderBean);
                            System.out.println(s);
                        }else {
                            getAgreeCallback.getFailed(jsonObject.getString("message"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAgreeCallback.getFailed("");

                    }
                } else {
                    getAgreeCallback.getFailed("");

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getAgreeCallback.getFailed("");

            }
        });

    }

    /**
     * Reads the token from SPManager on every call, so each request carries the token stored at
     * the moment it is built.
     */
    public String getToken(){
        return mSPManager.getToken();
    }
}
