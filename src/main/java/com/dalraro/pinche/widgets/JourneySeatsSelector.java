/*
 * Bottom sheet with a wheel for choosing a seat count from 1 to 6. Views bind in onCreateView, and
 * the wheel gets its fixed list in onViewCreated. Confirm reports the chosen count to the
 * listener, if one is set, and dismisses the sheet; cancel only dismisses. Views unbind in
 * onDestroy.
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
 * 座位数的选择器
 */

public class JourneySeatsSelector extends BottomSheetDialogFragment {
    private Unbinder mButterBind;
    private OnSeatsClickedListener mOnSeatsClickedListener;

    @BindView(R.id.picker) public WheelPicker mPicker;
    @BindView(R.id.confirm) public View mConfirm;
    @BindView(R.id.cancel) public View mCancel;

    public void setOnSeatsClickedListener(OnSeatsClickedListener onSeatsClickedListener) {
        mOnSeatsClickedListener = onSeatsClickedListener;
    }

    public interface OnSeatsClickedListener {
        /**
         * Receives the seat count, not the wheel position.
         */
        void onSeatsClicked(int itemPosition);
    }

    @OnClick(R.id.confirm) public void onConfirmClicked() {
        if (mOnSeatsClickedListener != null) {
            // Adding one turns the position into the seat count because the data run 1 to 6 in
            // order: position 0 gives 1 and position 5 gives 6.
            mOnSeatsClickedListener.onSeatsClicked(mPicker.getCurrentItemPosition() + 1);
        }
        // The sheet closes whether or not a listener was set.
        dismiss();
    }

    @OnClick(R.id.cancel) public void onCancelClicked() {
        dismiss();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.widget_journey_seats_selector, container, false);
        mButterBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The values must stay in ascending order starting at 1, or the position-plus-one mapping
        // on confirm breaks.
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(1);
        integers.add(2);
        integers.add(3);
        integers.add(4);
        integers.add(5);
        integers.add(6);
        mPicker.setData(integers);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the views bound in onCreateView.
        mButterBind.unbind();
    }
}
