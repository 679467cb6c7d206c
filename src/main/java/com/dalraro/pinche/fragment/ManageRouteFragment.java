/*
 * Lists the user's saved routes and opens NormalActivity to add one or edit the tapped one. Routes
 * are fetched from the server on every resume. The parsed list becomes both the adapter's data and
 * mRouteBeanList, so a clicked position always indexes the same list the row was drawn from. The
 * add button sends type addRoute with no route, and a row click sends type update plus the clicked
 * RouteBean.
 */
package com.dalraro.pinche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.NormalActivity;
import com.dalraro.pinche.adapters.ManageRouteAdapter;
import com.dalraro.pinche.beans.RouteBean;
import com.dalraro.pinche.passejson.ManageRouteJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 管理常用路线: 路线列表, 点击编辑(NormalActivity "update"), 添加(NormalActivity "addRoute")
 */
public class ManageRouteFragment extends Fragment {

    private ListView mRouteList;
    /**
     * Filled only when a response arrives. Rows can't be clicked before then, since the ListView
     * has no adapter until onResponse sets one.
     */
    private List<RouteBean> mRouteBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_route, container, false);
        mRouteList = (ListView) view.findViewById(R.id.route_listView);
        // The empty view shows while there is no adapter or no rows, including before the first
        // response.
        mRouteList.setEmptyView(view.findViewById(R.id.route_empty));
        TextView addRoute = (TextView) view.findViewById(R.id.tv_add_route);
        addRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NormalActivity.class);
                intent.putExtra("name", "添加常用路线");
                // The type extra tells NormalActivity which action to run. Adding carries no
                // route.
                intent.putExtra("type", "addRoute");
                startActivity(intent);
            }
        });
        mRouteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NormalActivity.class);
                intent.putExtra("name", "修改常用路线");
                intent.putExtra("type", "update");
                // The position maps straight to mRouteBeanList because this ListView has no header
                // row.
                intent.putExtra("routeBean", mRouteBeanList.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so a route added, edited or deleted on another page shows up.
        requestRoutes();
    }

    /**
     * 获取常用路线列表
     */
    private void requestRoutes() {
        // Posts action=show with the stored token. The callback may arrive after the user has left
        // this screen.
        OkHttpUtils
                .post()
                .url(Constant.ROUTE)
                .addParams("action", "show")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and any list already shown stays as it was.
                        Log.e("常用路线", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that lands after the fragment is detached would find
                        // getActivity() null, so it is dropped.
                        if (getActivity() == null) return;
                        // A fresh adapter is built for each response, and replacing mRouteBeanList
                        // means later clicks read the new data.
                        mRouteBeanList = ManageRouteJson.getRouteList(response);
                        mRouteList.setAdapter(new ManageRouteAdapter(mRouteBeanList, getActivity()));
                    }
                });
    }
}
