/*
 * Shows one carpool order's details: the other party's card, pickup and drop-off places, seats,
 * fare, and a map with start and end markers and a driving route between them. onCreate picks
 * where the order comes from. If the launching intent carries a data Uri, the order id after its
 * first "=" is fetched from the repository and initShareView fills the screen; otherwise the
 * serialized order extra, plus an optional published-order extra, feeds initView. Both fill paths
 * call init to create the map and route search, then initListener, then add markers and start an
 * async drive query that onDriveRouteSearched draws. The bottom button's label text doubles as
 * order state: the grab and dial handlers both check it.
 */
package com.dalraro.pinche.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.adapters.CategoryListAdapter;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.widgets.GetMapLocation;
import com.dalraro.pinche.widgets.ShareBottomSheet;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map's location-source, location-listener, map-loaded and route-search callbacks
 * itself. The map and the route search are both handed this activity in init.
 */
public class OrderDetailsActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.ci_header)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;
    @BindView(R.id.tv_details_owername)
    TextView mOwerName;
    @BindView(R.id.tv_details_pinchenum)
    TextView mpinchenum;
    @BindView(R.id.tv_details_departure)
    TextView mDeparture;
    @BindView(R.id.tv_details_destination)
    TextView mDtination;
    @BindView(R.id.tv_details_num)
    TextView mNum;
    @BindView(R.id.tv_details_paystatus)
    TextView mPaystatus;
    @BindView(R.id.tv_details_fare)
    TextView mfare;
    @BindView(R.id.tv_details_carinfo)
    TextView mCarinfo;
    @BindView(R.id.tv_juese)
    TextView mJuese;
    @BindView(R.id.iv_details_phone)
    ImageView mPhone;
    @BindView(R.id.iv_details_sex)
    ImageView mSex;
    @BindView(R.id.bt_details_sure)
    Button mSure;
    @BindView(R.id.bt_details_cancle)
    Button mCancle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title_click)
    LinearLayout share;

    @BindView(R.id.title)
    LinearLayout title;

    /**
     * Route type that the two search methods compare against. Only a value equal to 2 issues a
     * driving query; any other value does nothing.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Holds the last non-empty driving result; it is set only in onDriveRouteSearched.
     */
    private DriveRouteResult mDriveRouteResult;

    /**
     * Destination point and, below, departure point. The marker methods set both, and onMapLoaded
     * reads both to frame the camera.
     */
    private LatLng latLng;
    private LinearLayout layout;
    private PopupWindow mPopWin;
    private SPManager mSPManager;
    /**
     * Intent extra keys: KEY_ORDER carries a serialized OrderDetilsBean and KEY_PUBLISH carries a
     * parcelable OrderBean.
     */
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_PUBLISH = "publishOrder";

    /**
     * Optional published order. When it is present, initView takes place names, seats and the
     * grab-button state from it instead of from mOrder.
     */
    private OrderBean pOrder;
    /**
     * The order on screen. It comes from the intent extra, or from the repository reply in
     * getShareOrderDetils, and every handler reads it.
     */
    private OrderDetilsBean mOrder;
    private LatLng latLngDeparture;
    private AMap aMap;
    /**
     * Guard for the marker methods: each adds markers only while this is null. After either method
     * runs, it holds the last marker added, the start marker.
     */
    private Marker mLocMarker;
    private RouteSearch mRouteSearch;

    /**
     * Any non-null value of the "is_manager" extra, even an empty one, turns the menu into a share
     * menu and shows the share button.
     */
    private String is_manager;

    /**
     * Menu entries for the popup. They are built at the end of initView or initShareView, so the
     * share click relies on one of those having run.
     */
    private List<String> shareList;

    //wechat
    private IWXAPI api;

    private Uri webUrl;
    /**
     * Order id parsed from the data Uri. It is only used by getShareOrderDetils.
     */
    private String mOrderId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Both extras are read before ButterKnife binds views, but none of them is used until
        // initView or getShareOrderDetils runs.
        mOrder = (OrderDetilsBean) getIntent().getSerializableExtra(KEY_ORDER);
        pOrder = getIntent().getParcelableExtra(KEY_PUBLISH);
        is_manager = getIntent().getStringExtra("is_manager");

        ButterKnife.bind(this);
        mSPManager = SPManager.getInstance(this);
        // The MapView is bound by hand, not through @BindView. Its onCreate must get the saved
        // state before the map is used, and the lifecycle overrides below keep forwarding events
        // to it.
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        try {
            webUrl = getIntent().getData();
            webUrl.getScheme();
            webUrl.getHost();
            String url = webUrl.toString();
            int i = url.indexOf("=");
            mOrderId = url.substring((i + 1), url.length());
        } catch (Exception e) {
        }
        // Any non-null Uri takes the network path, which fills the screen only after the
        // repository replies.
        if (webUrl != null && !webUrl.equals("")) {
            getShareOrderDetils();
        } else {
            initView();
        }


    }

    /**
     * Places start and end markers for an OrderDetilsBean, using its boarding and breakout points.
     * Coordinates are stored as strings, so a null or non-numeric value makes parseDouble throw.
     * The end marker's snippet reads the field mOrder rather than the parameter; callers pass
     * mOrder, so the two agree.
     */
    private void addMLocationMark(OrderDetilsBean mOrderBean) {
        if (null == mLocMarker) {
            Bitmap sMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.start);
            BitmapDescriptor sdes = BitmapDescriptorFactory.fromBitmap(sMap);

            Bitmap eMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.end);
            BitmapDescriptor edes = BitmapDescriptorFactory.fromBitmap(eMap);

            double latitude = Double.parseDouble(mOrderBean.getBreakout_point().getLatitude());
            double longitude = Double.parseDouble(mOrderBean.getBreakout_point().getLongitude());
            latLng = new LatLng(latitude, longitude);

            //出发地点
            double latitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLatitude());
            double longitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLongitude());
            latLngDeparture = new LatLng(latitudeDeparture, longitudeDeparture);

            MarkerOptions optionStart = new MarkerOptions();
            optionStart.icon(sdes);
            optionStart.anchor(0.5f, 0.5f);
            optionStart.title(mOrderBean.getBoarding_point().getCity()).snippet(mOrderBean.getBoarding_point().getCity() + "·" + mOrderBean.getBoarding_point().getName());

            MarkerOptions options3 = new MarkerOptions();
            options3.icon(edes);
            options3.anchor(0.5f, 0.5f);
            options3.title(mOrderBean.getBreakout_point().getCity()).snippet(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());

            // The end marker is added first and the start marker last, so mLocMarker ends up
            // holding the start marker.
            options3.position(latLng);
            mLocMarker = aMap.addMarker(options3);

            optionStart.position(latLngDeparture);
            mLocMarker = aMap.addMarker(optionStart);

            // Both latLng and latLngDeparture are set by this point, which onMapLoaded needs in
            // order to build its bounds.
            onMapLoaded();
        }
    }

    /**
     * Same as addMLocationMark, but for an OrderBean's departure and destination. Snippets come
     * from CommonUtils.formatPlace applied to the field pOrder; the only caller passes pOrder.
     */
    private void addLocationMark(OrderBean mOrderBean) {
        if (null == mLocMarker) {
            Bitmap sMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.start);
            BitmapDescriptor sdes = BitmapDescriptorFactory.fromBitmap(sMap);

            Bitmap eMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.end);
            BitmapDescriptor edes = BitmapDescriptorFactory.fromBitmap(eMap);

            double latitude = Double.parseDouble(mOrderBean.getDestination().getLatitude());
            double longitude = Double.parseDouble(mOrderBean.getDestination().getLongitude());
            latLng = new LatLng(latitude, longitude);

            //出发地点
            double latitudeDeparture = Double.parseDouble(mOrderBean.getDeparture().getLatitude());
            double longitudeDeparture = Double.parseDouble(mOrderBean.getDeparture().getLongitude());
            latLngDeparture = new LatLng(latitudeDeparture, longitudeDeparture);

            MarkerOptions optionStart = new MarkerOptions();
            optionStart.icon(sdes);
            optionStart.anchor(0.5f, 0.5f);
            optionStart.title(mOrderBean.getDeparture().getCity()).snippet(CommonUtils.formatPlace(pOrder.getDeparture()));


            MarkerOptions options3 = new MarkerOptions();
            options3.icon(edes);
            options3.anchor(0.5f, 0.5f);
            options3.title(mOrderBean.getDestination().getCity()).snippet(CommonUtils.formatPlace(pOrder.getDestination()));

            options3.position(latLng);
            mLocMarker = aMap.addMarker(options3);

            optionStart.position(latLngDeparture);
            mLocMarker = aMap.addMarker(optionStart);

            onMapLoaded();
        }

    }

    /**
     * On a marker tap, the marker's title and snippet are rewritten before its info window opens.
     * A title equal to "起点" gets the departure or boarding point; any other title gets the
     * destination or breakout point. pOrder's fields are used when pOrder exists, and mOrder's
     * otherwise.
     */
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (aMap != null) {
                if (marker.getTitle().equals("起点")) {
                    if (null != pOrder) {
                        marker.setTitle(pOrder.getDeparture().getCity());
                        marker.setSnippet(CommonUtils.formatPlace(pOrder.getDeparture()));
                    } else {
                        marker.setTitle(mOrder.getBoarding_point().getCity());
                        marker.setSnippet(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
                    }
                } else {
                    if (null != pOrder) {
                        marker.setTitle(pOrder.getDestination().getCity());
                        marker.setSnippet(CommonUtils.formatPlace(pOrder.getDestination()));
                    } else {
                        marker.setTitle(mOrder.getBreakout_point().getCity());
                        marker.setSnippet(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());
                    }

                }
                marker.showInfoWindow();

                return true;
            }
            return false;
        }
    };

    /**
     * Tapping an open info window offers navigation to that marker through the bottom dialog.
     */
    AMap.OnInfoWindowClickListener listenerwin = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            alertDialog(marker, marker.getTitle());
        }
    };

    /**
     * Wires the buttons. It must run after the views are filled, because the grab and dial
     * handlers read the button text that initView or initShareView set.
     */
    private void initListener() {
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label acts as the state check: only the exact text "我要抢单" starts a grab. Any
                // other label, including the "too late" text from initShareView, makes the click
                // do nothing.
                if (mSure.getText().toString().equals("我要抢单")) {
                    DriverOrderRepository driverOrderRepository =
                            DriverOrderRepository.getInstance(
                                    DriverOrderRemoteDataSource.getInstance(
                                            SPManager.getInstance(getApplicationContext())));

                    // A grab uses mOrder.getId(), while cancelling uses getOrder_id().
                    driverOrderRepository.getGrabOrder(mOrder.getId(),
                            new DriverOrderDataSource.GetGrabOrderCallback() {
                                @Override
                                public void getSuccess(String resqult) {
                                    Toast.makeText(getApplicationContext(),
                                            resqult + "等待乘客确认！", Toast.LENGTH_SHORT).show();

                                    // Changing the label stops repeat grabs, because the check
                                    // above no longer matches. It also unlocks the phone handler,
                                    // which looks for this text.
                                    mSure.setText("等待乘客确认并付款...");
                                    mSure.setClickable(false);
                                    mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
                                    mPhone.setClickable(true);

                                    share.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void getFailed(String message) {

                                    Toast.makeText(getApplicationContext(), message,
                                            Toast.LENGTH_SHORT).show();

                                }
                            });
                }
            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(title.getWidth(), title.getHeight(), share, shareList);
            }
        });

        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Dialing is allowed only after a successful grab in this screen has set the
                // label. ACTION_DIAL opens the dialer with the number filled in and does not place
                // the call.
                if (mSure.getText().toString().contains("等待乘客确认并付款")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrder.getUser_data().getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the map only once, so setUpMap's listeners are registered a single time. The route
     * search is created on every call, and the searches below need it.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // The location layer is off. The map invokes activate or deactivate on this source only if
        // that layer is turned on.
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(listener);
        aMap.setOnInfoWindowClickListener(listenerwin);
        aMap.setOnMapLoadedListener(this);
    }


    /**
     * Alpha is 0, so the accuracy circle is fully transparent. Together with a stroke width of 0,
     * only the custom icon shows.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }


    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The null check on amapLocation is repeated inside, so the else branch only sees a
        // non-null location with a non-zero error code.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                // The first successful fix adds a marker through addMarker, which does nothing if
                // the order markers already exist. Later fixes move whatever marker mLocMarker
                // currently holds.
                if (!mFirstFix) {
                    mFirstFix = true;
                    addMarker(center);//添加定位图标
                } else {
                    mLocMarker.setPosition(center);
                }
                // The camera is reframed on the order's two points and then zoomed to level 12. It
                // also needs latLng and latLngDeparture to be set.
                onMapLoaded();

                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.
                        zoomTo(12));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Toast.makeText(getApplicationContext(), errText, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // A client is created only when none exists, so repeated activate calls start location
        // just once. deactivate clears the reference so the next activate builds a fresh client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // The client is stopped before it is destroyed, then dropped, so a stale client is
            // never restarted.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_orderdetails;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes first and then lets the superclass handle up-navigation. Its return value is
        // passed through.
        finish();

        return super.onSupportNavigateUp();
    }

    private MapView mapView;
    private LatLng center;
    private boolean mFirstFix = false;

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public static final String LOCATION_MARKER_FLAG = "OrderDetailsActivity";

    /**
     * Adds the location-dot marker at the given point, but only while no marker is stored yet.
     */
    private void addMarker(LatLng latlng) {
        if (mLocMarker == null) {
            Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.gps_point);
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            options.anchor(0.5f, 0.5f);
            options.position(latlng);
            mLocMarker = aMap.addMarker(options);
        }
    }

    /**
     * The dialog must be shown before getWindow returns a usable window. The window's content is
     * then replaced with a bottom-anchored layout offering two navigation choices and a cancel
     * option.
     */
    protected void alertDialog(Marker marker, String name) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(this, R.layout.dialog_orderdetail_daohang, null);
        window.setContentView(view);

        /**
         * 高德地图
         */
        View tv_select_gaode = view.findViewById(R.id.tv_select_gaode);
        /**
         * 取消
         */
        View tv_cancle = view.findViewById(R.id.tv_cancle);
        /**
         * 百度地图
         */
        View tv_select_baidu = view.findViewById(R.id.tv_select_baidu);
        /**
         * 选择高德地图
         */
        tv_select_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice hands off to GetMapLocation with the tapped marker and its title,
                // then closes the dialog.
                GetMapLocation.getGaoDeMap(marker, name, OrderDetailsActivity.this);
                dlg.dismiss();
            }
        });
        /**
         * 选择百度地图
         */
        tv_select_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMapLocation.getBaiDuMap(marker, name, OrderDetailsActivity.this);
                dlg.dismiss();
            }
        });
        /**
         * 取消对话框
         */
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    //更多布局
    @SuppressWarnings("deprecation")
    private void showPopupWindow(int width, int height, LinearLayout textview, final List<String> chlists) {
        // The popup is inflated fresh on every share click and lists chlists through
        // CategoryListAdapter.
        layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.popup_category, null);
        ListView rootList = (ListView) layout
                .findViewById(R.id.rootcategory);

        final CategoryListAdapter cla = new CategoryListAdapter(OrderDetailsActivity.this, chlists);
        rootList.setAdapter(cla);

        // Its size is derived from the title bar: a bar 1080 by 150 px gives a popup 540 by 300
        // px. The final true makes it focusable, so touches outside it dismiss it.
        mPopWin = new PopupWindow(layout, width / 2, height * 2, true);
        // The window attributes are read and written back unchanged. Only closePopupWindow sets
        // alpha, restoring it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        getWindow().setAttributes(lp);

        mPopWin.showAsDropDown(textview, 6, 1);
        mPopWin.update();

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                // Returns false so the touch is not consumed and still reaches the list after the
                // popup closes.
                return false;
            }
        });

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry "取消车单" cancels the order; any other entry, such as "分享", opens the
                // share sheet. The popup closes in both cases.
                if (((String) cla.getItem(position)).equals("取消车单")) {
                    getCancleOrder();
                } else {
                    getShareDialog();
                }

                closePopupWindow();
            }
        });
    }

    private void closePopupWindow() {
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
            // Clearing the reference makes a second close call do nothing.
            mPopWin = null;
            //恢复窗口透明度
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Sends a cancel request for mOrder's order id. Success shows the server's message; failures
     * go through the invalid-token check described inside.
     */
    public void getCancleOrder() {
        DriverOrderRepository driverOrderRepository =
                DriverOrderRepository.getInstance(
                        DriverOrderRemoteDataSource.getInstance(
                                SPManager.getInstance(getApplicationContext())));

        driverOrderRepository.getCancleOrder(mOrder.getOrder_id(),
                new DriverOrderDataSource.GetGrabOrderCallback() {
                    @Override
                    public void getSuccess(String resqult) {
                        Toast.makeText(getApplicationContext(), resqult, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void getFailed(String message) {
                        // On an invalid-token reply, the installation is saved, then notify_mobile
                        // is cleared and saved again, then logout runs; a failed save skips straight
                        // to logout.
                        if (message.contains("非法token")) {

                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    if (e == null) {
                                        AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(AVException e) {
                                                ErrorManager.getInstance(getApplicationContext()).logout();
                                            }
                                        });
                                    } else {
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    public void getShareDialog() {
        // ShareBottomSheet.getInstance supplies the sheet. The listener is set before showing so a
        // tapped item can log analytics and share.
        final ShareBottomSheet instance = ShareBottomSheet.getInstance();
        instance.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                /**
                 * 自定义事件点击统计
                 */
                AVAnalytics.onEvent(getApplicationContext(), "分享", "乘客订单详情分享");

                Tracker defaultTracker = ((App) getApplicationContext()).getDefaultTracker();
                defaultTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("分享")
                        .setAction("乘客订单详情分享")
                        .build());
                getShareOrder(position);
            }
        });
        instance.show(getSupportFragmentManager(), null);
    }


    /**
     * Builds share text from mOrder's departure time and its two places. The time is parsed with
     * "yyyy-MM-dd HH:mm:ss" and reformatted as "MM月dd日 HH:mm ". Positions 0 and 1 go to WXWebShare
     * as friend and scene shares; positions 2 and 3 go to TencentWebShare the same way; any other
     * position builds the bean and shares nothing.
     */
    public void getShareOrder(int position) {
        ShareManager.ShareBean shareBean = new ShareManager.ShareBean();
        shareBean.setAppName("来回拼车");
        shareBean.setId(mOrder.getInfo_id());

        final String departureTime = CommonUtils.formatDateTString("MM月dd日 HH:mm ",
                CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss",
                        mOrder.getDeparture_time()));

        String desc = ShareManager.formatDDesc(departureTime,
                mOrder.getBoarding_point(), mOrder.getBreakout_point());
        shareBean.setDesc(desc);

        final ShareManager instance = ShareManager.getInstance(this);
        switch (position) {
            case 0://微信好友分享
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.WXWebShare(shareBean);
                break;
            case 1://微信朋友圈
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                instance.WXWebShare(shareBean);
                break;
            case 2://QQ好友
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.TencentWebShare(OrderDetailsActivity.this, null, shareBean);
                break;
            case 3:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                instance.TencentWebShare(OrderDetailsActivity.this, null, shareBean);
                break;
        }
    }

    /**
     * Map-loaded callback, also called directly after the markers are added. It fits both order
     * points in view with 260 px of padding. Both LatLng fields must be set first, or the bounds
     * builder gets null.
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngDeparture)
                .include(latLng)
                .build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));
    }


    /**
     * Starts an async driving query from an OrderBean's departure to its destination. The result
     * arrives in onDriveRouteSearched. Mode 0 is what both fill paths pass.
     */
    public void searchRouteResulto(int routeType, int mode, OrderBean orderBean) {
        final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(orderBean.getDeparture().getLatitude()), Double.parseDouble(orderBean.getDeparture().getLongitude()));//出发点
        final LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(orderBean.getDestination().getLatitude()), Double.parseDouble(orderBean.getDestination().getLongitude()));//目的地

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Same query built from an OrderDetilsBean's boarding and breakout points.
     */
    public void searchRouteResultod(int routeType, int mode, OrderDetilsBean orderBean) {
        final LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(orderBean.getBoarding_point().getLatitude()), Double.parseDouble(orderBean.getBoarding_point().getLongitude()));//出发点
        final LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(orderBean.getBreakout_point().getLatitude()), Double.parseDouble(orderBean.getBreakout_point().getLongitude()));//目的地

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {


    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing removes every overlay, including the start and end markers added earlier. After
        // a successful search, only the route overlay and its own start and end icons remain.
        aMap.clear();// 清理地图上的所有覆盖物

        if (result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                // Only the first returned path is drawn. An empty path list leaves the map cleared
                // without a toast.
                final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                final DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        this, aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);//不显示路径节点
                // Removing before adding keeps this overlay from appearing twice.
                drivingRouteOverlay.removeFromMap(); // 删除已有路线
                drivingRouteOverlay.addToMap(); // 添加新路线

            } else if (result != null && result.getPaths() == null) {
                Toast.makeText(this, "路线规划失败", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this, "路线规划失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {


    }

    /**
     * Fills the screen from the intent extras. mOrder must be non-null, and its user data must
     * have a name, because it is read unconditionally. The order of the last steps matters: init
     * creates aMap and mRouteSearch, which the marker and route calls use, and shareList is built
     * last for the share click.
     */
    public void initView() {

        // 用户信息
        mpinchenum.setText("拼车" + mOrder.getUser_data().getPc_count() + "次");

        // Picks the gender icon by looking for "先生" in the display name; any other name gets the
        // other icon.
        if (mOrder.getUser_data().getName().contains("先生")) {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_boy));

        } else {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_gril));
        }

        mOwerName.setText(mOrder.getUser_data().getName());


        if (pOrder != null) {
            mDeparture.setText(CommonUtils.formatPlace(pOrder.getDeparture()));
            mDtination.setText(CommonUtils.formatPlace(pOrder.getDestination()));

            // Order type 2 shows the fare and the "乘客" role. Any other type hides the fare and
            // shows car info built as brand[plate]type, for example "X[A123]SUV".
            if (mOrder.getType() == 2) {
                mfare.setVisibility(View.VISIBLE);
                // Every branch makes the payment notice INVISIBLE, so the text set on it keeps its
                // layout space but is never seen.
                mPaystatus.setVisibility(View.INVISIBLE);
                mCarinfo.setVisibility(View.GONE);

                mfare.setText("￥" + mOrder.getPrice());
                mPaystatus.setText("请在12：37前完成支付，否则订单作废");
                mJuese.setText("乘客");
            } else {
                mfare.setVisibility(View.GONE);
                mPaystatus.setVisibility(View.INVISIBLE);
                mCarinfo.setVisibility(View.VISIBLE);


                mPaystatus.setText("若12：37前乘客未支付，否则订单作废");

                mCarinfo.setText(mOrder.getUser_data().getCar_brand() + "[" + mOrder.getUser_data().getCar_no() + "]" + mOrder.getUser_data().getCar_type());
                mJuese.setText("车主");
            }

            mNum.setText(pOrder.getSeats() + "人");
            // Only a published order of type 1 gets the grab label and a clickable button; any
            // other type shows a waiting label and is not clickable.
            if (pOrder.getType() == 1) {
                mSure.setClickable(true);
                mSure.setText("我要抢单");
            } else {
                mSure.setClickable(false);
                mSure.setText("等待司机接单...");
            }

        } else {
            // Without a published order, the places come from mOrder as "city·name" and the button
            // always offers grabbing.
            mDeparture.setText(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
            mDtination.setText(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());

            mNum.setText(mOrder.getSeats() + "人");
            mfare.setVisibility(View.VISIBLE);
            mPaystatus.setVisibility(View.INVISIBLE);
            mCarinfo.setVisibility(View.GONE);

            mfare.setText("￥" + mOrder.getPrice());
            mPaystatus.setText("请在" + mOrder.getUpdate_time() + "前完成支付，否则订单作废");
            mJuese.setText("乘客");
            mSure.setClickable(true);
            mSure.setText("我要抢单");
        }
        // Without a departure time, the title falls back to "订单详情". Otherwise the time is parsed
        // with "yyyy-MM-dd HH:mm" and passed to formatDepartTime.
        if (mOrder.getDeparture_time() == null) {
            mTitleName.setText("订单详情");
        } else {
            String time = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm", mOrder.getDeparture_time()));
            mTitleName.setText(time);
        }
        String avatar = mOrder.getUser_data().getAvatar();
        // Picasso loads a non-empty avatar URL asynchronously into the circle view; a null or
        // empty URL uses the default head image.
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.with(this).load(avatar).into(mCircleImageView);//加载头像
        } else {
            mCircleImageView.setImageResource(R.mipmap.ic_default_head);//默认头像
        }

        init();//地图
        initListener();

        if (null != pOrder) {
            addLocationMark(pOrder);
            searchRouteResulto(ROUTE_TYPE_DRIVE, 0, pOrder);
        } else {
            addMLocationMark(mOrder);
            searchRouteResultod(ROUTE_TYPE_DRIVE, 0, mOrder);
        }

        shareList = new ArrayList<>();
        // Managers get a share entry and a visible share button. Everyone else gets only the
        // cancel entry, and the share button keeps the visibility the layout gave it.
        if (is_manager != null) {
            shareList.add("分享");
            share.setVisibility(View.VISIBLE);
        } else {
            shareList.add("取消车单");
        }
    }

    /**
     * Network path for a Uri launch: the order is fetched by mOrderId, and nothing on screen is
     * filled until the reply arrives.
     */
    public void getShareOrderDetils() {
        DriverOrderRepository driverOrderRepository =
                DriverOrderRepository.getInstance(
                        DriverOrderRemoteDataSource.getInstance(
                                SPManager.getInstance(getApplicationContext())));

        driverOrderRepository.getGarborder(mOrderId, new DriverOrderDataSource.GetOrderDetailCallback() {

            @Override
            public void getSuccess(OrderDetilsBean lineBeen) {
                // The fetched order replaces mOrder before initShareView reads it.
                mOrder = lineBeen;
                initShareView();
            }

            @Override
            public void getFailed(String message) {
                // An invalid-token reply first shows a re-login toast. It then clears
                // notify_mobile on the installation and logs out, and logout runs even if the
                // first save fails.
                if (message.contains("非法token")) {
                    Toast.makeText(getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(getApplicationContext()).logout();
                            }
                        }
                    });

                } else if (message.contains("车单取消")) {
                    Toast.makeText(getApplicationContext(), "车单已过期", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the screen for a fetched order, always using the passenger layout and the
     * OrderDetilsBean marker and route methods. It follows the same order as initView: views
     * first, then init, then listeners, markers and the route.
     */
    public void initShareView() {
        mpinchenum.setText("拼车" + mOrder.getUser_data().getPc_count() + "次");

        if (mOrder.getUser_data().getName().contains("先生")) {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_boy));

        } else {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_gril));
        }

        mOwerName.setText(mOrder.getUser_data().getName());

        mDeparture.setText(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
        mDtination.setText(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());

        mNum.setText(mOrder.getSeats() + "人");
        mfare.setVisibility(View.VISIBLE);
        mPaystatus.setVisibility(View.INVISIBLE);
        mCarinfo.setVisibility(View.GONE);

        mfare.setText("￥" + mOrder.getPrice());
        mJuese.setText("乘客");
        mSure.setClickable(true);
        // An order status of 0 offers grabbing. Any other status shows the "too late" label; the
        // button stays clickable, but the grab handler ignores any label other than "我要抢单".
        if (mOrder.getOrder_status() == 0) {
            mSure.setText("我要抢单");
        } else {
            mSure.setText("抱歉！您来晚了，车单已被抢。");
        }

        if (mOrder.getDeparture_time() == null) {
            mTitleName.setText("订单详情");
        } else {
            String time = CommonUtils.formatDepartTime(CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm", mOrder.getDeparture_time()));
            mTitleName.setText(time);
        }
        String avatar = mOrder.getUser_data().getAvatar();
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.with(this).load(avatar).into(mCircleImageView);//加载头像
        } else {
            mCircleImageView.setImageResource(R.mipmap.ic_default_head);//默认头像
        }

        init();//地图
        initListener();

        addMLocationMark(mOrder);
        searchRouteResultod(ROUTE_TYPE_DRIVE, 0, mOrder);

        shareList = new ArrayList<>();
        if (is_manager != null) {
            shareList.add("分享");
            share.setVisibility(View.VISIBLE);
        } else {
            shareList.add("取消车单");
        }
    }

}
