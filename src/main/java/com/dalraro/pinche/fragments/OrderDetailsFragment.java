/*
 * Shows one order's route, seat count, departure time, price and status from an OrderBean held in
 * the fragment arguments. getInstance packs the order under the "data" key, onCreateView inflates
 * and binds the views, and onViewCreated reads the bean back and fills them. The name view is
 * given fixed text rather than a value from the order.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailsFragment extends BaseFragment {

    @BindView(R.id.ci_details_header)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_details_name)
    TextView mName;
    @BindView(R.id.tv_details_status)
    TextView mStatus;
    @BindView(R.id.tv_details_num)
    TextView mNum;
    @BindView(R.id.tv_details_time)
    TextView mTime;
    @BindView(R.id.tv_details_departure)
    TextView mDeparture;
    @BindView(R.id.tv_details_destination)
    TextView mDtination;
    @BindView(R.id.tv_details_price)
    TextView mPrice;


    private Unbinder mBind;
    private Context mContext;
    private OrderBean mOrder;

    public OrderDetailsFragment() {
    }

    /**
     * Use this factory rather than the empty constructor, because onViewCreated reads the "data"
     * argument and throws a NullPointerException without it.
     */
    public static OrderDetailsFragment getInstance(OrderBean order) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound TextViews exist when they are filled below.
        mOrder = getArguments().getParcelable("data");
        mDeparture.setText(CommonUtils.formatPlace(mOrder.getDeparture()));
        mDtination.setText(CommonUtils.formatPlace(mOrder.getDestination()));
        // The seat count is followed by a unit character, so 3 seats shows as 3 and that
        // character.
        mNum.setText(mOrder.getSeats()+"人");
        mTime.setText("发车时间 " +CommonUtils.formatDepartTime( mOrder.getDepartureTime()));
        mPrice.setText("￥"+mOrder.getPrice());
        // The status is shown as its raw value turned into text, with no mapping to a label.
        mStatus.setText(""+mOrder.getOrderStatus());
        mName.setText("张三");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_order_details, container, false);
        mBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBind is set in onCreateView; unbinding here sets every bound field to null.
        mBind.unbind();
    }
}
