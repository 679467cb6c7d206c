/*
 * Declares Retrofit endpoints for driver trips, passenger bookings, pricing, sign-in codes,
 * profile upload, ads, banners and car data, each returning a Call that has not yet run. Most
 * methods take a Map that Retrofit adds to the URL query string even though the request is a POST.
 * The server therefore tells apart operations on one path by the parameters the caller puts in the
 * map. The @FormUrlEncoded methods send form fields in the body instead, and uploadHeader sends a
 * multipart body. Methods typed with a bean rather than ResponseBody depend on a converter
 * registered on the Retrofit instance.
 */
package com.dalraro.pinche.source;

import com.dalraro.pinche.certification.brand.CategoriesBean;
import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.model.bean.v2.DriverOrdersBean;
import com.dalraro.pinche.model.bean.v2.PassengerOrdersBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface APIService {
    /**
     * Six methods share the driver/departure path and build identical requests, so only the map's
     * contents decide which operation the server runs.
     */
    @POST("driver/departure")
    Call<ResponseBody> getDriverLines(@QueryMap Map<String, String> params);

    @POST("driver/departure")
    Call<ResponseBody> getDriverDeparture(@QueryMap Map<String, String> params);

    @POST("driver/departure")
    Call<ResponseBody> driverPublishOrder(@QueryMap Map<String, String> params);

    @POST("driver/departure")
    Call<ResponseBody> changeDriverOrderStatus(@QueryMap Map<String, String> params);

    @POST("driver/departure")
    Call<ResponseBody> cancelDriverDeparture(@QueryMap Map<String, String> params);

    /**
     * Unlike its neighbours on this path, the reply is converted into DriverOrdersBean instead of
     * being returned raw.
     */
    @POST("driver/departure")
    Call<DriverOrdersBean> getTravelList(@QueryMap Map<String, String> params);

    @POST("passenger/booking/car")
    Call<PassengerOrdersBean> getPassengerOrders(@QueryMap Map<String, String> params);

    @POST("passenger/departure")
    Call<ResponseBody> createOrder(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/suggestion")
    Call<BaseJsonCoverBean> applySuggestion
            (@Field("action") String action,
             @Field("token") String token,
             @Field("advice") String advice,
             @Field("email") String email);

    @POST("passenger/booking/car")
    Call<ResponseBody> getPassengerOrder(@QueryMap Map<String, String> params);

    @POST("passenger/booking/car")
    Call<ResponseBody> cancelPassengerOrder(@QueryMap Map<String, String> params);

    @POST("distance/price")
    Call<ResponseBody> getDistancePrice(@QueryMap Map<String, String> params);

    @POST("passenger/booking/car")
    Call<ResponseBody> driverResponsePassenger(@QueryMap Map<String, String> params);

    /**
     * Mixes query parameters from the map with one multipart part in the body.
     */
    @Multipart
    @POST("auth/info")
    Call<ResponseBody> uploadHeader(@QueryMap Map<String, String> params, @Part MultipartBody.Part header);

    @POST("auth")
    Call<ResponseBody> getCode(@QueryMap Map<String, String> params);

    @POST("auth/validate")
    Call<ResponseBody> validation(@QueryMap Map<String, String> params);

    @POST("pop_up_ad")
    Call<ResponseBody> popAd(@QueryMap Map<String, String> params);

    /**
     * Sends only the action field in the form body.
     */
    @FormUrlEncoded
    @POST("carousel")
    Call<ResponseBody> loadBanners(@Field("action") String value);

    @POST("pc/cartype")
    Call<ResponseBody> loadCars(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pc/cartype")
    Call<CategoriesBean> loadCarCategories(@Field("action") String action, @Field("brand_id") String id);

    @POST("auth/info")
    Call<ResponseBody> getUserInfo(@QueryMap Map<String, String> params);
}
