/*
 * Checks the phone number and code for the login screen, drives the code-button countdown through
 * the view, and after a successful login stores the phone number on the current AVInstallation
 * before telling the view. The constructor registers the presenter with its view through
 * setPresenter. getCode starts a 60-second countdown, disables the button, then requests a code;
 * start() cancels that countdown and restores the button. Login success needs two background
 * installation saves to succeed, and any failure goes to setLoginError.
 */
package com.dalraro.pinche.fragments;

import android.os.CountDownTimer;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

public class LoginPresenter implements LoginContract.Presenter {
    private static LoginPresenter INSTANCE = null;
    private final LoginContract.View mView;
    private final UserDataRepository mUserRepository;
    private static final String ERROR_NUMBER_EMPTY = "手机号不能为空";
    private static final String ERROR_CODE_EMPTY = "验证码不能为空";
    private CountDownTimer mCountDownTimer;

    private LoginPresenter(LoginContract.View view, UserDataRepository userRepository) {
        mView = view;
        mView.setPresenter(this);
        mUserRepository = userRepository;
    }

    public static LoginPresenter getInstance(LoginContract.View view, UserDataRepository userRepository) {
        // A different view gets a new presenter, so a recreated screen never receives callbacks
        // meant for an older view.
        if (INSTANCE == null || INSTANCE.mView != view) {
            INSTANCE = new LoginPresenter(view, userRepository);
        }
        return INSTANCE;
    }

    @Override
    public void getCode(String phoneNumber) {
        // An empty number here is reported through setCodeError, not setNumberError.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            mView.setCodeError(ERROR_NUMBER_EMPTY);
        } else {
            // The countdown starts before the request is sent, and loadFailed only shows the
            // message. The button therefore stays disabled until the countdown finishes or start()
            // runs.
            mCountDownTimer = new TimerTask(60000, 1000, new TimerCallback() {
                @Override
                public void update(int second) {
                    mView.updateCodeButtonText(second + "秒");
                }

                @Override
                public void finish() {
                    mView.setCodeButton(true);
                    mView.updateCodeButtonText("获取验证码");
                }
            }).start();
            mView.setCodeButton(false);
            mUserRepository.getLoginCode(phoneNumber, new UserDataSource.LoginCodeCallback() {
                @Override
                public void loadSuccess() {
                }

                @Override
                public void loadFailed(String message, int errorCode) {
                    mView.setCodeError(message);
                }
            });
        }
    }

    //登陆验证
    @Override
    public void login(final String phoneNumber, String code) {
        // The number is checked first, so when both fields are empty only the number error is
        // shown.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            mView.setNumberError(ERROR_NUMBER_EMPTY);
        } else if (code == null || code.isEmpty()) {
            mView.setCodeError(ERROR_CODE_EMPTY);
        } else {
            mUserRepository.login(phoneNumber, code, new UserDataSource.LoginCallback() {
                @Override
                public void loginSuccess(final String token) {
                    // The installation is saved, the number is put on it, and it is saved again;
                    // the view hears loginSuccess only when both saves end with no exception.
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().put("notify_mobile", phoneNumber);
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        if (e == null) {
                                            mView.loginSuccess(token);
                                        } else {
                                            mView.setLoginError("稍后重试:" + e.getMessage());
                                        }

                                    }
                                });
                            } else {
                                mView.setLoginError("稍后重试:" + e.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void loginFailed(String message, int errorCode) {
                    mView.setLoginError(message);
                }
            });
        }
    }


    @Override
    public void start() {
        // Called from the fragment's onResume, so returning to the screen unlocks the code button
        // right away; the field is not cleared, so every later resume repeats this.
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
            // The cast applies before the division, e.g. 42300 ms left shows 42 seconds.
            mCallback.update((int) millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mCallback.finish();
        }
    }

    public interface TimerCallback {
        void update(int second);

        void finish();
    }
}
