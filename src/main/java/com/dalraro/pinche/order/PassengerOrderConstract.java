/*
 * Passenger payment contract: the presenter's pay takes an amount and a channel, and the view's
 * pay receives a charge string and can supply its Activity.
 */
package com.dalraro.pinche.order;

import android.app.Activity;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

/**
 * 乘客订单契约
 */

public interface PassengerOrderConstract {

    interface View extends BaseView {

        void pay(String chargeString);

        Activity getViewContext();
    }

    interface Presenter extends BasePresenter {

        /**
         * 乘客付款
         * @param pay_money 付款金额
         * @param pay_channel 付款方式
         */
        void pay(int pay_money, int pay_channel);

    }
}
