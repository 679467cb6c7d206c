/*
 * Binds a list of nearby driver offers into ListView rows built from the home_nearbyowner_item
 * layout. The adapter keeps the list it was given and reads it directly on every call. getView
 * takes its Context from the parent view and reuses rows through a ViewHolder kept in each row's
 * tag. Each row shows a masked phone number, departure and destination, times, remaining seats,
 * car details, avatar and remark from one OwnerDataBean.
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
import com.dalraro.pinche.beans.PassengerHomeBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NearByOwnerAdapter2 extends BaseAdapter {
    /**
     * Held by reference, not copied, and may be null, which getCount reports as an empty list.
     */
    private List<PassengerHomeBean.ResultBean.OwnerDataBean> mList;

    /**
     * No Context is passed to the constructor, so this is assigned from the parent view at the
     * start of every getView and is null until the first row is bound.
     */
    private Context mContext;

    public NearByOwnerAdapter2(List<PassengerHomeBean.ResultBean.OwnerDataBean> mList) {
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
        // The row position serves as the id, so ids change whenever items are inserted, removed or
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        mContext = viewGroup.getContext();
        ViewHolder vh;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once for each inflated row.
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
            vh.tv_remark_text=convertView.findViewById(R.id.tv_remark_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PassengerHomeBean.ResultBean.OwnerDataBean ownerMessageBean = mList.get(i);
        String mobile = ownerMessageBean.getMobile();
        // Keeps characters 0 to 2 and everything from index 7 on, with four asterisks between, so
        // 13812345678 becomes 138****5678; the number must have at least 7 characters or substring
        // throws.
        String num = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        vh.tvPhone.setText(num);
        // Departure is shown as city and place name joined by a middle dot, and the destination
        // below uses the same form.
        vh.tvCf.setText(ownerMessageBean.getI_city() + "·" + ownerMessageBean.getI_name());
        vh.tvData.setText(ownerMessageBean.getDeparture_time());
        // The seat count is wrapped in label text, so 3 is shown as 剩余3座位.
        vh.tvNum.setText("剩余" + ownerMessageBean.getCurrent_seats() + "座位");
        vh.tvMd.setText(ownerMessageBean.getO_city() + "·" + ownerMessageBean.getO_name());
        vh.tvCarBrand.setText(ownerMessageBean.getCar_type());
        vh.tvCarColor.setText(ownerMessageBean.getCar_color());
        vh.tvTime.setText(ownerMessageBean.getCreate_time());
        vh.tvNum.setTextColor(Color.parseColor("#D34E25"));//剩余座位文字颜色
        String imagePath = ownerMessageBean.getUser_avatar();
        // A null or empty avatar path skips loading, since Picasso rejects an empty path, and
        // shows the default head instead of the image left by a recycled row.
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.with(mContext).load(ownerMessageBean.getUser_avatar()).into(vh.headImg);
        } else {
            Picasso.with(mContext).cancelRequest(vh.headImg);
            vh.headImg.setImageResource(R.mipmap.ic_default_head);
        }
        // A null or empty remark shows the placeholder 无, so a recycled row never keeps the
        // previous row's remark.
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
        TextView tvNum;//剩余座位
        TextView tvPhone;
        TextView tv_btn;
        TextView tv_remark_text;

    }
}
