/*
 * Hosts the place-search screen. On create it reuses the fragment already in R.id.frameLayout, or
 * gets the shared PlaceFragment, and binds a PlacePresenter to it. It adds the fragment only when
 * none was restored. When the fragment reports a chosen place, the activity puts it in a Bundle
 * inside the result Intent and finishes.
 */
package com.dalraro.pinche.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.model.LoadingPlaceModel;

public class PlaceActivity extends BaseActivity {

    private Context mContext;//上下文对象
    //第一个请求码
    public static int REQUEST_CITY_CODE = 0x00000000A;
    public static int REQUST_PLACE_CODE = 10102;
    //查询的结果key
    public static String RESULT_B_P_KEY = "place_b_k";
    //查询结果的bundle
    public static String RESULT_BUNDLE_KEY = "place_bundle";
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //创建fragment
        PlaceFragment lInstance = (PlaceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout);
        // After a configuration change the fragment manager has already restored the fragment into
        // the container, so adding it again would stack a second copy there.
        boolean lRestored = lInstance != null;
        if (!lRestored) {
            lInstance = PlaceFragment.getInstance();
        }
        //创建presenter
        PlacePresenter.getInstance(lInstance);
        //将fragment加载进activity中
        if (!lRestored) {
            // The presenter is bound before this commit, so by the fragment's onResume
            // mPlPresenter is set and start() loads the cities.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frameLayout, lInstance)
                    .commit();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_place;
    }

    @Override
    protected void onResume() {//activity生命周期
        super.onResume();
    }

    /**
     * Called from a place row's click. The bean goes into an inner Bundle under RESULT_B_P_KEY,
     * and that Bundle goes into the Intent under RESULT_BUNDLE_KEY. REQUST_PLACE_CODE is passed as
     * the result code, so the caller must unwrap both levels and compare the result code against
     * that value.
     */
    public void onPlaceItemClicked(LoadingPlaceModel.PlaceBean placeBean) {
        Intent lIntent = new Intent();
        Bundle lBundle = new Bundle();
        lBundle.putParcelable(RESULT_B_P_KEY, placeBean);
        lIntent.putExtra(RESULT_BUNDLE_KEY, lBundle);
        setResult(REQUST_PLACE_CODE, lIntent);
        finish();
    }


}
