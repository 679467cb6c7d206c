/*
 * Shows OrderDetilsBean rows in an UltimateViewAdapter. replaceContents and appendContents change
 * mList and then redraw. onCreateViewHolder inflates layout_pdorders_item into an OrderHolder and
 * saves the parent's context in mContext. onBindViewHolder later uses that context for Picasso and
 * for drawables. For each row it writes the route, departure time, price, passenger name, sex
 * icon, avatar and a status label. It picks between two sets of passenger fields and status texts
 * based on the type given to replaceContents. A tap on a row is passed to the
 * OnItemClickedListener with the row's position.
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

public class OwnerGarbOrderAdapter extends UltimateViewAdapter {
	/**
	 * Holds the list passed to the constructor, so later changes go into the caller's list. When
	 * it is null, getAdapterItemCount reports zero rows.
	 */
	private List<OrderDetilsBean> mList;
	private Context mContext;
	private OnItemClickedListener mOnItemClickedListener;
	/**
	 * Set only by replaceContents. It chooses the onBindViewHolder branch: type 2 takes one
	 * branch, and every other value, including the default 0, takes the other.
	 */
	private int type;
	private int flag;

	public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
		this.mOnItemClickedListener = onItemClickedListener;
	}


	public OwnerGarbOrderAdapter(List<OrderDetilsBean> orderBeen) {
		this.mList = orderBeen;
	}

	/**
	 * Clears mList and refills it from orderBeen, then redraws all rows. A null orderBeen throws
	 * from addAll after the list has already been cleared.
	 */
	public void replaceContents(List<OrderDetilsBean> orderBeen, int type, int flag) {
		this.type = type;
		this.flag = flag;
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
		// onBindViewHolder needs this saved context for Picasso and getResources, so binding
		// relies on this method having run first.
		mContext = parent.getContext();
		return new OrderHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_pdorders_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final OrderDetilsBean orderBean = mList.get(position);
		OrderHolder orderHolder = (OrderHolder) holder;
		// Place text is the city, a middle dot, then the name. For example, city X and name Y show
		// as X·Y.
		orderHolder.getDeparture().setText(orderBean.getBoarding_point().getCity() + "·" + orderBean.getBoarding_point().getName());
		orderHolder.getDestination().setText(orderBean.getBreakout_point().getCity() + "·" + orderBean.getBreakout_point().getName());
		// departure_time is first parsed with the pattern yyyy-MM-dd HH:mm, and that result is
		// then passed to formatDepartTime for display.
		String time = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm", orderBean.getDeparture_time()));
		orderHolder.getStartTime().setText("发车时间：" + time);

		// Type 2 reads user_name and user_avatar from the passenger data, while other types read
		// name and avatar.
		if (type == 2) {
			String name = orderBean.getPassenger_data().getUser_name();
			// A null name shows as empty, so a recycled row keeps nothing of an earlier order.
			if (name == null) {
				name = "";
			}
			orderHolder.getName().setText(name);
			// Any name containing 先生 gets the sex_boy drawable. Every other name, including an
			// empty one, gets sex_gril.
			if(name.contains("先生")){
				orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_boy));
			}else{
				orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_gril));
			}

			// The price text is the price, a slash, then the seat count. For example, price 30 and
			// seats 2 show as ￥30/2.
			orderHolder.getPrice().setText("￥" + orderBean.getPrice()+"/"+orderBean.getSeats());
			String url = orderBean.getPassenger_data().getUser_avatar();
			if (url != null && !url.isEmpty()) {
				Picasso.with(mContext).load(url).into(orderHolder.getHeader());
			} else {
				// Cancelling first stops a still-pending load from an earlier bind of this
				// recycled holder from replacing the default head image.
				Picasso.with(mContext).cancelRequest(orderHolder.getHeader());
				orderHolder.getHeader().setImageResource(R.mipmap.ic_default_head);
			}
			// Each status code maps to one label, and 4 and 5 share a label. A status not listed
			// here sets no text, so the view keeps the label it showed for the row's earlier
			// order.
			if (orderBean.getOrder_status() == 0) {
				orderHolder.getMUpdateTime().setText("取消车单");
			} else if (orderBean.getOrder_status() == 1) {
				orderHolder.getMUpdateTime().setText("确认车单");
			} else if (orderBean.getOrder_status() == 2) {
				orderHolder.getMUpdateTime().setText("支付车单");
			} else if (orderBean.getOrder_status() == 3) {
				orderHolder.getMUpdateTime().setText("确认到达");
			} else if (orderBean.getOrder_status() == 4||orderBean.getOrder_status() == 5) {
				orderHolder.getMUpdateTime().setText("已完成");
			}else if (orderBean.getOrder_status() == -1) {
				orderHolder.getMUpdateTime().setText("退款中");
			}else if (orderBean.getOrder_status() == 6) {
				orderHolder.getMUpdateTime().setText("已退款");
			}
		}else{
			String name = orderBean.getPassenger_data().getName();
			// A null name shows as empty, so a recycled row keeps nothing of an earlier order.
			if (name == null) {
				name = "";
			}
			orderHolder.getName().setText(name);
			if(name.contains("先生")){
				orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_boy));
			}else{
				orderHolder.getSex().setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sex_gril));
			}

			orderHolder.getPrice().setText("￥" + orderBean.getPrice()+"/"+orderBean.getSeats());
			String url = orderBean.getPassenger_data().getAvatar();
			if (url != null && !url.isEmpty()) {
				Picasso.with(mContext).load(url).into(orderHolder.getHeader());
			} else {
				Picasso.with(mContext).cancelRequest(orderHolder.getHeader());
				orderHolder.getHeader().setImageResource(R.mipmap.ic_default_head);
			}
			// Uses the same codes as the type 2 branch but with other labels, and here 4 and 5 get
			// separate labels. An unlisted status again leaves the earlier text in place.
			if (orderBean.getOrder_status() == 0) {
				orderHolder.getMUpdateTime().setText("等待确认");
			} else if (orderBean.getOrder_status() == 1) {
				orderHolder.getMUpdateTime().setText("等待支付");
			} else if (orderBean.getOrder_status() == 2) {
				orderHolder.getMUpdateTime().setText("已支付");
			} else if (orderBean.getOrder_status() == 3) {
				orderHolder.getMUpdateTime().setText("车单完成");
			} else if (orderBean.getOrder_status() == 4) {
				orderHolder.getMUpdateTime().setText("未同意");
			} else if (orderBean.getOrder_status() == 5) {
				orderHolder.getMUpdateTime().setText("车单超时");
			}else if (orderBean.getOrder_status() == 6) {
				orderHolder.getMUpdateTime().setText("取消车单");
			}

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
		@BindView(R.id.ll_qiangdan)
		LinearLayout qiangDan;
		@BindView(R.id.bt_update_status)
		TextView mUpdateTime;
		@BindView(R.id.tv_price)
		TextView mPrice;
		@BindView(R.id.container)
		ViewGroup mContainer;
		@BindView(R.id.iv_sex)
		ImageView mSex;

		public OrderHolder(View itemView) {
			super(itemView);
			// Fills the ten @BindView fields from itemView through
			// OwnerGarbOrderAdapter$OrderHolder_ViewBinding. It throws if layout_pdorders_item
			// lacks any of those ids.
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

		public ImageView getSex() {
			return mSex;
		}

		public TextView getMUpdateTime() {
			return mUpdateTime;
		}

		public LinearLayout getQiangDan() {
			return qiangDan;
		}

		public ViewGroup getContainer() {
			return mContainer;
		}
	}

	public interface OnItemClickedListener {
		public void onItemClicked(int pos);
	}

	/**
	 * Appends only items that are not already in mList by equals. For example, mList [A] plus [A,
	 * B, B] gives [A, B], because each check also sees the items added earlier in the loop. A null
	 * argument changes nothing and triggers no redraw.
	 */
	public void appendContents(ArrayList<OrderDetilsBean> orderBeen) {
		if(mList==null){
			mList = new ArrayList<>();
		}
		if (orderBeen!= null) {
			for (OrderDetilsBean orderBean : orderBeen) {
				if (!mList.contains(orderBean)) {
					mList.add(orderBean);
				}
			}
			notifyDataSetChanged();
		}
	}
}
