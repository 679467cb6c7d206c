/*
 * A presenter that is reused while the same view asks for it. It loads driver orders one page at a
 * time. loadOrders turns the view's indicator on, asks the repository for the page, and then shows
 * the list and hides the indicator, or only hides the indicator on failure. start always loads
 * page 0.
 */
package com.dalraro.pinche.orders.manneds;

import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;

import java.util.List;

public class MannedsPresenter implements MannedsContract.Presenter {
    private final MannedsContract.View mView;
    private static MannedsPresenter INSTANCE;
    private final OrderDataRepository mRepository;

    private MannedsPresenter(MannedsContract.View pView, OrderDataRepository mOrderDataRepository) {
        mView = pView;
        // The presenter registers itself with its view during construction, so a new instance
        // always rebinds the view.
        mView.setPresenter(this);
        mRepository = mOrderDataRepository;
    }

    /**
     * A new presenter is created when none exists or the given view differs from its view.
     * Otherwise the existing one is returned and both arguments are ignored.
     */
    public static MannedsPresenter getInstance(MannedsContract.View pView, OrderDataRepository mOrderDataRepository) {
        if (null == INSTANCE || INSTANCE.mView != pView) {
            INSTANCE = new MannedsPresenter(pView, mOrderDataRepository);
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
        // The page goes to the repository as a decimal string, such as "0" for the first page,
        // together with a fixed false flag.
        mRepository.getManneds(page + "", false, new OrderDataSource.GetMannedsCallback() {
            @Override
            public void getSuccess(List<DriverOrderBean> orderBeen) {
                mView.showOrders(page, orderBeen);
                mView.setIndicator(false);
            }

            @Override
            public void getFailed() {
                // On failure, the orders already shown stay in place.
                mView.setIndicator(false);
            }
        });
    }
}
