package com.dalraro.pinche.source;

import com.dalraro.pinche.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services on Constant.BASE_URL with the Gson converter. The Retrofit is built per
 * call, so a changed BASE_URL applies to the next service created.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
