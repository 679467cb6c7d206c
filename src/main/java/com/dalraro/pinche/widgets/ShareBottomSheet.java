/*
 * Presents four share targets in a bottom sheet and reports which one was tapped as an index from
 * 0 to 3. ButterKnife fills the container fields in onCreateView, then onViewCreated registers the
 * fragment itself as the click listener for all four. onClick maps the tapped container's id to
 * its index and forwards it to the listener the caller set.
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
import butterknife.Unbinder;

import com.dalraro.pinche.R;

public class ShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * Optional; when null, taps do nothing, and the sheet never dismisses itself on a tap.
     */
    private OnItemClickListener mOnItemClickListener;

    @BindView(R.id.share1_container)
    ViewGroup mShare1Container;
    @BindView(R.id.share2_container)
    ViewGroup mShare2Container;
    @BindView(R.id.share3_container)
    ViewGroup mShare3Container;
    @BindView(R.id.share4_container)
    ViewGroup mShare4Container;

    private Unbinder mButterBind;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int index);
    }

    /**
     * Returns a plain new instance; the caller still has to set the listener on it.
     */
    public static ShareBottomSheet getInstance() {
        return new ShareBottomSheet();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mInflate = inflater.inflate(R.layout.bottom_sheet_share, container, false);
        mButterBind = ButterKnife.bind(this, mInflate);
        return mInflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after the bind in onCreateView, since the container fields are null before it.
        mShare1Container.setOnClickListener(this);
        mShare2Container.setOnClickListener(this);
        mShare3Container.setOnClickListener(this);
        mShare4Container.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound container fields; the binding throws if unbind is called again.
        mButterBind.unbind();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Container order fixes the index, share1 giving 0 through share4 giving 3; any other
            // id is ignored.
            switch (v.getId()) {
                case R.id.share1_container:
                    mOnItemClickListener.onItemClicked(0);
                    break;
                case R.id.share2_container:
                    mOnItemClickListener.onItemClicked(1);
                    break;
                case R.id.share3_container:
                    mOnItemClickListener.onItemClicked(2);
                    break;
                case R.id.share4_container:
                    mOnItemClickListener.onItemClicked(3);
                    break;
            }
        }
    }

}
