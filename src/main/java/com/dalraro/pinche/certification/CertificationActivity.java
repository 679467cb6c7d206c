/*
 * Runs the passenger validation screen. One frame holds an edit fragment tagged 'edit' and a
 * display fragment tagged 'display', and one submit button changes its label and listener with the
 * mode. The user repository is queried in onCreate, and loadSuccess chooses display mode when the
 * passenger validation status is 1 and edit mode otherwise.
 */
package com.dalraro.pinche.certification;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class CertificationActivity extends BaseActivity implements UserDataSource.UserDataCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.action_submit)
    Button mSubmit;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    protected int setLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Edit mode disables the button, so this must be called with true before apply can be
     * triggered.
     */
    public void changeActionButton(boolean enable) {
        mSubmit.setEnabled(enable);
    }

    /**
     * The edit fragment is fetched by tag and cast to CertifyApplyInterface at click time; on
     * success the screen switches to display mode, and on failure it stays as it is.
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
        // Added under the 'edit' tag only when the manager has none, so repeated switches reuse
        // one instance.
        CertificationEditFragment editFragment = (CertificationEditFragment) getSupportFragmentManager().findFragmentByTag("edit");
        if (editFragment == null) {
            editFragment = new CertificationEditFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, editFragment, "edit").commit();
        }
        // Every fragment is hidden, each in its own transaction, before the chosen one is shown,
        // leaving only one visible.
        hideAllFragment();
        getSupportFragmentManager().beginTransaction().show(editFragment).commit();
    }

    /**
     * Display mode keeps the button enabled, with a listener that returns to edit mode.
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
        CertificationDisplayFragment disFragment = (CertificationDisplayFragment) getSupportFragmentManager().findFragmentByTag("display");
        if (disFragment == null) {
            disFragment = new CertificationDisplayFragment();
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
     * Status 1 opens display mode; any other value, such as 0, opens edit mode.
     */
    @Override
    public void loadSuccess(UserBean userBean) {
        if (userBean.getPassenger_validate().getStatus() == 1) {
            showDisplayFragment();
        } else {
            showEditFragment();
        }
    }

    /**
     * Does nothing, so after a failed load neither fragment is added and the button keeps its
     * layout defaults.
     */
    @Override
    public void loadFailed(String msg) {

    }
}
