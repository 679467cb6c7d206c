/*
 * Supplies one row per passenger request, reusing the ride-offer row layout and reading each
 * request from the list given to the constructor. getCount reports zero for a null list. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag. It fills the masked phone,
 * party size, shortened departure time, boarding and breakout points, creation time and remark,
 * then loads the avatar with Picasso or shows a default image.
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
import com.dalraro.pinche.beans.FindPassengerBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FindPassengerAdapter extends BaseAdapter {

    private List<FindPassengerBean.ResultBean.DataBean> mList;
    private Context mContext;

    /**
     * Held by reference, so the caller's later changes show after the view is told to refresh.
     */
    public FindPassengerAdapter(List<FindPassengerBean.ResultBean.DataBean> list) {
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
        // Position is returned as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        ViewHolder vh;
        // When nothing is recycled, the row is inflated and its children are looked up once; the
        // holder stored in the tag serves later reuse.
        if (convertView == null){
            vh = new ViewHolder();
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
            vh.tv_remark_text = (TextView)convertView.findViewById(R.id.tv_remark_text);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        FindPassengerBean.ResultBean.DataBean dataBean = mList.get(position);
        String mobile = dataBean.getUser_data().getMobile();

        // Needs a mobile of at least seven characters; "12345678901" becomes "123****8901" from
        // its first three characters and everything from index 7.
        String substring = mobile.substring(0,3)+"****"+mobile.substring(7, mobile.length());
        vh.tvPhone.setText(substring);
        // The seat count is followed by "人同行" (people travelling together), e.g. 2 becomes "2人同行".
        vh.tvData.setText(dataBean.getSeats()+"人同行");
        // Drops the first six characters of the departure time and puts the rest in the seat-count
        // view; the string needs at least six characters, and exactly six gives empty text.
        String departure_time = dataBean.getDeparture_time().substring(6);
        vh.tvNum.setText(departure_time);
        vh.tvCf.setText(dataBean.getBoarding_point().getCity()+"·"+dataBean.getBoarding_point().getName());
        vh.tvMd.setText(dataBean.getBreakout_point().getCity()+"·"+dataBean.getBreakout_point().getName());
        vh.tvTime.setText(dataBean.getCreate_time());
        vh.tv_remark_text.setText(dataBean.getRemark());
        String path = dataBean.getUser_data().getAvatar();
        // Every branch sets the image, so a reused row can't keep an earlier request's avatar.
        if (!TextUtils.isEmpty(path)){
            Picasso.with(mContext).load(path).into(vh.headImg);
        } else {
            // Cancels any load still pending on this reused view so it can't later overwrite the
            // default image.
            Picasso.with(mContext).cancelRequest(vh.headImg);
            vh.headImg.setImageResource(R.mipmap.ic_default_head);
        }
        return convertView;
    }

    /**
     * getView never writes the car brand and colour views, so they keep whatever the layout gives
     * them.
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
        TextView tv_remark_text;
    }
}
