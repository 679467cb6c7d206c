/*
 * Pairs a presenter that loads one numbered page of driver orders with a view that shows that page
 * and switches a loading indicator on and off.
 */
package com.dalraro.pinche.orders.manneds;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MannedsContract {
    interface Presenter extends BasePresenter {
        /**
         * The page number is passed on to showOrders together with the results.
         */
        void loadOrders(int page);
    }

    interface View extends BaseView {
        void showOrders(int page, List<DriverOrderBean> driverOrderBeen);

        void setIndicator(boolean start);
    }
}
