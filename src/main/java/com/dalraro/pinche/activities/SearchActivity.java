/*
 * Lets the user pick a start and an end place through PlaceActivity and runs a search whose
 * results appear in MannedsSearchFragment. onCreate obtains the fragment, fresh or restored,
 * passes it with an order repository to MannedsSearchPresenter.getInstance, and routes the search
 * button to the fragment through OnSearchClicked. Picked places come back in onActivityResult,
 * which labels the matching text view and forwards the same result to the fragment. mStartPlace,
 * mEndPlace and mSearchFragment are set in onCreate and read later by that callback.
 */
package com.dalraro.pinche.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.fragments.MannedsSearchFragment;
import com.dalraro.pinche.fragments.MannedsSearchPresenter;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.search.PlaceActivity;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderRemoteDataSource;

/**
 * 搜索车单: start and end pickers plus a search button over MannedsSearchFragment's result list.
 */
public class SearchActivity extends BaseActivity {

    private TextView mStartPlace;
    private TextView mEndPlace;
    /**
     * The same instance that the search button and onActivityResult talk to. It is reassigned on
     * each create so that it points at the live fragment after recreation.
     */
    private MannedsSearchFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title_name)).setText("搜索车单");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStartPlace = (TextView) findViewById(R.id.tv_search_start);
        mEndPlace = (TextView) findViewById(R.id.tv_search_end);
        mStartPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells onActivityResult which text view to label.
                startActivityForResult(new Intent(SearchActivity.this, PlaceActivity.class), PublishActivity.REQUEST_CODE_START_PLACE);
            }
        });
        mEndPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SearchActivity.this, PlaceActivity.class), PublishActivity.REQUEST_CODE_END_PLACE);
            }
        });

        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // rather than created. A new one here would not be the one on screen.
        mSearchFragment = savedInstanceState == null ? MannedsSearchFragment.getInstance()
                : (MannedsSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_frameLayout);
        // Runs on every create, so a restored fragment is paired with a presenter again.
        MannedsSearchPresenter.getInstance(mSearchFragment, OrderDataRepository.getInstance(OrderRemoteDataSource.getInstance(SPManager.getInstance(this))));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.search_frameLayout, mSearchFragment).commit();
        }
        // Held through the interface, so the button depends only on onSearchClicked. The fragment
        // type must implement OnSearchClicked for this assignment to compile.
        final OnSearchClicked onSearchClicked = mSearchFragment;
        findViewById(R.id.bn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked.onSearchClicked();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search_manneds;
    }

    /**
     * Shows the picked place and hands the result on to the list fragment, which keeps the places
     * for the search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying PlaceActivity's result code are handled. A result with any other
        // code leaves both labels unchanged.
        if (resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            // Reads the PlaceBean from the bundle that PlaceActivity puts under RESULT_BUNDLE_KEY.
            // A result with this code is expected to carry that bundle.
            LoadingPlaceModel.PlaceBean placeBean = data.getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                    .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            if (requestCode == PublishActivity.REQUEST_CODE_START_PLACE) {
                mStartPlace.setText(CommonUtils.formatPlace(placeBean));
            } else if (requestCode == PublishActivity.REQUEST_CODE_END_PLACE) {
                mEndPlace.setText(CommonUtils.formatPlace(placeBean));
            }
            // Forwarded for either request code so that the fragment can store the start or end
            // place. The framework does not deliver this result to the fragment itself, because
            // the pick was started from the activity.
            mSearchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented by the result list; called when the search button is pressed.
     */
    public interface OnSearchClicked {
        /**
         * Called on the UI thread from the search button's listener.
         */
        void onSearchClicked();
    }
}
