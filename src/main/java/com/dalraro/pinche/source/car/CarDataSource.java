/*
 * Defines a car-data contract whose getBrands and getCategories report results through callbacks,
 * each with one success method and a failure method carrying a message and an integer code.
 */
package com.dalraro.pinche.source.car;

import java.util.List;

public interface CarDataSource {
    interface LoadBrandsCallback {
        void loadSuccess(List<BrandBean> chooseCarStyleBeans);
        void loadFailed(String message, int code);
    }
    void getBrands(LoadBrandsCallback callback);
    interface LoadCategoriesCallback {
        void loadSuccess(CarCategoryBean carCategoryBean);
        void loadFailed(String message, int code);
    }
    void getCategories(String brandId,LoadCategoriesCallback callback);
}
