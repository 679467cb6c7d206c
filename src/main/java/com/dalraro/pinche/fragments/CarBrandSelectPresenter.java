/*
 * Loads the car brands for a brand-selection view when started, and loads the categories of one
 * brand on request. It keeps a view and a car data source, and registers itself with the view in
 * the constructor. Each load goes to the data source with a callback that hands a successful
 * result to the view. One instance is kept in a static field and reused while the view stays the
 * same.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.car.BrandBean;
import com.dalraro.pinche.source.car.CarCategoryBean;
import com.dalraro.pinche.source.car.CarDataSource;

import java.util.List;

public class CarBrandSelectPresenter implements CarBrandSelectContract.Presenter
{
    private final CarBrandSelectContract.View mView;
    private final CarDataSource mRemote;

    /**
     * Shared across getInstance calls, and replaced whenever a different view is passed.
     */
    private static CarBrandSelectPresenter INSTANCE;

    public CarBrandSelectPresenter(CarBrandSelectContract.View view, CarDataSource remoteDataSource)
    {
        mView = view;
        mRemote = remoteDataSource;
        mView.setPresenter(this);
    }

    /**
     * The first call, or a call with a different view, creates the presenter. Later calls with the
     * same view return that instance and ignore the data source passed in.
     */
    public static CarBrandSelectPresenter getInstance(CarBrandSelectContract.View view, CarDataSource remoteDataSource)
    {
        if (INSTANCE == null || INSTANCE.mView != view)
        {
            INSTANCE = new CarBrandSelectPresenter(view,remoteDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void start()
    {
        mRemote.getBrands(new CarDataSource.LoadBrandsCallback()
        {
            @Override
            public void loadSuccess(List<BrandBean> brandBeen)
            {
                mView.showBrands(brandBeen);
            }

            @Override
            public void loadFailed(String message, int errorCode)
            {

            }
        });
    }

    @Override
    public void loadCategories(String brandId)
    {
        mRemote.getCategories(brandId, new CarDataSource.LoadCategoriesCallback()
        {
            @Override
            public void loadSuccess(CarCategoryBean carCategoryBeen)
            {
                mView.showCategories(carCategoryBeen);
            }

            @Override
            public void loadFailed(String message, int errorCode)
            {

            }
        });
    }
}
