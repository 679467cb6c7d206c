/*
 * Declares the two roles of the place search: a presenter that loads places by keyword and cities
 * and remembers a chosen city, and a view that shows each list and supplies a Context.
 */
package com.dalraro.pinche.search;

import android.content.Context;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.List;

public interface PlaceContract {

    /**
     * view
     */
    interface View extends BaseView {


        /**
         * When isFirst is true the shown list is replaced; when it is false the new beans are
         * appended.
         */
        void showPlaces(boolean isFirst, List<LoadingPlaceModel.PlaceBean> pPlaceBeen);

        void showCities(List<LoadingPlaceModel.CityBean> pCityBeen);

        Context getViewContext();

    }

    interface Presenter extends BasePresenter {
        void loadPlaces(String keyWords);
        void loadCities();
        void changeCity(String cityName);
    }
}
