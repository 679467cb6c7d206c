package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

/**
 * Defines the contract between the phone-in view and its presenter.
 */
public interface PhoneinContract {

    /**
     * Lets the presenter report phone-number and code errors and toggle the code button.
     */
    interface View extends BaseView {

        void setNumberError(String string);

        void setCodeError(String string);

        void setCodeButton(boolean flag);
    }

    interface Presenter extends BasePresenter {

        void getCode(String number);
    }
}
