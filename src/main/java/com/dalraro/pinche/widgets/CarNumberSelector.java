/*
 * Bottom sheet with two wheels for choosing the leading part and first letter of a car number,
 * both taken from string array resources. Callers get a shared fragment from getInstance, set a
 * listener and show the sheet. On confirm the listener receives the two chosen strings and the
 * sheet closes. Views bind in onCreateView and unbind in onDestroy, which also drops the listener.
 */
package com.dalraro.pinche.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalraro.pinche.R;

import java.util.Arrays;

/**
 * 车牌号选择的底部弹出式
 */

public class CarNumberSelector extends BottomSheetDialogFragment {
    /**
     * Created on the first getInstance call and never reset in this class, so every caller gets
     * the same fragment.
     */
    private static CarNumberSelector INSTANCE;
    private OnNumberSelectListener mOnNumberSelectListener;
    @BindView(R.id.picker_left) WheelPicker mWheelLeft;
    @BindView(R.id.picker_right) WheelPicker mWheelRight;
    /**
     * Filled from resources at bind time; the same arrays feed the wheels and are indexed by wheel
     * position on confirm.
     */
    @BindArray(R.array.car_number_head) String[] carNumberHead;
    @BindArray(R.array.car_number_first_letter) String[] carNumberFirstLetter;

    // butter bind
    private Unbinder mButterBind;

    public void setOnNumberSelectListener(OnNumberSelectListener onNumberSelectListener) {
        mOnNumberSelectListener = onNumberSelectListener;
    }

    public static CarNumberSelector getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarNumberSelector();
        }
        return INSTANCE;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bottom_sheet_car_number_selector, container, false);
        // Kept so that onDestroy can release the bound views.
        mButterBind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wheels show these exact arrays, so a wheel position is also an array index.
        mWheelLeft.setData(Arrays.asList(carNumberHead));
        mWheelRight.setData(Arrays.asList(carNumberFirstLetter));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mButterBind.unbind();
        // The sheet is gone, so the shared instance drops its listener; each show sets a new one.
        mOnNumberSelectListener = null;
    }

    @OnClick(R.id.confirm) public void onConfirmClicked() {

        // Without a listener, confirm neither reports nor dismisses, so the sheet stays open;
        // cancel still closes it.
        if (mOnNumberSelectListener != null) {
            // For example, with the left wheel on position 2 the reported head is
            // carNumberHead[2].
            String head = carNumberHead[mWheelLeft.getCurrentItemPosition()];
            String firstLetter = carNumberFirstLetter[mWheelRight.getCurrentItemPosition()];
            mOnNumberSelectListener.onNumberSelected(head, firstLetter);
            dismiss();
        }
    }

    @OnClick(R.id.cancel) public void onCancelClicked() {
        dismiss();
    }

    public interface OnNumberSelectListener {
        void onNumberSelected(String numberHead, String numberFirstLetter);
    }
}
