/*
 * Declares both sides of the login screen: what the presenter may ask the view to show, and the
 * two actions the view forwards, requesting a code and logging in.
 */
package com.dalraro.pinche.login;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;

public interface LoginContract {

	interface View extends BaseView {
		void setNumberError(String title);

		void setCodeError(String title);

		void setCodeButton(boolean enable);

		void updateCodeButtonText(String text);

		void loginSuccess(String token);

		void setLoginError(String title);

		void setProgress(boolean show);
	}

	interface Presenter extends BasePresenter {

		void getCode(String number);

		void login(String number, String code);
	}
}
