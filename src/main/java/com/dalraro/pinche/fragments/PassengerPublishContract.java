/*
 * Defines the contract between the passenger publish screen and its presenter. The presenter takes
 * the departure, destination, seats and time, then publishes or searches. It reports results back
 * through the View callbacks, such as success, failure with a code, price and location.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;

public interface PassengerPublishContract {
    interface View extends BaseView {
        void showDepartureSelector();

        void showDestinationSelector();

        void showTimeSelector();

        void showSeatsSelector();

        void showPublishSuccess(OrderBean order);

        /**
         * failedCode comes with the message so the screen can react differently to different kinds
         * of failure.
         */
        void showPublishFailed(String message, int failedCode);

        void showSwitching(OrderBean order);

        void loadPriceFailed(String message);

        void setPrice(double price);

        void setLocation(AMapLocation mLocation);

        void onSearch(OrderBean order);
    }

    interface Presenter extends BasePresenter {
        void setDeparture(LoadingPlaceModel.PlaceBean placeBean);

        void setDestination(LoadingPlaceModel.PlaceBean placeBean);

        void setSeats(int seat);

        void setTime(Date time);

        void clearCache();

        void publish();

        void showSwitching();

        void setLocation(Context context);

        void search();
    }
}
