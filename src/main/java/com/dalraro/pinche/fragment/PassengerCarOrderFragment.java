/*
 * Lists the user's orders, split into unfinished and completed, for a passenger or a driver chosen
 * by the "type" argument. onCreateView inflates the layout and adds a header that holds a second
 * list. initData then posts show_my_orders to passenger/order or driver/order for page 0 with 10
 * items. Each returned order is tagged with a flag and sorted by status: unfinished orders go to
 * the header list and completed ones to the main list. The progress dialog is dismissed on every
 * outcome.
 */
package com.dalraro.pinche.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.adapters.MyOrderAdapter;
import com.dalraro.pinche.adapters.MyScendOrderAdapter;
import com.dalraro.pinche.beans.MyOrderBean;
import com.dalraro.pinche.common.MyListView;
import com.dalraro.pinche.widgets.CustomProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 乘客车主订单
 */
public class PassengerCarOrderFragment extends Fragment {
    /**
     * Holds the instance most recently built by the factory; each call overwrites it.
     */
    private static PassengerCarOrderFragment passengerCarOrderFragment;
    private String type;
    private List<MyOrderBean.ResultBean.DataBean> mlist, unfinishedList, completedList;
    private ListView order_listview;
    private MyScendOrderAdapter myOrderAdapter;
    private MyOrderAdapter myOrderAdapter1;
    private MyOrderBean.ResultBean.DataBean orderBen;
    private CustomProgressDialog cpd;
    private String url;
    /**
     * Set to 1 in initData for passenger orders and left at its default 0 otherwise.
     */
    private int flag;
    private MyListView mMyListView;

    public PassengerCarOrderFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // getArguments must not be null, so the fragment must be created through
        // getmPassengerCarOrderFragment.
        type = args.getString("type");
    }

    public static PassengerCarOrderFragment getmPassengerCarOrderFragment(String title) {

        passengerCarOrderFragment = new PassengerCarOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        passengerCarOrderFragment.setArguments(bundle);
        return passengerCarOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_order2, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        //  判断是未完成或者完成
        getprogress();
        // The lists are recreated on each call, so loading again does not add duplicate orders.
        orderBen = new MyOrderBean.ResultBean.DataBean();
        unfinishedList = new ArrayList<>();
        completedList = new ArrayList<>();

        if ("passenger".equals(type)) {
            url = Constant.BASE_URL + "passenger/order";
            flag = 1;
        } else {
            // Any type other than "passenger" uses the driver endpoint.
            url = Constant.BASE_URL + "driver/order";
        }

        OkHttpUtils.post().url(url)
                .addParams("action", "show_my_orders")
                .addParams("page", "0")
                .addParams("size", "10")
                .addParams("source", "Android")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
                if (cpd != null) {
                    cpd.dismiss();
                    cpd = null;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                MyOrderBean myOrderBean = gson.fromJson(response, MyOrderBean.class);

                mlist = myOrderBean.getResult().getData();
                // A null or empty data list goes to the else branch, which shows the "no data"
                // toast.
                if (mlist != null && mlist.size() > 0) {


                    for (int i = 0; i < mlist.size(); i++) {
                        // The order flag is the reverse of the fragment flag: passenger (flag 1)
                        // marks orders 0, and driver (flag 0) marks orders 1.
                        if (flag == 1) {
                            myOrderBean.getResult().getData().get(i).setFlag(0);

                        }
                        else {
                            myOrderBean.getResult().getData().get(i).setFlag(1);
                        }
                        // Status 2 or lower counts as unfinished, e.g. status 2 goes to
                        // unfinishedList and status 3 to completedList.
                        if (myOrderBean.getResult().getData().get(i).getStatus() <= 2) {
                            unfinishedList.add(myOrderBean.getResult().getData().get(i));
                        } else {
                            completedList.add(myOrderBean.getResult().getData().get(i));
                        }
                    }
                    myOrderAdapter1 = new MyOrderAdapter(unfinishedList);
                    myOrderAdapter = new MyScendOrderAdapter(completedList);
                    // Completed orders fill the outer list, and unfinished orders fill the
                    // MyListView inside its header.
                    order_listview.setAdapter(myOrderAdapter);
                    mMyListView.setAdapter(myOrderAdapter1);
                    if (cpd != null) {
                        cpd.dismiss();
                        cpd = null;
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                    if (cpd != null) {
                        cpd.dismiss();
                        cpd = null;
                    }
                }

            }
        });
    }

    private void initView(View view) {
        order_listview = (ListView) view.findViewById(R.id.order_listview);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.order_head_layout, null);
        // The unfinished-order list sits inside the header view, so it scrolls together with the
        // completed orders below it.
        mMyListView = (MyListView) headerView.findViewById(R.id.order_head_listView);
        order_listview.addHeaderView(headerView);
    }
    private void getprogress() {
        cpd = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        cpd.setCanceledOnTouchOutside(false);
        cpd.show();
    }
}
