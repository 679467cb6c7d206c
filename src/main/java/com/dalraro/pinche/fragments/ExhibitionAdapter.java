package com.dalraro.pinche.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing OrderBean rows in a RecyclerView, each inflated from layout_exhibition_item into
 * a plain holder. replaceItems swaps the whole list; appendedItems adds only entries not already
 * present. Both create the backing list on first use if it is null and call notifyDataSetChanged.
 */
public class ExhibitionAdapter extends RecyclerView.Adapter {

    private List<OrderBean> mItems;

    /**
     * Keeps the caller's list itself, not a copy, so later clear and add calls also change that
     * list.
     */
    public ExhibitionAdapter(List<OrderBean> bean) {
        mItems = bean;
    }

    /**
     * The argument must not be null, since addAll on a null collection throws
     * NullPointerException.
     */
    public void replaceItems(List<OrderBean> bean) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.clear();
        mItems.addAll(bean);
        notifyDataSetChanged();
    }

    public void appendedItems(List<OrderBean> bean) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        if (bean != null) {
            for (OrderBean orderBean : bean) {
                // Duplicates are found with OrderBean.equals. Items added earlier in the same
                // batch also count, so a batch holding one order twice adds it once.
                if (!mItems.contains(orderBean)) {
                    mItems.add(orderBean);
                }
            }
            // A null batch changes nothing and skips the refresh.
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_exhibition_item, parent, false);
        // Each row is a bare holder over the inflated layout, and no data from mItems is bound to
        // it.
        return new ExhibitionItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always reports ten rows, whatever mItems holds.
        return 10;
    }

    private class ExhibitionItemHolder extends RecyclerView.ViewHolder {

        public ExhibitionItemHolder(View itemView) {
            super(itemView);
        }
    }
}
