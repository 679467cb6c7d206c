/*
 * Shows the SMS-code step of login for the number passed in the "phone" extra, hosting a
 * LoginFragment in R.id.logcode under the tag "login". On each creation it either reuses a
 * fragment restored under that tag or creates one. It then attaches a LoginPresenter over the user
 * repository to whichever fragment it holds, and only after that adds a new fragment. The back bar
 * finishes the activity.
 */
package com.dalraro.pinche.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.fragments.LoginFragment;
import com.dalraro.pinche.fragments.LoginPresenter;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class LoginCodeActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    private Context mContext;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        mContext = this;
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        mTitleName.setText("短信验证码");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        LoginFragment loginActivityFragment = (LoginFragment) supportFragmentManager.findFragmentByTag("login");
        // This flag decides both whether other fragments are hidden and whether an add transaction
        // runs, so a restored fragment is neither hidden nor added twice.
        boolean isNewFragment = loginActivityFragment == null;
        // getInstance also sets the phone that every LoginFragment reads, a restored one too.
        LoginFragment newFragment = LoginFragment.getInstance(phone);
        if (isNewFragment) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            hideAllFragments(supportFragmentManager, fragments);
            // A new LoginFragment is added only when none was restored under the "login" tag.
            loginActivityFragment = newFragment;
        }
        // The presenter is bound to restored and new fragments alike, and before the add
        // transaction commits.
        LoginPresenter.getInstance(loginActivityFragment, UserDataRepository.getInstance(UserRemoteDataSource.getInstance(
                SPManager.getInstance(mContext)),UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.logcode, loginActivityFragment,"login").commit();
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login_code;
    }


    /**
     * Commits one hide transaction per fragment; a null or empty list does nothing.
     */
    private void hideAllFragments(FragmentManager supportFragmentManager, List<Fragment> fragments) {
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                supportFragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }
}
