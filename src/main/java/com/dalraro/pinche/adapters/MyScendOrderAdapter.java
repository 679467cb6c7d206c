/*
 * Shows orders with the same row layout and text as MyOrderAdapter, but its rows have no click
 * handling. getView reuses rows through a holder kept in the view's tag and only fills the role
 * label, departure time, route and remark. mContext is refreshed from the parent on every call and
 * used only for inflation.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.MyOrderBean;

import java.util.List;

public class MyScendOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyOrderBean.ResultBean.DataBean> mList;

    /**
     * The list is kept by reference; a null list gives zero rows through getCount.
     */
    public MyScendOrderAdapter(List<MyOrderBean.ResultBean.DataBean> mList) {
        this.mList = mList;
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
        // Position serves as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        MyHolder myHolder = null;

       if (convertView == null){
           myHolder = new MyHolder();
           // Inflating against the parent without attaching gives the row the parent's layout
           // params.
           convertView  = LayoutInflater.from(mContext).inflate(R.layout.order_item_layout,parent,false);
           myHolder.kinds = (TextView) convertView.findViewById(R.id.order_item_kinds);
           myHolder.home_head_data = (TextView) convertView.findViewById(R.id.home_head_data);
           myHolder.home_head_type = (TextView) convertView.findViewById(R.id.home_head_type);
           myHolder.home_head_path = (TextView) convertView.findViewById(R.id.home_head_path);
           convertView.setTag(myHolder);
       }else{
           myHolder = (MyHolder) convertView.getTag();
       }
        final MyOrderBean.ResultBean.DataBean dataBean = mList.get(position);
        // Flag 0 shows "乘客" (passenger); every other value shows "车主" (car owner).
        if (dataBean.getFlag() == 0){
            myHolder.kinds.setText("乘客");
        }else{
           myHolder.kinds.setText("车主");
        }
        myHolder.home_head_data.setText(dataBean.getDeparture_time());
        // Joins the boarding and breakout city and name with spaces around "到" (to).
        myHolder.home_head_path.setText(dataBean.getBoarding_point().getCity()+" "+dataBean.getBoarding_point().getName()+" 到 "+dataBean.getBreakout_point().getCity()+" "+dataBean.getBreakout_point().getName());
        myHolder.home_head_type.setText(dataBean.getRemark());
        return convertView;
    }

    /**
     * A non-static inner class holding the four text views found once per inflated row.
     */
    class MyHolder{
        TextView kinds;
        TextView home_head_data;
        TextView home_head_type;
        TextView home_head_path;
    }
}
