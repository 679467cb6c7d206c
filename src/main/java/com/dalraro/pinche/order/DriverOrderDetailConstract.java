/*
 * Declares the contract between the driver order detail screen and its presenter. The View
 * provides the activity, a ViewPager and the order id, shows pages, and receives the results of
 * delete, set-full and passenger agree or disagree actions. The Presenter loads a detail by id and
 * handles sharing, contacting the passenger and agree or disagree. DialogCallback reports which
 * dialog button was pressed.
 */
package com.dalraro.pinche.order;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

import java.util.List;

public interface DriverOrderDetailConstract {

    interface View extends BaseView {
        Activity getViewContext();

        ViewPager getWell();

        void showScreens(List<android.view.View> views);

        void slidScreen(int position);

        String getOrdderId();

        void deleteOrderSuccess();

        void deleteOrderFailed();

        void setFullSuccess();

        void setFullFailed();

        void agreePassengerSuccess();

        void disagreePassengerFailed();

        void showDialog(String content, String mNegativeText, String mPositiveText, String mTitle, DialogCallback mListener);

    }


    interface Presenter extends BasePresenter {
        void loadDetail(String id);

        void shareOrder(int type);

        void contactPassenger();

        void agree();

        void disagree();
    }

    interface DialogCallback {
        void onPositiveClicked();

        void onNegativeClicked();
    }
}
