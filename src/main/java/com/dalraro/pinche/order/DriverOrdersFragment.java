/*
 * Lists the driver's orders page by page, driven by a presenter that the host sets through
 * setPresenter. The inflated layout is wrapped in a SwipeRefreshLayout built in code. A pull
 * requests page 0 and scrolling near the end requests the next page, both through the presenter,
 * which answers through showContents and setIndicator. Page 0 replaces the adapter's list, and any
 * other page is appended to it, skipping items already present. Each row shows times, places,
 * seats and status, and tapping a row opens OrderActivity for that order. Analytics screen events
 * are sent on resume and pause.
 */
package com.dalraro.pinche.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.common.utils.EndlessRecyclerViewScrollListener;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DriverOrdersFragment extends BaseFragment implements DriverOrdersContract.View {

    /**
     * Set by setPresenter; it must be set before onResume, which calls start() on it.
     */
    private DriverOrdersContract.Presenter mPresenter;
    private DriverOrdersAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private Context mContext;

    public static DriverOrdersFragment newInstance() {
        return new DriverOrdersFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        AVAnalytics.onFragmentStart("车主-车单列表");
        Tracker tracker = ((App) getContext().getApplicationContext()).getDefaultTracker();
        tracker.setScreenName("车主-车单列表");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Runs on each resume, so the presenter starts again whenever the fragment returns to the
        // foreground.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("车主-车单列表");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is placed inside a SwipeRefreshLayout created here, and that wrapper
        // becomes the fragment's view.
        mSwipeRefreshLayout = new SwipeRefreshLayout(mContext);
        View root = inflater.inflate(R.layout.single_recyclerview, container, false);
        mSwipeRefreshLayout.addView(root);
        return mSwipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the SwipeRefreshLayout, so this finds the recycler inside the inflated layout.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 goes through showContents to replaceContents, which drops all earlier
                // pages.
                mPresenter.loadContents(0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The scroll listener works out the next page number from the layout manager and passes it
        // to the presenter; those pages are appended.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mPresenter.loadContents(page);
            }
        });
        mAdapter = new DriverOrdersAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter of any other type fails this cast with ClassCastException.
        mPresenter = (DriverOrdersContract.Presenter) presenter;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void setIndicator(boolean indicator) {
        mSwipeRefreshLayout.setRefreshing(indicator);
    }

    @Override
    public void showContents(int page, List<DriverOrderBean> contents) {
        // Example: page 0 with 10 items leaves exactly those 10 rows; page 1 then adds only the
        // items not already in the list.
        if (page == 0) {
            mAdapter.replaceContents(contents);
        } else {
            mAdapter.appendContents(contents);
        }
    }

    private class DriverOrdersAdapter extends RecyclerView.Adapter {

        private List<DriverOrderBean> mItems;

        public DriverOrdersAdapter(List<DriverOrderBean> contents) {
            mItems = contents;
        }

        public void replaceContents(List<DriverOrderBean> contents) {
            // Creates the list on first use, because the adapter is constructed with null.
            if (mItems == null)
                mItems = new ArrayList<DriverOrderBean>();

            mItems.clear();
            mItems.addAll(contents);
            notifyDataSetChanged();
        }

        public void appendContents(List<DriverOrderBean> contents) {
            if (mItems == null) {
                mItems = new ArrayList<>();
            }

            // A null page only makes sure the list exists and leaves the rows unchanged.
            if (contents == null)
                return;

            for (DriverOrderBean item : contents) {
                // List.contains compares with equals, so duplicates are skipped only as far as
                // DriverOrderBean's equals recognizes them; each check scans the whole list.
                if (!mItems.contains(item)) {
                    mItems.add(item);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_driver_history_item, parent, false);
            return new OrderHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderHolder orderHolder = (OrderHolder) holder;

            final DriverOrderBean item = mItems.get(position);

            String startTime = CommonUtils.formatStartTime(item.getStart_time());
            orderHolder.getStartTime().setText(startTime);

            String departure = CommonUtils.formatPlace(item.getBoarding_point());
            orderHolder.getDeparture().setText(departure);

            String destination = CommonUtils.formatPlace(item.getBreakout_point());
            orderHolder.getDestination().setText(destination);

            // A count of zero or less shows the no-bookings text; for 3 the text reads 已有3人预定.
            int booking_count = item.getBooking_count();
            if (booking_count <= 0) {
                orderHolder.getSeatsStatus().setText("暂无人预定");
            } else {
                orderHolder.getSeatsStatus().setText("已有" + booking_count + "人预定");
            }

            int init_seats = item.getInit_seats();
            // Total seats, for example 4 shows 4座.
            orderHolder.getPreson().setText(init_seats + "座");

            // The create time string is parsed with the pattern yyyy-MM-dd HH:mm:ss and then
            // formatted as a publish time.
            String createTime = CommonUtils.formatPublishTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss", item.getCreate_time()));
            orderHolder.getCreateTime().setText("车单创建于:" + createTime);

            // Available orders show the in-progress text in the accent color; all others show the
            // finished text in the alert color.
            if (item.is_available()) {
                orderHolder.getOrderStatus().setTextColor(getResources().getColor(R.color.colorAccent));
                orderHolder.getOrderStatus().setText("进行中");
            }else {
                orderHolder.getOrderStatus().setTextColor(getResources().getColor(R.color.colorAlert));
                orderHolder.getOrderStatus().setText("已完成");
            }

            orderHolder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes fragment_type 3 and the order id as extras to OrderActivity; the id
                    // is turned into a string by concatenation.
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    intent.putExtra("fragment_type", 3);
                    intent.putExtra("key_order_id",""+item.getId());
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero until the first page arrives, because mItems starts as null.
            return mItems == null ? 0 : mItems.size();
        }
    }

    /**
     * The fields are package-private so that the generated binding class can assign them during
     * ButterKnife.bind.
     */
    public class OrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        ViewGroup mContainer;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;
        @BindView(R.id.tv_departure)
        TextView mDeparture;
        @BindView(R.id.tv_destination)
        TextView mDestination;
        @BindView(R.id.tv_person)
        TextView mPreson;
        @BindView(R.id.tv_order_status)
        TextView mOrderStatus;
        @BindView(R.id.tv_seats_status)
        TextView mSeatsStatus;
        @BindView(R.id.tv_create_time)
        TextView mCreateTime;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ViewGroup getContainer() {
            return mContainer;
        }

        public TextView getStartTime() {
            return mStartTime;
        }

        public TextView getDeparture() {
            return mDeparture;
        }

        public TextView getDestination() {
            return mDestination;
        }

        public TextView getPreson() {
            return mPreson;
        }

        public TextView getOrderStatus() {
            return mOrderStatus;
        }

        public TextView getSeatsStatus() {
            return mSeatsStatus;
        }

        public TextView getCreateTime() {
            return mCreateTime;
        }
    }
}
