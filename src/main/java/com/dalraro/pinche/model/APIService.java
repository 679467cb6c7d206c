/*
 * Declares the Retrofit endpoints the app calls. Each one is a POST, resolved against the base URL
 * used where ServiceGenerator builds the implementation. Most methods take a @QueryMap, so their
 * parameters travel in the URL query string even though the request is a POST. The @FormUrlEncoded
 * methods send named fields in the request body instead. Several methods share a path such as
 * driver/departure or passenger/booking/car, and the models in this package tell those requests
 * apart by the "action" entry they put in the map. Methods returning ResponseBody hand back the
 * raw body; the others return a parsed bean.
 */
package com.dalraro.pinche.model;

import com.dalraro.pinche.certification.brand.CategoriesBean;
import com.dalraro.pinche.source.order.DistancePriceBean;
import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.model.bean.callback.BookingCallback;
import com.dalraro.pinche.model.bean.v2.DriverOrderDetailBean;
import com.dalraro.pinche.model.bean.v2.DriverOrdersBean;
import com.dalraro.pinche.model.bean.v2.PassengerOrderDetailBean;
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

/**
 * 进行网络请求的接口
 */
public interface APIService {

    /**
     * 文件、参数上传
     * @param header 参数
     * @param requestBody body
     * @return 返回数据
     */
    @Multipart
    @POST("auth/info")
    Call<ResponseBody> uploadHeader(@QueryMap Map<String, String> header, @Part MultipartBody.Part requestBody);

    /**
     * 获取验证码
     * @param params 参数
     * @return 返回数据
     */
    @POST("auth")
    Call<ResponseBody> getCode(@QueryMap Map<String, String> params);

    /**
     * 验证用户信息
     * @param params 参数
     * @return 返回数据
     */
    @POST("auth/validate")
    Call<ResponseBody> validation(@QueryMap Map<String, String> params);

    /**
     * 获取用户信息
     * @param params 参数
     * @return 返回数据
     */
    @POST("auth/info")
    Call<ResponseBody> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * 上传发布订单信息
     * @param params 参数
     * @return 返回数据
     */
    @POST("driver/departure")
    Call<ResponseBody> publishTravel(@QueryMap Map<String, String> params);

    /**
     * 获取距离对应的价格
     * @param params 参数
     * @return 返回数据
     */
    @POST("distance/price")
    Call<DistancePriceBean> getDistancePrice(@QueryMap Map<String, String> params);

    /**
     * 获取所有行程
     * @param params 参数
     * @return 返回数据
     */
    @POST("driver/departure")
    Call<DriverOrdersBean> getTravelList(@QueryMap Map<String, String> params);

    /**
     * 获取车型分类
     * @param action 请求动作
     * @param brand 品牌Id
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("pc/cartype")
    Call<CategoriesBean> loadCarCategories(@Field("action") String action, @Field("brand_id") String brand);

    /**
     * 获取轮播图
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("carousel")
    Call<ResponseBody> loadBanners(@Field("action") String action);

    /**
     * 提交意见反馈
     */
    @FormUrlEncoded
    @POST("user/suggestion")
    Call<BaseJsonCoverBean> applySuggestion(@Field("action") String action, @Field("token") String token, @Field(
            "advice") String advice, @Field("email") String email);

    /**
     * Posts the passenger booking request to passenger/booking/car with whatever query parameters
     * the caller puts in the map, and parses the reply into BookingCallback.
     */
    @POST("passenger/booking/car")
    Call<BookingCallback> bookingCar(@QueryMap Map<String, String> params);

    /**
     * 获取司机出发订单详情
     * @return 返回数据
     */
    @POST("driver/departure")
    Call<DriverOrderDetailBean> getDriverDeparture(@QueryMap Map<String, String> params);

    /**
     * 获取乘客订单详情
     * @return 返回数据
     */
    @POST("passenger/booking/car")
    Call<PassengerOrderDetailBean> getPassengerOrder(@QueryMap Map<String, String> params);

    /**
     * 司机取消出发
     * @return 返回数据
     */
    @POST("driver/departure")
    Call<ResponseBody> cancelDriverDeparture(@QueryMap Map<String, String> params);

    /**
     * 乘客取消订单
     * @return 返回数据
     */
    @POST("passenger/booking/car")
    Call<ResponseBody> cancelPassengerOrder(@QueryMap Map<String, String> params);


    /**
     * Uses the same driver/departure path as the other driver methods, so the operation the server
     * performs depends on the action entry in the map.
     */
    @POST("driver/departure")
    Call<ResponseBody> changeDriverOrderStatus(@QueryMap Map<String, String> params);

    /**
     * Returns the driver's order list parsed into DriverOrdersBean; OrderModel calls it with
     * action show_mine plus the page, size and token keys.
     */
    @POST("driver/departure")
    Call<DriverOrdersBean> getDriverOrders(@QueryMap Map<String, String> params);

    /**
     * Returns the passenger's order list; OrderModel calls it with action show_my_booking_orders
     * and the same page, size and token keys.
     */
    @POST("passenger/booking/car")
    Call<PassengerOrdersBean> getPassengerOrders(@QueryMap Map<String, String> params);

    /**
     * Posts to the passenger booking path; OrderModel sends action driver_confirm with the order
     * id, the token and a status of 1 or 2.
     */
    @POST("passenger/booking/car")
    Call<ResponseBody> driverResponsePassenger(@QueryMap Map<String, String> params);
}
