/*
 * Connects the place search view to LoadingPlaceModel. start() loads the cities, and loadPlaces
 * searches by keyword within the current city; each success is handed to the view. One
 * process-wide instance is kept for the current view, and the chosen city carries over when a new
 * view replaces it. On failure the view is left as it was.
 */
package com.dalraro.pinche.search;

import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.List;

/**
 * 地址的搜索presenter
 */
public class PlacePresenter implements PlaceContract.Presenter {
    private final PlaceContract.View mView;
    private static PlacePresenter INSTANCE;
    /**
     * The city used for searches until changeCity is called.
     */
    private String currentCity = "郑州";

    /**
     * Registers itself on the view straight away, so constructing a presenter binds the pair.
     */
    public PlacePresenter(PlaceContract.View pView) {
        mView = pView;
        //设置presenter
        mView.setPresenter(this);
    }


    /**
     * Later calls with the same view return the existing presenter; a different view gets a new
     * presenter that keeps the current city.
     */
    public static PlacePresenter getInstance(PlaceContract.View pView) {
        // Views are compared by identity. A recreated fragment is a new object, so it gets a fresh
        // presenter, and copying currentCity keeps the city picked before recreation.
        if (INSTANCE == null || INSTANCE.mView != pView) {
            PlacePresenter previous = INSTANCE;
            INSTANCE = new PlacePresenter(pView);
            if (previous != null) {
                INSTANCE.currentCity = previous.currentCity;
            }
        }
        return INSTANCE;
    }


    @Override
    public void loadPlaces(String keyWords) {
        LoadingPlaceModel
                .getInstance()
                .getPlaces(mView.getViewContext(),
                        keyWords,
                        currentCity,
                        new LoadingPlaceModel.LoadPlacesCallback() {
                    @Override
                    public void loadSuccess(List<LoadingPlaceModel.PlaceBean> mCityBeen) {
                        //地址加载成功之后，调用view的方法
                        mView.showPlaces(true, mCityBeen);
                    }

                    @Override
                    public void loadFailed(String message) {

                    }
                });

    }

    @Override
    public void loadCities() {
        LoadingPlaceModel
                .getInstance()
                .getCities(mView.getViewContext(), new LoadingPlaceModel.LoadCitiesCallback() {
                    @Override
                    public void loadSuccess(List<LoadingPlaceModel.CityBean> mCityBeen) {
                        //显示城市
                        mView.showCities(mCityBeen);
                    }

                    @Override
                    public void loadFailed(String message) {

                    }
                });
    }

    @Override
    public void changeCity(String cityName) {
        // Affects only later loadPlaces calls; results already shown are not reloaded.
        this.currentCity = cityName;
    }

    @Override
    public void start() {
        // Each start reloads the cities, which makes the view open its city drawer.
        loadCities();
    }
}
