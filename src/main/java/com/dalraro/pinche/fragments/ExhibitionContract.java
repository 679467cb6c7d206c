/*
 * Declares the exhibition screen's presenter and view contracts: the presenter is given a type and
 * an order, then fetches, and the view receives the resulting orders.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.beans.OrderBean;

import java.util.ArrayList;

public interface ExhibitionContract {

    interface Presenter extends BasePresenter {
        void getExhibitions();
        void setType(int type);
        void setOrderBean(OrderBean orderBean);
    }

    interface View extends BaseView {
        void getExhibitions(ArrayList<OrderBean> orderBeen);
        void setOrderBean();
    }

}
