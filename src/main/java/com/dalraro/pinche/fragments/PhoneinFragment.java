/*
 * Collects a phone number, asks the presenter to send a login code for it and opens the code
 * screen with that number. Views are bound by ButterKnife in onCreateView and unbound in
 * onDestroyView. The presenter reports back through setCodeError and setCodeButton, and it must be
 * set before the button is pressed.
 */
package com.dalraro.pinche.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.LoginCodeActivity;
import com.dalraro.pinche.common.BaseFragment;

/**
 * Phone number entry. The code button asks the presenter to send the SMS code and opens the code
 * screen for that number.
 */
public class PhoneinFragment extends BaseFragment implements PhoneinContract.View {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.bn_code)
    Button mCode;
    @BindString(R.string.login_progress_title)
    String mProgressTitle;

    private PhoneinContract.Presenter mPresenter;
    private Unbinder mBind;
    /**
     * Never cleared, so the same fragment is returned for the life of the process.
     */
    private static PhoneinFragment INSTANCE;

    /**
     * One shared instance, because PhoneinPresnter keeps the first view it was given.
     */
    public static PhoneinFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PhoneinFragment();
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonein, container, false);
        mBind = ButterKnife.bind(this, view);
        mCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeClicked();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and sets their fields to null, which is why setCodeError checks
        // mContainer.
        mBind.unbind();
    }

    private void onCodeClicked() {
        String phone = mPhone.getText().toString().trim();
        // Only blank input, after trimming spaces, is rejected here; any other text goes to the
        // presenter unchanged.
        if (phone.isEmpty()) {
            setNumberError("手机号不能为空");
            return;
        }
        mPresenter.getCode(phone);
        // The code screen opens right away, without waiting for the presenter to report whether
        // the code was sent.
        Intent intent = new Intent(getActivity(), LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    @Override
    public void setNumberError(String string) {
        Snackbar.make(mContainer, string, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setCodeError(String string) {
        // May run after the view is unbound, when mContainer is null; the message is then dropped.
        if (mContainer != null) {
            Snackbar.make(mContainer, string, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setCodeButton(boolean flag) {
        // false disables the code button and true enables it.
        mCode.setEnabled(flag);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PhoneinContract.Presenter) presenter;
    }
}
