/*
 * Shows a pull-to-refresh list of grab orders of one type and opens a details screen when an order
 * is tapped. getInstance stores the type in the arguments, and onViewCreated reads it back.
 * getLists builds a driver-order repository, asks it for orders of that type and switches between
 * the list and an empty label. mContext comes from onAttach and must be set before onViewCreated,
 * because the layout manager, the repository and the toasts all use it. A failure reporting an
 * invalid token shows a toast, updates the push installation and logs the user out.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.OwnerGarbOrderDetailsActivity;
import com.dalraro.pinche.adapters.OwnerGarbOrderAdapter;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.order.DriverLinesFragment;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

public class OwnerGrabOrderFragment extends BaseFragment {

    private UltimateRecyclerView mRecyclerView;
    /**
     * List type read from the arguments; it is passed to both the repository query and the
     * adapter, and type 1 turns off item clicks.
     */
    private int mType;
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_DRIVER = 1;
    public static final int TYPE_HISTORY = 1;

    /**
     * get the instance of OwnerGrabOrderFragment
     * @param type the type of which you want to get, 0
     *             for the TYPE_CURRENT, 1 for the TYPE_HISTORY
     * @return OwnerGrabOrderFragment
     */
    public static OwnerGrabOrderFragment getInstance(int type) {
        OwnerGrabOrderFragment instance = new OwnerGrabOrderFragment();
        Bundle bundle = new Bundle();
        // The type travels in the arguments bundle under "type", so it survives when the framework
        // recreates the fragment through its no-argument constructor.
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only for fragments made through getInstance.
        mType = getArguments().getInt("type");

        mRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no content; getLists fills it through replaceContents.
        mOrdersAdapter = new OwnerGarbOrderAdapter(null);
        mRecyclerView.setAdapter(mOrdersAdapter);
        mOrdersAdapter.setOnItemClickedListener(new OwnerGarbOrderAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Only types other than 1 open the details activity, and both TYPE_DRIVER and
                // TYPE_HISTORY equal 1.
                if (mType != 1) {
                    OrderDetilsBean orderDetilsBean = mOrdersAdapter.getContent(position);
                    Intent intent = new Intent(mContext, OwnerGarbOrderDetailsActivity.class);
                    intent.putExtra("key_order", orderDetilsBean);
                    mContext.startActivity(intent);
                }
            }
        });

        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));

        // The spinner shows at once while the first getLists runs; the success and failure
        // callbacks both hide it.
        mRecyclerView.setRefreshing(true);

        mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull waits 2000 ms before reloading; setRefreshing(false) on the next line
                // hides the spinner as soon as the request starts, not when it finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLists();
                        mRecyclerView.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        getLists();
    }

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    private Context mContext;
    @BindView(R.id.tv_empty)
    TextView empty;
    private OwnerGarbOrderAdapter mOrdersAdapter;
    private Unbinder mBind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ownergrab_order, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    public void getLists() {
        // Each call builds a fresh repository over the remote data source, which gets the
        // SPManager for this context.
        DriverOrderRepository driverOrderRepository = new DriverOrderRepository(DriverOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
        driverOrderRepository.getGrabOrdersLists(0, 20, mType, new DriverOrderDataSource.GetOrdersDetailsCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                // On an empty result the list is hidden and the empty label shown; the adapter
                // keeps whatever it held before.
                if (lineBeen.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    mOrdersAdapter.replaceContents(lineBeen, 1, mType);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public void getFailed(final String request) {
                // The failure text is searched for the invalid-token marker; any other failure
                // only stops the spinner.
                if (request.contains("非法token")) {
                    Toast.makeText(mContext.getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    // Logout runs after both saves: the first save, then the one that clears
                    // notify_mobile. A failed save skips straight to logout.
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(mContext).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(mContext).logout();
                            }
                        }
                    });
                }
                // The spinner is cleared on every failure, including the token case, before the
                // background saves and the logout finish.
                mRecyclerView.setRefreshing(false);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for the later adapter, repository and toast calls.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private static DriverLinesFragment INSTANCE;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so on first display getLists runs twice: once
        // from onViewCreated and once here.
        getLists();
        mRecyclerView.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView, which include the empty label.
        mBind.unbind();
    }
}
