/*
 * Runs a one-shot order search between start and end places held in its fields, set through
 * setStartPlace and setEndPlace and passed to OrderDataRepository on each loadOrders. Results
 * replace the view's list, and the indicator is turned on before the request and off in both
 * callbacks. start does nothing, so a search runs only when the view asks for one.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.util.List;

public class MannedsSearchPresenter implements MannedsSearchContract.Presenter {
    private final MannedsSearchContract.View mView;
    private final OrderDataRepository mRepository;
    private static MannedsSearchPresenter INSTANCE = null;
    /**
     * Null until setEndPlace is called; passed to the repository as it stands.
     */
    private LoadingPlaceModel.PlaceBean end;
    private LoadingPlaceModel.PlaceBean start;

    private MannedsSearchPresenter(MannedsSearchContract.View view,
                                   OrderDataRepository repository){
        mView = view;
        // Registers with the view so it holds this presenter once getInstance returns.
        mView.setPresenter(this);
        mRepository = repository;
    }

    /**
     * The cached presenter is kept for the same view; a different view, such as a restored
     * fragment, gets a new one.
     */
    public static MannedsSearchPresenter getInstance(MannedsSearchContract.View view,
                                                     OrderDataRepository repository) {
        // Place picks live in the cached instance, so they are lost when a new view causes a new
        // presenter.
        if (INSTANCE == null || INSTANCE.mView != view) {
            INSTANCE = new MannedsSearchPresenter(view, repository);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadOrders() {
        mView.setIndicator(true);
        // Passes the places held at call time; setting new places later affects only the next
        // load.
        mRepository.getLines(start, end, new OrderDataSource.GetMannedsCallback() {
            @Override
            public void getSuccess(List<DriverOrderBean> orderBeen) {
                mView.setIndicator(false);
                mView.showOrders(orderBeen);
            }

            @Override
            public void getFailed() {
                mView.setIndicator(false);
            }
        });
    }

    @Override
    public void setStartPlace(LoadingPlaceModel.PlaceBean placeBean) {
        start = placeBean;
    }

    @Override
    public void setEndPlace(LoadingPlaceModel.PlaceBean placeBean) {
        end = placeBean;
    }
}
