/*
 * Pairs a presenter that loads one numbered page of passenger orders with a view that shows that
 * page, switches a loading indicator on and off, and exposes its Context.
 */
package com.dalraro.pinche.order;

import android.content.Context;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface PassengerOrdersContract {
    interface Presenter extends BasePresenter {
        /**
         * The page number is passed on to the view together with the results.
         */
        void loadContents(int page);
    }

    interface View extends BaseView {
        void showContents(int page, List<PassengerOrderBean> passengerOrdersBeen);

        void setIndicator(boolean start);

        Context getViewContext();
    }
}
