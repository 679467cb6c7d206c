/*
 * Binds a list of passenger requests into rows, using the same home_nearbyowner_item layout as the
 * driver list and adding a price field. As in the driver list, the given list is read directly on
 * each call, the Context comes from the parent view in getView, and a ViewHolder kept in the tag
 * lets recycled rows skip the view lookups. Each row shows a masked phone number, departure and
 * destination, booked seat count, price, times, avatar and remark from one PassengerDataBean.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.CarBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearByOwnerAdapter3 extends BaseAdapter {
    private List<CarBean.ResultBean.PassengerDataBean> mList;
    /**
     * Assigned from the parent view on every getView call, because the constructor takes no
     * Context.
     */
    private Context mContext;

    public NearByOwnerAdapter3(List<CarBean.ResultBean.PassengerDataBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and this is the only null check; getItem and getView index
        // the list directly.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_nearbyowner_item, null);
            vh.headImg = convertView.findViewById(R.id.head_img);
            vh.tvTime = convertView.findViewById(R.id.tv_time);
            vh.tvCarBrand = convertView.findViewById(R.id.tv_car_brand);
            vh.tvCarColor = convertView.findViewById(R.id.tv_car_color);
            vh.tvCf = convertView.findViewById(R.id.tv_cf);
            vh.tvMd = convertView.findViewById(R.id.tv_md);
            vh.tvData = convertView.findViewById(R.id.tv_data);
            vh.tvNum = convertView.findViewById(R.id.tv_Num);
            vh.tvPhone = convertView.findViewById(R.id.tv_phone);
            vh.tv_btn = convertView.findViewById(R.id.tv_btn);
            vh.tv_price=convertView.findViewById(R.id.tv_price);
            vh.tv_remark_text=convertView.findViewById(R.id.tv_remark_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CarBean.ResultBean.PassengerDataBean ownerMessageBean = mList.get(i);
        String mobile = ownerMessageBean.getMobile();
        // Keeps the first three characters and everything from index 7 on, with four asterisks
        // between, so 13912345678 becomes 139****5678; a number shorter than 7 characters makes
        // substring throw.
        String num = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        vh.tvPhone.setText(num);
        vh.tvCf.setText(ownerMessageBean.getI_city() + "·" + ownerMessageBean.getI_name());
        vh.tvData.setText(ownerMessageBean.getDeparture_time());
        // Shows the booked seat count followed by 人, so 2 gives 2人.
        vh.tvNum.setText(ownerMessageBean.getBooking_seats() + "人");
        vh.tvMd.setText(ownerMessageBean.getO_city() + "·" + ownerMessageBean.getO_name());
        vh.tvTime.setText(ownerMessageBean.getCreate_time());
        vh.tvNum.setTextColor(Color.parseColor("#D34E25"));//人数文字颜色
        // Visibility is set on every bind, so the price field shows in this list whatever the
        // layout's own default is.
        vh.tv_price.setVisibility(View.VISIBLE);
        // The price is prefixed with a full-width yen sign, so 25 shows as ￥25.
        vh.tv_price.setText("￥"+ownerMessageBean.getPrice());
        String imagePath = ownerMessageBean.getUser_avatar();
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(mContext).load(ownerMessageBean.getUser_avatar()).into(vh.headImg);
        } else {
            // Cancelling first stops an earlier load started for this recycled view from replacing
            // the default head after it has been set.
            Picasso.with(mContext).cancelRequest(vh.headImg);
            vh.headImg.setImageResource(R.mipmap.ic_default_head);
        }
        // A null or empty remark shows 无 instead of keeping the text from a recycled row.
        if(TextUtils.isEmpty(ownerMessageBean.getRemark())){
            vh.tv_remark_text.setText("无");
        }else{
            vh.tv_remark_text.setText(ownerMessageBean.getRemark());
        }
        vh.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();


            }
        });
        return convertView;
    }

    static class ViewHolder {
        CircleImageView headImg;

        TextView tvTime;//发布时间
        TextView tvCarBrand;//车品牌
        TextView tvCarColor;//车颜色
        TextView tvCf;//出发地
        TextView tvMd;//目的地
        TextView tvData;//出发时间
        TextView tvNum;//预订人数
        TextView tvPhone;
        TextView tv_btn;
        TextView tv_price;
        TextView tv_remark_text;

    }
}
