/*
 * Shows a passenger's order list in a pull-to-refresh recycler view and leaves loading to a
 * presenter from PassengerOrdersFinishContract. A pull-down asks the presenter for page 0.
 * Scrolling near the end asks for the next page through EndlessRecyclerViewScrollListener. The
 * presenter turns the spinner on and off through setIndicator. setPresenter has to run before
 * onResume, because onResume calls mPresenter.start(). Each resume and pause pair marks a screen
 * session for analytics.
 */
package com.dalraro.pinche.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.adapters.OrdersAdapter;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.EndlessRecyclerViewScrollListener;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.List;

public class PassengerOrdersFinishFragment extends BaseFragment implements PassengerOrdersFinishContract.View{

    /**
     * Set in onAttach and used to build the refresh layout, the layout manager and the divider, so
     * none of these views can be made before attach.
     */
    private Context mContext;
    /**
     * Built in code in onCreateView and used as the root view; setIndicator drives its spinner, so
     * setIndicator called before onCreateView would hit null.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UltimateRecyclerView mRecyclerView;
    /**
     * Filled only through setPresenter; onResume and both load listeners call it without a null
     * check.
     */
    private PassengerOrdersFinishContract.Presenter mPresenter;

    public static PassengerOrdersFinishFragment newInstance() {
        return new PassengerOrdersFinishFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        //analytics
        AVAnalytics.onFragmentStart("乘客-订单列表");
        // The same screen name goes both to AVAnalytics and to the app's Google Analytics tracker,
        // which sends a screen-view hit on every resume.
        Tracker t = ((App) getContext().getApplicationContext()).getDefaultTracker();
        t.setScreenName("乘客-订单列表");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Reloads from page 0 on every resume, so coming back to the screen fetches the list
        // again.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        // Closes the AVAnalytics session that onResume opened, under the same screen name.
        AVAnalytics.onFragmentEnd("乘客-订单列表");
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated list layout is wrapped in a SwipeRefreshLayout made here, which becomes the
        // fragment's root; onViewCreated therefore receives this wrapper and finds the recycler
        // view inside it.
        mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
        View v = inflater.inflate(R.layout.single_ul_recyclerview, container, false);
        mSwipeRefreshLayout.addView(v);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from page 0, whatever page scrolling has
                // reached.
                mPresenter.loadContents(0);
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The listener works out the next page number as the user nears the end of the list, and
        // that number goes straight to the presenter.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadContents(page);
            }
        });
        OrdersAdapter adapter = new OrdersAdapter(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));

    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void setIndicator(boolean active) {
        mSwipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public void showContents(int page, List<PassengerOrderBean> passengerOrdersBeen) {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Casts to the contract's presenter, so passing any other BasePresenter throws
        // ClassCastException.
        mPresenter = (PassengerOrdersFinishContract.Presenter) presenter;
    }
}
