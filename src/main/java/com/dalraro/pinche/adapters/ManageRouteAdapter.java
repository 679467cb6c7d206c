/*
 * Lists saved routes, one row per RouteBean, and inflates them with the Context given to the
 * constructor instead of the parent's. Each row shows departure and destination as city and
 * address separated by a space. Recycled rows are reused through a holder kept in the view's tag.
 */
package com.dalraro.pinche.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.RouteBean;

import java.util.List;

public class ManageRouteAdapter extends BaseAdapter {

    private List<RouteBean> mRouteBeanList;
    private Context mContext;

    public ManageRouteAdapter(List<RouteBean> routeBeanList, Context context) {
        mRouteBeanList = routeBeanList;
        // This context is fixed at construction and used for every inflate.
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never reached with it.
        return mRouteBeanList == null?0:mRouteBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRouteBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder myHolder = null;
        if (convertView == null){
            myHolder = new MyHolder();
            // With a null root the attach flag has no effect, so the inflated root itself is
            // returned without parent layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_route_item_layout,null,true);
            myHolder.et_departure = (TextView) convertView.findViewById(R.id.et_departure);
            myHolder.et_destination = (TextView) convertView.findViewById(R.id.et_destination);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }

        RouteBean routeBean = mRouteBeanList.get(position);
        // City "A" and address "B" produce "A B"; a null part is shown as the text "null".
        myHolder.et_departure.setText(routeBean.getDeparture_city() + " " + routeBean.getDeparture_address());
        myHolder.et_destination.setText(routeBean.getDestinat_city() + " " + routeBean.getDestinat_address());

        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class MyHolder{
        TextView et_departure;
        TextView et_destination;
    }
}
