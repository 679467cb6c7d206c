/*
 * Defines the view and presenter for a paged list of driver orders: the presenter loads a page,
 * and the view gets that page number with its orders and switches an indicator.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.List;

public interface MannedsContract {

    interface View extends BaseView {

        void setIndicator(boolean handle);

        void showOrders(int page, List<DriverOrderBean> orders);
    }

    interface Presenter extends BasePresenter {
        void loadOrders(int page);
    }
}
