/*
 * Shows one driver's trip order so a passenger can view, share or book it. getInstance hands out a
 * shared fragment with the order id in its arguments. onViewCreated reads that id back, and
 * onResume asks the presenter to start, which loads the order and calls showOrder. The booking
 * button and the share sheet pass the action to the presenter, which answers through the View
 * callbacks below (showDialog, booking, isTheSamePerson, bookingSuccess, bookingFailed,
 * showDataError, authFailed). setPresenter must run before onResume or a button tap, because both
 * dereference mPresenter.
 */
package com.dalraro.pinche.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.UserBaseBean;
import com.dalraro.pinche.widgets.ShareBottomSheet;
import com.squareup.picasso.Picasso;

/**
 * 行程单详情界面
 */

public class OrderDetailFragment extends BaseFragment implements OrderDetailConstract.View {

    /**
     * Shared fragment that every getInstance call returns while it is non-null; onDestroy clears
     * it.
     */
    private static OrderDetailFragment INSTANCE;

    @BindView(R.id.et_departure)
    TextView mDeparture;
    @BindView(R.id.et_destination)
    TextView mDestination;
    @BindView(R.id.et_start_time)
    TextView mStartTime;
    @BindView(R.id.et_seats)
    TextView mSeats;
    @BindView(R.id.tv_per_price)
    TextView mPerPrice;
    @BindView(R.id.tv_remark)
    TextView mRemark;
    @BindView(R.id.tv_cross_points)
    TextView mCrossPoints;
    @BindView(R.id.action_appointment)
    Button mAppointment;
    @BindView(R.id.iv_header)
    ImageView mHeader;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_car_info)
    TextView mCarInfo;
    @BindView(R.id.tv_pc_count)
    TextView mPcCount;


    private Unbinder mBind;
    /**
     * Context captured in onAttach and used for toasts, dialogs, image loading and starting
     * activities.
     */
    private Context mContext;
    /**
     * Order id read from the arguments in onViewCreated and handed to the presenter through
     * getOrderId.
     */
    private String mOrder_id;
    /**
     * Set only through setPresenter, by casting the BasePresenter it receives.
     */
    private OrderDetailConstract.Presenter mPresenter;

    /**
     * Creates the fragment on first use and otherwise returns the same object, replacing its
     * arguments each time so the newest id wins; calling with "a" and then "b" yields one fragment
     * whose arguments hold "b".
     */
    public static OrderDetailFragment getInstance(String orderId) {

        if (INSTANCE == null) {
            INSTANCE = new OrderDetailFragment();
        }

        Bundle extras = new Bundle();
        extras.putString("order_id", orderId);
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
        // Without this, onCreateOptionsMenu is never called and the share item does not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_detail, container, false);
        mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must have been set by getInstance, since a null Bundle here throws before
        // the id is read.
        mOrder_id = (String) getArguments().get("order_id");
        // The host must be an AppCompatActivity with a support action bar, because neither the
        // cast nor getSupportActionBar's result is checked.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        supportActionBar.setTitle("行程单");
        // The button does not book directly: checkBooking first compares the current user with the
        // driver, then calls back isTheSamePerson, booking or authFailed.
        mAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkBooking();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        /* LeanCloud 页面统计 */
        AVAnalytics.onFragmentStart("首页-车单详情");

        /*上传GA统计*/
        Tracker t = ((App) getContext().getApplicationContext()).getDefaultTracker();
        t.setScreenName("首页-车单详情");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Reloads the order on every resume, so returning to this screen refreshes the details
        // through showOrder or showDataError.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        /* LeanCloud 页面统计 */
        AVAnalytics.onFragmentEnd("首页-车单详情");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points at this fragment, so a different
        // fragment that getInstance created later is not dropped.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        // Releases the ButterKnife bindings made in onCreateView.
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
            // The chosen sheet position goes straight to shareOrder, where positions 0 to 3 select
            // the share target and scope.
            case R.id.action_share:
                ShareBottomSheet instance = ShareBottomSheet.getInstance();
                instance.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
                    // Each tap logs the share in both LeanCloud and Google Analytics before the
                    // presenter shares.
                    @Override
                    public void onItemClicked(int position) {
                        /*LeanCloud 统计*/
                        AVAnalytics.onEvent(mContext,"分享","列表详情分享");
                        /*GA统计*/
                        Tracker t = ((App) getContext().getApplicationContext()).getDefaultTracker();
                        t.send(new HitBuilders.EventBuilder()
                                .setCategory("分享")
                                .setAction("列表详情分享")
                                .build());
                        mPresenter.shareOrder(position);
                    }
                });
                instance.show(getChildFragmentManager(),null);
                // True marks the share item as handled; any other item goes to the base class.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showOrder(DriverOrderBean order) {
        // Fills the driver header first, then the trip fields from the same order.
        UserBaseBean driverUser = order.getUser_data();
        showHeader(driverUser);
        // 出发时间|始发站|终点站
        mStartTime.setText(CommonUtils.formatStartTime(order.getStart_time()));
        // The seat count gets 座 appended, so 4 becomes "4座".
        mSeats.setText(order.getInit_seats() + "座");
        mDeparture.setText(CommonUtils.formatPlace(order.getBoarding_point()));
        mDestination.setText(CommonUtils.formatPlace(order.getBreakout_point()));
        mRemark.setText(CommonUtils.formatRemark(order.getDescription()));
        // The pass-through points are shown as given, with no CommonUtils formatting like the
        // other fields.
        mCrossPoints.setText(order.getPoints());
        // 每人
        int price = order.getPrice();
        // Price is an int followed by 元/人, so 30 is shown as "30元/人".
        mPerPrice.setText(price + "元/人");
    }

    /**
     * Shows the driver's name, avatar and one combined car line.
     */
    private void showHeader(UserBaseBean driverUser) {
        String avatar = driverUser.getAvatar();
        String driverName = driverUser.getName();
        String driverPhone = driverUser.getMobile();
        String plate = driverUser.getCar_no();
        String type = driverUser.getCar_type();
        String color = driverUser.getCar_color();
        String carBrand = driverUser.getCar_brand();

        mName.setText(driverName);
        // Picasso loads only avatars that start with "http:"; a null avatar or any other value
        // gets the default head icon.
        if (avatar != null && avatar.startsWith("http:"))
            Picasso.with(mContext)
                    .load(avatar)
                    .into(mHeader);
        else
            mHeader.setImageResource(R.mipmap.ic_default_head);
        // Brand, type, colour and plate are joined into one text by CommonUtils.formatCarInfo.
        mCarInfo.setText(CommonUtils.formatCarInfo(carBrand, type, color, plate));

    }

    @Override
    public Activity getViewContext() {
        // Returns the hosting Activity, which the presenter needs for sharing; it is null while
        // the fragment is detached.
        return getActivity();
    }

    @Override
    public String getOrderId() {
        return mOrder_id;
    }

    @Override
    public void showDialog(String title, String message, String positive, String negative, final OrderDetailConstract.AppointmentConfirmCallback appointmentConfirmCallback) {
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(message)
                .negativeText(negative)
                .positiveText(positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        appointmentConfirmCallback.agree();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        appointmentConfirmCallback.disagree();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void bookingSuccess(String id) {
        // 跳转到待确定车单列表
        Intent orderIntent = new Intent(mContext, OrderActivity.class);
        orderIntent.putExtra("key_order_id", id);
        // bookingFailed sends the same two extras for error 407.
        orderIntent.putExtra("fragment_type", 2);
        mContext.startActivity(orderIntent);

        getActivity().finish();
    }

    @Override
    public void bookingFailed(String id, int err_code, String err_des) {
        if (err_code > 0) {
            switch (err_code) {
                case 407:
                    Toast.makeText(mContext, err_des, Toast.LENGTH_SHORT).show();
                    Intent orderIntent = new Intent(mContext, OrderActivity.class);
                    orderIntent.putExtra("key_order_id", id);
                    orderIntent.putExtra("fragment_type", 2);
                    mContext.startActivity(orderIntent);
                    break;
                default:
                    Toast.makeText(mContext, "" + err_des, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    @Override
    public void showDataError() {
        // Shows a load-failure toast and closes the host, since the screen cannot show anything
        // without the order.
        Toast.makeText(mContext, "数据获取失败", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void isTheSamePerson() {
        Toast.makeText(mContext, "别逗了，怎么可以定自己的车！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void booking() {
        Intent passengerPublishIntent = new Intent(mContext, PublishActivity.class);
        passengerPublishIntent.putExtra("key_publish_type", 3);
        mContext.startActivity(passengerPublishIntent);
    }

    @Override
    public void authFailed() {
        Toast.makeText(mContext, "稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (OrderDetailConstract.Presenter) presenter;
    }
}
