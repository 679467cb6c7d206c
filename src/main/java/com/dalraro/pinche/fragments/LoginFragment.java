/*
 * Login screen that combines a phone number given at creation with a typed verification code, and
 * forwards clicks to the presenter received through setPresenter. A 60-second countdown starts as
 * soon as the view is created and keeps the code button unclickable until it ends. onPause cancels
 * the timer and marks it paused; onResume restarts it from the last remaining time through the
 * same callback. Presenter callbacks dismiss the progress dialog shown on submit, then either show
 * an error in a Snackbar or save the token and open the main screen.
 */
package com.dalraro.pinche.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.LoginActivity;
import com.dalraro.pinche.activities.LoginCodeActivity;
import com.dalraro.pinche.activities.MainActivity;
import com.dalraro.pinche.widgets.CustomProgressDialog;

public class LoginFragment extends Fragment implements LoginContract.View {

    /**
     * getInstance reuses one fragment, and each call overwrites mPhone, so the shared instance
     * always uses the latest number passed.
     */
    private static LoginFragment INSTANCE = null;
    private static String mPhone;
    @BindView(R.id.logincontainer)
    ViewGroup mContainer;
    @BindView(R.id.et_captcha)
    EditText mCaptcha;
    @BindView(R.id.action_code)
    Button mActionCode;
    @BindView(R.id.bn_submit)
    Button mLogin;
    @BindString(R.string.login_progress_wait)
    String mProgressContent;
    @BindString(R.string.login_progress_title)
    String mProgressTitle;


    private LoginContract.Presenter mLoginPresenter;
    private CountDownTimer mCountDownTimer;
    /**
     * Written on every tick and reset to 0 by onFinish; together with mTimerPaused it decides
     * whether onResume restarts the countdown.
     */
    private long mRemainingMillis;
    private boolean mTimerPaused;
    /**
     * Assigned by the TimerTask constructor, so it holds the callback of the most recently built
     * timer and is reused on resume.
     */
    private TimerCallback mCallback;
    private Unbinder mButterBinder;
    private CustomProgressDialog progressDialog;

    public static LoginFragment getInstance(String Phone) {
        if (INSTANCE == null) {
            INSTANCE = new LoginFragment();
        }
        mPhone = Phone;
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        mButterBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        mTimerPaused = false;
        mActionCode.setClickable(false);
        // 60000 ms counted down in 1000 ms steps; a tick with 42300 ms left shows "42秒", and the
        // button becomes clickable again only in finish().
        mCountDownTimer = new TimerTask(60000, 1000, new TimerCallback() {
            @Override
            public void update(int second) {
                mActionCode.setText(second + "秒");
            }

            @Override
            public void finish() {
                mActionCode.setClickable(true);
                mActionCode.setText("获取验证码");
            }
        }).start();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // LoginPresenter.start() cancels any countdown the presenter started and re-enables the
        // code button.
        if (mLoginPresenter != null) {
            mLoginPresenter.start();
        }
        // Restarts only when a pause interrupted a running countdown, e.g. paused with 42300 ms
        // left gives a new 42300 ms timer; a finished countdown has mRemainingMillis 0 and is not
        // restarted.
        if (mTimerPaused && mRemainingMillis > 0 && mCallback != null) {
            mCountDownTimer = new TimerTask(mRemainingMillis, 1000, mCallback).start();
        }
        mTimerPaused = false;
        AVAnalytics.onFragmentStart("登录");
        Tracker mTracker = ((App) getContext().getApplicationContext()).getDefaultTracker();
        mTracker.setScreenName("登录");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownTimer != null) {
            // cancel() suppresses onFinish, so mRemainingMillis keeps the value from the last tick
            // for onResume.
            mCountDownTimer.cancel();
            mTimerPaused = true;
        }
        AVAnalytics.onFragmentEnd("登录");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
        mButterBinder.unbind();
    }

    @Override
    public void setNumberError(String message) {
        showSnackBar(message);
    }

    @Override
    public void setCodeError(String message) {
        // Also dismisses the dialog, because the presenter reports an empty code through this
        // method after onSubmitClicked has shown it.
        showSnackBar(message);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setCodeButton(boolean enabled) {
        // The null checks cover presenter callbacks that arrive after unbinding has cleared the
        // views.
        if (mActionCode != null) {
            mActionCode.setEnabled(enabled);
        }
    }

    @Override
    public void updateCodeButtonText(String text) {
        if (mActionCode != null) {
            mActionCode.setText(text);
        }
    }

    //登陆成功后，跳转到主页
    @Override
    public void loginSuccess(String token) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The token is saved before navigating. The host activity is then cast to
        // LoginCodeActivity and finished, so this fragment must be hosted by that activity or the
        // cast throws.
        App application = ((App) getContext().getApplicationContext());
        application.saveToken(token);
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        LoginActivity.instance.finish();
        LoginCodeActivity loginCodeActivity = ((LoginCodeActivity) getActivity());
        loginCodeActivity.finish();
    }

    @Override
    public void setLoginError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showSnackBar(message);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mLoginPresenter = (LoginContract.Presenter) presenter;
    }

    //获取验证码倒计时清空
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
    //获取验证码
    @OnClick(R.id.action_code)
    public void onActionCodeClicked() {
        // Sends the phone number passed to getInstance, not anything typed on this screen.
        mLoginPresenter.getCode(mPhone);
    }
    //提交验证码登录
    @OnClick(R.id.bn_submit)
    public void onSubmitClicked() {
        // The dialog is shown before login so that each presenter callback can dismiss it; each
        // submit replaces the previous reference.
        getprogress();
        mLoginPresenter.login(mPhone, mCaptcha.getText().toString());
    }

    public void showSnackBar(String message) {
        if (mContainer != null) {
            // Nothing is shown once the container has been unbound.
            Snackbar.make(mContainer, message, Snackbar.LENGTH_SHORT).show();
        }
    }
    //显示进度对话框
    private void getprogress() {
        progressDialog = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Writes the fragment's mRemainingMillis and mCallback instead of keeping fields of its own.
     */
    private class TimerTask extends CountDownTimer {
        public TimerTask(long millisInFuture, long countDownInterval, TimerCallback callback) {
            super(millisInFuture, countDownInterval);
            mCallback = callback;
        }

        // 每隔countDownInterval毫秒会回调一次onTick()方法
        @Override
        public void onTick(long millisUntilFinished) {
            mRemainingMillis = millisUntilFinished;
            // The cast applies before the division, giving whole seconds, e.g. 42300 becomes 42.
            mCallback.update((int) millisUntilFinished / 1000);
        }

        // 倒数完成后会回调该方法，如果调用了cancel() 方法，就不会回调这个方法
        @Override
        public void onFinish() {
            mRemainingMillis = 0;
            mCallback.finish();
        }
    }

    public interface TimerCallback {
        void update(int second);

        void finish();
    }
}
