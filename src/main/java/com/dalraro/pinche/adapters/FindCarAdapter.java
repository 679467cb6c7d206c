/*
 * Supplies one row per ride offer to an AdapterView and reads each offer from the list given to
 * the constructor. getCount reports zero for a null list, so the AdapterView only calls getView
 * and getItem for indexes of a non-null list. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag. It then fills the row from the offer's user data, boarding and breakout
 * points and remark, and loads the avatar with Picasso or shows a default image.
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
import com.dalraro.pinche.beans.FindCarBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FindCarAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list appear once the hosting view is
     * told to refresh.
     */
    private List<FindCarBean.ResultBean.DataBean> mList;
    /**
     * Taken from the parent on every getView call and used for inflating and for Picasso.
     */
    private Context mContext;

    public FindCarAdapter(List<FindCarBean.ResultBean.DataBean> list) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        ViewHolder vh;
        // A null convertView means no recycled row is available, so one is inflated and each child
        // is looked up once; the holder goes into the tag so reused rows skip findViewById.
        if (convertView == null){
            vh = new ViewHolder();
            // Inflating with a null parent leaves the root's XML layout params unapplied, so the
            // AdapterView gives the row default params.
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

        FindCarBean.ResultBean.DataBean dataBean = mList.get(position);
        String mobile = dataBean.getUser_data().getMobile();

        // Masks the middle digits and needs a number of at least seven characters; for
        // "12345678901", indexes 0–2 give "123" and index 7 onward gives "8901", so the row shows
        // "123****8901".
        String substring = mobile.substring(0,3)+"****"+mobile.substring(7, mobile.length());
        vh.tvPhone.setText(substring);
        vh.tvData.setText(dataBean.getDeparture_time());
        vh.tvCarBrand.setText(dataBean.getUser_data().getCar_type());
        vh.tvCarColor.setText(dataBean.getUser_data().getCar_color());
        // Wraps the remaining seat count in "剩余…座位" (seats remaining), e.g. 3 becomes "剩余3座位".
        vh.tvNum.setText("剩余" + dataBean.getCurrent_seats() + "座位");
        // Start and end points are each shown as city and place name joined by a middle dot.
        vh.tvCf.setText(dataBean.getBoarding_point().getCity()+"·"+dataBean.getBoarding_point().getName());
        vh.tvMd.setText(dataBean.getBreakout_point().getCity()+"·"+dataBean.getBreakout_point().getName());
        vh.tvTime.setText(dataBean.getCreate_time());
        vh.tv_remark_text.setText(dataBean.getRemark());

        String path = dataBean.getUser_data().getAvatar();
        // Both branches set the image, so a recycled row never keeps the previous item's avatar.
        if (!TextUtils.isEmpty(path)){
            Picasso.with(mContext).load(dataBean.getUser_data().getAvatar()).into(vh.headImg);
        } else {
            // A load still pending for an earlier item on this reused view could finish later and
            // replace the default image, so it is cancelled first.
            Picasso.with(mContext).cancelRequest(vh.headImg);
            vh.headImg.setImageResource(R.mipmap.ic_default_head);
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; its fields are filled once per inflated
     * row.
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
