/*
 * Keeps one lazily created instance that holds two draft request beans, one for publishing a trip
 * and one for booking seats. Callers fill a draft through getPublishBean or getBookingBean and
 * then call publishTravel or bookingTravel. Those methods turn the draft into a form map and send
 * it asynchronously through a Retrofit service made by ServiceGenerator. A publish reply is parsed
 * from JSON into success or failure on PublishCallback, while a booking reply is handed unchanged
 * to the caller's Retrofit callback. The matching getter must run before either send method,
 * because the send methods read the bean field without creating it.
 */
package com.dalraro.pinche.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.bean.callback.BookingCallback;
import com.dalraro.pinche.source.ServiceGenerator;

import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishTravelModel {
    /**
     * Created on the first getInstance call and then returned on every later call, so both drafts
     * last as long as the process.
     */
    private static PublishTravelModel INSTANCE;
    private PublishBean mPublishBean;
    /**
     * Kept apart from mPublishBean so that filling in a booking never overwrites a trip being
     * published, even though both use the same bean type.
     */
    private PublishBean mBookingBean;

    private PublishTravelModel() {
    }

    public static PublishTravelModel getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new PublishTravelModel();
        }
        return INSTANCE;
    }

    /**
     * Success needs both a 2xx HTTP reply and a JSON body whose "status" is true. Every failure
     * path reports errorCode -1, so callers can only tell failures apart by the message text.
     */
    public void publishTravel(String token, final PublishCallback publishCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<ResponseBody> lResponseBodyCall = lService.publishTravel(mPublishBean.prepareMap(token));
        lResponseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read fully into a string once, and it cannot be read again
                        // after this.
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // This runs before "status" is read, so a reply with no "result" object
                        // throws into the catch block and is reported as a failure even when
                        // status is true.
                        JSONObject result = jsonObject.getJSONObject("result");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if (status) {
                            publishCallback.publishSuccess();
                        } else {
                            // A false status passes on the server's "message" text.
                            publishCallback.publishFailed(message,-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors, such as a body that is not JSON or has missing keys, are
                        // reported with the exception text.
                        publishCallback.publishFailed(e.toString(),-1);
                    }
                } else {
                    // For a non-2xx reply the HTTP reason phrase is used as the message.
                    publishCallback.publishFailed(response.message(),-1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellations end here rather than in onResponse.
                publishCallback.publishFailed(t.getMessage(),-1);
            }
        });
    }

    /**
     * Unlike publishTravel, this does not interpret the reply and only forwards both outcomes to
     * the caller's callback.
     */
    public void bookingTravel(String token, final Callback<BookingCallback> responseBodyCallback) {
        APIService lService = ServiceGenerator.createService(APIService.class);
        Call<BookingCallback> lResponseBodyCall = lService.bookingCar(mBookingBean.prepareAppointmentMap(token));
        lResponseBodyCall.enqueue(new Callback<BookingCallback>() {
            @Override
            public void onResponse(Call<BookingCallback> call, Response<BookingCallback> response) {
                responseBodyCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<BookingCallback> call, Throwable t) {
                responseBodyCallback.onFailure(call, t);
            }
        });
    }

    /**
     * Returns the same object on each call, so values set for one publish stay in place for the
     * next one until they are overwritten.
     */
    public PublishBean getPublishBean() {
        if (null == mPublishBean) {
            mPublishBean = new PublishBean();
        }
        return mPublishBean;
    }

    public PublishBean getBookingBean() {
        if (null == mBookingBean) {
            mBookingBean = new PublishBean();
        }
        return mBookingBean;
    }

    /**
     * Mutable draft used for both publishing and booking. Each send method picks only the fields
     * it needs from it.
     */
    public static class PublishBean {
        private LoadingPlaceModel.PlaceBean startPoint;
        private LoadingPlaceModel.PlaceBean endPoint;
        private int price;
        private Date startTime;
        private int seats;
        private String crossPoints;
        private String remark;
        /**
         * Optional listener that is told after either point changes.
         */
        private PublishBean.OnPlaceChangedCallback mOnPlaceChangedCallback;
        /**
         * Read only by prepareAppointmentMap.
         */
        private String orderId;

        public void setOnPlaceChangedCallback(PublishBean.OnPlaceChangedCallback pOnPlaceChangedCallback) {
            mOnPlaceChangedCallback = pOnPlaceChangedCallback;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String pOrderId) {
            orderId = pOrderId;
        }

        public LoadingPlaceModel.PlaceBean getStartPoint() {
            return startPoint;
        }

        /**
         * The listener always gets both points, so endPoint is still null here if it has not been
         * set yet.
         */
        public void setStartPoint(LoadingPlaceModel.PlaceBean pStartPoint) {
            startPoint = pStartPoint;
            if (mOnPlaceChangedCallback != null) {
                mOnPlaceChangedCallback.onPlaceChanged(startPoint, endPoint);
            }
        }

        public LoadingPlaceModel.PlaceBean getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(LoadingPlaceModel.PlaceBean pEndPoint) {
            endPoint = pEndPoint;
            if (mOnPlaceChangedCallback != null) {
                mOnPlaceChangedCallback.onPlaceChanged(startPoint, endPoint);
            }
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int pPrice) {
            price = pPrice;
        }

        public Date getStartTime() {
            return startTime;
        }

        public void setStartTime(Date pStartTime) {
            startTime = pStartTime;
        }

        public int getSeats() {
            return seats;
        }

        public void setSeats(int pSeats) {
            seats = pSeats;
        }

        public String getCrossPoints() {
            return crossPoints;
        }

        public void setCrossPoints(String pCrossPoints) {
            crossPoints = pCrossPoints;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String pRemark) {
            remark = pRemark;
        }

        /**
         * Builds the form fields for publishing a trip. Numbers are sent as decimal strings, so
         * seats 3 becomes "3". Gson writes each point as a JSON object string, and a null point is
         * written as the text "null".
         */
        public HashMap<String, String> prepareMap(String token) {
            HashMap<String, String> lStringStringHashMap = new HashMap<>();
            lStringStringHashMap.put("action", "add");
            lStringStringHashMap.put("token", token);
            // The start time is written as "yyyy-MM-dd HH:mm:ss".
            String lString = CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss", startTime);
            lStringStringHashMap.put("start_time", lString);
            Gson lGson = new GsonBuilder().create();
            String lStartPointString = lGson.toJson(startPoint);
            String lEndPointString = lGson.toJson(endPoint);
            lStringStringHashMap.put("boarding_point", lStartPointString);
            lStringStringHashMap.put("breakout_point", lEndPointString);
            lStringStringHashMap.put("init_seats", "" + seats);
            lStringStringHashMap.put("price", "" + price);
            // Optional fields are left out only when they are null, so an empty string is still
            // sent.
            if (remark != null) {
                lStringStringHashMap.put("description", remark);
            }
            if (crossPoints != null) {
                lStringStringHashMap.put("points", crossPoints);
            }
            return lStringStringHashMap;
        }

        /**
         * Booking fields differ from prepareMap: there are no start_time, price or points, seats
         * go under booking_seats, and order_id is always put into the map, even when it is null.
         */
        public HashMap<String, String> prepareAppointmentMap(String token) {
            HashMap<String, String> lStringStringHashMap = new HashMap<>();
            lStringStringHashMap.put("action", "add");
            lStringStringHashMap.put("token", token);
            Gson lGson = new GsonBuilder().create();
            String lStartPointString = lGson.toJson(startPoint);
            String lEndPointString = lGson.toJson(endPoint);
            lStringStringHashMap.put("boarding_point", lStartPointString);
            lStringStringHashMap.put("breakout_point", lEndPointString);
            lStringStringHashMap.put("booking_seats", "" + seats);
            lStringStringHashMap.put("order_id", orderId);
            if (remark != null) {
                lStringStringHashMap.put("description", remark);
            }
            return lStringStringHashMap;
        }

        public interface OnPlaceChangedCallback {
            void onPlaceChanged(LoadingPlaceModel.PlaceBean pStartPoint, LoadingPlaceModel.PlaceBean pEndPoint);
        }
    }


    /**
     * From PublishTravelModel, errorCode is always -1.
     */
    public interface PublishCallback {
        void publishSuccess();

        void publishFailed(String message, int errorCode);
    }

}
