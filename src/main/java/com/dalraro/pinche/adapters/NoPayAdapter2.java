/*
 * Shows a driver's published trips as rows of departure time, route and creation time. It uses the
 * same no_pay_layout and holder pattern as the passenger list, and both the list and the Context
 * come from the constructor.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.CarBean;

import java.util.List;

public class NoPayAdapter2 extends BaseAdapter {
    private List<CarBean.ResultBean.PublishBean.ResultOrderBean> mList;
    private Context mContext;

    public NoPayAdapter2(List<CarBean.ResultBean.PublishBean.ResultOrderBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives no rows; the other methods index the list without checking it.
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
        NoPayAdapter2.MyNoPayHolder myHolder = null;

        if (convertView == null) {
            myHolder = new NoPayAdapter2.MyNoPayHolder();
            // Passing the parent with attachToRoot set to false lets the root's layout attributes
            // apply, while ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.no_pay_layout, viewGroup, false);
            myHolder.home_head_data = (TextView) convertView.findViewById(R.id.home_head_data);
            myHolder.home_head_type = (TextView) convertView.findViewById(R.id.home_head_type);
            myHolder.home_head_path = (TextView) convertView.findViewById(R.id.home_head_path);
            convertView.setTag(myHolder);
        } else {
            myHolder = (NoPayAdapter2.MyNoPayHolder) convertView.getTag();
        }
        CarBean.ResultBean.PublishBean.ResultOrderBean resultOrderBean = mList.get(i);

        myHolder.home_head_data.setText(resultOrderBean.getDeparture_time());
        // Builds city•name→city•name from the boarding and breakout points, so city A with stop B
        // to city C with stop D gives A•B→C•D; both points must be non-null.
        myHolder.home_head_path.setText(resultOrderBean.getBoarding_point().getCity() + "•" +resultOrderBean. getBoarding_point().getName() + "→" + resultOrderBean.getBreakout_point().getCity() + "•" + resultOrderBean.getBreakout_point().getName());
        // In this list the type field shows the trip's creation time.
        myHolder.home_head_type.setText(resultOrderBean.getCreate_time());
        return convertView;
    }

    class MyNoPayHolder{
        TextView home_head_data;
        TextView home_head_type;
        TextView home_head_path;
    }


}
