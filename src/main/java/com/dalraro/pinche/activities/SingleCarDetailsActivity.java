/*
 * Shows one ride order in detail. It reads an order id and a type code from the launching intent's
 * extras, posts a show_info request and parses the reply into fields. It then fills the text views
 * and asks AMap for a driving route between the parsed start and end coordinates, which is drawn
 * when onDriveRouteSearched fires. Type 3 reads a single driver record and makes the reserve
 * button post an invite_driver request; every other type reads a data array and makes the button
 * grab the order through DriverOrderRemoteDataSource. The parsed fields are the shared state that
 * initView, searchRouteResult, the marker listener and the click handlers read, and they hold
 * default values until the response has been parsed.
 */
package com.dalraro.pinche.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.beans.MyOrderBean;
import com.dalraro.pinche.beans.OrderStausBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.widgets.CustomProgressDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as location source, location listener, click handler, map-loaded
 * listener and route-search listener, so AMap, the location client and RouteSearch all call back
 * into this one instance and share its fields.
 */
public class SingleCarDetailsActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, View.OnClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_car_brandandcolor)
    TextView tvCarBrandandcolor;
    @BindView(R.id.tv_fromPlace)
    TextView tvFromPlace;
    @BindView(R.id.tv_Place)
    TextView tvPlace;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.map)
    MapView map;
    /**
     * Not bound by ButterKnife. It is looked up in onCreate before initData, because initData sets
     * its text when type is 3.
     */
    TextView tvReserveBtn;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.tv_seats)
    TextView tvSeats;
    @BindView(R.id.ll_parcels)
    LinearLayout llParcels;
    @BindView(R.id.tv_parcels)
    TextView tvParcels;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;


    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate, then stopped, destroyed and nulled in deactivate, so an activation that
     * follows a deactivation builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Location icon marker, created by addMarker on the first successful fix and only moved on
     * later fixes.
     */
    private Marker mLocMarker;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Stays false until the first successful fix, and decides whether onLocationChanged adds the
     * marker or moves it.
     */
    private boolean mFirstFix = false;
    private CustomProgressDialog cpd;
    /**
     * Read only by onMapLoaded, together with latLng; the camera is fitted to both points only
     * when neither is null.
     */
    private LatLng latLngDeparture;
    private View view1;


    private Intent intent;

    /**
     * Seat count from the array form of the response, shown by initView as a total when type is
     * not 3.
     */
    private int seats;

    private int flag;

    private OrderStausBean.ResultBean.DataBean orderStausBean;

    /**
     * Marker taps are relabelled with the parsed place names, so the text shown depends on
     * show_info having been parsed already.
     */
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean result = false;

            if (aMap != null) {
                // A marker titled 起点 gets the boarding city and place; any other marker gets the
                // breakout city and place. For example, with city A and place B the snippet reads
                // A·B.
                if ("起点".equals(marker.getTitle())) {
                    marker.setTitle(fromCity);
                    marker.setSnippet(fromCity + "·" + fromName);
                } else {
                    marker.setTitle(endCity);
                    marker.setSnippet(endCity + "·" + endName);
                }
                marker.showInfoWindow();
                // Returning true tells the map the click was handled. When aMap is null the method
                // returns false and the marker is left unchanged.
                result = true;
            }

            return result;
        }
    };

    /**
     * Copied from the flag extra. Value 0 selects the passenger endpoint; value 3 selects the
     * single driver record, the invite text on the button and the invite action; any other value
     * uses the driver endpoint with the array parse and the grab action.
     */
    private int type;
    private String url;

    private OrderDetilsBean mOrder;
    private LatLng latLng;
    private MyOrderBean.ResultBean.DataBean dataBean;
    /**
     * Taken from the id extra; it is sent as order_id in show_info and as driver_id in the invite
     * request.
     */
    private String id;
    private String fromCity;
    private double fromLatitude;
    private double fromLongitude;


    private String endCity;
    private double endLatitude;
    private double endLongitude;
    private LatLng center;
    private String avatar;
    /**
     * Holds the full number from the response. initView masks only the displayed copy, while the
     * dial intent and the invite request use this value unchanged.
     */
    private String mobile;
    private boolean mobile_available;
    private String remark;
    private String userName;
    private String create_time;
    private String departure_time;
    private double price;
    private String carBrand;
    private String carColor;
    private String carNo;
    private String carType;
    /**
     * Remaining seats from the driver record, shown only when type is 3.
     */
    private int current_seats;
    private IWXAPI api;
    private Tencent mTencent;
    private LinearLayout share1_container;
    private LinearLayout share2_container;
    private LinearLayout share3_container;
    private LinearLayout share4_container;
    /**
     * Set only in the array branch of the parse, from each element's id; the grab request sends
     * it, and in the type 3 branch it keeps its default of 0.
     */
    private int order_id;
    private String fromName;
    private String endName;
    private String fromProvince;
    private String endProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlecar_details_layout);
        mOrder = new OrderDetilsBean();
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView has to receive onCreate with the saved state before getMap is called. The
        // lifecycle overrides further down forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();

            setUpMap();
        }

        // Results of calculateDriveRouteAsyn come back asynchronously to onDriveRouteSearched on
        // this activity.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Must be looked up before initData runs, since initData writes to it when type is 3.
        tvReserveBtn = (TextView) findViewById(R.id.tv_reserve_btn);

        // Starts the asynchronous show_info request. The fields it fills are read later by
        // initView, searchRouteResult and the click handlers.
        initData();
        initListener();

        // mTencent and api are created here; shareQQ, shareToWeiXin and onActivityResult call them
        // without null checks, so they have to exist before any share action runs.
        regToQQ();



        //将应用的appId注册到微信
        regToWx();
    }


    private void initListener() {
        // Every view registered here routes to onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        tvReserveBtn.setOnClickListener(this);

    }

    private void regToQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    private void regToWx() {

        // The third argument asks the WeChat SDK to check the app signature; registerApp then
        // registers the same app id with WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

        // Marker taps go to listener, which replaces the marker's title and snippet with the
        // parsed city and place names before showing the info window.
        aMap.setOnMarkerClickListener(listener);

        aMap.setOnMapLoadedListener(this);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Nothing happens until the map has activated this location source and a location object
        // has arrived.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // center keeps the latest successful fix.
                center = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    addMarker(center);//添加定位图标
                } else {
                    mLocMarker.setPosition(center);
                }
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Fits the camera to the departure and destination points when both are known. The
                // zoomTo call below then sets zoom level 18 on every successful fix.
                onMapLoaded();

                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));


            } else {
                // A failed fix only shows a toast with the error code and info, and leaves the
                // marker and camera as they were.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Toast.makeText(this, errText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // While either point is missing the camera is left where it is.
        if (latLngDeparture == null || latLng == null) {
            return;
        }
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(latLngDeparture)
                .include(latLng)
                .build();
        // The 260 is padding, in pixels, kept between the bounding box and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 260));

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only when none exists; a second activate call while a client is
        // running only replaces mListener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            mLocationOption.setInterval(300000);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener makes onLocationChanged ignore later fixes. Stopping, destroying and
        // nulling the client lets the next activate create a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 公交规划结果回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    /**
     * 驾车规划结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears everything drawn on the map, including earlier markers, before drawing only the
        // first returned path.
        aMap.clear();
        if (result != null && result.getPaths() != null) {
            // An empty path list leaves the map cleared and shows no message.
            if (result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                final DrivePath drivePath = mDriveRouteResult.getPaths()
                        .get(0);

                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this.getApplicationContext(), aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                // removeFromMap runs before addToMap so the overlay starts from nothing, and
                // zoomToSpan then fits the camera to the drawn route.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else if (result != null && result.getPaths() == null) {
                Toast.makeText(this.getApplicationContext(), "路线规划失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this.getApplicationContext(), "路线规划失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 步行规划结果回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    /**
     * 在地图中添加Marker
     */
    private void addMarker(LatLng latlng) {

        // The bitmap is decoded on every call, but the marker is added only while mLocMarker is
        // null, so at most one location marker is created.
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.gps_point);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // An anchor of 0.5, 0.5 centres the icon on the coordinate instead of pinning its bottom
        // edge there.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        if (mLocMarker == null) {
            mLocMarker = aMap.addMarker(options);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();


                break;
            case R.id.iv_share:
                // Opens WebViewActivity with a type extra of share; any sharing happens in that
                // screen.
                Intent intent = new Intent().setClass(this, WebViewActivity.class);
                Bundle b = new Bundle();
                b.putString("type", "share");
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.iv_weixin:
                // Argument 0 selects the chat-session scene in shareToWeiXin; any other value
                // would select the timeline.
                shareToWeiXin(0);
                break;
            case R.id.iv_phone:
                // Dials the full, unmasked number. ACTION_DIAL only opens the dialer with the
                // number filled in, so the user still places the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.tv_reserve_btn:

                Log.e("type", "onClick: " + type);
                // Uses the same type as initData, so the action matches the record that was
                // parsed: type 3 invites the driver, and every other type grabs the order.
                if (type == 3) {//邀请司机抢单
                    passengerBook();
                } else {//司机车主抢单
                    carBooking();
                }

                break;

        }
    }

    private void passengerBook() {
        Log.e("司机的ID", "passengerBook: " + id);
        // Posts invite_driver with the driver's mobile from the response, the id from the extras
        // and the stored token.
        OkHttpUtils.post()
                .url(Constant.PASSENGER)
                .addParams("action", "invite_driver")
                .addParams("driver_mobile", mobile)
                .addParams("driver_id", id)
                .addParams("token", SPManager.getInstance(this).getToken())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, with no toast, and the screen stays as
                        // it is.
                        Log.e("错误的时候", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when message is missing, which lands in the catch
                            // block and only prints the stack trace.
                            String message = jsonObject.getString("message");
                            // Success is recognised by the text of the message; the screen closes
                            // only then, and any other message is shown as is while the screen
                            // stays open.
                            if (message.contains("邀请抢单成功！")) {
                                Toast.makeText(SingleCarDetailsActivity.this, "邀请抢单成功！", Toast.LENGTH_SHORT).show();
                                SingleCarDetailsActivity.this.finish();
                            } else {
                                Toast.makeText(SingleCarDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    private void carBooking() {
        // carBooking only delegates, so grabbing an order from the button and calling qiangdan
        // directly behave the same.
        qiangdan();
    }


    /**
     * 司机抢单
     */
    public void qiangdan() {
        // A new data source is built on every call, with the shared SPManager.
        DriverOrderRemoteDataSource driverOrderRemoteDataSource = new DriverOrderRemoteDataSource(SPManager.getInstance(this));
        // order_id comes from the array branch of the show_info parse, so a grab sent before that
        // response arrives carries the default of 0.
        driverOrderRemoteDataSource.getGrabOrder(order_id,
                new DriverOrderDataSource.GetGrabOrderCallback() {
                    @Override
                    public void getSuccess(String resqult) {

                        // On success the server text is shown with a waiting note, and the button
                        // is made unclickable so the order cannot be grabbed again from this
                        // screen.
                        Toast.makeText(SingleCarDetailsActivity.this.getApplicationContext(), resqult + "等待乘客确认！", Toast.LENGTH_SHORT).show();

                        tvReserveBtn.setText("等待乘客确认并付款...");
                        tvReserveBtn.setClickable(false);
                    }

                    @Override
                    public void getFailed(final String message) {
                        // The raw message is always shown first; the checks below add a follow-up
                        // only for the certification and token messages.
                        Toast.makeText(SingleCarDetailsActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        if (message.contains("请先进行车主认证！")) {
                            Toast.makeText(SingleCarDetailsActivity.this, "请先进行车主认证再抢单！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SingleCarDetailsActivity.this, ValidationActivity.class);
                            startActivity(intent);
                        } else if (message.contains("非法token")) {
                            // The installation is saved first. "notify_mobile" is cleared only if
                            // that save succeeds, and logout follows the second save. A failure at
                            // either step skips straight to logout.
                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                ErrorManager.getInstance(SingleCarDetailsActivity.this).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(SingleCarDetailsActivity.this).logout();
                                    }
                                }
                            });
                        }
                    }
                });
    }


    private void shareQQ(boolean flag) {
        // The not-installed toast is shown only when the session is valid but has no open id;
        // every other case builds the share request.
        if (mTencent.isSessionValid() && mTencent.getOpenId() == null) {
            Toast.makeText(this, "您还未安装QQ", Toast.LENGTH_SHORT).show();
        } else {
            Bundle params = new Bundle();
            // req_type, title, summary, imageUrl and appName are passed as-is to shareToQQ, and a
            // cflag of 1 is added only when flag is true.
            params.putInt("req_type", 6);
            params.putString("title", "要分享的标题");
            params.putString("summary", "要分享的摘要");
            params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
            params.putString("appName", "测试应用");

            if (flag) {
                params.putInt("cflag", 1);
            }
            // Results come back through ShareListener; onActivityResult forwards the activity
            // result so that a listener is reached.
            mTencent.shareToQQ(this, params, new ShareListener());


        }
    }

    private void shareToWeiXin(int flag) {

        // Without WeChat installed only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://www.baidu.com/";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "测试";
            msg.description = "这是我做的一款app，试试吧！";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            //WXSceneSession 表示分享给好友
            //WXSceneTimeline 表示分享到朋友圈
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareListener myListener = new ShareListener();
        // A fresh ShareListener receives the QQ result and shows a toast for cancel, success or
        // error.
        Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
    }

    public void searchRouteResult() {
        // Uses the coordinates parsed from show_info. A latitude or longitude missing from the
        // response leaves optDouble's NaN here.
        LatLonPoint startPoint = new LatLonPoint(fromLatitude, fromLongitude);
        LatLonPoint endPoint = new LatLonPoint(endLatitude, endLongitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The query runs asynchronously, and its result is drawn in onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }


    private void initData() {
        // flag and type both come from the flag extra, so an extra of 3 selects the driver
        // endpoint, the invite button text and the single-record parse.
        Bundle b = this.getIntent().getExtras();
        flag = b.getInt("flag");
        type = b.getInt("flag");
        id = b.getString("id");
        dataBean = (MyOrderBean.ResultBean.DataBean) b.getSerializable("dataBean");
        orderStausBean = (OrderStausBean.ResultBean.DataBean) b.getSerializable("ordeStausBean");

        // Shown before the request starts. It is dismissed in onResponse or onError, and the null
        // checks there keep it from being dismissed twice.
        getprogress();

        // Only type 0 uses the passenger endpoint; every other value, including 3, posts to the
        // driver endpoint.
        if (type == 0) {
            url = Constant.BASE_URL + "passenger/departure";
        } else {

            url = Constant.BASE_URL + "driver/departure";
            if (type == 3) {
                tvReserveBtn.setText("邀请司机抢单");
            }

        }

        // Posts show_info with the id extra as order_id and the stored token; the callback below
        // fills the shared fields.
        OkHttpUtils.post().url(url)
                .addParams("action", "show_info")
                .addParams("order_id", id)
                .addParams("token", SPManager.getInstance(this.getApplicationContext()).getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged. The views keep their layout defaults
                        // and no route is requested.
                        Log.e("订单详情onError------->", "" + e.getMessage());
                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (type == 3) { // 返回单个对象
                            try {
                                // For type 3 the order is a single object under result.driver_data
                                // instead of an array.
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("result").getJSONObject("driver_data");
                                JSONObject objF = jsonObject.optJSONObject("boarding_point");
                                fromCity = objF.optString("city");
                                fromName = objF.optString("name");
                                fromLatitude = objF.optDouble("latitude");
                                fromLongitude = objF.optDouble("longitude");
                                fromProvince = objF.optString("province");


                                JSONObject objE = jsonObject.optJSONObject("breakout_point");
                                endName = objE.optString("name");
                                endCity = objE.optString("city");
                                endLatitude = objE.optDouble("latitude");
                                endLongitude = objE.optDouble("longitude");
                                endProvince = objE.optString("province");
                                create_time = jsonObject.optString("create_time");
                                current_seats = jsonObject.optInt("current_seats");
                                // Unlike the opt calls around it, getBoolean throws when
                                // mobile_available is missing or cannot be read as a boolean,
                                // which sends the parse to the catch block.
                                mobile_available = jsonObject.getBoolean("mobile_available");
                                remark = jsonObject.optString("remark");
                                departure_time = jsonObject.optString("start_time");
                                price = jsonObject.optDouble("total_price");


                                JSONObject info = jsonObject.optJSONObject("user_data");
                                avatar = info.optString("avatar");
                                carBrand = info.optString("car_brand");
                                carColor = info.optString("car_color");
                                carNo = info.optString("car_no");
                                carType = info.optString("car_type");
                                mobile = info.optString("mobile");
                                userName = info.optString("name");

                                // optString returns an empty string for a missing key, so Picasso
                                // loads the avatar only when the response carries a non-empty
                                // value.
                                if (!TextUtils.isEmpty(avatar)) {
                                    Picasso.with(SingleCarDetailsActivity.this).load(avatar).into(ivHead);
                                }

                            } catch (JSONException e) {
                                if (cpd != null) {
                                    cpd.dismiss();
                                    cpd = null;
                                }
                                e.printStackTrace();
                                // On a parse failure the dialog is dismissed and the reserve
                                // button made unclickable, and the early return skips the route
                                // search and initView.
                                tvReserveBtn.setClickable(false);
                                return;
                            }

                        } else { // 其他类型返回数组
                            try {
                                // Every other type reads an array under result.data.
                                JSONArray jsonArray = new JSONObject(response).getJSONObject("result").getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    // Each element overwrites the same fields, so with several
                                    // elements the last one decides what is shown and which
                                    // order_id is grabbed. An empty array sets nothing, yet the
                                    // code still continues to the route search and initView with
                                    // default values.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = (JSONObject) jsonArray.get(i);

                                        JSONObject objF = obj.optJSONObject("boarding_point");
                                        fromCity = objF.optString("city");
                                        fromLatitude = objF.optDouble("latitude");
                                        fromLongitude = objF.optDouble("longitude");
                                        fromName = objF.optString("name");
                                        fromProvince = objF.optString("province");

                                        // breakout_point is read with getJSONObject, unlike
                                        // boarding_point, so a missing one throws and goes to the
                                        // catch block.
                                        JSONObject objE = obj.getJSONObject("breakout_point");
                                        endCity = objE.optString("city");
                                        endLatitude = objE.optDouble("latitude");
                                        endLongitude = objE.optDouble("longitude");
                                        endName = objE.optString("name");
                                        endProvince = objE.optString("province");

                                        departure_time = obj.optString("departure_time");
                                        seats = obj.optInt("seats");
                                        price = obj.optDouble("price");
                                        remark = obj.optString("remark");

                                        JSONObject objInfo = obj.optJSONObject("user_data");
                                        avatar = objInfo.optString("avatar");
                                        mobile = objInfo.optString("mobile");
                                        userName = objInfo.optString("name");

                                        // getInt throws when id is missing, which also ends in the
                                        // catch block.
                                        order_id = obj.getInt("id");


                                        if (!TextUtils.isEmpty(avatar)) {
                                            Picasso.with(SingleCarDetailsActivity.this).load(avatar).into(ivHead);
                                        }
                                    }


                                }
                            } catch (JSONException e) {
                                if (cpd != null) {
                                    cpd.dismiss();
                                    cpd = null;
                                }
                                e.printStackTrace();
                                tvReserveBtn.setClickable(false);
                                return;
                            }
                        }
                        // Runs only after parsing succeeded; a failed parse returns from its catch
                        // block.
                        searchRouteResult();
                        // initView runs only here, after parsing succeeded, so it always sees the
                        // parsed values.
                        initView();

                        if (cpd != null) {
                            cpd.dismiss();
                            cpd = null;
                        }

                    }
                });

    }

    private void initView() {
        // City and place are joined with a middle dot; for example, city A and place B give A·B.
        tvFromPlace.setText(fromCity + "·" + fromName);
        tvPlace.setText(endCity + "·" + endName);

        tvTime.setText(departure_time);
        // A null or empty remark is shown as 无.
        if (TextUtils.isEmpty(remark)) {
            tvRemark.setText("无");
        } else {
            tvRemark.setText(remark);
        }

        if (type == 3) {//邀请司机抢单，乘客车主
            tvSeats.setText("剩余" + current_seats + "座位");
            // Joins colour, type and plate; for example, colour C, type T and plate P give "Ta的车
            // C·T P".
            tvCarBrandandcolor.setText("Ta的车 " + carColor + "·" + carType + " " + carNo);


        } else {
            tvSeats.setText("共" + seats + "人");
            // INVISIBLE hides the car line but keeps its space in the layout.
            tvCarBrandandcolor.setVisibility(View.INVISIBLE);


        }


        Log.e("手机号", "initView: " + mobile);
        // 号码过短时无法打码，原样显示
        if (mobile == null || mobile.length() < 7) {
            tvPhone.setText(mobile);
            return;
        }
        // Keeps the first three characters, puts four asterisks in place of characters 3 to 6 and
        // keeps the rest: 12345678901 becomes 123****8901, and a seven-character number becomes
        // 123****.
        String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        tvPhone.setText(maskNumber);


    }


    /**
     * Receives QQ share results and only shows a toast for each outcome, using the application
     * context.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(getApplicationContext(), "分享出错", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it; this and the overrides below
        // do that.
        mapView.onResume();
    }

    /**
     * 同步MapView生命周期
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 同步MapView生命周期
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 同步MapView生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map together with the activity; the location client is released only
        // through deactivate.
        mapView.onDestroy();
    }

    private void getprogress() {
        // Touching outside does not dismiss the dialog, so it stays up until a show_info callback
        // dismisses it.
        cpd = new CustomProgressDialog(this, R.style.progressDialog);
        cpd.setCanceledOnTouchOutside(false);
        cpd.show();
    }
}
