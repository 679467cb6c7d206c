/*
 * Feeds DriverOrderBean rows to an UltimateRecyclerView, one layout_manneds_item per bean, filled
 * in by MannedsHolder.bind. replaceContents and appContents change the backing list in place and
 * redraw the whole list. onBindViewHolder shifts positions by one when a header view exists, so
 * click callbacks and getContent use the same mItems index. Header and footer rows get plain
 * UltimateRecyclerviewViewHolders, and the sticky-header hooks create nothing.
 */
package com.dalraro.pinche.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.UserBaseBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人列表的 Adapter: one row per driver departure; the list header (HeaderView) comes from the
 * UltimateRecyclerView, so positions passed to the listener are list indices.
 */
public class MannedsAdapter extends UltimateViewAdapter {

    /**
     * Holds the constructor's list by reference, so later replaces and appends change the caller's
     * list as well. May be null until replaceContents or appContents creates one.
     */
    private List<DriverOrderBean> mItems;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set later still receives
     * clicks on rows already shown.
     */
    private OnItemClickedListener mOnItemClickedListener;

    public MannedsAdapter(List<DriverOrderBean> contents) {
        mItems = contents;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public void replaceContents(List<DriverOrderBean> contents) {
        if (mItems == null) mItems = new ArrayList<>();
        // contents must not be null, since addAll would throw after the old rows were already
        // cleared.
        mItems.clear();
        mItems.addAll(contents);
        notifyDataSetChanged();
    }

    public void appContents(ArrayList<DriverOrderBean> contents) {
        if (mItems == null) mItems = new ArrayList<>();
        // A null page changes nothing and triggers no redraw, though the backing list still gets
        // created.
        if (contents == null) return;
        mItems.addAll(contents);
        notifyDataSetChanged();
    }

    /**
     * Expects an mItems index, the same value OnItemClickedListener reports, not a raw adapter
     * position.
     */
    public DriverOrderBean getContent(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MannedsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_manneds_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry no data and are skipped.
        if (!(holder instanceof MannedsHolder)) return;
        // Example: with a header, adapter position 3 binds mItems.get(2) and reports index 2 on
        // click. Without a header both are 3.
        final int index = hasHeaderView() ? position - 1 : position;
        ((MannedsHolder) holder).bind(mItems.get(index));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) mOnItemClickedListener.onItemClicked(index);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data rows. The null check covers a null list passed to the constructor.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row shares header id 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No sticky-header view is created, so null is returned.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Receives the mItems index of the tapped row.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    /**
     * Row of layout_manneds_item; also used by MannedsSearchAdapter.
     */
    static class MannedsHolder extends UltimateRecyclerviewViewHolder {
        ImageView mHeader;
        TextView mName;
        TextView mCarInfo;
        TextView mStartTime;
        TextView mDeparture;
        TextView mDestination;
        TextView mSeats;
        TextView mPrice;

        MannedsHolder(View itemView) {
            super(itemView);
            mHeader = (ImageView) itemView.findViewById(R.id.iv_manneds_header);
            mName = (TextView) itemView.findViewById(R.id.tv_manneds_name);
            mCarInfo = (TextView) itemView.findViewById(R.id.tv_manneds_car);
            mStartTime = (TextView) itemView.findViewById(R.id.tv_manneds_time);
            mDeparture = (TextView) itemView.findViewById(R.id.tv_manneds_departure);
            mDestination = (TextView) itemView.findViewById(R.id.tv_manneds_destination);
            mSeats = (TextView) itemView.findViewById(R.id.tv_manneds_seats);
            mPrice = (TextView) itemView.findViewById(R.id.tv_manneds_price);
        }

        void bind(DriverOrderBean item) {
            UserBaseBean user = item.getUser_data();
            String avatar = user == null ? null : user.getAvatar();
            // Only avatar strings starting with http are loaded. A missing user, a null avatar or
            // any other value gets the default head image.
            if (avatar != null && avatar.startsWith("http")) {
                Picasso.with(itemView.getContext()).load(avatar).into(mHeader);
            } else {
                // Cancels any load still pending on this recycled ImageView, so an older avatar
                // cannot arrive after the default is set.
                Picasso.with(itemView.getContext()).cancelRequest(mHeader);
                mHeader.setImageResource(R.mipmap.ic_default_head);
            }
            // Without a user, the name and car text are blanked rather than kept from the row's
            // previous item.
            if (user != null) {
                mName.setText(user.getName());
                mCarInfo.setText(CommonUtils.formatCarInfo(user.getCar_brand(), user.getCar_type(), user.getCar_color(), user.getCar_no()));
            } else {
                mName.setText("");
                mCarInfo.setText("");
            }
            mStartTime.setText(CommonUtils.formatStartTime(item.getStart_time()));
            mDeparture.setText(CommonUtils.formatPlace(item.getBoarding_point()));
            mDestination.setText(CommonUtils.formatPlace(item.getBreakout_point()));
            // Example: 3 initial seats shows 3座, and a price of 20 shows 20元/人.
            mSeats.setText(item.getInit_seats() + "座");
            mPrice.setText(item.getPrice() + "元/人");
        }
    }
}
