/*
 * Declares Retrofit endpoints under the relative path "auth" for checking an SMS code to get a
 * token, fetching verification info, and a parameter-map login call.
 */
package com.dalraro.pinche.source.user;

import com.dalraro.pinche.models.TokenBean;
import com.dalraro.pinche.models.VerificationBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {
    //验证码check接口
    @POST("auth")
    @FormUrlEncoded
    Call<TokenBean> getUserToken(@Field("action") String sms_check,
                                 @Field("mobile") String mobile,
                                 @Field("code") String code);


    /**
     * Form-encoded POST of action and mobile; Retrofit's converter maps the reply to
     * VerificationBean.
     */
    @POST("auth")
    @FormUrlEncoded
    Call<VerificationBean> getvertificationinfo(@Field("action") String action,
                                                @Field("mobile") String mobile);



    //登陆验证码接口
    @POST("auth")
    Call<ResponseBody> login(@QueryMap Map<String,String> parameters);
}
