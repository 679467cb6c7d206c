/*
 * Lists a passenger's orders of one kind, chosen by the "type" argument, in a pull-to-refresh
 * recycler view, with an empty-state text when no orders come back. Each load builds the passenger
 * order repository and asks it for orders of that type. Success fills the rows or shows the empty
 * text. A token failure saves the push installation and logs the user out. Tapping an order whose
 * status is not 0 opens its detail screen. Status 0 opens a dialog that can cancel the order
 * through the same repository and then reloads the list. Loads run on every resume and after a
 * delayed pull-to-refresh.
 */
package com.dalraro.pinche.order;

import android.app.AlertDialog;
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
import android.view.Window;
import android.widget.LinearLayout;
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
import com.dalraro.pinche.activities.PassengerOrderActivity;
import com.dalraro.pinche.adapters.OwnerGarbOrderAdapter;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

public class PassengerOrdersFragment extends BaseFragment {
    /**
     * Values for the "type" argument given to getInstance, later read into mType and passed to the
     * repository.
     */
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_HISTORY = 1;

    /**
     * Bound by ButterKnife in onCreateView; it is shown in place of the list when a load returns
     * no orders.
     */
    @BindView(R.id.tv_empty)
    TextView empty;
    private UltimateRecyclerView mUltimateRecyclerView;
    private Context mContext;
    private OwnerGarbOrderAdapter mAdapter;
    private Unbinder mBind;
    /**
     * Per instance. Set from the "type" argument in onViewCreated and used by getOrders.
     */
    private int mType;
    /**
     * The type is stored in the arguments bundle and read back in onViewCreated, so it is still
     * there when the fragment is recreated from saved state.
     */
    public static PassengerOrdersFragment getInstance(int type) {
        PassengerOrdersFragment fragment = new PassengerOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.single_ul_recyclerview, container,
                false);
        // Binds the @BindView fields, such as empty, against this view; the returned Unbinder is
        // kept in mBind.
        mBind = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)  {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is null for a fragment made without arguments, so the fragment must be
        // created through getInstance.
        mType = getArguments().getInt("type");
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recyclerView);
        mUltimateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; replaceContents in getOrders fills them in.
        mAdapter = new OwnerGarbOrderAdapter(null);
        mAdapter.setOnItemClickedListener(new OwnerGarbOrderAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int i) {
                // 点击处理
                OrderDetilsBean detilsBean = mAdapter.getContent(i);
                // Status 0 leads to the cancel dialog. Any other status, for example 2, opens
                // PassengerOrderActivity with the order bean under "key_order".
                int orderStatus = detilsBean.getOrder_status();
                if(orderStatus!=0){//不是未被接单前进入订单详情页面，是取消订单
                    Intent pssengerOder = new Intent(mContext, PassengerOrderActivity.class);
                    pssengerOder.putExtra("key_order", detilsBean);
                    mContext.startActivity(pssengerOder);
                }else{
                    showCancleDialog(detilsBean);
                }
            }
        });
        mUltimateRecyclerView.setAdapter(mAdapter);
        mUltimateRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources()
                        .getColor(R.color.colorPrimary),
                getResources()
                        .getColor(R.color.colorPrimary),
                getResources()
                        .getColor(R.color.colorPrimary),
                getResources()
                        .getColor(R.color.colorPrimary));
        // The spinner is on from the start; onResume makes the first load, and the load callbacks
        // turn the spinner off.
        mUltimateRecyclerView.setRefreshing(true);

        mUltimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms before reloading, then clears the spinner as soon as the request
                // is made rather than when results arrive; the callbacks clear it again later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrders();
                        mUltimateRecyclerView.setRefreshing(false);
                    }
                }, 2000);

            }
        });
    }

    public void getOrders(){
        // A repository is looked up on every call from the preferences wrapper for mContext; the
        // fragment keeps no reference to it.
        PassengerOrderRepository repository = PassengerOrderRepository.getInstance(
                PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(mContext)));
        repository.getOrders(mType, new PassengerOrderDataSource.GetCurrentOrderCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> orderBeen) {
                // An empty result hides the list and shows empty without touching the adapter, so
                // the old rows stay in the adapter until the next non-empty load.
                if(orderBeen.size()!= 0){
                    mUltimateRecyclerView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    mAdapter.replaceContents(orderBeen,2,mType);
                }else{
                    mUltimateRecyclerView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                mUltimateRecyclerView.setRefreshing(false);
            }

            @Override
            public void getFailed(String message) {
                // A failure message containing "非法token" is treated as a rejected session. The
                // user is told, the installation is saved, notify_mobile is cleared and saved
                // again, and logout runs even if a save fails. Any other message only stops the
                // spinner.
                if (message.contains("非法token")) {
                    Toast.makeText(mContext.getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException avException) {
                                        // logout is called from inside the save callbacks, so it
                                        // runs only after that save attempt has finished.
                                        ErrorManager.getInstance(mContext).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(mContext).logout();
                            }
                        }
                    });
                }
                // Runs for every failure, token or not, and runs as soon as the save has started
                // rather than when it finishes.
                mUltimateRecyclerView.setRefreshing(false);
            }
        });

    }

    public void showCancleDialog(final OrderDetilsBean orderBean) {
        // The dialog is shown first, and its window content is replaced with the inflated layout
        // at the end of the method, so the custom view takes the place of the AlertDialog's own
        // content.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        View releasePan2a = View.inflate(mContext, R.layout.dialog_delect_order, null);

        LinearLayout tv_cancel = (LinearLayout) releasePan2a.findViewById(R.id.ll_cancel);
        LinearLayout ll_sure = (LinearLayout)releasePan2a.findViewById(R.id.ll_sure);
        TextView cancel = (TextView)releasePan2a.findViewById(R.id.tv_cancel);
        TextView sure = (TextView)releasePan2a.findViewById(R.id.tv_sure);
        TextView top = (TextView)releasePan2a.findViewById(R.id.t_versionupdate);
        top.setText("还没有车主抢单，您要删除该条车单吗？");
        cancel.setText("再等等");
        sure.setText("删除");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closes the dialog without changing the order or the list.
                dlg.dismiss();
            }
        });

        ll_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mUltimateRecyclerView.setRefreshing(true);
                // The cancel type sent to the repository is 0, or -1 when the status is 3 or more.
                // On the item-click path the status is 0, so 0 is sent.
                int type = 0;
                    if(orderBean.getOrder_status()>= 3){
                        type = -1;
                }
                PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(
                        PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));
                passengerOrderRepository.getCancleOrder(orderBean.getRecord_id(), type, new PassengerOrderDataSource.GetAlipayCallback() {

                    @Override
                    public void getSuccess(String resqult) {
                        // Shows the server's result text, then reloads. The spinner is turned back
                        // on after the reload is requested, and the callbacks in getOrders turn it
                        // off.
                        Toast.makeText(mContext.getApplicationContext(), resqult, Toast.LENGTH_SHORT).show();
                        getOrders();
                        mUltimateRecyclerView.setRefreshing(true);

                    }

                    @Override
                    public void getFailed(String message) {
                        // Handles a token failure the same way getOrders does; any other failure
                        // shows a toast saying the cancel failed.
                        if (message.contains("非法token")) {
                            Toast.makeText(mContext.getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException avException) {
                                                ErrorManager.getInstance(mContext).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(mContext).logout();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "订单取消失败！", Toast.LENGTH_SHORT).show();
                        }
                        mUltimateRecyclerView.setRefreshing(false);
                    }
                });
                // The dialog closes as soon as the request is sent; the outcome is reported only
                // through toasts and the list spinner.
                dlg.dismiss();
            }
        });
        window.setContentView(releasePan2a);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from PassengerOrderActivity shows current
        // statuses.
        getOrders();
        mUltimateRecyclerView.setRefreshing(true);
    }
}
