/*
 * Loads one page of orders from OrderDataRepository for the finished-orders view and tells the
 * view when loading starts and stops. getInstance reuses the cached presenter only when it is
 * given the same view. Otherwise it builds a new presenter, and the constructor registers that
 * presenter with the view through setPresenter. start loads page 0.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.util.List;

public class PassengerOrdersFinishPresenter implements PassengerOrdersFinishContract.Presenter {
    private final PassengerOrdersFinishContract.View mView;
    private final OrderDataRepository mRepository;

    /**
     * Holds the last presenter built; it is replaced whenever getInstance gets a different view.
     */
    private static PassengerOrdersFinishPresenter INSTANCE = null;

    private PassengerOrdersFinishPresenter(PassengerOrdersFinishContract.View view, OrderDataRepository repository) {
        mView = view;
        // The presenter registers itself before mRepository is assigned, so the view must not call
        // loadContents from inside setPresenter.
        mView.setPresenter(this);
        mRepository = repository;
    }

    public static PassengerOrdersFinishPresenter getInstance(PassengerOrdersFinishContract.View view,
                                                             OrderDataRepository repository) {
        return INSTANCE != null
                ? ((INSTANCE.check(view)) ? INSTANCE : (INSTANCE = new PassengerOrdersFinishPresenter(view, repository)))
                : (INSTANCE = new PassengerOrdersFinishPresenter(view, repository));
    }

    @Override
    public void start() {
        loadContents(0);
    }

    @Override
    public void loadContents(final int page) {
        mView.setIndicator(true);
        // The page number is sent as text, so page 2 becomes "2". Both callbacks clear the
        // indicator, but only success hands the list, with the same page number, to the view.
        mRepository.getOrders("" + page, new OrderDataSource.GetOrdersCallback() {
            @Override
            public void loadSuccess(List<PassengerOrderBean> passengerOrdersBeen) {
                mView.showContents(page, passengerOrdersBeen);
                mView.setIndicator(false);
            }

            @Override
            public void loadFailed() {
                mView.setIndicator(false);
            }
        });
    }

    private boolean check(PassengerOrdersFinishContract.View view) {
        return mView == view;
    }
}
