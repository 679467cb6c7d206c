/*
 * Lists orders, and each row describes either the driver or the passenger on the other side of the
 * order, using the order_staus_item layout. getView picks the side by checking whether driver data
 * is present. From that side's data it fills the phone, avatar, a count line and a status label,
 * and it sets the car line and price visibility so a recycled row never keeps the other side's
 * fields. Departure time and the boarding and breakout places are filled for both sides at the
 * end. Rows are reused through a ViewHolder kept in the tag.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.OrderStausBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderStausAdapter extends BaseAdapter {
    private List<OrderStausBean.ResultBean.DataBean> mList;

    /**
     * Set from the parent view inside getView and null until the first row is bound.
     */
    private Context mContext;

    public OrderStausAdapter(List<OrderStausBean.ResultBean.DataBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        mContext = viewGroup.getContext();
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_staus_item, null);
            vh.headImg = convertView.findViewById(R.id.iv_head);
            vh.tvPhone = convertView.findViewById(R.id.tv_phone);
            vh.tvCarColorAndBrand = convertView.findViewById(R.id.tv_car_brandandcolor);
            vh.tvCf = convertView.findViewById(R.id.tv_cf);
            vh.tvMd = convertView.findViewById(R.id.tv_md);
            vh.tvTime = convertView.findViewById(R.id.tv_data);
            vh.tvNum = convertView.findViewById(R.id.tv_Num);
            vh.tv_btn = convertView.findViewById(R.id.tv_btn);
            vh.tvPrice = convertView.findViewById(R.id.tv_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        OrderStausBean.ResultBean.DataBean dataBean = mList.get(i);
        // A row with driver data is shown from the driver's side; otherwise passenger data is
        // read, and it must be non-null.
        if (dataBean.getDriver_data() != null) {
            vh.tvPhone.setText(dataBean.getDriver_data().getMobile());
            // The seat count is wrapped in label text, so 2 shows as 剩余2座位.
            vh.tvNum.setText("剩余" + dataBean.getCurrent_seats() + "座位");
            // The car line reads Ta的车 followed by color, brand and car, joined by single spaces.
            vh.tvCarColorAndBrand.setText("Ta的车 " + dataBean.getDriver_data().getCar_color() + " " + dataBean.getDriver_data().getCar_brand() + " " + dataBean.getDriver_data().getCar());
            // This branch hides the price and shows the car line, and the passenger branch does
            // the reverse; both are set every time because the view may be recycled from a row of
            // the other kind.
            vh.tvPrice.setVisibility(View.GONE);
            vh.tvCarColorAndBrand.setVisibility(View.VISIBLE);
            // Driver-side codes 11, 12, 2, 3, 4 and 5 each map to a fixed label, with 2 and 5
            // sharing one; any other code shows the order's remake text.
            if (dataBean.getStatus() == 11) {
                vh.tv_btn.setText("待确认");
            } else if (dataBean.getStatus() == 12) {
                vh.tv_btn.setText("已接受待支付");
            } else if (dataBean.getStatus() == 2) {
                vh.tv_btn.setText("已支付");
            } else if (dataBean.getStatus() == 3) {
                vh.tv_btn.setText("车主拒绝");
            } else if (dataBean.getStatus() == 4) {
                vh.tv_btn.setText("已关闭");
            } else if (dataBean.getStatus() == 5) {
                vh.tv_btn.setText("已支付");
            } else {
                vh.tv_btn.setText(dataBean.getRemake());
            }
            String path = dataBean.getDriver_data().getAvatar();
            if (!TextUtils.isEmpty(path)) {
                Picasso.with(mContext).load(path).into(vh.headImg);
            } else {
                Picasso.with(mContext).cancelRequest(vh.headImg);
                vh.headImg.setImageResource(R.mipmap.ic_default_head);
            }
        } else {
            vh.tvPhone.setText(dataBean.getPassenger_data().getMobile());
            // The party size is wrapped in label text, so 3 shows as 共3人同行.
            vh.tvNum.setText("共" + dataBean.getSeats() + "人同行");
            vh.tvCarColorAndBrand.setVisibility(View.GONE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            // Appending an empty string turns the price into text before it reaches setText.
            vh.tvPrice.setText(dataBean.getPrice() + "");
            // Passenger-side codes differ from the driver side: 31 and 32 take the place of 3, and
            // 6 and 7 are added; any unknown code falls back to the remake text.
            if (dataBean.getStatus() == 11) {
                vh.tv_btn.setText("待乘客确认");
            } else if (dataBean.getStatus() == 12) {
                vh.tv_btn.setText("待乘客支付");
            } else if (dataBean.getStatus() == 2) {
                vh.tv_btn.setText("乘客已支付");
            } else if (dataBean.getStatus() == 31) {
                vh.tv_btn.setText("乘客拒绝");
            } else if (dataBean.getStatus() == 32) {
                vh.tv_btn.setText("车单失效");
            } else if (dataBean.getStatus() == 4) {
                vh.tv_btn.setText("无座");
            } else if (dataBean.getStatus() == 5) {
                vh.tv_btn.setText("已发车");
            } else if (dataBean.getStatus() == 6) {
                vh.tv_btn.setText("已关闭");
            } else if (dataBean.getStatus() == 7) {
                vh.tv_btn.setText("申请退款");
            } else {
                vh.tv_btn.setText(dataBean.getRemake());
            }
            String path = dataBean.getPassenger_data().getAvatar();
            if (!TextUtils.isEmpty(path)) {
                // A null or empty avatar cancels any pending Picasso load for this view before the
                // default head is set, so a late image from an earlier binding cannot overwrite
                // it.
                Picasso.with(mContext).load(path).into(vh.headImg);
            } else {
                Picasso.with(mContext).cancelRequest(vh.headImg);
                vh.headImg.setImageResource(R.mipmap.ic_default_head);
            }
        }
        if (dataBean != null) {
            vh.tvTime.setText(dataBean.getDeparture_time());
            // The boarding place is shown as city and name separated by a space, and the breakout
            // place below uses the same form; both points must be non-null.
            vh.tvCf.setText(dataBean.getBoarding_point().getCity() + " " + dataBean.getBoarding_point().getName());
            vh.tvMd.setText(dataBean.getBreakout_point().getCity() + " " + dataBean.getBreakout_point().getName());
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView headImg;
        TextView tvPhone;
        TextView tvCarColorAndBrand;
        TextView tvTime;
        TextView tvCf;
        TextView tvMd;
        TextView tvNum;
        TextView tv_btn;
        TextView tvPrice;
    }
}
