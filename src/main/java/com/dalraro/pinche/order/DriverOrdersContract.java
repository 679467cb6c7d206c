/*
 * Contract for the driver order list: the presenter loads a page by number, and the view shows
 * that page's orders and turns a loading indicator on or off.
 */
package com.dalraro.pinche.order;

import android.content.Context;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.List;

public interface DriverOrdersContract {

    interface View extends BaseView {
        Context getViewContext();
        void setIndicator(boolean indicator);
        void showContents(int page, List<DriverOrderBean> contents);
    }

    interface Presenter extends BasePresenter {
        void loadContents(int page);
    }
}
