/*
 * Feeds a RecyclerView with driver trips, reusing MannedsAdapter's row holder and layout for each
 * row. The list is handed in at construction and swapped by replaceContents. A row tap reports its
 * bound position to an optional listener, which can read the trip back through getContent.
 */
package com.dalraro.pinche.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalraro.pinche.R;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表的 Adapter (same rows as MannedsAdapter, no header, no paging).
 */
public class MannedsSearchAdapter extends RecyclerView.Adapter {

    private List<DriverOrderBean> mItems;
    private OnItemClickedListener mOnItemClickedListener;

    public MannedsSearchAdapter(List<DriverOrderBean> contents) {
        mItems = contents;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    /**
     * Empties the held list in place and refills it, creating one first if the constructor got
     * null; a null argument leaves zero rows. The list object passed to the constructor is
     * therefore changed, not replaced.
     */
    public void replaceContents(List<DriverOrderBean> contents) {
        if (mItems == null) mItems = new ArrayList<>();
        mItems.clear();
        if (contents != null) mItems.addAll(contents);
        notifyDataSetChanged();
    }

    public DriverOrderBean getContent(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MannedsAdapter.MannedsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_manneds_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MannedsAdapter.MannedsHolder) holder).bind(mItems.get(position));
        // The listener field is read at click time, so a listener set after binding still gets
        // taps; the position is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) mOnItemClickedListener.onItemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor counts as zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
