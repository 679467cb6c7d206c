/*
 * Defines the contract between an order detail screen and its presenter. The view shows a driver
 * order, booking results, errors and confirmation dialogs. The presenter loads an order by id,
 * shares it, checks a booking and returns the loaded order.
 */
package com.dalraro.pinche.order;

import android.app.Activity;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

public interface OrderDetailConstract {
    interface View extends BaseView {

        void bookingSuccess(String content);

        void bookingFailed(String alert, int code, String msg);

        /**
         * The dialog reports the user's choice through the callback's agree or disagree.
         */
        void showDialog(String title, String alert, String btn_no, String btn_yes, AppointmentConfirmCallback callback);

        void booking();


        void showOrder(DriverOrderBean orderBean);

        Activity getViewContext();

        void showDataError();


        void isTheSamePerson();

        void authFailed();


        String getOrderId();
    }

    interface Presenter extends BasePresenter {
        void loadDetail(String id);

        void shareOrder(int shareType);

        void checkBooking();

        DriverOrderBean getOrder();
    }

    interface AppointmentConfirmCallback {
        void agree();

        void disagree();
    }
}
