/*
 * Shows one trip's route header above a pull-to-refresh list. Depending on the "type" argument,
 * the list holds matching drivers, matching passengers, or the status entries of a saved order.
 * onCreateView wires the list and its refresh listener, binds the header views, then initData
 * fills the header and sends one paged POST request. Each request callback appends the returned
 * page to a running total list, rebuilds the adapter over that total, closes the progress dialog
 * and installs a click handler that opens a follow-up screen. Pulling down clears the total and
 * reloads page 0; pulling up advances the page counter and reruns initData.
 */
package com.dalraro.pinche.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.NotificationActivity;
import com.dalraro.pinche.activities.PassengerAndCarStuts2Activity;
import com.dalraro.pinche.activities.SingleCarDetailsActivity;
import com.dalraro.pinche.adapters.FindCarAdapter;
import com.dalraro.pinche.adapters.FindPassengerAdapter;
import com.dalraro.pinche.adapters.OrderStausAdapter;
import com.dalraro.pinche.beans.FindCarBean;
import com.dalraro.pinche.beans.FindPassengerBean;
import com.dalraro.pinche.beans.MyOrderBean;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.beans.OrderStausBean;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.widgets.CustomProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks share state: the mode in type, the page counter and three running total lists, which
 * only grow until a pull-down clears the one in use.
 */
public class FindCarFragment extends BaseFragment {
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv_cf)
    TextView mTvCf;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.cf_layout)
    RelativeLayout mCfLayout;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.tv_md)
    TextView mTvMd;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    private TextView find_car;
    private PullToRefreshListView mListView;
    private FindCarAdapter mAdapter;
    private FindPassengerAdapter pAdapter;
    /**
     * Progress dialog, set only by getprogress and nulled by whichever callback closes it. The
     * null checks stop a later callback from dismissing it twice, and pull-down refresh never
     * creates one.
     */
    private CustomProgressDialog cpd;
    /**
     * Mode read from the arguments: "findCar", "findPassenger", or anything else, which is handled
     * as an order-status view. The refresh listener branches on the same field.
     */
    private String type;
    /**
     * Trip used by both search modes, taken from the "orderBean" parcelable argument.
     */
    private OrderBean mOrderBean;
    /**
     * Rows of the latest car page only. carTotal is what the adapter shows; for example, pages 0
     * and 1 of size 10 give it up to 20 rows.
     */
    private List<FindCarBean.ResultBean.DataBean> list = new ArrayList<>();
    private List<FindCarBean.ResultBean.DataBean> carTotal = new ArrayList<>();
    /**
     * Same split for passenger results: the latest page here, the accumulated rows in mListTotal.
     */
    private List<FindPassengerBean.ResultBean.DataBean> mList = new ArrayList<>();
    private List<FindPassengerBean.ResultBean.DataBean> mListTotal = new ArrayList<>();
    /**
     * Zero-based page sent as "page"; reset to 0 on pull-down and raised by one on pull-up.
     */
    private int pageNum = 0;
    /**
     * Extra header view, hidden in passenger search and in passenger-side status views.
     */
    private TextView yuji;
    private String url;
    private List<OrderStausBean.ResultBean.DataBean> mOrderStausList;
    private OrderStausBean ordeStausBean;
    private OrderStausAdapter mOrderStausAdapter;
    /**
     * Accumulated status rows; the status click handler indexes this list directly.
     */
    private List<OrderStausBean.ResultBean.DataBean> orderStausTotal = new ArrayList<>();
    /**
     * Saved order used by the status view, taken from the serializable "dataBean" argument. Its
     * flag picks the driver or passenger endpoint, and its order id goes with each status request.
     */
    private MyOrderBean.ResultBean.DataBean dataBean;
    private int flag;

    /**
     * Android recreates fragments through a public no-argument constructor, so all inputs arrive
     * through getArguments.
     */
    public FindCarFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_car, container, false);
        // initView sets up the list and the refresh listener before binding; the listener reads
        // type only when the user pulls, after initData has set it.
        initView(view);
        // Binding must come before initData, which writes the bound header TextViews; the fields
        // would still be null otherwise.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Shows the progress dialog, reads the arguments, fills the route header, then requests the
     * current pageNum. Pull-up loading reuses it, so each extra page reshows the dialog and
     * rewrites the header. Requires "type"; "carOrderStaus" needs "dataBean" and other types need
     * "orderBean". Any type that is neither search mode also reaches getOrderStaus, which reads
     * dataBean.
     */
    private void initData() {
        getprogress();
        type = getArguments().getString("type");
        dataBean = (MyOrderBean.ResultBean.DataBean) getArguments().getSerializable("dataBean");
        mOrderBean = getArguments().getParcelable("orderBean");
        if ("carOrderStaus".equals(type)) {
            // Flag 1 shows the remaining seats and hides the price; any other flag shows party
            // size and price. Both branches build the same route text.
            if (dataBean.getFlag() == 1) {
                mTvCf.setText(dataBean.getBoarding_point().getCity() + " " + dataBean.getBoarding_point().getName());
                mTvData.setText(dataBean.getDeparture_time() + "出发");
                mTvMd.setText(dataBean.getBreakout_point().getCity() + " " + dataBean.getBreakout_point().getName());
                mTextView5.setText("剩余" + dataBean.getSeats() + "个座位");
                mTvPrice.setVisibility(View.GONE);
            } else {
                mTvCf.setText(dataBean.getBoarding_point().getCity() + " " + dataBean.getBoarding_point().getName());
                mTvData.setText(dataBean.getDeparture_time() + "出发");
                mTvMd.setText(dataBean.getBreakout_point().getCity() + " " + dataBean.getBreakout_point().getName());
                mTextView5.setText("共" + dataBean.getSeats() + "人同行");
                mTvPrice.setText("￥" + dataBean.getPrice());
            }
        } else {
            // Search modes join city and place name with a dot separator and format the departure
            // time as month-day hour:minute.
            mTvCf.setText(mOrderBean.getDeparture().getCity() + "▪" + mOrderBean.getDeparture().getName());
            mTvData.setText(CommonUtils.formatDateTString("MM-dd HH:mm", mOrderBean.getDepartureTime()) + "出发");
            mTvMd.setText(mOrderBean.getDestination().getCity() + "▪" + mOrderBean.getDestination().getName());
            mTextView5.setText("剩余" + mOrderBean.getSeats() + "个座位");
            Log.e("AAAAAAAAAAAA", "initData: " + type);
        }
        //请求网络数据
        if ("findCar".equals(type)) {
            // Driver search shows the trip price; passenger search hides it along with the extra
            // header view.
            mTvPrice.setText("￥" + mOrderBean.getPrice());
            getCarData(mOrderBean);
        } else if ("findPassenger".equals(type)) {
            mTvPrice.setVisibility(View.GONE);
            yuji.setVisibility(View.GONE);
            getPassengerData();
        } else {
            // Every other type, "carOrderStaus" included, loads order status entries.
            getOrderStaus();
        }
    }

    /**
     * Requests one page of passengers whose boarding and drop-off points match the trip. Each
     * point is sent as its Gson JSON form, with a page size of 10.
     */
    private void getPassengerData() {
        Gson gson = new Gson();
        OkHttpUtils
                .post()
                .url(Constant.FIND_PASSENGER)
                .addParams("action", "show")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("boarding_point", "" + gson.toJson(mOrderBean.getDeparture()))
                .addParams("breakout_point", "" + gson.toJson(mOrderBean.getDestination()))
                .addParams("page", pageNum + "")
                .addParams("size", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The pull-to-refresh spinner is stopped on failure as well as success, so
                        // the list does not stay in its refreshing state.
                        mListView.onRefreshComplete();
                        //关闭缓冲效果
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mListView.onRefreshComplete();
                        // Expects a body with a result object. An empty or null data list leaves
                        // mListTotal unchanged, but the adapter is still rebuilt over it.
                        FindPassengerBean finndPassengerBean = gson.fromJson(response, FindPassengerBean.class);
                        mList = finndPassengerBean.getResult().getData();
                        if (mList != null && mList.size() > 0) {
                            mListTotal.addAll(mList);
                        }
                        // A new adapter over the whole accumulated list replaces the old one on
                        // every page. The list therefore shows every page loaded since the last
                        // pull-down.
                        pAdapter = new FindPassengerAdapter(mListTotal);
                        mListView.setAdapter(pAdapter);
                        //关闭缓冲效果
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                        // The listener is reinstalled on each response. getItemAtPosition resolves
                        // the row through the adapter, and its info id goes to the details screen
                        // with flag 0.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), SingleCarDetailsActivity.class);
                                FindPassengerBean.ResultBean.DataBean dataBean = (FindPassengerBean.ResultBean.DataBean) parent.getItemAtPosition(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", dataBean.getInfo_id() + "");
                                bundle.putInt("flag", 0);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Besides the route points, the driver search sends the departure time as yyyy-MM-dd HH:mm:ss
     * and the trip's order id, using the same page and size paging.
     */
    private void getCarData(OrderBean orderBean) {
        Gson gson = new Gson();
        OkHttpUtils
                .post()
                .url(Constant.FIND_CAR)
                .addParams("action", "show")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("departure_time", CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss", orderBean.getDepartureTime()))
                .addParams("boarding_point", "" + gson.toJson(orderBean.getDeparture()))
                .addParams("breakout_point", "" + gson.toJson(orderBean.getDestination()))
                .addParams("page", pageNum + "")
                .addParams("size", "10")
                .addParams("id", "" + orderBean.getOrderId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("错误的时候", "onError: " + e.getMessage());
                        mListView.onRefreshComplete();
                        //关闭缓冲效果
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("查找附近车主", "onResponse: " + response);
                        mListView.onRefreshComplete();

                        FindCarBean findCarBean = gson.fromJson(response, FindCarBean.class);
                        // list keeps only this page while carTotal grows by it; page 2 adds up to
                        // 10 rows after the 20 already shown.
                        list = findCarBean.getResult().getData();
                        if (list != null) {
                            carTotal.addAll(list);
                        }
                        mAdapter = new FindCarAdapter(carTotal);
                        mListView.setAdapter(mAdapter);

                        //关闭缓冲效果
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                        // Car rows open the details screen with the row's id and flag 3, which
                        // sets them apart from passenger rows sent with flag 0.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), SingleCarDetailsActivity.class);
                                FindCarBean.ResultBean.DataBean dataBean = (FindCarBean.ResultBean.DataBean) parent.getItemAtPosition(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", dataBean.getId() + "");
                                bundle.putInt("flag", 3);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Loads status entries for the saved order. The flag in dataBean picks the driver endpoint for
     * 0 and the passenger endpoint for any other value.
     */
    private void getOrderStaus() {
        // Reset before each call and replaced by the parsed page on success.
        mOrderStausList = new ArrayList<>();
        //是车主
        if (dataBean.getFlag() == 0) {
            url = Constant.BASE_URL + "driver/status";
        } else {//是乘客
            yuji.setVisibility(View.GONE);
            url = Constant.BASE_URL + "passenger/status";
        }
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("action", "show")
                .addParams("size", "10")
                .addParams("page", pageNum + "")
                .addParams("order_id", dataBean.getOrder_id() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("订单状态：onError======", "" + e.getMessage());
                        mListView.onRefreshComplete();
                        //关闭缓冲效果
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("订单状态：onResponse======", response);
                        mListView.onRefreshComplete();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The body is first read as plain JSON so the server's no-data message
                            // can be caught before Gson binding. That message shows a toast and
                            // leaves the accumulated rows as they are.
                            if (!jsonObject.optString("message").equals("暂无数据，请稍后查询！")) {
                                ordeStausBean = new Gson().fromJson(response, OrderStausBean.class);
                                mOrderStausList = ordeStausBean.getResult().getData();
                                if (mOrderStausList != null) {
                                    // As in the search modes, each page is appended and a fresh
                                    // adapter wraps the full total.
                                    orderStausTotal.addAll(mOrderStausList);
                                }
                                mOrderStausAdapter = new OrderStausAdapter(orderStausTotal);
                                mListView.setAdapter(mOrderStausAdapter);

                                //关闭缓冲效果
                                if (cpd != null) {
                                    cpd.dismiss();
                                    cpd = null;
                                }
                                Log.e("AAAAAAAAA订单号", "onItemClick: " + dataBean.getOrder_id());
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.e("positon", "onItemClick: " + position);
                                        // Click positions are taken as one past the row index, so
                                        // position 1 reads orderStausTotal index 0.
                                        OrderStausBean.ResultBean.DataBean osb = orderStausTotal.get(position - 1);
                                        // Rows with driver data: statuses 11 and 12 open the
                                        // notification screen on fragment type 2, passing the
                                        // order id both directly and inside a MessageBean. Status
                                        // 2 opens the status detail screen with type "passenger".
                                        // Other statuses do nothing.
                                        if (orderStausTotal.get(position - 1).getDriver_data() != null) {
                                            // Writes the shared type field that the refresh
                                            // listener also reads. "car" and "passenger" both fall
                                            // to its order-status branch, so later refreshes still
                                            // reload status.
                                            type = "car";
                                            if (orderStausTotal.get(position - 1).getStatus() == 11) {
                                                Log.e("AAAAAAAAA订单号", "onItemClick: " + dataBean.getOrder_id());
                                                Intent resultIntent = new Intent(getActivity(), NotificationActivity.class);
                                                resultIntent.putExtra("fragment_type", 2);
                                                resultIntent.putExtra("key_order_id", dataBean.getOrder_id() + "");
                                                MessageBean messageBean = new MessageBean();
                                                messageBean.setId(dataBean.getOrder_id() + "");
                                                resultIntent.putExtra("message", messageBean);
                                                startActivity(resultIntent);
                                            } else if (orderStausTotal.get(position - 1).getStatus() == 12) {//待支付
                                                Log.e("AAAAAAAAA订单号", "onItemClick: " + dataBean.getOrder_id());
                                                Intent resultIntent = new Intent(getActivity(), NotificationActivity.class);
                                                resultIntent.putExtra("fragment_type", 2);
                                                resultIntent.putExtra("key_order_id", dataBean.getOrder_id() + "");
                                                MessageBean messageBean = new MessageBean();
                                                messageBean.setId(dataBean.getOrder_id() + "");
                                                resultIntent.putExtra("message", messageBean);
                                                startActivity(resultIntent);
                                            } else if (orderStausTotal.get(position - 1).getStatus() == 2) {
                                                type = "passenger";
                                                Intent intent = new Intent(getActivity(), PassengerAndCarStuts2Activity.class);
                                                Bundle b = new Bundle();
                                                Log.e("type", "onItemClick: "+type);
                                                Log.e("AAAA", "onItemClick: " +b);
                                                b.putString("type", type);
                                                b.putSerializable("dataBean", dataBean);
                                                b.putSerializable("orderStausBean", osb);
                                                intent.putExtras(b);
                                                startActivity(intent);
                                            }
                                        } else {
                                            // Rows without driver data: statuses 11 and 12 only
                                            // show a waiting toast. Otherwise, a row whose remark
                                            // is "支付成功" opens the status detail screen with type
                                            // "car".
                                            type = "passenger";
                                            if (orderStausTotal.get(position - 1).getStatus() == 11) {
                                                Toast.makeText(getActivity(), "请等待乘客确认", Toast.LENGTH_SHORT).show();
                                            } else if (orderStausTotal.get(position - 1).getStatus() == 12) {//待支付
                                                Toast.makeText(getActivity(), "请等待乘客支付", Toast.LENGTH_SHORT).show();
                                            } else if ("支付成功".equals(orderStausTotal.get(position - 1).getRemake())) {
                                                type = "car";
                                                Intent intent = new Intent(getActivity(), PassengerAndCarStuts2Activity.class);
                                                Bundle b = new Bundle();
                                                Log.e("type", "onItemClick: "+type);
                                                Log.e("AAAA", "onItemClick: " +b);
                                                b.putString("type", type);
                                                b.putSerializable("dataBean", dataBean);
                                                b.putSerializable("orderStausBean", osb);
                                                intent.putExtras(b);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                                //关闭缓冲效果
                                if (cpd != null) {
                                    cpd.dismiss();
                                    cpd = null;
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON still closes the dialog, and the list keeps
                            // its current rows.
                            e.printStackTrace();
                            //关闭缓冲效果
                            if (cpd != null) {
                                cpd.dismiss();
                                cpd = null;
                            }
                        }
                    }
                });
    }


    /**
     * Creates and shows a new dialog that outside touches cannot close, so it stays up until a
     * request callback dismisses it.
     */
    private void getprogress() {
        //显示进度对话框
        cpd = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        cpd.setCanceledOnTouchOutside(false);
        cpd.show();
    }


    public void initView(View view) {//初始化页面的布局
        yuji = view.findViewById(R.id.yuji);
        mListView = view.findViewById(R.id.findCar_listView);//为了添加上拉加载和下拉刷新pull to refresh listview
        find_car = view.findViewById(R.id.find_car);

        // BOTH enables pull-down refresh and pull-up loading on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//添加上拉加载/下拉刷新
        mListView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                pageNum = 0;
                // After the page reset, only the current mode's total list is cleared before
                // reloading, so old rows are not mixed into the new first page.
                if ("findCar".equals(type)) {
                    carTotal.clear();//先清空原有的数据
                    getCarData(mOrderBean);
                } else if ("findPassenger".equals(type)) {
                    mListTotal.clear();
                    getPassengerData();
                } else {
                    orderStausTotal.clear();
                    getOrderStaus();
                }
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                pageNum = pageNum + 1;//页码+1
                // Reuses initData, which reshows the progress dialog, resets type from the
                // arguments and fetches pageNum without clearing, so the new page is appended.
                initData();//更新数据
            }
        });
        // Inflated without a parent and handed to the list as its empty view, shown while the
        // adapter has no rows.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.listview_empty, null);
        mListView.setEmptyView(empty);
    }
}
