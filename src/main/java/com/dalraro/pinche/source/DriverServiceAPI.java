/*
 * Declares Retrofit endpoints for the driver side: publishing a trip, listing the driver's own
 * lines, finding recommended trips between two points, and cancelling, grabbing, listing and
 * deleting orders. Each method posts form-encoded fields and returns the raw response body, so
 * callers parse the JSON themselves. The action field picks the operation, since several methods
 * share the driver/departure and driver/order paths.
 */
package com.dalraro.pinche.source;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 司机端API
 */
public interface DriverServiceAPI {


    /**
     * The int parameter is named booking_seats but is sent as the init_seats field.
     */
    @FormUrlEncoded
    @POST("driver/departure")
    Call<ResponseBody> create(
            @Field("action") String action,
            @Field("token") String token,
            @Field("departure_time") String departure_time,
            @Field("boarding_point") String boarding_point,
            @Field("breakout_point") String breakout_point,
            @Field("init_seats") int booking_seats
    );

    @FormUrlEncoded
    @POST("driver/departure")
    Call<ResponseBody> lines(
            @Field("action") String action,
            @Field("page") int page,
            @Field("size") int size,
            @Field("token") String token
    );

    /**
     * No token is sent here, so the lookup is driven by boarding and breakout points alone, paged
     * by page and size.
     */
    @FormUrlEncoded
    @POST("driver/departure")
    Call<ResponseBody> recommends(
            @Field("page") int page,
            @Field("size") int size,
            @Field("action") String action,
            @Field("boarding_point") String boarding_point,
            @Field("breakout_point") String breakout_point
    );
    @FormUrlEncoded
    @POST("driver/order")
    Call<ResponseBody> getCancleOrder(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") int order_id
    );
    @FormUrlEncoded
    @POST("passenger/departure")
    Call<ResponseBody> getGarborder(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") String order_id
    );
    @FormUrlEncoded
    @POST("driver/order")
    Call<ResponseBody> getGrabOrder(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") int order_id
    );
    /**
     * Two overloads share this name: the one below sends flag, page and size for a paged list,
     * while this one sends a single order_id as a string.
     */
    @FormUrlEncoded
    @POST("driver/order")
    Call<ResponseBody> getGrabOrderLists(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") String order_id
    );
    @FormUrlEncoded
    @POST("driver/order")
    Call<ResponseBody> getGrabOrderLists(
            @Field("action") String action,
            @Field("token") String token,
            @Field("flag") int flag,
            @Field("page") int page,
            @Field("size") int size
    );
    @FormUrlEncoded
    @POST("driver/departure")
    Call<ResponseBody> getDelectOrder(
            @Field("action") String action,
            @Field("token") String token,
            @Field("order_id") int order_id
    );
}
