/*
 * Lists a passenger's orders for the flag given at creation, loading them through
 * PassengerOrderRepository on every resume and on pull-to-refresh. Each reply switches between the
 * list and an empty text, fills OwnerGarbOrderAdapter and stops the refresh spinner. A failure
 * whose reason contains "非法token" shows a toast and logs out. Tapping a row opens
 * PassengerOrderActivity with that order. The view field is nulled in onDestroyView, so replies
 * that arrive later are dropped.
 */
package com.dalraro.pinche.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.PassengerOrderActivity;
import com.dalraro.pinche.adapters.OwnerGarbOrderAdapter;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

/**
 * Passenger's finished orders (the "flag" argument, 1 = history). A row opens the order detail.
 */
public class PassengerOrdersHistoryFragment extends BaseFragment {

    private UltimateRecyclerView mRecyclerView;
    private TextView mEmpty;
    private OwnerGarbOrderAdapter mAdapter;
    private int mFlag;

    /**
     * The flag travels in the arguments bundle, so it survives the fragment being recreated;
     * onViewCreated reads it back.
     */
    public static PassengerOrdersHistoryFragment getInstance(int flag) {
        PassengerOrdersHistoryFragment fragment = new PassengerOrdersHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passenger_orders_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlag = getArguments().getInt("flag");
        mEmpty = (TextView) view.findViewById(R.id.tv_empty);
        mRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive through replaceContents once a reply succeeds.
        mAdapter = new OwnerGarbOrderAdapter(null);
        mAdapter.setOnItemClickedListener(new OwnerGarbOrderAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int i) {
                Intent intent = new Intent(getActivity(), PassengerOrderActivity.class);
                // Passes the bean at the tapped position under "key_order" for the detail screen.
                intent.putExtra("key_order", mAdapter.getContent(i));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the spinner before loading, because this load is started in code and not by a
        // pull.
        mRecyclerView.setRefreshing(true);
        getOrders();
    }

    private void getOrders() {
        // The repository and its data source are obtained on each call, with the remote source
        // built from the shared preferences manager for this context.
        PassengerOrderRepository repository = PassengerOrderRepository.getInstance(
                PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getContext())));
        repository.getOrders(mFlag, new PassengerOrderDataSource.GetCurrentOrderCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> orders) {
                // The view is gone once onDestroyView has run; a reply that arrives after that is
                // discarded.
                if (mRecyclerView == null) {
                    return;
                }
                boolean empty = orders.isEmpty();
                mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                // An empty list would make the recycler view look for its empty-view stub.
                if (!empty) {
                    // Only a non-empty reply reaches the adapter, so an empty reply leaves the old
                    // rows in place behind the hidden list.
                    mAdapter.replaceContents(orders, 2, mFlag);
                }
                // The spinner stops after the adapter update, in both the empty and the non-empty
                // case.
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public void getFailed(String reason) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.setRefreshing(false);
                // Only this reason triggers the toast and logout; any other failure just stops the
                // spinner without a message.
                if (reason.contains("非法token")) {
                    Toast.makeText(getActivity().getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    logout();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone for any callbacks still pending from getOrders.
        mRecyclerView = null;
    }
}
