/*
 * Shows the passenger's unpaid orders as rows of departure time, route and a remark, inflated from
 * no_pay_layout. Both the list and the Context come from the constructor. getView reuses rows
 * through a MyNoPayHolder kept in the view tag.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.PassengerHomeBean;
import com.dalraro.pinche.passejson.ManageRouteJson;

import java.util.List;

public class NoPayAdapter extends BaseAdapter {
    private List<PassengerHomeBean.ResultBean.OrderBean.ResultOrderBean> mList;
    private Context mContext;

    public NoPayAdapter(List<PassengerHomeBean.ResultBean.OrderBean.ResultOrderBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView assume the list is not null, which
        // holds whenever getCount is above zero.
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

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        NoPayAdapter.MyNoPayHolder myHolder = null;

        if (convertView == null) {
            myHolder = new NoPayAdapter.MyNoPayHolder();
            // Inflated against the parent without attaching it, so the row gets the parent's
            // layout params and ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.no_pay_layout, viewGroup, false);
            myHolder.home_head_data = (TextView) convertView.findViewById(R.id.home_head_data);
            myHolder.home_head_type = (TextView) convertView.findViewById(R.id.home_head_type);
            myHolder.home_head_path = (TextView) convertView.findViewById(R.id.home_head_path);
            convertView.setTag(myHolder);
        } else {
            myHolder = (NoPayAdapter.MyNoPayHolder) convertView.getTag();
        }
        PassengerHomeBean.ResultBean.OrderBean.ResultOrderBean resultOrderBean = mList.get(i);
        myHolder.home_head_data.setText(resultOrderBean.getP_departure_time());
        // Departure and destination are each passed through ManageRouteJson.getNoPayResult and
        // joined with an arrow, giving a path in the form start→end.
        myHolder.home_head_path.setText(ManageRouteJson.getNoPayResult(resultOrderBean.getP_departure()) + "→" + ManageRouteJson.getNoPayResult(resultOrderBean.getP_destinat()));
        // The type field shows the order's remake value, not a type code.
        myHolder.home_head_type.setText(resultOrderBean.getRemake());
        return convertView;
}

    class MyNoPayHolder{
        TextView home_head_data;
        TextView home_head_type;
        TextView home_head_path;
    }


}
