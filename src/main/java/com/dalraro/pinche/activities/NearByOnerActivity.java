/*
 * Shows a pull-to-refresh list of nearby car owners when the kinds extra is "passenger", and of
 * nearby passengers otherwise. onCreate builds the list, binds the views and asks AMap for one
 * location fix; the listener stores the coordinates and calls initData, which posts them with the
 * page number to the nearby list endpoint. Each response is parsed into OwnerMessageBean rows
 * appended to mOwnerMessageBeanList, which the adapter shows, and the count label is rewritten.
 * Pulling down clears the list and reloads page 0, pulling up loads the next page, and every
 * request shows the shared progress dialog cpd until its callback dismisses it.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.adapters.NearByOwnerAdapter;
import com.dalraro.pinche.beans.OwnerMessageBean;
import com.dalraro.pinche.widgets.CustomProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByOnerActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.owner_num)
    TextView ownerNum;
    @BindView(R.id.all_end_address)
    LinearLayout allEndAddress;
    @BindView(R.id.sort)
    LinearLayout sort;
    @BindView(R.id.ll_title_all)
    LinearLayout llTitleAll;
    @BindView(R.id.iv_title_click)
    LinearLayout ivTitleClick;
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife.
     */
    PullToRefreshListView listView;
    private NearByOwnerAdapter mAdapter;
    /**
     * title显示的信息
     */
    private String kinds;
    /**
     * Passed as the first argument of every OwnerMessageBean built from a response: 3 when listing
     * owners, 0 when listing passengers, as set in initView.
     */
    private int flag;
    /**
     * 数据模型类
     */
    private List<OwnerMessageBean> mOwnerMessageBeanList = new ArrayList<>();
    /**
     * 当前页码
     */
    private int pageNum = 0;
    /**
     * 经度
     */
    double longitude;
    /**
     * 纬度
     */
    double latitude;
    /**
     * Shared by getprogress and all four callbacks; null whenever no dialog is showing.
     */
    private CustomProgressDialog cpd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbyowner);
        // A missing extra gives null, which fails the "passenger" test, so the activity then lists
        // passengers.
        kinds = getIntent().getStringExtra("kinds");
        // initView finds tvTitleName and listView itself, so it works before bind; ownerNum, which
        // the response handlers write, and the click handler are only wired by ButterKnife.bind.
        initView();
        ButterKnife.bind(this);
        // Location starts last, so the list and adapter exist before the first fix can trigger
        // initData.
        locationMethoud();
    }

    private void locationMethoud() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // Battery_Saving mode with setOnceLocation(true) asks for a single fix, so the listener
        // loads the first page once and later pages come from pulls.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Null until locationMethoud assigns it; onDestroy checks for that before stopping it.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Only a fix with error code 0 stores the coordinates and loads data. A failed fix is only
     * logged and a null fix is ignored, so the list stays empty until one succeeds. The client
     * asks for one fix only, so a success loads the first page once.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    Log.e("定位监听", "onLocationChanged: " + longitude + "  " + latitude);
                    //这里请求网路
                    initData();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    private void initView() {
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        // Besides the title, this choice fixes flag for every row this activity builds.
        if ("passenger".equals(kinds)) {
            tvTitleName.setText("附近车主");
            flag = 3;
        } else {
            tvTitleName.setText("附近乘客");
            flag = 0;
        }


        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new NearByOwnerAdapter(mOwnerMessageBeanList);
        listView.setAdapter(mAdapter);
        // The empty view is inflated without a parent and shows while the adapter has no rows.
        listView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.listview_empty, null));
        // BOTH enables pull-down and pull-up, which the listener below maps to reload and next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The listener is live before the location fix arrives, so a pull before then posts the
        // default coordinates 0.0 and 0.0.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the request removes old rows at once; pageNum goes
                // back to 0, so pages are numbered from 0.
                mOwnerMessageBeanList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 0;
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is raised before the request and onError leaves it raised, so after a
                // failed load the next pull-up asks for the page after it.
                pageNum++;
                initData();
            }
        });
    }

    private void initData() {
        Log.e("请求网络的方法", "initData: " + longitude + " " + latitude);
        // Every call shows a fresh dialog; each callback below dismisses it and sets cpd to null.
        getprogress();
        // Both branches post to this URL and differ in the action value, the array key read from
        // result and how each row maps to a bean.
        String url = Constant.BASE_URL + "nearby/OwnerOrPassengerList";
        if ("passenger".equals(kinds)) {
            // Coordinates and page go as decimal strings through concatenation, e.g. page 2
            // becomes "2"; size is fixed at 10 rows and the token comes from SPManager.
            OkHttpUtils.post().url(url)
                    .addParams("action", "nearby_owner")
                    .addParams("p_longitude", longitude + "")
                    .addParams("p_latitude", latitude + "")
                    .addParams("page", pageNum + "")
                    .addParams("size", "10")
                    .addParams("token", SPManager.getInstance(this).getToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("车主onError------>", String.valueOf(e.getMessage()));
                    // onRefreshComplete ends the pull indicator whether or not the request
                    // succeeded.
                    listView.onRefreshComplete();
                    if (cpd != null) {
                        cpd.dismiss();
                        cpd = null;
                    }

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("车主onResponse>>>>>>>>>>", response);
                    listView.onRefreshComplete();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getJSONObject and getJSONArray throw JSONException when result or
                        // owner_data is missing; the catch only prints it, rows already added
                        // stay, and the label and dialog are still updated after the try.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        JSONArray jsonArray = jsonObject1.getJSONArray("owner_data");
                        if(jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                String car_id = obj.optString("car_id");
                                String car_color = obj.optString("car_color");
                                String car_type = obj.optString("car_type");
                                String create_time = obj.optString("create_time");
                                // optString gives an empty string and optInt 0 for a missing key,
                                // so such fields reach the bean blank rather than failing the row.
                                int current_seats = obj.optInt("current_seats");
                                String departure_time = obj.optString("departure_time");
                                String i_city = obj.optString("i_city");
                                String i_name = obj.optString("i_name");
                                String i_province = obj.optString("i_province");
                                obj.optInt("ini_seats");
                                String mobile = obj.optString("mobile");
                                String name = obj.optString("name");
                                String o_city = obj.optString("o_city");
                                String o_name = obj.optString("o_name");
                                String o_province = obj.optString("o_province");
                                String user_avatar = obj.optString("user_avatar");
                                String remark = obj.optString("remark");
                                // Owner rows use the constructor that also takes car color, type
                                // and remark.
                                OwnerMessageBean mOwnerMessageBean = new OwnerMessageBean(
                                        flag,car_id,car_color,car_type,create_time,current_seats,departure_time,
                                        i_city,i_name,i_province,mobile,name,o_city,o_name,o_province,user_avatar,remark);
                                // Rows are appended, so successive pages accumulate until a
                                // pull-down clears the list.
                                mOwnerMessageBeanList.add(mOwnerMessageBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            // An empty page dismisses the dialog here, and the null check after
                            // the try then skips it.
                            if (cpd != null) {
                                cpd.dismiss();
                                cpd = null;
                            }
                            Toast.makeText(getApplicationContext(), "暂无附近车主信息", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mOwnerMessageBeanList.size()>=0){
                        // The label counts every row held across pages: two pages of 10 rows read
                        // as 20.
                        ownerNum.setText("附近车主 "+mOwnerMessageBeanList.size()+"人");
                    }else{
                        ownerNum.setText("附近车主 0人");
                    }
                    // Setting cpd to null keeps getprogress from dismissing an already dismissed
                    // dialog.
                    if (cpd!=null){
                        cpd.dismiss();
                        cpd=null;
                    }
                }
            });
        } else {
            OkHttpUtils.post().url(url)
                    .addParams("action", "nearby_passenger")
                    .addParams("p_longitude", longitude + "")
                    .addParams("p_latitude", latitude + "")
                    .addParams("page", pageNum+ "")
                    .addParams("size", "10")
                    .addParams("token", SPManager.getInstance(this).getToken())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    listView.onRefreshComplete();
                    if (cpd!=null){
                        cpd.dismiss();
                        cpd=null;
                    }
                    // String.valueOf turns a missing exception message into the text "null" for
                    // the log.
                    Log.e("乘客onError------->", String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("乘客onResponse---->", response);
                    listView.onRefreshComplete();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        jsonObject1.optInt("count");
                        JSONArray jsonArray = jsonObject1.getJSONArray("passenger_data");
                        if(jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArray.get(i);
                                String car_id = obj.optString("car_id");
                                // Passenger rows take their seat count from booking_seats, and it
                                // fills the same constructor argument that current_seats fills for
                                // owners.
                                int current_seats = obj.optInt("booking_seats");
                                String create_time = obj.optString("create_time");
                                String departure_time = obj.optString("departure_time");
                                String i_city = obj.optString("i_city");
                                String i_name = obj.optString("i_name");
                                String i_province = obj.optString("i_province");
                                String mobile = obj.optString("mobile");
                                String name = obj.optString("name");
                                String o_city = obj.optString("o_city");
                                String o_name = obj.optString("o_name");
                                String o_province = obj.optString("o_province");
                                String user_avatar = obj.optString("user_avatar");
                                // Unlike the other fields, a row with a missing or non-numeric
                                // price is skipped.
                                double price = obj.optDouble("price");
                                if (Double.isNaN(price)) {
                                    continue;
                                }
                                String remark = obj.optString("remark");
                                // Passenger rows use the shorter constructor, with price and
                                // remark set afterwards through setters.
                                OwnerMessageBean mOwnerMessageBean = new OwnerMessageBean(
                                        flag, car_id, create_time, current_seats,
                                        departure_time, i_city, i_name, i_province, mobile, name, o_city, o_name,
                                        o_province, user_avatar);
                                mOwnerMessageBean.setPrice(price);
                                mOwnerMessageBean.setRemark(remark);
                                mOwnerMessageBeanList.add(mOwnerMessageBean);

                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(getApplicationContext(), "暂无附近乘客信息", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mOwnerMessageBeanList.size()>=0){
                        // Rows skipped for price are not counted: a page of 10 with 2 missing
                        // prices adds 8 to the total shown here.
                        ownerNum.setText("附近乘客 "+mOwnerMessageBeanList.size()+"人");
                    }else {
                        ownerNum.setText("附近乘客 0人");
                    }
                    if (cpd!=null){
                        cpd.dismiss();
                        cpd=null;
                    }
                }
            });
        }

    }

    /**
     * Wired by ButterKnife.bind in onCreate; only ll_back changes state, and the other two views
     * just show a toast.
     */
    @OnClick({R.id.ll_back, R.id.all_end_address, R.id.sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                //返回
                finish();
                break;
            case R.id.all_end_address:
                Toast.makeText(getApplicationContext(), "全部目的地", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sort:
                Toast.makeText(getApplicationContext(), "排序", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Only one dialog reference is held, so with two requests in flight the first callback to
     * finish dismisses the dialog and the second finds cpd null.
     */
    private void getprogress() {
        if (cpd != null) {
            cpd.dismiss();
        }
        cpd = new CustomProgressDialog(this, R.style.progressDialog);
        // Touching outside does not cancel it, so the dialog stays until a callback dismisses it.
        cpd.setCanceledOnTouchOutside(false);
        cpd.show();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before the activity is torn down; the null check
        // covers a destroy before locationMethoud ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
