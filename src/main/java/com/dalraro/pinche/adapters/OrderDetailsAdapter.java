/*
 * Feeds a RecyclerView of ride orders from a list of OrderDetilsBean, inflating layout_orders_item
 * rows whose views OrderHolder binds through ButterKnife. The mode passed to replaceContents
 * decides per row whether the passenger's price and the ll_qiangdan layout show or only the seat
 * count does. onCreateViewHolder captures the Context that onBindViewHolder later needs for
 * drawables and Picasso, so a holder has to be created before any bind. Clicks on a row go to a
 * registered OnItemClickedListener with its position.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends UltimateViewAdapter {

    /**
     * Backing list; the constructor keeps the caller's list itself, so the update methods also
     * change that list. It may stay null until replaceContents or appendContents creates an
     * ArrayList.
     */
    private List<OrderDetilsBean> mList;
    /**
     * Taken from the parent in onCreateViewHolder; null until the first row has been created.
     */
    private Context mContext;
    private OnItemClickedListener mOnItemClickedListener;
    /**
     * Display mode read by onBindViewHolder: 1 shows prices, any other value shows seat counts. It
     * is 0 until replaceContents sets it.
     */
    private  int type;
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    public OrderDetailsAdapter(List<OrderDetilsBean> contents) {
        this.mList = contents;
    }

    /**
     * Stores the mode before the redraw so that every row rebinds under it, then clears and
     * refills the existing list in place.
     */
    public void replaceContents(List<OrderDetilsBean> orderBeen,int type) {
        this.type=type;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(orderBeen);
        this.notifyDataSetChanged();
    }
    /**
     * No bounds check; a position outside 0 to size-1 makes the list's get throw
     * IndexOutOfBoundsException.
     */
    public OrderDetilsBean getContent(int position) {
        return mList.get(position);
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
        // Stored for onBindViewHolder, which reads resources and starts Picasso loads with this
        // Context.
        mContext = parent.getContext();
        return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_orders_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderDetilsBean orderInfoBean = mList.get(position);
        OrderHolder orderHolder = ((OrderHolder) holder);
        // Each end of the trip renders as city·name; for example a point named B in city A shows
        // as "A·B".
        orderHolder.getDeparture().setText(orderInfoBean.getBoarding_point().getCity()+"·"+orderInfoBean.getBoarding_point().getName());
        orderHolder.getDestination().setText(orderInfoBean.getBreakout_point().getCity()+"·"+orderInfoBean.getBreakout_point().getName());

        // departure_time is parsed with the pattern yyyy-MM-dd HH:mm, then reformatted by
        // CommonUtils.formatDepartTime before the label is prefixed.
        String startTime = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm", orderInfoBean.getDeparture_time()));
        orderHolder.getStartTime().setText("发车时间：" + startTime);

        String mName = orderInfoBean.getUser_data().getName();
        orderHolder.getName().setText(mName);
        // A name containing 先生 (Mr.) gets the sex_boy icon; any other name gets sex_gril.
        if (mName.contains("先生")) {
            orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_boy));
        } else {
            orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_gril));
        }

        String url ;
        //查看发车详情是否显示乘客的预定价格
        if(type==1){
            // The layout is reached through the field directly because this holder has no getter
            // for it.
            orderHolder.mUpdateTime.setVisibility(View.VISIBLE);
            orderHolder.getRen().setVisibility(View.VISIBLE);
            orderHolder.getPrice().setVisibility(View.VISIBLE);
            // Price and seats join with a slash; for example price 30 and 2 seats render as
            // "￥30/2".
            orderHolder.getPrice().setText("￥"+orderInfoBean.getPrice()+"/"+orderInfoBean.getSeats());
            url = orderInfoBean.getUser_data().getAvatar();
        }else {
            // INVISIBLE keeps the layout's space in the row while GONE below removes the price
            // view's space. Any mode other than 1, including the default 0, ends here.
            orderHolder.mUpdateTime.setVisibility(View.INVISIBLE);
            orderHolder.getPrice().setVisibility(View.GONE);
            orderHolder.getRen().setVisibility(View.VISIBLE);
            orderHolder.getRen().setTextSize(22);
            // Seat count shows in 22sp text; for example 3 seats renders as "3人".
            orderHolder.getRen().setText(orderInfoBean.getSeats() + "人");
            url = orderInfoBean.getUser_data().getAvatar();
        }

        if (url != null && !url.isEmpty()) {
            Picasso.with(mContext).load(url).into(orderHolder.getHeader());
        } else {
            // With no avatar URL, any pending Picasso load into this recycled ImageView is
            // cancelled first, so an earlier row's image cannot land over the default head.
            Picasso.with(mContext).cancelRequest(orderHolder.getHeader());
            orderHolder.getHeader().setImageResource(R.mipmap.ic_default_head);
        }

        // The listener field is read at click time, so one set after binding still receives
        // clicks; the position passed is the one captured when this row was bound.
        orderHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null and the header binder below does nothing, so no header rows are created.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }


    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0.
        return 0;
    }

    /**
     * Adds only beans that equals finds absent, so repeats within orderBeen are also kept out
     * after the first; each check scans the whole list. It leaves the mode unchanged, and a null
     * argument skips both the additions and the redraw.
     */
    public void appendContents(ArrayList<OrderDetilsBean> orderBeen) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (orderBeen != null) {
            for (OrderDetilsBean bean : orderBeen) {
                if (!mList.contains(bean)) {
                    mList.add(bean);
                }
            }
            this.notifyDataSetChanged();
        }
    }


    /**
     * Row holder whose fields ButterKnife.bind fills in the constructor; unlike the driver holder
     * it has no status view.
     */
    public class OrderHolder extends UltimateRecyclerviewViewHolder {

        @BindView(R.id.tv_price)
        TextView mPrice;
        @BindView(R.id.ci_header)
        ImageView mHeader;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_start_time)
        TextView mStartTime;
        @BindView(R.id.tv_departure)
        TextView mDeparture;
        @BindView(R.id.tv_destination)
        TextView mDestination;
        @BindView(R.id.ll_qiangdan)
        LinearLayout mUpdateTime;
        @BindView(R.id.container)
        ViewGroup mContainer;
        @BindView(R.id.iv_sex)
        ImageView mSex;
        @BindView(R.id.tv1)
        TextView mRen;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public ImageView getHeader() {
            return mHeader;
        }

        public TextView getName() {
            return mName;
        }

        public TextView getStartTime() {
            return mStartTime;
        }

        public TextView getDeparture() {
            return mDeparture;
        }

        public TextView getDestination() {
            return mDestination;
        }

        public TextView getPrice() {
            return mPrice;
        }

        public ViewGroup getContainer() {
            return mContainer;
        }

        public ImageView getSex() {
            return mSex;
        }

        public TextView getRen() {
            return mRen;
        }
    }

    /**
     * Receives the adapter position of a clicked row, which getContent maps back to its bean.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int positon);
    }
}
