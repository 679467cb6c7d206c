/*
 * Validates the login form's input and drives the code request, the resend countdown and the login
 * call through UserDataRepository, reporting each outcome back to the view. Its constructor
 * registers the presenter with the view through setPresenter. getCode starts a 60-second countdown
 * that ticks once per second and disables the code button before sending the request; when the
 * countdown ends, the button is enabled again.
 */
package com.dalraro.pinche.login;

import android.os.CountDownTimer;

import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

public class LoginPresenter implements LoginContract.Presenter {

	private static final String ERROR_NUMBER_EMPTY = "手机号不能为空";
	private static final String ERROR_CODE_EMPTY = "验证码不能为空";

	private final LoginContract.View mView;
	private static LoginPresenter INSTANCE;
	private final UserDataRepository mUserRepository;
	private CountDownTimer mCountDownTimer;

	private LoginPresenter(LoginContract.View view, UserDataRepository userDataRepository) {
		mView = view;
		mView.setPresenter(this);
		mUserRepository = userDataRepository;
	}

	/**
	 * Only the first call's view and repository are kept; later calls return that instance and
	 * ignore their arguments.
	 */
	public static LoginPresenter getInstance(LoginContract.View view, UserDataRepository userDataRepository) {
		if (INSTANCE == null) {
			INSTANCE = new LoginPresenter(view, userDataRepository);
		}
		return INSTANCE;
	}

	@Override
	public void getCode(String number) {
		// An empty number is reported through setCodeError, and no timer starts, so the button
		// stays enabled.
		if (number == null || number.isEmpty()) {
			mView.setCodeError(ERROR_NUMBER_EMPTY);
			return;
		}

		int timerSection = 60 * 1000;
		int timerCheckPoint = 1000;
		mCountDownTimer = new TimerTask(timerSection, timerCheckPoint, new TimerCallback() {
			@Override
			public void update(int remain) {
				mView.updateCodeButtonText(remain + "秒");
			}

			@Override
			public void finish() {
				mView.setCodeButton(true);
				mView.updateCodeButtonText("获取验证码");
			}
		});
		// The countdown keeps running even if the request fails; a failure only shows the message.
		mCountDownTimer.start();
		mView.setCodeButton(false);
		mUserRepository.getLoginCode(number, new UserDataSource.LoginCodeCallback() {
			@Override
			public void loadSuccess() {

			}

			@Override
			public void loadFailed(String message, int code) {
				mView.setCodeError(message);
			}
		});
	}

	@Override
	public void login(String number, String code) {
		if (number == null || number.isEmpty()) {
			mView.setNumberError(ERROR_NUMBER_EMPTY);
			return;
		}
		// The number is checked first, so when both fields are empty only the number error
		// appears.
		if (code == null || code.isEmpty()) {
			mView.setCodeError(ERROR_CODE_EMPTY);
			return;
		}
		mUserRepository.login(number, code, new UserDataSource.LoginCallback() {
			@Override
			public void loginSuccess(String token) {
				mView.loginSuccess(token);
			}

			@Override
			public void loginFailed(String message, int code) {
				mView.setLoginError(message);
			}
		});
	}

	/**
	 * Called from the view's onResume. It stops a running countdown and re-enables the code
	 * button, so no more ticks or finish calls reach the view.
	 */
	@Override
	public void start() {
		// mCountDownTimer is never cleared, so after the first code request every later resume
		// resets the button.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mView.setCodeButton(true);
			mView.updateCodeButtonText("获取验证码");
		}
	}

	private class TimerTask extends CountDownTimer {

		private final TimerCallback mCallback;

		public TimerTask(long millisInFuture, long countDownInterval, TimerCallback callback) {
			super(millisInFuture, countDownInterval);
			mCallback = callback;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast binds before the division, so 59800 ms left becomes 59800 / 1000 = 59 by
			// integer division, and the view shows 59 with its suffix.
			mCallback.update((int) millisUntilFinished / 1000);
		}

		@Override
		public void onFinish() {
			mCallback.finish();
		}
	}

	public interface TimerCallback {

		void update(int remain);

		void finish();
	}
}
