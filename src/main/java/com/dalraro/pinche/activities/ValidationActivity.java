/*
 * Builds one UserDataRepository over remote and local sources that share the SPManager
 * preferences. It then picks a validation fragment by the VALIDATION_TYPE extra and hands the
 * fragment and repository to the matching presenter's getInstance. After recreation, a fragment
 * already in R.id.frameLayout is reused, and only a new fragment is added, but the presenter call
 * runs either way. The back area finishes the activity.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.fragments.AuthValidationFragment;
import com.dalraro.pinche.fragments.AuthValidationPresenter;
import com.dalraro.pinche.fragments.CarValidationFragment;
import com.dalraro.pinche.fragments.CarValidationPresenter;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

/**
 * Hosts the car-owner validation when VALIDATION_TYPE is 2, the real-name validation otherwise.
 */
public class ValidationActivity extends BaseActivity {

    /**
     * Intent extra key. Its value defaults to 1 when absent, which selects real-name validation.
     */
    public static final String VALIDATION_TYPE = "validation_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPManager spManager = SPManager.getInstance(this);
        UserDataRepository repository = UserDataRepository.getInstance(UserRemoteDataSource.getInstance(spManager),
                UserLocalDataSource.getInstance(spManager));
        TextView title = (TextView) findViewById(R.id.tv_title_name);
        // Only exactly 2 selects the car-owner flow. A value of 1, a missing extra or any other
        // number gives real-name validation.
        if (getIntent().getIntExtra(VALIDATION_TYPE, 1) == 2) {
            title.setText("车主认证");
            // The cast holds after recreation, because the same intent, and therefore the same
            // type, selects this branch again.
            CarValidationFragment fragment = (CarValidationFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            // Testing the looked-up fragment rather than savedInstanceState keeps the reuse and
            // add decisions in step with what is actually in the container.
            boolean restored = fragment != null;
            if (!restored) {
                fragment = CarValidationFragment.getInstance();
            }
            // Called before the add and for a restored fragment as well, so a restored fragment is
            // paired with a presenter again.
            CarValidationPresenter.getInstance(fragment, repository);
            if (!restored) {
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
            }
        } else {
            title.setText("实名认证");
            AuthValidationFragment fragment = (AuthValidationFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            boolean restored = fragment != null;
            if (!restored) {
                fragment = AuthValidationFragment.getInstance();
            }
            AuthValidationPresenter.getInstance(fragment, repository);
            if (!restored) {
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
            }
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_validation;
    }
}
