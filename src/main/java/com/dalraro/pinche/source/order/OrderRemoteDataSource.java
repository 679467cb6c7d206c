/*
 * Carries out order operations as asynchronous HTTP form requests through Retrofit and reports
 * each outcome to the given callback. A method builds a parameter map, usually with an action name
 * for the server and the login token read from SPManager at call time. It then creates a service
 * through ServiceGenerator and enqueues the call. Success is judged in two ways: some methods
 * accept any successful HTTP response, while those that return data also parse the body and
 * require its status field to be true. A shared Gson decodes order details and encodes places.
 */
package com.dalraro.pinche.source.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.model.bean.v2.PassengerOrdersBean;
import com.dalraro.pinche.source.APIService;
import com.dalraro.pinche.source.ServiceGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRemoteDataSource implements OrderDataSource {
    /**
     * Filled by the first getInstance call; the constructor is also public, so other instances can
     * exist alongside it.
     */
    private static OrderRemoteDataSource INSTANCE;
    /**
     * Source of the login token. It is read on every request through getToken, so a newer token is
     * used without rebuilding this object.
     */
    private final SPManager mSPManager;
    /**
     * Decodes detail results into OrderBean and encodes PlaceBean objects as JSON request
     * parameters.
     */
    private final Gson mGson;

    public OrderRemoteDataSource(SPManager SPManager) {
        this.mSPManager = SPManager;
        mGson = new GsonBuilder().create();
    }

    /**
     * Only the first call's SPManager is kept; later calls return the same instance whatever they
     * pass.
     */
    public static OrderRemoteDataSource getInstance(SPManager SPManager) {
        if (INSTANCE == null) {
            INSTANCE = new OrderRemoteDataSource(SPManager);
        }
        return INSTANCE;
    }

    @Override
    public void createOrder(com.dalraro.pinche.beans.OrderBean publishBean, PassengerPublishCallback passengerPublishCallback) {

    }

    /**
     * Cancels a passenger order with action cancel_my_order. Only the HTTP status decides the
     * outcome: the body is never read, so any successful response counts as cancelled.
     */
    @Override
    public void deleteOrder(String orderId, final CancelOrderCallback cancelOrderCallback) {
        // A new service is created for this request rather than cached here, as in the other
        // request methods.
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "cancel_my_order");
        parameters.put("token", getToken());
        parameters.put("order_id", orderId);
        Call<ResponseBody> lResponseBodyCall = lService.cancelPassengerOrder(parameters);
        // enqueue returns at once; the callback runs later, when the reply or a failure arrives.
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    cancelOrderCallback.cancelSuccess();
                } else {
                    cancelOrderCallback.cancelFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cancelOrderCallback.cancelFailed();
            }
        });
    }

    @Override
    public void updateOrder() {

    }

    /**
     * Fetches one booking's detail. The result is delivered only when the reply is an HTTP success
     * and its JSON has status true. A missing status, an unreadable body or a false status all end
     * in getFailed.
     */
    @Override
    public void getOrder(String orderId, final GetOrderCallback getOrderCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_my_booking_order_info");
        parameters.put("order_id", orderId);
        parameters.put("token", getToken());
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lPassengerOrder = lService.getPassengerOrder(parameters);
        lPassengerOrder.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // An OkHttp body can be consumed only once, so it is read into a string
                        // before parsing.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            // The result value is read as text and decoded again by Gson into
                            // OrderBean, so its keys must match that class's fields.
                            String result = jsonObject.getString("result");
                            OrderBean orderBean = mGson.fromJson(result, OrderBean.class);
                            getOrderCallback.getSuccess(orderBean);
                        } else {
                            getOrderCallback.getFailed();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getOrderCallback.getFailed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getOrderCallback.getFailed();
                    }
                } else {
                    getOrderCallback.getFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getOrderCallback.getFailed();
            }
        });
    }

    /**
     * Loads one page of the user's bookings with a fixed size of 20; the page number is passed as
     * given. Retrofit decodes the body into PassengerOrdersBean, so no manual JSON parsing is done
     * here.
     */
    @Override
    public void getOrders(final String page, final GetOrdersCallback getOrdersCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_my_booking_orders");
        parameters.put("page", page);
        parameters.put("size", "20");
        parameters.put("token", getToken());
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<PassengerOrdersBean> lPassengerOrders = lService.getPassengerOrders(parameters);
        lPassengerOrders.enqueue(new Callback<PassengerOrdersBean>() {
            @Override
            public void onResponse(Call<PassengerOrdersBean> call, Response<PassengerOrdersBean> response) {
                // Both conditions are needed: an HTTP success whose decoded status is false still
                // reports loadFailed.
                if (response.isSuccessful() && response.body().isStatus()) {
                    // The list handed on is the data field inside result, not the whole response.
                    List<PassengerOrderBean> data = response.body().getResult().getData();
                    getOrdersCallback.loadSuccess(data);
                } else {
                    getOrdersCallback.loadFailed();
                }
            }

            @Override
            public void onFailure(Call<PassengerOrdersBean> call, Throwable t) {
                getOrdersCallback.loadFailed();
            }
        });
    }

    /**
     * Publishes a driver trip using the form that prepareMap builds with the current token. On
     * success the callback receives the new order id, not the raw body.
     */
    @Override
    public void createDriverOrder(DriverPublishBean driverPublishBean, final PublishMannedCallback publishMannedCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lResponseBodyCall = lService.driverPublishOrder(driverPublishBean.prepareMap(getToken()));
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // result is read before status, so a reply without a result object fails
                        // in the outer catch with the exception text and code -1. The message key
                        // is likewise required.
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            String order_id = result.getString("order_id");
                            publishMannedCallback.publishSuccess(order_id);
                        } else {
                            // For example,
                            // {"status":false,"message":"full","result":{"error_code":3}} gives
                            // publishFailed("full", 3). If error_code is missing, the same message
                            // goes out with -1.
                            try {
                                int error_code = result.getInt("error_code");
                                publishMannedCallback.publishFailed(message, error_code);
                            } catch (Exception e) {
                                publishMannedCallback.publishFailed(message, -1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any read or parsing error is reported with its own text as the message
                        // and -1 as the code.
                        publishMannedCallback.publishFailed(e.toString(), -1);
                    }
                } else {
                    // A non-success HTTP reply passes the HTTP reason phrase and -1.
                    publishMannedCallback.publishFailed(response.message(), -1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report the throwable's message, which may be null, and -1.
                publishMannedCallback.publishFailed(t.getMessage(), -1);
            }
        });
    }

    /**
     * Deletes a driver trip with action delete, sending the trip id as order_id. As in
     * deleteOrder, only the HTTP status is checked.
     */
    @Override
    public void deleteManned(String mannedId, final DeleteMannedCallback deleteMannedCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "delete");
        parameters.put("token", getToken());
        parameters.put("order_id", mannedId);
        Call<ResponseBody> lResponseBodyCall = lService.cancelDriverDeparture(parameters);
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    deleteMannedCallback.deleteSuccess();
                } else {
                    deleteMannedCallback.deleteFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                deleteMannedCallback.deleteFailed();
            }
        });
    }

    /**
     * Marks a driver trip as full by sending only action update, the token and the trip id as
     * order_id. Only the HTTP status is checked.
     */
    @Override
    public void setMannedFulled(String mannedId, final SetMannedFullCallback setMannedFullCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "update");
        parameters.put("token", getToken());
        parameters.put("order_id", mannedId);
        Call<ResponseBody> lResponseBodyCall = lService.changeDriverOrderStatus(parameters);
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    setMannedFullCallback.setSuccess();
                } else {
                    setMannedFullCallback.setFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                setMannedFullCallback.setFailed();
            }
        });
    }

    /**
     * Fetches one driver trip's detail with action show_info and parses it into an OrderBean the
     * same way getOrder does.
     */
    @Override
    public void getManned(String id, boolean driver, final GetMannedCallback getMannedCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show_info");
        parameters.put("order_id", id);
        // The token is attached only when driver is false; with driver true the request goes out
        // without it.
        if (!driver) {
            parameters.put("token", getToken());
        }
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lDriverDeparture = lService.getDriverDeparture(parameters);
        lDriverDeparture.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            String result = jsonObject.getString("result");
                            OrderBean orderBean = mGson.fromJson(result, OrderBean.class);
                            getMannedCallback.getSuccess(orderBean);
                        } else {
                            getMannedCallback.getFailed();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMannedCallback.getFailed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getMannedCallback.getFailed();
                    }
                } else {
                    getMannedCallback.getFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getMannedCallback.getFailed();
            }
        });
    }

    /**
     * Lists driver trips, 20 per page. With mine true the request carries the token and asks for
     * show_mine; otherwise it asks for show without any token.
     */
    @Override
    public void getLines(String page, boolean mine, final GetMannedsCallback getMannedsCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("page", page);
        parameters.put("size", "20");
        if (mine) {
            parameters.put("token", getToken());
            parameters.put("action", "show_mine");
        } else {
            parameters.put("action", "show");
        }
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lDriverDeparture = lService.getDriverLines(parameters);
        lDriverDeparture.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getMannedsCallback.getFailed();
            }
        });
    }

    /**
     * Searches driver trips by route with action show. The two places are sent as Gson JSON under
     * the same keys prepareMap uses when publishing, and no page, size or token is sent.
     */
    @Override
    public void getLines(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace,
                         final GetMannedsCallback getMannedsCallback) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "show");
        parameters.put("boarding_point", mGson.toJson(startPlace));
        parameters.put("breakout_point", mGson.toJson(endPlace));
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lDriverDeparture = lService.getDriverLines(parameters);
        lDriverDeparture.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getMannedsCallback.getFailed();
            }
        });

    }

    /**
     * Requests the price, distance and travel time for a route. Unlike the other calls, it sends
     * no action or token. Each place is sent as longitude then latitude, so longitude 116.4 and
     * latitude 39.9 become "116.4,39.9".
     */
    @Override
    public void getPrice(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace,
                         final GetPriceCallback priceCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> lStringStringHashMap = new HashMap<>();
        lStringStringHashMap.put("origin_location", startPlace.getLongitude() + "," + startPlace.getLatitude());
        lStringStringHashMap.put("destination_location", endPlace.getLongitude() + "," + endPlace.getLatitude());
        Call<ResponseBody> lKiloPriceBeanCall = lService.getDistancePrice(lStringStringHashMap);
        lKiloPriceBeanCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        DistancePriceBean distancePriceBean = new DistancePriceBean();
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // distance, price and cost_time must all be present. Any missing key
                        // throws JSONException, so the callback gets getFailed instead of a partly
                        // filled bean.
                        String distance = jsonObject.getString("distance");
                        int price = jsonObject.getInt("price");
                        String cost_time = jsonObject.getString("cost_time");
                        distancePriceBean.setCost_time(cost_time);
                        distancePriceBean.setPrice(price);
                        distancePriceBean.setTotalDistance(distance);
                        priceCallback.getSuccess(distancePriceBean);
                        System.out.println(string);
                    } catch (IOException e) {
                        e.printStackTrace();
                        priceCallback.getFailed();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        priceCallback.getFailed();
                    }
                } else {
                    priceCallback.getFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                priceCallback.getFailed();
            }
        });
    }

    /**
     * Sends the driver's answer to a passenger's booking with action driver_confirm. status is
     * sent as decimal text, so RESPUONSE_AGREE (1) becomes "1". Only the HTTP status is checked.
     */
    @Override
    public void responsePassenger(String orderId, int status, final ResponsePassengerCallback
            responsePassengerCallback) {
        APIService service = ServiceGenerator.createService(APIService.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "driver_confirm");
        parameters.put("order_id", orderId);
        parameters.put("status", status + "");
        parameters.put("token", getToken());
        Call<ResponseBody> responseBodyCall = service.driverResponsePassenger(parameters);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    responsePassengerCallback.responseSuccess();
                } else {
                    responsePassengerCallback.responseFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responsePassengerCallback.responseFailed();
            }
        });
    }

    /**
     * Reads the token from SPManager at the moment each request is built, so the request uses
     * whatever token is stored then.
     */
    public String getToken() {
        return mSPManager.getToken();
    }
}
