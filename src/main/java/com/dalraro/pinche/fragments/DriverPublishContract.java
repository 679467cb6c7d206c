/*
 * Declares the view and presenter interfaces for publishing an order. The presenter collects start
 * and end places, seat count, time and location, runs searches and publishes. The view shows the
 * pickers, the current order data and the publish outcome.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;

public interface DriverPublishContract
{
    interface View extends BaseView {
        void setLocation(AMapLocation aMapLocation);

        void onSearch(OrderBean switching);

        Context getViewContext();

        void showSeatsSelected();

        void showStartPlaceSelected();

        void showEndPlaceSelected();

        void showSwitching(OrderBean switching);

        void showTimeSelected();

        // 显示发布的数据
        void showData(OrderBean orderBean);

        void showPublishError(String s);

        /**
         * On success the view gets a code string together with the published order.
         */
        void showPublishSuccess(String code, OrderBean orderBean);
    }

    interface Presenter extends BasePresenter {
        void setStartPlace(LoadingPlaceModel.PlaceBean placeBean);

        void setEndPlace(LoadingPlaceModel.PlaceBean placeBean);

        void onSearch();

        void setSeats(int seats);

        void showSwitching();

        void setTime(Date time);

        void publish();

        void setLocation(Context context);

        /**
         * Stops and releases the location client when the screen is gone.
         */
        void releaseLocation();
    }
}
