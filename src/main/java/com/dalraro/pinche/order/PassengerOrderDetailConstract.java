/*
 * Contract between the passenger order-detail presenter and its screen. The presenter loads an
 * order by id and shares it. The view stacks the driver and order views into its header, sets its
 * title and reports cancel results. CancelOrderCallback carries the answer from the cancel dialog
 * back to the caller.
 */
package com.dalraro.pinche.order;

import android.app.Activity;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

/**
 * 乘客订单详情契约
 */

public interface PassengerOrderDetailConstract {

    interface View extends BaseView {

        void showDriverInfo(android.view.View view);

        void showDriverOrderInfo(android.view.View view);

        void showPassengerOrderInfo(android.view.View view);

        /**
         * Removes every view that the three show methods added.
         */
        void removeAllViews();

        Activity getViewContext();

        String getOrderId();

        void showCancelFailed();

        void showCancelOrderDialog(CancelOrderCallback cancelOrderCallback);

        void showCancelSuccess();

        void showTitle(String status_str);
    }

    interface Presenter extends BasePresenter {

        void loadDetail(String id);

        /**
         * 分享车单详情
         */
        void shareOrder(int i);
    }

    /**
     * positive is the confirming button and negative the dismissing one.
     */
    interface CancelOrderCallback {
        void positive();
        void negative();
    }
}
