/*
 * Bottom sheet with take-photo, pick-photo and cancel buttons bound through ButterKnife. A host
 * registers an OnPickListener; either photo button calls the matching listener method and then
 * dismisses, while cancel only dismisses. The binding made in onCreateView is released in
 * onDestroyView.
 */
package com.dalraro.pinche.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalraro.pinche.R;

/**
 * Bottom sheet offering "take photo" or "pick photo". The choice goes to the listener and the
 * sheet closes.
 */
public class PicturePickSelector extends BottomSheetDialogFragment {

    @BindView(R.id.bn_cancel)
    Button mCancel;
    @BindView(R.id.bn_pick_photo)
    View mPickPhoto;
    @BindView(R.id.bn_take_photo)
    View mTakePhoto;
    private Unbinder mBind;
    /**
     * Optional. When it is not set, the photo buttons still close the sheet but report nothing.
     */
    private OnPickListener mListener;

    public interface OnPickListener {
        void onTakePhoto();

        void onPickPhoto();
    }

    /**
     * Must be set before the user taps a button to receive the choice, and it is not saved across
     * fragment recreation.
     */
    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_picture_pick, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the button fields are unusable after this
        // point.
        mBind.unbind();
    }

    @OnClick(R.id.bn_cancel)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.bn_pick_photo)
    public void onPickPhotoClicked() {
        // The listener is called before dismiss, while the sheet is still attached.
        if (mListener != null) {
            mListener.onPickPhoto();
        }
        dismiss();
    }

    @OnClick(R.id.bn_take_photo)
    public void onTakePhotoClicked() {
        // Same order as pick: notify first, then close.
        if (mListener != null) {
            mListener.onTakePhoto();
        }
        dismiss();
    }
}
