/*
 * Bottom sheet offering suggested prices for a journey in a wheel. newInstance stores the original
 * price in the fragment arguments. onCreateView binds the views, reads the price back, builds the
 * choices with preparePrice and gives them to the wheel. Confirm passes the selected price to the
 * listener and dismisses the sheet; cancel only dismisses. Views unbind in onDestroy.
 */
package com.dalraro.pinche.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalraro.pinche.R;

import java.util.ArrayList;

/**
 * 行程建议价格选择器
 */

public class JourneyPriceSelector extends BottomSheetDialogFragment {
    private Unbinder mButterBind;
    // 接收外界设置的参数,用来计算给出的数字
    private int mOriginPrice;
    private OnItemClickedListener mOnItemClickedListener;

    @BindView(R.id.picker) public WheelPicker mPicker;
    @BindView(R.id.confirm) public View mConfirm;
    @BindView(R.id.cancel) public View mCancel;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public interface OnItemClickedListener {
        /**
         * Receives the selected price value taken from the wheel's data, not the wheel position.
         */
        void onItemClicked(int itemPosition);
    }

    @OnClick(R.id.confirm) public void onConfirmClicked() {
        if (mOnItemClickedListener != null) {
            // The wheel data are the Integers from preparePrice, so the cast holds. With
            // originPrice 30 and the wheel on position 0, the listener gets 25.
            mOnItemClickedListener.onItemClicked((Integer) mPicker.getData().get(mPicker.getCurrentItemPosition()));
        }
        // The sheet closes whether or not a listener was set.
        dismiss();
    }

    @OnClick(R.id.cancel) public void onCancelClicked() {
        dismiss();
    }

    /**
     * Because the price travels in the arguments Bundle, it is available again if the system
     * recreates the fragment.
     */
    public static JourneyPriceSelector newInstance(int originPrice) {
        JourneyPriceSelector journeyPriceSelector = new JourneyPriceSelector();
        Bundle bundle = new Bundle();
        bundle.putInt("originPrice", originPrice);
        journeyPriceSelector.setArguments(bundle);
        return journeyPriceSelector;
    }


    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.widget_journey_price_selector, container, false);
        mButterBind = ButterKnife.bind(this, inflate);
        // Reads back the price that newInstance stored under "originPrice".
        mOriginPrice = getArguments().getInt("originPrice");
        ArrayList<Integer> integers = preparePrice(mOriginPrice);
        mPicker.setData(integers);
        return inflate;
    }

    /**
     * Three prices 5 apart, centred on the origin: originPrice 30 gives [25, 30, 35]. A lower
     * price that is not positive is left out, so originPrice 3 gives [3, 8].
     */
    private ArrayList<Integer> preparePrice(int originPrice) {
        ArrayList<Integer> priceList = new ArrayList<>();
        if (originPrice - 5 > 0) {
            priceList.add(originPrice - 5);
        }
        priceList.add(originPrice);
        priceList.add(originPrice + 5);
        return priceList;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the views bound in onCreateView.
        mButterBind.unbind();
    }
}
