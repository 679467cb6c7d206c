/*
 * Presenter for the passenger order screen, kept as one static instance that is reused while the
 * same view asks for it. pay sends the order id and status to the repository and passes the raw
 * response string to the view's pay method.
 */
package com.dalraro.pinche.order;

import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

public class PassengerOrderPresenter implements PassengerOrderConstract.Presenter {

    private final PassengerOrderConstract.View mView;

    private final PassengerOrderRepository mRepository;

    private static PassengerOrderPresenter INSTANCE;

    public PassengerOrderPresenter(PassengerOrderConstract.View mView, PassengerOrderRepository mRepository) {
        this.mView = mView;
        mView.setPresenter(this);
        this.mRepository = mRepository;
    }

    /**
     * A stored instance built for another view (compared by reference) is dropped and rebuilt with
     * the given repository. For the same view, the stored one is returned and the repository
     * argument is ignored.
     */
    public static PassengerOrderPresenter getInstance(PassengerOrderConstract.View mView, PassengerOrderRepository mRepository) {
        if (INSTANCE != null) {
            boolean check = INSTANCE.check(mView);
            if (!check) {
                INSTANCE = null;
            }
        }
        if (INSTANCE == null) {
            INSTANCE = new PassengerOrderPresenter(mView, mRepository);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
    }

    /**
     * 支付
     */
    @Override
    public void pay(int orderId, int status) {
        mRepository.getAgreedRide(orderId, status, new PassengerOrderDataSource.GetOrdersStatusCallback() {
            @Override
            public void getSuccess(String response) {
                mView.pay(response);
            }

            @Override
            public void getFailed(String error) {
            }
        });
    }

    /**
     * This compares by reference, not equals, so only the identical view object counts as a match.
     */
    private boolean check(Object mView){
        return this.mView == mView;
    }

}
