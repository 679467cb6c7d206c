/*
 * Pairs a payment view, which receives a result string on success or a message on failure, with a
 * presenter that starts payment from a given activity.
 */
package com.dalraro.pinche.order;

import android.support.v4.app.FragmentActivity;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

public interface PayOrderConstract {
    interface View extends BaseView{
        void paySuseece(String result);
        void payFiled(String message);
    }
    interface Presenter extends BasePresenter{
        void payOrder(FragmentActivity activity);
    }
}
