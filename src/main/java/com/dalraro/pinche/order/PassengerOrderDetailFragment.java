/*
 * Screen for a passenger's booked order, built from views that the presenter supplies. getInstance
 * hands out a shared fragment carrying the order id; onViewCreated reads the id and every onResume
 * calls the presenter's start. The presenter appends views to the header container through the
 * three show methods, can clear it with removeAllViews, sets the title through showTitle and runs
 * cancellation through the dialog and result callbacks. Shares from the menu are logged to both
 * analytics services before the presenter shares.
 */
package com.dalraro.pinche.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.widgets.ShareBottomSheet;

/**
 * 乘客订单详情界面
 */

public class PassengerOrderDetailFragment extends BaseFragment implements PassengerOrderDetailConstract.View {


    /**
     * Shared fragment that getInstance returns once it has been created.
     */
    private static PassengerOrderDetailFragment INSTANCE;
    private Unbinder mBind;
    private Context mContext;
    private String mOrder_id;

    /**
     * Receives every view passed to the show methods, in call order.
     */
    @BindView(R.id.header_container)
    LinearLayout mHeaderContainer;

    private PassengerOrderDetailConstract.Presenter mPresenter;

    /**
     * Reuses the shared fragment and replaces its arguments on each call, so the latest order id
     * wins.
     */
    public static PassengerOrderDetailFragment getInstance(String mOrderId) {
        if (INSTANCE == null) {
            INSTANCE = new PassengerOrderDetailFragment();
        }
        Bundle extras = new Bundle();
        extras.putString("order_id", mOrderId);
        INSTANCE.setArguments(extras);
        return INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and add the share item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        /* LeanCloud 页面统计 */
        AVAnalytics.onFragmentStart("乘客-订单详情");

        /*上传GA统计*/
        Tracker t = ((App) getContext().getApplicationContext()).getDefaultTracker();
        t.setScreenName("乘客-订单详情");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // start runs on every resume. The show methods only append, so the header repeats views
        // unless removeAllViews is called before they are added again.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        /* LeanCloud 页面统计 */
        AVAnalytics.onFragmentEnd("乘客-订单详情");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_passenger_detail, container, false);
        mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the id set by getInstance; getString gives null when the key is absent.
        mOrder_id = getArguments().getString("order_id");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView.
        mBind.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_order_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The chosen sheet position is passed unchanged to the presenter's shareOrder after
            // both analytics events are sent.
            case R.id.action_share:
                ShareBottomSheet instance = ShareBottomSheet.getInstance();
                instance.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        /*LeanCloud 统计*/
                        AVAnalytics.onEvent(mContext,"分享","乘客订单详情分享");
                        /*GA统计*/
                        Tracker t = ((App) getContext().getApplicationContext()).getDefaultTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("分享")
                                .setAction("乘客订单详情分享")
                                .build());

                        mPresenter.shareOrder(position);
                    }
                });
                instance.show(getChildFragmentManager(),null);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showDriverInfo(android.view.View driverInfo) {
        // addView appends, so the order of the show calls sets the order on screen.
        mHeaderContainer.addView(driverInfo);
    }

    @Override
    public void showDriverOrderInfo(android.view.View driverOrderView) {
        mHeaderContainer.addView(driverOrderView);
    }

    @Override
    public void showPassengerOrderInfo(android.view.View passengerOrderView) {
        mHeaderContainer.addView(passengerOrderView);
    }

    @Override
    public void removeAllViews() {
        mHeaderContainer.removeAllViews();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public String getOrderId() {
        return mOrder_id;
    }

    @Override
    public void showCancelOrderDialog(final PassengerOrderDetailConstract.CancelOrderCallback cancelOrderCallback) {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("取消本次预定?")
                .negativeText("取消")
                .positiveText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        cancelOrderCallback.negative();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        cancelOrderCallback.positive();
                    }
                })
                .show();
    }

    @Override
    public void showCancelSuccess() {
        // Closes the host without any message.
        getActivity().finish();
    }

    @Override
    public void showCancelFailed() {
        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String status_str) {
        // The host must be an OrderActivity with a support action bar, because the cast and the
        // action bar are not checked.
        OrderActivity activity = (OrderActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        supportActionBar.setTitle(status_str);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Called with the presenter for this screen; the cast requires a
        // PassengerOrderDetailConstract.Presenter.
        mPresenter = (PassengerOrderDetailConstract.Presenter) presenter;
    }
}
