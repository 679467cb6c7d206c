/*
 * Shows a bottom sheet with a wheel of up to three prices around a starting price, and reports the
 * one the user picks. newInstance puts the starting price in the arguments. onCreateView inflates
 * and binds the layout, reads that price back and fills the wheel through preparePrice. Confirm
 * passes the selected value to the listener if one is set and then dismisses; cancel only
 * dismisses. The binding made in onCreateView is released in onDestroy.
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

public class JourneyPriceSelector extends BottomSheetDialogFragment {

    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public View mConfirm;
    @BindView(R.id.picker)
    public WheelPicker mPicker;

    private int mOriginPrice;

    /**
     * Optional; when it is null, confirm just closes the sheet.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        if (mOnItemClickedListener != null) {
            // The wheel holds the Integer values from preparePrice, so the item at the current
            // position is cast and unboxed. For an origin of 30 with the middle item selected,
            // this passes 30.
            mOnItemClickedListener.onItemClicked((Integer) mPicker.getData().get(mPicker.getCurrentItemPosition()));
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        dismiss();
    }

    private Unbinder mButterBind;

    public static JourneyPriceSelector newInstance(int originPrice) {
        JourneyPriceSelector selector = new JourneyPriceSelector();
        Bundle bundle = new Bundle();
        // Goes through the arguments Bundle so onCreateView can read it back; the key must match
        // the one read there.
        bundle.putInt("originPrice", originPrice);
        selector.setArguments(bundle);
        return selector;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_journey_price_selector, container, false);
        mButterBind = ButterKnife.bind(this, view);
        mOriginPrice = getArguments().getInt("originPrice");
        ArrayList<Integer> data = preparePrice(mOriginPrice);
        mPicker.setData(data);
        return view;
    }

    /**
     * Builds steps of 5 on either side of the origin, e.g. 30 gives [25, 30, 35]. A lower step
     * that is not positive is left out, so an origin of 3 gives [3, 8].
     */
    private ArrayList<Integer> preparePrice(int originPrice) {
        ArrayList<Integer> result = new ArrayList<>();
        if (originPrice - 5 > 0) {
            result.add(originPrice - 5);
        }
        result.add(originPrice);
        result.add(originPrice + 5);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView. A second unbind on the same binding throws, so
        // this must run once per bind.
        mButterBind.unbind();
    }

    public interface OnItemClickedListener {
        void onItemClicked(int price);
    }

}
