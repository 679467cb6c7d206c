/*
 * Loads driver orders page by page from OrderDataRepository and hands them to a
 * MannedsContract.View, turning the view's indicator on before each request and off in both the
 * success and failure callbacks. getInstance keeps one cached presenter, reusing it while the same
 * view object is passed and building a new one for any other view. Building an instance registers
 * it with the view through setPresenter.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.util.List;

public class MannedsPresenter implements MannedsContract.Presenter{
    private final MannedsContract.View mView;
    private final OrderDataRepository mRepository;
    private static MannedsPresenter INSTANCE = null;

    private MannedsPresenter(MannedsContract.View view,
                             OrderDataRepository repository){
        mView = view;
        // The view therefore holds this presenter as soon as getInstance returns.
        mView.setPresenter(this);
        mRepository = repository;
    }

    public static MannedsPresenter getInstance(MannedsContract.View view,
                                               OrderDataRepository repository) {
        if (INSTANCE != null) {
            // Identity check; a different view object, such as a recreated fragment, drops the
            // cached presenter so results no longer go to the old view.
            boolean check = INSTANCE.check(view);
            if (!check) INSTANCE = null;
        }
        if (INSTANCE == null) {
            INSTANCE = new MannedsPresenter(view, repository);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
        loadOrders(0);
    }

    @Override
    public void loadOrders(final int page) {
        mView.setIndicator(true);
        // The page index is sent as its decimal string, so page 3 becomes "3"; page is final so
        // the callback can tell the view which page arrived.
        mRepository.getLines(page+"",false, new OrderDataSource.GetMannedsCallback() {
            @Override
            public void getSuccess(List<DriverOrderBean> orderBeen) {
                mView.showOrders(page, orderBeen);
                mView.setIndicator(false);
            }

            @Override
            public void getFailed() {
                mView.setIndicator(false);
            }
        });
    }


    /**
     * True only for the exact view object this presenter was built with.
     */
    public boolean check(Object object){
        return mView == object;
    }
}
