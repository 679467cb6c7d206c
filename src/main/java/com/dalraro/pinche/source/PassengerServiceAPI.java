/*
 * Declares Retrofit endpoints for the passenger side: booking a ride, browsing recommended trips,
 * listing, inspecting, cancelling and completing orders, plus campaign and payment information.
 * Every method posts form-encoded fields and returns the raw response body. The action field
 * chooses the operation where several methods share the passenger/order path.
 */
package com.dalraro.pinche.source;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PassengerServiceAPI {

    /**
     * The price goes out as the text of a Java double, so 12.5 is sent as "12.5" and 12 as "12.0".
     */
    @FormUrlEncoded
    @POST("passenger/departure")
    Call<ResponseBody> createOrder(
            @Field("action") String action,
            @Field("token") String token,
            @Field("boarding_point") String boarding_point,
            @Field("breakout_point") String breakout_point,
            @Field("booking_seats") int booking_seats,
            @Field("departure_time") String departure_time,
            @Field("price") double price
    );

    @FormUrlEncoded
    @POST("passenger/departure")
    Call<ResponseBody> recommends(
            @Field("page") int page,
            @Field("size") int size,
            @Field("action") String action,
            @Field("boarding_point") String boarding_point,
            @Field("breakout_point") String breakout_point
    );

    @FormUrlEncoded
    @POST("passenger/order")
    Call<ResponseBody> getOrders(
            @Field("action") String action,
            @Field("flag") int flag,
            @Field("token") String token
    );

    /**
     * Posts to driver/order, not a passenger path, sending an order_id and an integer status.
     */
    @FormUrlEncoded
    @POST("driver/order")
    Call<ResponseBody> getAgreedRide(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") int order_id,
            @Field("status") int status
    );

    @FormUrlEncoded
    @POST("passenger/order")
    Call<ResponseBody> getOrderStatus(
            @Field("action") String action,
            @Field("token") String token
    );

    /**
     * The order id is a String here while the cancel and arrive calls take an int; both reach the
     * server as the same form text.
     */
    @FormUrlEncoded
    @POST("passenger/order")
    Call<ResponseBody> getOrderDetails(
            @Field("order_id") String order_id,
            @Field("token") String token,
            @Field("action") String action
    );

    @FormUrlEncoded
    @POST("passenger/order")
    Call<ResponseBody> getCancleOrder(
            @Field("order_id") int order_id,
            @Field("token") String token,
            @Field("action") String action,
            @Field("flag") int flag
    );
    @FormUrlEncoded
    @POST("passenger/order")
    Call<ResponseBody> getArrive(
            @Field("order_id") int order_id,
            @Field("token") String token,
            @Field("action") String action
    );
    @FormUrlEncoded
    @POST("campaign")
    Call<ResponseBody> getImageNum(
            @Field("token") String token
    );
    /**
     * Both payment calls post to pay/info; this one adds a pay_type field, the other sends the
     * order_id alone.
     */
    @FormUrlEncoded
    @POST("pay/info")
    Call<ResponseBody> getWechat(
            @Field("order_id") int order_id,
            @Field("pay_type") String pay_type
    );

    @FormUrlEncoded
    @POST("pay/info")
    Call<ResponseBody> getAlipay(
            @Field("order_id") int order_id
    );
}
