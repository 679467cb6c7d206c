/*
 * Shows a ride-sharing home screen for either a passenger or a driver, depending on the "kinds"
 * argument. On view creation it asks for a single high-accuracy location fix. A successful fix
 * stores the coordinates and calls initData, which shows a progress dialog and posts to the home
 * endpoint with action nearby_owner or nearby_passenger. The JSON reply is parsed with Gson and
 * fills the header: the first saved route, the activity text and URL, and the unpaid orders or the
 * user's own publications. It also swaps in a new list adapter of nearby drivers or passengers.
 * Header clicks go through onClick, which uses kinds and the action and path values saved from the
 * last reply.
 */
package com.dalraro.pinche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.LoginActivity;
import com.dalraro.pinche.activities.NearByOnerActivity;
import com.dalraro.pinche.activities.NormalActivity;
import com.dalraro.pinche.activities.PassengerAndCarStuts2Activity;
import com.dalraro.pinche.activities.PublishActivity;
import com.dalraro.pinche.activities.SingleCarDetailsActivity;
import com.dalraro.pinche.activities.WebViewActivity;
import com.dalraro.pinche.adapters.NearByOwnerAdapter2;
import com.dalraro.pinche.adapters.NearByOwnerAdapter3;
import com.dalraro.pinche.adapters.NoPayAdapter;
import com.dalraro.pinche.adapters.NoPayAdapter2;
import com.dalraro.pinche.beans.CarBean;
import com.dalraro.pinche.beans.PassengerHomeBean;
import com.dalraro.pinche.widgets.CustomProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PassengerAndCarFragment extends Fragment implements View.OnClickListener{

    TextView mHomeHeadDetails, mHomeHeadManage, mHomeHeadNearby, mHomeHeadRoute;
    ImageView mHomeHeadImage;
    private ListView mListView, no_pay_listView;
    private NearByOwnerAdapter2 mAdapter;
    private NearByOwnerAdapter3 adapter3;

    private TextView mTextView3;
    /**
     * Set from the arguments in onAttach: "passenger" loads nearby drivers and "car" loads nearby
     * passengers; any other value makes initData load no list.
     */
    private String kinds;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    View mHomeHeadPublish;
    /**
     * Nearby drivers for the passenger view; each reply replaces this reference instead of adding
     * to the old list.
     */
    private List<PassengerHomeBean.ResultBean.OwnerDataBean> mOwnerMessageBeanList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<PassengerHomeBean.ResultBean.OrderBean.ResultOrderBean> mNoPayBeanList = new ArrayList<>();
    /**
     * sp opens the "home" preferences; sharedPreferencesm reads the stored "phone" string in
     * initView.
     */
    private SharedPreferences sp, sharedPreferencesm;
    /**
     * action and path come from the reply's active block and feed the details click; route holds
     * the formatted first route; all stay null until a reply arrives.
     */
    private String action, path, route;
    /**
     * Default coordinates, sent as strings until a successful location fix overwrites both in the
     * location callback.
     */
    private String p_longitude = "113.65630031";
    private String p_latitude = "34.74662877";
    /**
     * Sent as the page parameter, with the page size fixed at 10.
     */
    private int pageNum = 0;
    private LinearLayout no_pay_order;
    @BindView(R.id.textView1)
    TextView mTextView1;
    private NoPayAdapter mNoPayAdapter;
    private List<CarBean.ResultBean.PublishBean.ResultOrderBean> publish = new ArrayList<>();
    private NoPayAdapter2 noPayAdapter2m;
    /**
     * Created by getprogress and dismissed by whichever request callback finishes; each callback
     * sets it to null so a later callback does not dismiss it again.
     */
    private CustomProgressDialog cpd;
    private List<CarBean.ResultBean.PassengerDataBean> carList = new ArrayList<>();
    TextView mHomeHeadPhone, home_head_activity, order_text;
    /**
     * Stores the title under "kinds", which onAttach reads back, so the fragment must be created
     * through this factory or given the same argument.
     */
    public static PassengerAndCarFragment getInstance(String title) {
        PassengerAndCarFragment sf = new PassengerAndCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kinds", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments must not be null here, which holds when getInstance built the fragment.
        Bundle args = getArguments();
        kinds = args.getString("kinds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_new_layout, container, false);
        // Only starts the location request; the data load runs later from its callback, and that
        // load uses the views and listeners set up by the next two calls.
        initLocal();
        initView(view);
        initListener();

        // Binds the annotated mTextView1; the other views are looked up by hand in initView.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView(View view) {

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is stopped at once; initData's progress dialog shows the
                // loading state instead.
                swipeRefreshLayout.setRefreshing(false);
                initData();

            }
        });

        sp = getActivity().getSharedPreferences("home", Activity.MODE_PRIVATE);

        mListView = (ListView) view.findViewById(R.id.home_new_listView);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_head_layout, null);
        mHomeHeadDetails = (TextView) headView.findViewById(R.id.home_head_details);
        mHomeHeadImage = (ImageView) headView.findViewById(R.id.home_head_image);
        mHomeHeadPublish = (TextView) headView.findViewById(R.id.home_head_publish);
        mHomeHeadManage = (TextView) headView.findViewById(R.id.home_head_managerote);
        mHomeHeadNearby = (TextView) headView.findViewById(R.id.home_head_allnearby);
        mHomeHeadRoute = (TextView) headView.findViewById(R.id.home_head_route);
        mTextView3 = (TextView) headView.findViewById(R.id.textView3);
        no_pay_listView = (ListView) headView.findViewById(R.id.no_pay_listView);
        home_head_activity = (TextView) headView.findViewById(R.id.home_head_activity);
        no_pay_order = (LinearLayout) headView.findViewById(R.id.no_pay_order);
        order_text = (TextView) headView.findViewById(R.id.order_text);
        mHomeHeadPhone = (TextView) headView.findViewById(R.id.home_head_phone);
        sharedPreferencesm = getActivity().getSharedPreferences("phone", Activity.MODE_PRIVATE);
        String phone = sharedPreferencesm.getString("phone", "");
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle digits: the first three characters, then four asterisks, then
            // everything from index 7 on, e.g. "13812345678" becomes "138****5678". The string
            // must have at least seven characters.
            String sbPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            mHomeHeadPhone.setText(sbPhone + "  你好!");
        } else {
            // With no stored phone the login screen is opened, but this fragment still finishes
            // building its view.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        // 消费头部的点击，不做处理
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The header is added before setAdapter, so it becomes row 0 of the list.
        mListView.addHeaderView(headView);


        // Starts with an empty list; setPassengerData replaces this adapter when data arrives.
        mAdapter = new NearByOwnerAdapter2(mOwnerMessageBeanList);
        mListView.setAdapter(mAdapter);


    }

    private void initListener() {
        mHomeHeadDetails.setOnClickListener(this);
        mHomeHeadPublish.setOnClickListener(this);
        mHomeHeadRoute.setOnClickListener(this);
        mHomeHeadImage.setOnClickListener(this);
        mHomeHeadNearby.setOnClickListener(this);
        mHomeHeadManage.setOnClickListener(this);
    }

    /**
     * Runs on each location fix and each pull-to-refresh. Every call shows a new progress dialog,
     * sends a new request and sets a new item click listener for the current kind.
     */
    private void initData() {
        getprogress();

        if ("passenger".equals(kinds)) {
            getPassengerData();

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition counts the header row, so the position maps straight to
                    // the adapter's item.
                    PassengerHomeBean.ResultBean.OwnerDataBean bean = (PassengerHomeBean.ResultBean.OwnerDataBean) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getCar_id() + "");
                    // Flag 3 marks the detail screen as opened from a passenger's list, while the
                    // driver branch below sends 0.
                    bundle.putInt("flag", 3);
                    Intent intent = new Intent(getActivity(), SingleCarDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            //   司机主页逻辑
        } else if ("car".equals(kinds)) {
            mTextView3.setText("附近乘客");

            getCarData();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), SingleCarDetailsActivity.class);
                    CarBean.ResultBean.PassengerDataBean pbean = (CarBean.ResultBean.PassengerDataBean) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", pbean.getCar_id() + "");
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * Asks for passengers near the current coordinates; the reply goes to setDataCar2, and the
     * dialog is dismissed on both success and error.
     */
    private void getCarData() {
        OkHttpUtils.post().url(Constant.PASSENGER_CAR_HOME)
                .addParams("action", "nearby_passenger")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("p_longitude", p_longitude)
                .addParams("p_latitude", p_latitude)
                .addParams("page", pageNum + "")
                .addParams("size", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (cpd != null) {
                    cpd.dismiss();
                    cpd = null;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                Log.e("WWWWWWWWWWWWW", "onError: 错误的时候" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that arrives after the fragment is detached is dropped before any view
                // is touched.
                if (getActivity() == null) {
                    return;
                }
                Log.e("AAAAAAAAAAA", "onResponse: " + response);
                Gson gson = new Gson();
                CarBean carbean = gson.fromJson(response, CarBean.class);
                setDataCar2(carbean);
                if (cpd != null) {
                    cpd.dismiss();
                    cpd = null;

                }
            }
        });
    }
//     car主页
    private void setDataCar2(CarBean carHomeBean) {
        // Only the first saved route is shown, formatted as "city address→city address", e.g.
        // departure A/X and destination B/Y gives "A X→B Y". With no routes the header keeps its
        // earlier text.
        if (carHomeBean.getResult().getRoute().getRoute().size() > 0) {
            CarBean.ResultBean.RouteBeanX.RouteBean routeBean = carHomeBean.getResult().getRoute().getRoute().get(0);
            route = routeBean.getDeparture_city() + " " + routeBean.getDeparture_address() + "→" + routeBean.getDestinat_city() + " " + routeBean.getDestinat_address();
            mHomeHeadRoute.setText(route);
        }
        // The server message is matched by substring to show the "no passengers nearby" notice as
        // a toast.
        if (carHomeBean.getMessage().contains("您的附近暂时还没有乘客出现哦")){
            Toast.makeText(getActivity(), carHomeBean.getMessage(), Toast.LENGTH_SHORT).show();
        }

        action = carHomeBean.getResult().getActive().getActive();
        path = carHomeBean.getResult().getActive().getUrl();
        carList = carHomeBean.getResult().getPassenger_data();
        // Builds a new adapter on every reply rather than updating the old one, so the list always
        // shows only the latest page.
        adapter3 = new NearByOwnerAdapter3(carList);
        mListView.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();
        home_head_activity.setText(action);
        // The "my publications" section is shown only when the list is non-null and non-empty;
        // otherwise its visibility is left as it was.
        if (carHomeBean.getResult().getPublish().getResult_order() != null&&carHomeBean.getResult().getPublish().getResult_order().size() > 0) {
            no_pay_order.setVisibility(View.VISIBLE);
            order_text.setText("我的发布");
            noPayAdapter2m = new NoPayAdapter2(carHomeBean.getResult().getPublish().getResult_order(),getActivity());
            no_pay_listView.setAdapter(noPayAdapter2m);
        }
    }

//     passenger
    private void getPassengerData() {
        // Same request as getCarData except for action nearby_owner. Unlike the driver path, an
        // error shows no toast and only dismisses the dialog.
        OkHttpUtils.post().url(Constant.PASSENGER_CAR_HOME)
                .addParams("action", "nearby_owner")
                .addParams("token", SPManager.getInstance(getActivity()).getToken())
                .addParams("p_longitude", p_longitude)
                .addParams("p_latitude", p_latitude)
                .addParams("page", pageNum + "")
                .addParams("size", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (cpd != null) {
                    cpd.dismiss();
                    cpd = null;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                PassengerHomeBean passengerHomeBean = gson.fromJson(response, PassengerHomeBean.class);
                setPassengerData(passengerHomeBean);
                if (cpd != null) {
                    cpd.dismiss();
                    cpd = null;
                }
            }
        });
    }

    private void setPassengerData(PassengerHomeBean passengerHomeBean) {
        // Same first-route formatting as setDataCar2, using the passenger bean types.
        if (passengerHomeBean.getResult().getRoute().getRoute().size() > 0) {
            PassengerHomeBean.ResultBean.RouteBeanX.RouteBean mRouteBean = passengerHomeBean.getResult().getRoute().getRoute().get(0);
            route = mRouteBean.getDeparture_city() + " " + mRouteBean.getDeparture_address() + "→" + mRouteBean.getDestinat_city() + " " + mRouteBean.getDestinat_address();
            mHomeHeadRoute.setText(route);
        }
        // Unpaid orders fill the header's small list, which is made visible only when at least one
        // order exists.
        mNoPayBeanList = passengerHomeBean.getResult().getOrder().getResult_order();

        if (mNoPayBeanList != null && mNoPayBeanList.size() > 0) {
            no_pay_order.setVisibility(View.VISIBLE);
            mNoPayAdapter = new NoPayAdapter(mNoPayBeanList,getActivity());
            no_pay_listView.setAdapter(mNoPayAdapter);
        }
        action = passengerHomeBean.getResult().getActive().getActive();
        home_head_activity.setText(action);
        path = passengerHomeBean.getResult().getActive().getUrl();
        // Substring match on the server message to show the "no drivers nearby" notice.
        if (passengerHomeBean.getMessage().contains("您的附近暂时还没有车主出现哦")){
            Toast.makeText(getActivity(), passengerHomeBean.getMessage(), Toast.LENGTH_SHORT).show();

        }
        mOwnerMessageBeanList = passengerHomeBean.getResult().getOwner_data();

        mAdapter = new NearByOwnerAdapter2(mOwnerMessageBeanList);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // One intent is filled per clicked view and started after the switch; the image case
        // replaces it with a new explicit intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.home_head_details: //活动详情
                intent.setClass(getActivity(), WebViewActivity.class);
                // path and action are the values saved from the most recent reply, so they are
                // null before any data has loaded.
                intent.putExtra("weburl", path);
                intent.putExtra("type", "home_activice");
                intent.putExtra("name", action);
                break;
            case R.id.home_head_image: //个人车主状态栏
                intent = new Intent(getActivity(), PassengerAndCarStuts2Activity.class);
                break;
            case R.id.home_head_publish:   //去发布
                intent.setClass(getActivity(), PublishActivity.class);

                if ("passenger".equals(kinds)) {
                    // Publish type 0 is sent for passengers and 2 for any other kind.
                    intent.putExtra("key_publish_type", 0);
                } else {
                    intent.putExtra("key_publish_type", 2);
                }

                break;
            case R.id.home_head_managerote:   //管理常用路线
                intent.setClass(getActivity(), NormalActivity.class);
                // The manage and add route buttons open the same screen with type "manageRoute"
                // and differ only by title.
                intent.putExtra("name", "管理常用路线");
                intent.putExtra("type", "manageRoute");
                break;
            case R.id.home_head_route:   //添加常用路线
                intent.setClass(getActivity(), NormalActivity.class);
                intent.putExtra("name", "添加常用路线");
                intent.putExtra("type", "manageRoute");
                break;
            case R.id.home_head_allnearby:   //去附近车主
                intent.setClass(getActivity(), NearByOnerActivity.class);
                intent.putExtra("name", "附近车主");
                intent.putExtra("type", "nearCar");
                // Passes kinds on so the nearby screen can tell passenger mode from driver mode.
                intent.putExtra("kinds", kinds);
                break;


        }
        // Started through the host activity; every view registered in initListener has a case
        // above.
        getActivity().startActivity(intent);
    }

    public void initLocal() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // geoLat receives the longitude and geoLng the latitude, so p_longitude
                        // and p_latitude each get the matching coordinate.
                        Double geoLat = aMapLocation.getLongitude();
                        Double geoLng = aMapLocation.getLatitude();
                        //  传经纬度
                        p_longitude = Double.toString(geoLat);
                        p_latitude = Double.toString(geoLng);
                        // Only a fix with error code 0 triggers a load; a failed fix loads nothing
                        // until the user pulls to refresh with the default coordinates.
                        initData();
                    }
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位为单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        // Network timeout for the location request: 20000 ms, which is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and releases the location client with the view, and sets it to null so a second
        // call skips this block.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void getprogress() {
        // The dialog cannot be closed by tapping outside it; it stays until a request callback
        // dismisses it.
        cpd = new CustomProgressDialog(getActivity(), R.style.progressDialog);
        cpd.setCanceledOnTouchOutside(false);
        cpd.show();
    }
}
