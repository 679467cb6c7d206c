/*
 * Picks a publish form from the intent and then wires it up. The fragment, either restored by the
 * fragment manager or newly obtained, is passed to the matching presenter's getInstance along with
 * a repository over a remote source that reads the SPManager preferences. That presenter call runs
 * on every create, restored or not, while the fragment is added only on a fresh start. The back
 * area finishes the activity.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.fragments.DriverPublishFragment;
import com.dalraro.pinche.fragments.DriverPublishPresenter;
import com.dalraro.pinche.fragments.PassengerPublishFragment;
import com.dalraro.pinche.fragments.PassengerPublishPresenter;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

/**
 * 发布页: extra "key_publish_type" 2 shows the driver publish form, any other value (0 passenger
 * publish, 3 booking a seat) the passenger form. Also holds the place-picker request codes the
 * publish and search forms share.
 */
public class PublishActivity extends BaseActivity {

    /**
     * Request codes for PlaceActivity. SearchActivity reuses them, so the two codes must stay
     * distinct from each other.
     */
    public static final int REQUEST_CODE_START_PLACE = 10001;
    public static final int REQUEST_CODE_END_PLACE = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which falls into the passenger branch.
        int type = getIntent().getIntExtra("key_publish_type", 0);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title_name);
        Fragment fragment;
        // A restored fragment takes the place of the shared one, so that it gets the presenter.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.publish_frameLayout);
        if (type == 2) {
            title.setText("车主发布");
            // The cast assumes the restored fragment matches type. getIntent returns the same
            // intent after recreation, so the same branch is chosen again.
            DriverPublishFragment driverPublishFragment = restored != null ? (DriverPublishFragment) restored : DriverPublishFragment.getInstance();
            // The returned presenter is discarded, so this call matters only for what getInstance
            // does with the fragment and repository.
            DriverPublishPresenter.getInstance(driverPublishFragment, DriverOrderRepository.getInstance(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(this))));
            fragment = driverPublishFragment;
        } else {
            title.setText("乘客发布");
            PassengerPublishFragment passengerPublishFragment = restored != null ? (PassengerPublishFragment) restored : PassengerPublishFragment.getInstance();
            PassengerPublishPresenter.getInstance(passengerPublishFragment, PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(this))));
            fragment = passengerPublishFragment;
        }
        // After recreation, the restored fragment already sits in publish_frameLayout, and adding
        // it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.publish_frameLayout, fragment).commit();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_publish_host;
    }
}
