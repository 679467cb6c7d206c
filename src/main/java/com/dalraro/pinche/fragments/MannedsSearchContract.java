/*
 * Pairs the search-result list with its presenter: the presenter holds start and end places set
 * from the view and loads matching orders in one request, while the view shows them as a whole
 * list and toggles its refresh indicator.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.List;

public interface MannedsSearchContract {
    interface View extends BaseView {

        void showOrders(List<DriverOrderBean> orderBeen);

        void setIndicator(boolean indicator);
    }

    interface Presenter extends BasePresenter {

        void loadOrders();

        void setStartPlace(LoadingPlaceModel.PlaceBean placeBean);

        void setEndPlace(LoadingPlaceModel.PlaceBean placeBean);
    }
}
