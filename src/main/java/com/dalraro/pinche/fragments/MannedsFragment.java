/*
 * Shows a paged list of driver orders in a pull-to-refresh recycler view, fed by a
 * MannedsContract.Presenter that must be injected through setPresenter before onResume, because
 * onResume calls start on it. Pull-to-refresh asks for page 0, and scrolling near the end asks for
 * later pages through the endless scroll listener. showOrders replaces the adapter contents for
 * page 0 and appends them for any other page, while the presenter drives the spinner through
 * setIndicator. Tapping a row opens OrderActivity for that order, and the add menu action opens
 * PublishActivity.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.EndlessRecyclerViewScrollListener;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.order.OrderActivity;
import com.dalraro.pinche.widgets.HeaderView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人的列表
 */
public class MannedsFragment extends BaseFragment implements MannedsContract.View, MannedsAdapter.OnItemClickedListener{

    /**
     * Set only through setPresenter; onResume, SwipeListener and the scroll listener all
     * dereference it, so it must be set before the fragment resumes.
     */
    private MannedsContract.Presenter mPresenter;
    private Unbinder mBind;
    /**
     * Static cache returned by getInstance, so every caller gets the same fragment object for the
     * life of the process.
     */
    private static MannedsFragment INSTANCE = null;
    private MannedsAdapter mAdapter;
    /**
     * Captured in onAttach, which runs before onCreateView; used for the layout manager, header,
     * divider and for starting activities.
     */
    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    /**
     * Null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.recyclerView) UltimateRecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Creates the fragment on first call only; later calls return the cached object, with no
     * locking around the check.
     */
    public static MannedsFragment getInstance() {
        if (INSTANCE == null) INSTANCE = new MannedsFragment();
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
        // Each resume reloads; with MannedsPresenter, start calls loadOrders(0), so the list is
        // replaced every time the fragment comes back to the foreground.
        AVAnalytics.onFragmentStart("首页-列表");
        mPresenter.start();
        // The tracker comes from the App application class and reports a screen view under the
        // same label used for AVAnalytics.
        Tracker mTracker = ((App)getContext().getApplicationContext())
                .getDefaultTracker();
        mTracker.setScreenName("首页-列表");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onFragmentStart in onResume under the same label so the visit is closed.
        AVAnalytics.onFragmentEnd("首页-列表");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add action never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manneds,container,false);
        // The Unbinder is kept so onDestroy can release the bound view references.
        mBind = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh goes through SwipeListener, which loads page 0 so the list is replaced
        // instead of appended.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeListener());
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Kept in a field because the endless scroll listener is given this same instance to track
        // scroll position.
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNormalHeader(new HeaderView(mContext));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A page other than 0 here makes showOrders append, so the list grows as the user
                // scrolls.
                mPresenter.loadOrders(page);
            }
        });
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST));
        // Starts with no contents; rows arrive through showOrders.
        mAdapter = new MannedsAdapter(null);
        mAdapter.setOnItemClickedListener(MannedsFragment.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        mBind.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_manneds, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the add action is handled here; any other item's result comes from the
        // superclass.
        boolean bl = false;
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intent = new Intent(mContext, PublishActivity.class);
                mContext.startActivity(intent);
                bl = true;
                break;
            default:
                bl = super.onOptionsItemSelected(item);
                break;
        }
        return bl;
    }

    @Override
    public void showOrders(int page, List<DriverOrderBean> orderBeen) {
        // Page 0 (resume or pull-to-refresh) replaces the rows; page 2, for example, is appended
        // after the existing rows, and that path casts the list to ArrayList, so non-zero pages
        // must arrive as one.
        if(page == 0) mAdapter.replaceContents(orderBeen);
        else mAdapter.appContents((ArrayList<DriverOrderBean>) orderBeen);
    }

    @Override
    public void setIndicator(boolean indicator) {
        // Guards against a call before onCreateView has bound the layout.
        if(mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(indicator);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must implement MannedsContract.Presenter or the cast throws;
        // MannedsPresenter calls this from its constructor.
        mPresenter = (MannedsContract.Presenter) presenter;
    }


    /**
     * Always reloads from page 0, discarding pages gathered by scrolling.
     */
    private class SwipeListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            mPresenter.loadOrders(0);
        }
    }

    @Override
    public void onItemClicked(int position) {
        Intent intent = new Intent(mContext, OrderActivity.class);
        // The order id is sent as a string, and fragment_type 1 is passed alongside it to
        // OrderActivity.
        intent.putExtra("key_order_id", ""+ mAdapter.getContent(position).getId());
        intent.putExtra("fragment_type", 1);
        mContext.startActivity(intent);
    }
}
