/*
 * Switches one frame between an edit fragment and a display fragment according to the user's
 * driver validation status, reusing one submit button for both modes. onCreate binds views, sets
 * up the toolbar and requests the user data with this activity as the callback, and the callback
 * picks the mode. Each switch relabels the button and swaps its click listener: in edit mode a
 * click asks the edit fragment to apply and moves to display mode on success, and in display mode
 * a click goes back to edit mode.
 */
package com.dalraro.pinche.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class CarValidationActivity extends BaseActivity implements UserDataSource.UserDataCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private Context mContext;

    /**
     * Public request codes; their results come back through onActivityResult, which passes them to
     * the fragment in the frame.
     */
    public static final int REQUEST_BRAND_CODE = 19;
    public static final int REQUEST_CARNO_CODE = 20;

    /**
     * Bound by ButterKnife at bind time but does nothing; the first call to showEditFragment or
     * showDisplayFragment replaces this listener through setOnClickListener.
     */
    @OnClick(R.id.action_submit)
    public void onActionButtonClicked() {
    }

    @BindView(R.id.action_submit)
    Button mSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar mSupportActionBar = getSupportActionBar();
        mSupportActionBar.setTitle("");
        mSupportActionBar.setDisplayHomeAsUpEnabled(true);
        SPManager sp = SPManager.getInstance(mContext);
        UserDataRepository mUserDataRepository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(sp), UserLocalDataSource.getInstance(sp));
        mUserDataRepository.getUserData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Precondition: a fragment has already been added to R.id.frameLayout, since the one found
     * there receives every result without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_car_validation;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Edit mode starts with the button disabled, so this must be called with true before an
     * application can be sent.
     */
    public void changeActionButton(boolean enable) {
        mSubmit.setEnabled(enable);
    }

    /**
     * Looks up the 'edit' fragment as a CertifyApplyInterface at click time and adds it under that
     * tag only if it is missing. It then hides every fragment, each in its own transaction, and
     * shows just this one; a failed apply leaves the screen in edit mode.
     */
    private void showEditFragment() {
        mSubmit.setText("申请认证");
        mSubmit.setEnabled(false);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertifyApplyInterface fragment = (CertifyApplyInterface) getSupportFragmentManager().findFragmentByTag("edit");
                fragment.apply(new CertifyApplyInterface.ApplyCallback() {
                    @Override
                    public void applySuccess() {
                        showDisplayFragment();
                    }

                    @Override
                    public void applyFailed() {

                    }
                });
            }
        });
        CarValidationEditFragment editFragment = (CarValidationEditFragment) getSupportFragmentManager().findFragmentByTag("edit");
        if (editFragment == null) {
            editFragment = new CarValidationEditFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, editFragment, "edit").commit();
        }
        hideAllFragment();
        getSupportFragmentManager().beginTransaction().show(editFragment).commit();
    }

    /**
     * The 'display' fragment is added once and reused, so later switches only hide and show
     * existing instances.
     */
    private void showDisplayFragment() {
        mSubmit.setText("修改");
        mSubmit.setEnabled(true);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditFragment();
            }
        });
        CarValidationDisplayFragment disFragment = (CarValidationDisplayFragment) getSupportFragmentManager().findFragmentByTag("display");
        if (disFragment == null) {
            disFragment = new CarValidationDisplayFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, disFragment, "display").commit();
        }
        hideAllFragment();
        getSupportFragmentManager().beginTransaction().show(disFragment).commit();
    }

    private void hideAllFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }
    }

    /**
     * Status 1 shows the display fragment; any other value, such as 0, opens the edit fragment.
     */
    @Override
    public void loadSuccess(UserBean userBean) {
        if (userBean.getDriver_validate().getStatus() == 1) {
            showDisplayFragment();
        } else {
            showEditFragment();
        }
    }

    /**
     * Falls back to edit mode after the toast so an application can still be entered.
     */
    @Override
    public void loadFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        showEditFragment();
    }
}
