/*
 * Pairs the login screen with its presenter: the presenter checks input and requests codes or
 * logins, and answers through the view's error, button, text and success methods.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void setNumberError(String error);

        void setCodeError(String error);

        void setCodeButton(boolean enabled);

        void updateCodeButtonText(String text);

        void loginSuccess(String token);

        void setLoginError(String error);
    }

    interface Presenter extends BasePresenter {
        void getCode(String phoneNumber);

        void login(String phoneNumber, String code);
    }
}
