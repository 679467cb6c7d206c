/*
 * Shows activity entries in a RecyclerView. replaceContents copies in a new list and refreshes.
 * onBindViewHolder fills each row with the image, the creation time formatted by
 * CommonUtils.formatStartTime, and the title. A tap on a row's container reports its position to
 * the registered listener. The list stays null until the first replaceContents, and getItemCount
 * counts that as empty.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.source.ad.ActiviceBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActiviceAdapter extends RecyclerView.Adapter {
    private List<ActiviceBean> mItems = null;
    private final Context mContext;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    private OnItemClickedListener mOnItemClickedListener;

    public ActiviceAdapter(Context context) {
        mContext = context;
    }
    /**
     * A null argument keeps the current entries and sends no refresh. Otherwise the elements are
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    public void replaceContents(List<ActiviceBean> messageBeen){
        if(mItems == null){
            mItems = new ArrayList<>();
        }
        if(messageBeen != null){
            mItems.clear();
            mItems.addAll(messageBeen);
            notifyDataSetChanged();
        }
    }
    /**
     * With no list yet it only refreshes. Otherwise it removes the entry and reports only that
     * position, so the row animates out. An index outside the list throws.
     */
    public void removeItem(int position){
        if(mItems == null){
            notifyDataSetChanged();
            return;
        }
        if(mItems.get(position) == null){
            notifyDataSetChanged();
        }
        mItems.remove(position);
        notifyItemRemoved(position);
    }
    public ActiviceBean getContent(int position) {
        return mItems.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_activice_item,parent,false);
        return new ActiviceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ActiviceBean messageBean = mItems.get(position);
        final ActiviceHolder messageHolder= (ActiviceHolder) holder;

        String avatar = messageBean.getImage_url();
        // Without a usable URL, any pending Picasso load for this recycled view is cancelled
        // first, so an image requested for an earlier item cannot replace the placeholder.
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.with(mContext).load(avatar).into(messageHolder.getHeader());
        } else {
            Picasso.with(mContext).cancelRequest(messageHolder.getHeader());
            messageHolder.getHeader().setImageResource(R.drawable.ad_bg);
        }
        // create_time must be in the yyyy-MM-dd HH:mm form that formatStartTime parses.
        messageHolder.getTime().setText(CommonUtils.formatStartTime(messageBean.getCreate_time()));
        messageHolder.getTitle().setText(messageBean.getImage_title());

        // Each bind sets a new listener carrying this bind's position. With no item listener set,
        // taps do nothing.
        messageHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickedListener != null){
                    mOnItemClickedListener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems == null?0:mItems.size();
    }
    /**
     * Its fields are filled by the ButterKnife binding when the holder is built, and the getters
     * and setters expose them to the adapter.
     */
    public class ActiviceHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_activice_image)
        ImageView mHeader;
        @BindView(R.id.tv_banner_title)
        TextView mTitle;
        @BindView(R.id.tv_banner_time)
        TextView mTime;
        @BindView(R.id.container)
        ViewGroup mContainer;

        public ActiviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public ImageView getHeader() {
            return mHeader;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getTime() {
            return mTime;
        }

        public ViewGroup getContainer() {
            return mContainer;
        }

        public void setHeader(ImageView header) {
            mHeader = header;
        }

        public void setTime(TextView time) {
            mTime = time;
        }

        public void setTitle(TextView title) {
            mTitle = title;
        }

        public void setContainer(ViewGroup container) {
            mContainer = container;
        }
    }
    /**
     * This interface is package-private, so only classes in this package can implement it; the
     * fragment does.
     */
    interface OnItemClickedListener{
        void onItemClicked(int position);
    }
}
