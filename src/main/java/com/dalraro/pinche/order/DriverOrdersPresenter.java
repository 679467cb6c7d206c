/*
 * Shows a driver's orders one page at a time: it asks the order repository for a page and passes
 * the result to the view, with the loading indicator switched on around the request. getInstance
 * keeps one presenter reachable through a weak reference and reuses it only while it is bound to
 * the same view; otherwise it builds a new one. The constructor calls setPresenter on the view, so
 * the view must be able to take the presenter while the presenter is still being built. start
 * loads page 0.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class DriverOrdersPresenter implements DriverOrdersContract.Presenter {

    /**
     * Weak, so the shared presenter can be collected once nothing else holds it, after which
     * getInstance builds a fresh one.
     */
    private static WeakReference<DriverOrdersPresenter> sInstanceRef;
    private final DriverOrdersContract.View mView;
    private final OrderDataRepository mOrderDataRepository;

    private DriverOrdersPresenter(DriverOrdersContract.View view, OrderDataRepository orderDataRepository) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.mOrderDataRepository = orderDataRepository;
    }

    public static DriverOrdersPresenter getInstance(DriverOrdersContract.View view, OrderDataRepository repository) {
        // A null reference and a cleared reference both lead to a new presenter.
        DriverOrdersPresenter instance = sInstanceRef != null ? sInstanceRef.get() : null;
        if (instance != null) {
            boolean check = instance.check(view);
            if (check) {
                return instance;
            } else {
                DriverOrdersPresenter driverOrdersPresenter = new DriverOrdersPresenter(view, repository);
                sInstanceRef = new WeakReference<>(driverOrdersPresenter);
                return driverOrdersPresenter;
            }
        } else {
            DriverOrdersPresenter driverOrdersPresenter = new DriverOrdersPresenter(view, repository);
            sInstanceRef = new WeakReference<>(driverOrdersPresenter);
            return driverOrdersPresenter;
        }
    }

    @Override
    public void start() {
        this.loadContents(0);
    }

    @Override
    public void loadContents(final int page) {
        mView.setIndicator(true);
        // The page goes to the repository as text, e.g. page 2 becomes "2".
        String orderPage = page + "";

        mOrderDataRepository.getLines(orderPage, true, new OrderDataSource.GetMannedsCallback() {
            @Override
            public void getSuccess(List<DriverOrderBean> orderBeen) {
                mView.showContents(page, orderBeen);
                mView.setIndicator(false);
            }

            // On failure only the indicator is cleared, so the view keeps whatever contents it
            // showed before.
            @Override
            public void getFailed() {
                mView.setIndicator(false);
            }
        });
    }

    private boolean check(DriverOrdersContract.View view) {
        // Identity comparison, so an equal but different view object still gets a new presenter.
        return this.mView == view;
    }
}
