/*
 * Pays in two steps: payOrder asks the repository for a charge tied to the order's record id, then
 * passes that charge with the activity to PayService.pay. Success reaches the view as paySuseece.
 * Each of the two failures, fetching the charge or the payment itself, reaches the view as
 * payFiled with its message. The constructor registers the presenter with the view.
 */
package com.dalraro.pinche.order;

import android.support.v4.app.FragmentActivity;

import com.dalraro.pay.PayService;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

/**
 * Gets the payment charge for the order from the server and hands it to the payment service.
 */
public class PayOrderPresenter implements PayOrderConstract.Presenter {

    private final PayOrderConstract.View mView;
    private final PassengerOrderRepository mRepository;
    private final OrderDetilsBean mOrder;

    public PayOrderPresenter(PayOrderConstract.View view, PassengerOrderRepository repository, OrderDetilsBean order) {
        mView = view;
        mRepository = repository;
        mOrder = order;
        // Registering here gives the view this presenter as soon as it is built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void payOrder(final FragmentActivity activity) {
        // The activity is kept final so the async callback can pass it on to the payment service.
        mRepository.getAlipay(mOrder.getRecord_id(), false, new PassengerOrderDataSource.GetAlipayCallback() {
            @Override
            public void getSuccess(String charge) {
                PayService.pay(activity, charge, new PayService.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        mView.paySuseece(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.payFiled(message);
                    }
                });
            }

            @Override
            public void getFailed(String message) {
                // A failed charge request never reaches PayService and is reported like a failed
                // payment.
                mView.payFiled(message);
            }
        });
    }
}
