/*
 * Hosts the phone-number and verification-code form and forwards its two buttons to a
 * LoginContract.Presenter. The presenter calls back into it to show errors, change the code
 * button, toggle a progress dialog or report success. The presenter arrives through setPresenter
 * and must be set before onResume, which calls its start. On success the token is stored on the
 * App, MainActivity starts and the hosting LoginActivity finishes.
 */
package com.dalraro.pinche.login;

import android.content.Intent;
import android.os.Bundle;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.main.MainActivity;

public class LoginFragment extends Fragment implements LoginContract.View {

    /**
     * Filled on the first getInstance call; the same object is returned on every later call.
     */
    private static LoginFragment INSTANCE;
    private Unbinder mButterBinder;
    private LoginContract.Presenter mPresenter;
    private MaterialDialog mProgressDialog;

    @BindView(R.id.container)
    ViewGroup mContainer;

    @BindView(R.id.et_phone)
    EditText mPhone;

    @BindView(R.id.et_captcha)
    EditText mCaptcha;

    @BindView(R.id.action_code)
    Button mActionCode;

    @BindString(R.string.login_progress_title)
    String mProgressTitle;

    @BindString(R.string.login_progress_wait)
    String mProgressContent;

    public LoginFragment() {
    }

    public static LoginFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginFragment();
        }
        return INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_login, container, false);
        mButterBinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initProgress();
    }

    private void initProgress() {
        // Built here because it needs getContext and the bound strings. progress(true, 0) makes it
        // indeterminate, and cancelable(false) stops the user from dismissing it, so only
        // setProgress(false) closes it.
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .title(mProgressTitle)
                .content(mProgressContent)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start cancels any countdown left from an earlier code request and resets the code
        // button.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the bound view fields are null, which is why the code-button methods check
        // for null before touching the button.
        mButterBinder.unbind();
    }

    @Override
    public void setNumberError(String title) {
        showSnackBar(title);
    }

    @Override
    public void setCodeError(String title) {
        showSnackBar(title);
    }

    @Override
    public void setCodeButton(boolean enable) {
        if (mActionCode != null) {
            mActionCode.setEnabled(enable);
        }
    }

    @Override
    public void updateCodeButtonText(String text) {
        if (mActionCode != null) {
            mActionCode.setText(text);
        }

    }

    @Override
    public void loginSuccess(String token) {
        App app = (App) getContext().getApplicationContext();
        app.saveToken(token);
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        // The host is cast to LoginActivity, so this fragment must be attached to one when login
        // succeeds.
        LoginActivity activity = (LoginActivity) getActivity();
        activity.finish();
    }

    @Override
    public void setLoginError(String title) {
        showSnackBar(title);
    }

    @Override
    public void setProgress(boolean show) {
        if (show) {
            // mProgressDialog is created in onViewCreated, so this relies on the view already
            // existing.
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The argument is cast, so whatever is passed must implement LoginContract.Presenter.
        mPresenter = (LoginContract.Presenter) presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.action_code)
    public void onActionCodeClicked() {
        // The raw text is passed as typed; the presenter checks it for emptiness.
        mPresenter.getCode(mPhone.getText().toString());
    }

    @OnClick(R.id.bn_submit)
    public void onSubmitClicked() {
        mPresenter.login(mPhone.getText().toString(), mCaptcha.getText().toString());
    }

    public void showSnackBar(String title) {
        // After unbind mContainer is null, and a late message is not shown.
        if (mContainer != null) {
            Snackbar.make(mContainer, title, Snackbar.LENGTH_SHORT).show();
        }

    }
}
