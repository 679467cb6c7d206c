/*
 * View half of AuthValidationContract: it forwards user actions to the presenter and draws
 * whatever the presenter reports. Resuming calls start(), submit sends the trimmed name and
 * upper-cased ID, retry asks the presenter to validate again, and the callbacks switch between the
 * edit form and the success container or show toasts. setPresenter must run before the first
 * resume, because onResume uses mPresenter without a null check.
 */
package com.dalraro.pinche.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.source.user.RealNameValidateBean;

/**
 * Real-name validation (name and ID card number). Shows the success container once validated,
 * otherwise the edit form.
 */
public class AuthValidationFragment extends BaseFragment implements AuthValidationContract.View {

    @BindView(R.id.et_name)
    EditText mName;
    @BindView(R.id.et_idsn)
    EditText mIDSN;
    @BindView(R.id.iv_idsn_alert)
    ImageView mIdsnAlert;
    @BindView(R.id.container_success)
    ViewGroup mContainerSuccess;
    @BindView(R.id.container_edit)
    ViewGroup mContainerEdit;
    private Unbinder mBind;
    /**
     * Set only through setPresenter.
     */
    private AuthValidationContract.Presenter mPresenter;
    /**
     * Static, so every getInstance caller shares the same fragment object for as long as the class
     * stays loaded.
     */
    private static AuthValidationFragment INSTANCE;

    /**
     * One shared instance.
     */
    public static AuthValidationFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthValidationFragment();
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_validation, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh the shown state each time the screen comes back to the front.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound view fields are released. The shared fragment object can be shown again,
        // and onCreateView binds afresh.
        mBind.unbind();
    }

    @OnClick(R.id.action_submit)
    public void onSubmitClicked() {
        // Hides an earlier ID warning before resubmitting. idsnError shows it again if the new
        // number is rejected.
        mIdsnAlert.setVisibility(View.GONE);
        // Upper-casing sends a typed lowercase x check character as X.
        mPresenter.apply(mName.getText().toString().trim(), mIDSN.getText().toString().trim().toUpperCase());
    }

    @OnClick(R.id.action_retry)
    public void onRetryClicked() {
        mPresenter.reValidation();
    }

    @Override
    public void validateSuccess() {
        Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
        // Switches to the success container right away, without waiting for another start().
        showValidation();
    }

    @Override
    public void validateFailed(String msg) {
        // A message containing 非法token is treated as the session being taken over elsewhere. The
        // user is told so and logged out instead of seeing the raw text.
        if (msg.contains("非法token")) {
            Toast.makeText(getActivity().getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
            logout();
        } else {
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void idsnError() {
        mIdsnAlert.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void nameError() {
        Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnValidation(RealNameValidateBean bean) {
        mContainerSuccess.setVisibility(View.GONE);
        mContainerEdit.setVisibility(View.VISIBLE);
        // Only non-empty values are filled in, so an empty bean leaves whatever the user already
        // typed.
        if (bean.getName() != null && !bean.getName().isEmpty()) {
            mName.setText(bean.getName());
        }
        if (bean.getIdsn() != null && !bean.getIdsn().isEmpty()) {
            mIDSN.setText(bean.getIdsn());
        }
    }

    @Override
    public void showValidation() {
        mContainerSuccess.setVisibility(View.VISIBLE);
        mContainerEdit.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not an AuthValidationContract.Presenter fails this cast with
        // ClassCastException.
        mPresenter = (AuthValidationContract.Presenter) presenter;
    }
}
