/*
 * A presenter that is reused while the same view asks for it. It loads passenger orders one page
 * at a time. loadContents turns the view's indicator on, asks the repository for the page, and
 * then either shows the list and hides the indicator, or only hides the indicator on failure.
 * start always loads page 0.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.util.List;

public class PassengerOrdersPresenter implements PassengerOrdersContract.Presenter {
    private final PassengerOrdersContract.View mView;
    private static PassengerOrdersPresenter INSTANCE;
    private final OrderDataRepository mRepository;

    private PassengerOrdersPresenter(PassengerOrdersContract.View pView, OrderDataRepository pOrderDataRepository) {
        mView = pView;
        // The presenter registers itself with its view during construction, so every new instance
        // rebinds the view.
        mView.setPresenter(this);
        mRepository = pOrderDataRepository;
    }

    /**
     * When the view is the same object as before, the old instance is kept and the repository
     * argument is ignored.
     */
    public static PassengerOrdersPresenter getInstance(PassengerOrdersContract.View pView, OrderDataRepository pOrderDataRepository) {
        if (null != INSTANCE) {
            boolean lCheck = INSTANCE.check(pView);
            if (lCheck) {
                return INSTANCE;
            } else {
                INSTANCE = new PassengerOrdersPresenter(pView, pOrderDataRepository);
                return INSTANCE;
            }
        } else {
            INSTANCE = new PassengerOrdersPresenter(pView, pOrderDataRepository);
            return INSTANCE;
        }
    }

    @Override
    public void start() {
        loadContents(0);
    }

    @Override
    public void loadContents(final int page) {
        mView.setIndicator(true);
        // The page is sent as a decimal string, so page 2 becomes "2".
        mRepository.getOrders(page + "", new OrderDataSource.GetOrdersCallback() {

            @Override
            public void loadSuccess(List<PassengerOrderBean> passengerOrdersBeen) {
                mView.showContents(page,passengerOrdersBeen);
                mView.setIndicator(false);
            }

            @Override
            public void loadFailed() {
                // On failure, whatever the view already shows is left as it is.
                mView.setIndicator(false);
            }
        });
    }

    private boolean check(PassengerOrdersContract.View pView) {
        return mView == pView;
    }
}
