/*
 * Declares the order and trip operations the app can request. Each takes a nested callback
 * interface that receives either a success or a failure call once the asynchronous work ends.
 * OrderDataRepository implements it by delegating to OrderRemoteDataSource, which implements it
 * with HTTP requests. The two constants are the status values for responsePassenger.
 */
package com.dalraro.pinche.source.order;

import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;

import java.util.List;

public interface OrderDataSource {

    void createOrder(com.dalraro.pinche.beans.OrderBean publishBean, PassengerPublishCallback passengerPublishCallback);

    /**
     * 取消或删除订单
     *
     * @param orderId
     * @param cancelOrderCallback
     */
    void deleteOrder(String orderId, CancelOrderCallback cancelOrderCallback);

    void updateOrder();

    /**
     * 获取订单挥息
     *
     * @param orderId
     * @param getOrderCallback
     */
    void getOrder(String orderId, GetOrderCallback getOrderCallback);

    /**
     * 获取我的订单列表
     *
     * @param page
     * @param getOrdersCallback
     */
    void getOrders(String page, GetOrdersCallback getOrdersCallback);

    /**
     * 车主发布
     *
     * @param driverPublishBean
     * @param publishMannedCallback
     */
    void createDriverOrder(DriverPublishBean driverPublishBean, PublishMannedCallback publishMannedCallback);

    /**
     * 删除车主发布
     *
     * @param mannedId
     * @param deleteMannedCallback
     */
    void deleteManned(String mannedId, DeleteMannedCallback deleteMannedCallback);

    /**
     * 设置车主发布满员
     *
     * @param mannedId
     * @param setMannedFullCallback
     */
    void setMannedFulled(String mannedId, SetMannedFullCallback setMannedFullCallback);

    /**
     * 获取发车消息
     *
     * @param id
     * @param driver
     * @param getMannedCallback
     */
    void getManned(String id, boolean driver, GetMannedCallback getMannedCallback);

    /**
     * 获取发车订单列表
     *
     * @param page
     * @param mine
     * @param getMannedsCallback
     */
    void getLines(String page, boolean mine, GetMannedsCallback getMannedsCallback);

    /**
     * 根据地点线路获取发车订单列表
     */
    void getLines(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace,
                  GetMannedsCallback getMannedsCallback);

    /**
     * 获取路程价格
     *
     * @param startPlace
     * @param endPlace
     * @param priceCallback
     */
    void getPrice(LoadingPlaceModel.PlaceBean startPlace, LoadingPlaceModel.PlaceBean endPlace, GetPriceCallback
            priceCallback);

    /**
     * Values passed as the status of responsePassenger; the remote source sends them as the text
     * "1" or "2".
     */
    static final int RESPUONSE_AGREE = 1;
    static final int RESPONSE_DISAGREE = 2;

    /**
     * 车主确定或拒绝某乘客
     *
     * @param orderId
     * @param status
     * @param responsePassengerCallback
     */
    void responsePassenger(String orderId, int status, ResponsePassengerCallback responsePassengerCallback);

    /**
     * Its failure call carries a message, a numeric code and a title, unlike the other failure
     * callbacks, which carry nothing or only a message and code.
     */
    interface PassengerPublishCallback {
        void bookingSuccess();

        void bookingFailed(String message, int errorCode, String errorTitle);
    }

    interface CancelOrderCallback {
        void cancelSuccess();

        void cancelFailed();
    }

    /**
     * Shares the OrderBean result type with GetMannedCallback, since both detail requests decode
     * the same driver-plus-passengers shape.
     */
    interface GetOrderCallback {
        void getSuccess(OrderBean orderBean);

        void getFailed();
    }

    /**
     * Receives the price, distance and travel time from a route lookup.
     */
    interface GetPriceCallback {
        void getSuccess(DistancePriceBean distancePriceBean);

        void getFailed();
    }

    /**
     * Receives one page of the user's passenger orders; the remote source asks for 20 per page.
     */
    interface GetOrdersCallback {
        void loadSuccess(List<PassengerOrderBean> passengerOrders);

        void loadFailed();
    }

    /**
     * In the remote source, publishSuccess receives the new order id. publishFailed uses -1 as the
     * code whenever the server gave none or the request failed locally.
     */
    interface PublishMannedCallback {

        void publishFailed(String message, int errCode);

        void publishSuccess(String body);

    }

    interface DeleteMannedCallback {

        void deleteSuccess();

        void deleteFailed();

    }

    interface SetMannedFullCallback {

        void setSuccess();

        void setFailed();
    }

    interface GetMannedCallback {

        void getSuccess(OrderBean orderBean);

        void getFailed();
    }

    /**
     * Receives driver trips as a list and is shared by both getLines overloads.
     */
    interface GetMannedsCallback {

        void getSuccess(List<DriverOrderBean> mList);

        void getFailed();
    }

    interface ResponsePassengerCallback {
        void responseSuccess();

        void responseFailed();
    }
}
