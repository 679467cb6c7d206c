/*
 * Shows a bottom sheet with a seat-count wheel of 1 to 4 and reports the chosen count to an
 * optional listener. onCreateView inflates and binds the layout, and onViewCreated fills the
 * wheel. Confirm reads the wheel's current position, calls the listener if one is set and then
 * dismisses; cancel only dismisses. The binding is released in onDestroy.
 */
package com.dalraro.pinche.publish;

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

public class JourneySeatsSelector extends BottomSheetDialogFragment {

    private static final int DAY_NOW = 0;
    private static final int DAY_TOMORROW = 1;
    private static final int DAY_THE_DAY_AFTER_TOMORROW = 2;

    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public View mConfirm;
    @BindView(R.id.picker)
    public WheelPicker mPicker;

    private OnSeatsClickedListener mOnSeatsClickedListener;

    public void setOnSeatsClickedListener(OnSeatsClickedListener onSeatsClickedListener) {
        mOnSeatsClickedListener = onSeatsClickedListener;
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (mOnSeatsClickedListener != null) {
            // The count comes from the position, not from the stored value. Because the data is 1
            // to 4 in ascending order, position 2 gives 3, which matches the item shown.
            mOnSeatsClickedListener.onSeatsClicked(mPicker.getCurrentItemPosition() + 1);
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        dismiss();
    }

    private Unbinder mButterBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_journey_seats_selector, container, false);
        mButterBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled after binding, so mPicker is already set. The values must stay ascending from 1
        // for the position-plus-one rule in onConfirmClicked to hold.
        ArrayList<Integer> data = new ArrayList<>();
        data.add(1);
        data.add(2);
        data.add(3);
        data.add(4);
        mPicker.setData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mButterBind.unbind();
    }

    public interface OnSeatsClickedListener {
        void onSeatsClicked(int seats);
    }

}
