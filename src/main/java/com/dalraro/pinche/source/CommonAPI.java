/*
 * Declares one Retrofit endpoint that posts origin, destination and seat count as form fields to
 * the distance/price path and returns the raw response body.
 */
package com.dalraro.pinche.source;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonAPI {
    @FormUrlEncoded
    @POST("distance/price")
    Call<ResponseBody> getDistancePrice(
            @Field("origin_location") String deplat_deplng,
            @Field("destination_location") String arrvlat_arrvlng,
            @Field("booking_seats") int booking_seats);
}
