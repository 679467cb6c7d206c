/*
 * Shows a list of OrderBean rows in an UltimateViewAdapter. replaceContents and appendContents
 * change mList and then redraw. onCreateViewHolder inflates layout_orders_item into an
 * OrderHolder, whose views are filled through ButterKnife. onBindViewHolder writes places and
 * departure time into those views. It then picks one of two row layouts from type, which only
 * replaceContents sets. A tap on a row is passed to the registered OnItemClickedListener with the
 * row's position.
 */
package com.dalraro.pinche.adapters;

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
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends UltimateViewAdapter {
	/**
	 * Holds the very list given to the constructor, so replaceContents and appendContents change
	 * the caller's list. It may be null until one of them runs, and getAdapterItemCount treats
	 * null as empty.
	 */
	private List<OrderBean> mList;
	private Context mContext;
	private OnItemClickedListener mOnItemClickedListener;
	/**
	 * Value 1 shows mUpdateTime with its fixed text and hides the price in every row. Any other
	 * value, including the default 0, does the reverse.
	 */
	private int type;
	public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
		this.mOnItemClickedListener = onItemClickedListener;
	}


	public OrdersAdapter(List<OrderBean> orderBeen) {
		this.mList = orderBeen;
	}

	/**
	 * Clears mList and refills it, then redraws every row. A null orderBeen throws from addAll
	 * after the list has already been cleared.
	 */
	public void replaceContents(List<OrderBean> orderBeen, int type) {
		this.type = type;
		if (mList == null) {
			mList = new ArrayList<>();
		}
		mList.clear();
		mList.addAll(orderBeen);
		this.notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside mList.
	 */
	public OrderBean getContent(int position) {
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
		// The context is taken from the parent, so mContext stays null until the first row is
		// created.
		mContext = parent.getContext();
		return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_orders_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final OrderBean orderBean = mList.get(position);
		OrderHolder orderHolder = (OrderHolder) holder;
		orderHolder.getDeparture().setText(CommonUtils.formatPlace(orderBean.getDeparture()));
		orderHolder.getDestination().setText(CommonUtils.formatPlace(orderBean.getDestination()));
		orderHolder.getStartTime().setText("发车时间：" + CommonUtils.formatDepartTime(orderBean.getDepartureTime()));
		if (type == 1) {
			orderHolder.mUpdateTime.setVisibility(View.VISIBLE);
			orderHolder.getPrice().setVisibility(View.GONE);
			orderHolder.mUpdateTime.setText("抢单");
		} else {
			orderHolder.mUpdateTime.setVisibility(View.GONE);
			orderHolder.getPrice().setVisibility(View.VISIBLE);
		}
		// The listener keeps the position the row was bound at, so a click reports that value.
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
		// No header holder is built, and generateHeaderId returns 0 for every position.
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public int getAdapterItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	public class OrderHolder extends UltimateRecyclerviewViewHolder {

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
		@BindView(R.id.tv_order_qiangdan)
		TextView mUpdateTime;
		@BindView(R.id.tv_price)
		TextView mPrice;
		@BindView(R.id.container)
		ViewGroup mContainer;

		public OrderHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields from itemView through
			// OrdersAdapter$OrderHolder_ViewBinding. It throws if layout_orders_item lacks any of
			// the eight ids.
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
	}

	public interface OnItemClickedListener {
		public void onItemClicked(int pos);
	}

	/**
	 * Adds only items that are not already in mList by equals. For example, mList [A, B] plus [B,
	 * C, C] gives [A, B, C], because each check also sees the items added earlier in the loop. A
	 * null argument changes nothing and triggers no redraw.
	 */
	public void appendContents(ArrayList<OrderBean> orderBeen) {
		if(mList==null){
			mList = new ArrayList<>();
		}
		if (orderBeen!= null) {
			for (OrderBean orderBean : orderBeen) {
				if (!mList.contains(orderBean)) {
					mList.add(orderBean);
				}
			}
			notifyDataSetChanged();
		}
	}
}
