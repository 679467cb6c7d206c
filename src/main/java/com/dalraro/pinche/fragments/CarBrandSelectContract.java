/*
 * Pairs the brand picker's view and presenter: the presenter loads one brand's categories by id,
 * while the view shows the brand list and a chosen brand's categories.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.source.car.BrandBean;
import com.dalraro.pinche.source.car.CarCategoryBean;

import java.util.List;

public interface CarBrandSelectContract {
    interface View extends BaseView{
        void showBrands(List<BrandBean> categoriesBeen);

        void showCategories(CarCategoryBean categoriesBean);
    }

    interface Presenter extends BasePresenter {

        void loadCategories(String id);
    }
}
