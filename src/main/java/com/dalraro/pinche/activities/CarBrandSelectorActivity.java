/*
 * Car model picker that sets up the toolbar with an up arrow and reuses or creates the brand
 * fragment. It then links that fragment to a presenter backed by the remote car data source.
 * RESULT_BRAND, RESULT_TYPE and RESULT_CODE are public constants naming the result extras and the
 * result code for this screen.
 */
package com.dalraro.pinche.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.CarBrandSelectFragment;
import com.dalraro.pinche.fragments.CarBrandSelectPresenter;
import com.dalraro.pinche.source.car.CarRemoteDataSource;

public class CarBrandSelectorActivity extends BaseActivity {

    public static final String RESULT_BRAND = "brand";
    public static final String RESULT_TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    Context mContext;

    public static final int RESULT_CODE = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("车型选择");
        CarBrandSelectFragment carBrandSelectFragment =
                (CarBrandSelectFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // A non-null fragment means the fragment manager restored it after recreation.
        boolean restored = carBrandSelectFragment != null;
        if (!restored) {
            carBrandSelectFragment = CarBrandSelectFragment.getInstance();
        }
        // The presenter is obtained for both new and restored fragments, but the fragment is only
        // added when new, so a restored fragment is never added twice.
        CarBrandSelectPresenter.getInstance(carBrandSelectFragment, CarRemoteDataSource.getInstance());
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, carBrandSelectFragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes the screen.
        finish();
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_car_brand_selector;
    }
}
