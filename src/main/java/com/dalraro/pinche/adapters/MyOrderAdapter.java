/*
 * Shows the user's orders, labelling each row by role and letting open orders jump to an
 * order-status screen. getView reuses rows through a holder in the view's tag and fills the
 * departure time, route and remark. It then either attaches a listener that starts NormalActivity
 * with the order bean in a Bundle, or removes the listener. mContext is refreshed from the parent
 * on every getView call, and both the inflater and the click handler use it.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.NormalActivity;
import com.dalraro.pinche.beans.MyOrderBean;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Overwritten on each getView and read again when a click fires, so a click uses the most
     * recently bound parent's context.
     */
    private Context mContext;
    private List<MyOrderBean.ResultBean.DataBean> mList;

    public MyOrderAdapter(List<MyOrderBean.ResultBean.DataBean> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext = parent.getContext();
        MyHolder myHolder = null;

       if (convertView == null){
           myHolder = new MyHolder();
           // Passing the parent with attach set to false applies the parent's layout params
           // without adding the row; the AdapterView adds it itself.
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
        // Logs every bound row's flag at error level.
        Log.e("Adapter", "getView: "+dataBean.getFlag());
        // Flag 0 labels the row "乘客" (passenger); any other value, such as 1, labels it "车主" (car
        // owner).
        if ((dataBean.getFlag()) == 0){
            myHolder.kinds.setText("乘客");

        }else{
           myHolder.kinds.setText("车主");
        }
        myHolder.home_head_data.setText(dataBean.getDeparture_time());
        // Builds "boarding city name 到 breakout city name", where 到 means "to".
        myHolder.home_head_path.setText(dataBean.getBoarding_point().getCity()+" "+dataBean.getBoarding_point().getName()+" 到 "+dataBean.getBreakout_point().getCity()+" "+dataBean.getBreakout_point().getName());
        myHolder.home_head_type.setText(dataBean.getRemark());

        // Status 0, 1 or 2 makes the row open the status screen; 3 and above leave it inert.
        if (dataBean.getStatus() <= 2){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NormalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "carOrderStaus");
                    // putSerializable only accepts a Serializable, so the bean type implements it;
                    // the receiver gets it under "dataBean" alongside "type" and the title under
                    // "name".
                    bundle.putSerializable("dataBean", dataBean);
                    bundle.putString("name", "车单状态");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A recycled row may still hold the listener from an earlier open order, so it is
            // removed; setOnClickListener turns clickability on, which is why setClickable(false)
            // follows.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        return convertView;
    }



    class MyHolder{
        TextView kinds;
        TextView home_head_data;
        TextView home_head_type;
        TextView home_head_path;
    }
}
