/*
 * Lists nearby offers and requests from flat OwnerMessageBean entries and decides for each row
 * whether to show car details or a price. getView reuses rows through a holder kept in the view's
 * tag. It masks the phone, sets the visibility of the car and price views, fills the remark with a
 * fallback, the start and end places, creation time and avatar. It then attaches a listener that
 * opens SingleCarDetailsActivity with the car id and flag. mContext is refreshed from the parent
 * on every call and used for inflation, Picasso and the listener.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.SingleCarDetailsActivity;
import com.dalraro.pinche.beans.OwnerMessageBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearByOwnerAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount turns a null list into zero rows.
     */
    private List<OwnerMessageBean> mList;
    private Context mContext;

    public NearByOwnerAdapter(List<OwnerMessageBean> list) {
        mList = list;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listener reads it after getView returns.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        ViewHolder vh;
        if (convertView == null){
            vh = new ViewHolder();
            // Inflating without a parent means the root's XML layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_nearbyowner_item,null);
            vh.headImg = (CircleImageView)convertView.findViewById(R.id.head_img);
            vh.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
            vh.tvCarBrand = (TextView)convertView.findViewById(R.id.tv_car_brand);
            vh.tvCarColor = (TextView)convertView.findViewById(R.id.tv_car_color);
            vh.tvCf = (TextView)convertView.findViewById(R.id.tv_cf);
            vh.tvMd = (TextView)convertView.findViewById(R.id.tv_md);
            vh.tvData = (TextView)convertView.findViewById(R.id.tv_data);
            vh.tvNum = (TextView)convertView.findViewById(R.id.tv_Num);
            vh.tvPhone = (TextView)convertView.findViewById(R.id.tv_phone);

            vh.tv_btn = (TextView)convertView.findViewById(R.id.tv_btn);
            vh.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
            vh.tv_remark_text = (TextView)convertView.findViewById(R.id.tv_remark_text);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        final OwnerMessageBean ownerMessageBean = mList.get(position);
        String mobile = ownerMessageBean.getMobile();

        // Needs a mobile of at least seven characters; "12345678901" is shown as "123****8901".
        String substring = mobile.substring(0,3)+"****"+mobile.substring(7, mobile.length());
        vh.tvPhone.setText(substring);
        vh.tvData.setText(ownerMessageBean.getDeparture_time());
        // Entries with a car colour come from car owners, the rest from passengers
        if (ownerMessageBean.getCar_color() != null && !"".equals(ownerMessageBean.getCar_color())){
            // Each branch sets the visibility of the brand, colour and price views, because a
            // recycled row may come from the other kind of entry and would otherwise keep its
            // visibility.
            vh.tvCarBrand.setVisibility(View.VISIBLE);
            vh.tvCarColor.setVisibility(View.VISIBLE);
            vh.tv_price.setVisibility(View.GONE);
            vh.tvCarBrand.setText(ownerMessageBean.getCar_type());
            vh.tvCarColor.setText(ownerMessageBean.getCar_color());
            // Shows the remaining seats wrapped in "剩余…座位", e.g. 3 becomes "剩余3座位".
            vh.tvNum.setText("剩余" + ownerMessageBean.getCurrent_seats() + "座位");
        }else{
            vh.tvCarColor.setVisibility(View.GONE);
            vh.tvCarBrand.setVisibility(View.GONE);
            // The count reads "共N人" (N people in total), e.g. 2 gives "共2人", and the price follows
            // a yuan sign, e.g. 30 gives "￥30".
            vh.tvNum.setText("共" + ownerMessageBean.getCurrent_seats() + "人");
            vh.tv_price.setVisibility(View.VISIBLE);
            vh.tv_price.setText("￥"+ownerMessageBean.getPrice());
        }
        // A null or empty remark shows "无" (none) so the row never keeps a reused row's remark or
        // stays blank.
        if (TextUtils.isEmpty(ownerMessageBean.getRemark())){
                vh.tv_remark_text.setText("无");
        }else{
            vh.tv_remark_text.setText(ownerMessageBean.getRemark());
        }
         // Both kinds of entry get the same fixed colour for the count text.
         vh.tvNum.setTextColor(Color.parseColor("#be402a"));
        // The getI_ pair fills the start text and the getO_ pair the end text, each joined by a
        // middle dot.
        vh.tvCf.setText(ownerMessageBean.getI_city()+"·"+ownerMessageBean.getI_name());
        vh.tvMd.setText(ownerMessageBean.getO_city()+"·"+ownerMessageBean.getO_name());
        vh.tvTime.setText(ownerMessageBean.getCreate_time());
        String path = ownerMessageBean.getUser_avatar();
        // Both branches set the image, so a recycled row never shows the earlier entry's avatar.
        if (!TextUtils.isEmpty(path)){
            Picasso.with(mContext).load(ownerMessageBean.getUser_avatar()).into(vh.headImg);
        }else{
            // Stops a still-pending load for a previous entry from overwriting the default image
            // on this reused view.
            Picasso.with(mContext).cancelRequest(vh.headImg);
            vh.headImg.setImageResource(R.mipmap.ic_default_head);
        }
        // A fresh listener is set on every bind and replaces the one left by the row's earlier
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SingleCarDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The id is re-read from the list at click time using the captured position, while
                // the flag comes from the bean captured at bind time; both go into the Bundle as
                // "id" and "flag".
                bundle.putString("id", mList.get(position).getCar_id());
                bundle.putInt("flag",ownerMessageBean.getFlag());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }





    /**
     * Static, so holders hold no adapter reference; tv_price exists only here because this adapter
     * switches between seat and price display.
     */
    static class ViewHolder{
        CircleImageView headImg;
        TextView tvTime;
        TextView tvPhone;
        TextView tvCarBrand;
        TextView tvCarColor;
        TextView tvCf;
        TextView tvMd;
        TextView tvData;
        TextView tvNum;

        TextView tv_btn;
        TextView tv_price;
        TextView tv_remark_text;
    }

}
