/*
 * Declares one Retrofit call posting an action form field to the carousel path, returning the raw
 * response body.
 */
package com.dalraro.pinche.source.ad;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdServiceAPI {
    @FormUrlEncoded
    @POST("carousel")
    Call<ResponseBody> getActivice(
            @Field("action") String action
    );
}
