/*
 * Shows orders matching a chosen start and end place in a RecyclerView wrapped in a
 * SwipeRefreshLayout built in code. The hosting SearchActivity triggers a search through
 * onSearchClicked, and pull-to-refresh repeats the same search. Place picks come back from
 * PlaceActivity through onActivityResult and are forwarded as start or end place, so they take
 * effect only on the next load. Every load replaces the whole list, and tapping a row opens
 * OrderActivity for that order. The presenter must be set through setPresenter before onResume.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.SearchActivity;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.order.OrderActivity;
import com.dalraro.pinche.search.PlaceActivity;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.List;

public class MannedsSearchFragment extends Fragment implements MannedsSearchContract.View
        , MannedsSearchAdapter.OnItemClickedListener, SearchActivity.OnSearchClicked{

    private MannedsSearchContract.Presenter mPresenter;
    /**
     * Static cache returned by getInstance, so callers share one fragment object.
     */
    private static MannedsSearchFragment INSTANCE = null;
    private MannedsSearchAdapter mAdapter;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    /**
     * Found inside the inflated layout in onCreateView, so it is null until then.
     */
    RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public MannedsSearchFragment() {}

    public static MannedsSearchFragment getInstance() {
        if (INSTANCE == null) INSTANCE = new MannedsSearchFragment();
        return INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("首页-搜索");
        Tracker mTracker = ((App)getContext().getApplicationContext())
                .getDefaultTracker();
        mTracker.setScreenName("首页-搜索");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // With MannedsSearchPresenter, start does nothing, so resuming does not reload results.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("首页-搜索");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, then wrapped in a new SwipeRefreshLayout built from
        // mContext, which onAttach has already set; returning the wrapper lets the pull gesture
        // cover the whole list.
        View view = inflater.inflate(R.layout.single_recyclerview, container, false);
        mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
        mSwipeRefreshLayout.addView(view);
        // single_recyclerview must contain a RecyclerView with this id, or the field stays null
        // and onViewCreated fails.
        mRecyclerView = (RecyclerView) mSwipeRefreshLayout.findViewById(R.id.recyclerView);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh reruns the search with whatever places the presenter holds now.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeListener());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        // Starts with no contents; results arrive through showOrders.
        mAdapter = new MannedsSearchAdapter(null);
        mAdapter.setOnItemClickedListener(MannedsSearchFragment.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showOrders(List<DriverOrderBean> orderBeen) {
        // Search results are never paged, so each load replaces the rows.
        mAdapter.replaceContents(orderBeen);
    }

    @Override
    public void setIndicator(boolean indicator) {
        // Only valid after onCreateView, since the swipe layout is created there.
        mSwipeRefreshLayout.setRefreshing(indicator);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (MannedsSearchContract.Presenter) presenter;
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(mContext, OrderActivity.class);
        // Same extras as the list screen: the id as a string and fragment_type 1.
        intent.putExtra("key_order_id", ""+mAdapter.getContent(position).getId());
        intent.putExtra("fragment_type", 1);
        mContext.startActivity(intent);
    }

    @Override
    public void onSearchClicked() {
        // Uses the places set so far; either one may still be null if the user has not picked it.
        mPresenter.loadOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and PlaceActivity.REQUST_PLACE_CODE must match; the place is read
        // from the bundle under RESULT_BUNDLE_KEY and then its parcelable under RESULT_B_P_KEY.
        if(requestCode == PublishActivity.REQUEST_CODE_START_PLACE
                && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean placeBean = (LoadingPlaceModel.PlaceBean) data
                    .getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                    .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            mPresenter.setStartPlace(placeBean);
        }
        // A separate check rather than else, since each request code selects one side of the
        // route.
        if(requestCode == PublishActivity.REQUEST_CODE_END_PLACE
                && resultCode == PlaceActivity.REQUST_PLACE_CODE) {
            LoadingPlaceModel.PlaceBean placeBean = (LoadingPlaceModel.PlaceBean) data
                    .getBundleExtra(PlaceActivity.RESULT_BUNDLE_KEY)
                    .getParcelable(PlaceActivity.RESULT_B_P_KEY);
            mPresenter.setEndPlace(placeBean);
        }
    }

    /**
     * Pull-to-refresh reruns the current search rather than paging.
     */
    private class SwipeListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            mPresenter.loadOrders();
        }
    }
}
