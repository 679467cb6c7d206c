/*
 * Shows one carpool order to the driver: the passenger's profile, the order status and a map with
 * boarding and breakout markers joined by a driving route. The order comes either as a bean in the
 * fragment arguments or from DriverOrderRepository by id, and in each case reaches setViewData.
 * setViewData fills the views, places the two markers and starts an asynchronous drive route
 * search, which onDriveRouteSearched later draws. The MapView has to receive the fragment's
 * lifecycle calls. The fragment is also the map's location source, passing fixes from an
 * AMapLocationClient to the map, and tapping a marker's info window opens a bottom dialog for
 * navigating in an external map app.
 */
package com.dalraro.pinche.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRemoteDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.widgets.GetMapLocation;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the location source and the location client's listener, so fixes go from the client into
 * this object and from here to the map. Route search and map loaded callbacks come back to this
 * same object, which draws the route and fits the camera.
 */
public class OwnerGarbOrderDetailsFragment extends BaseFragment implements LocationSource,
        AMapLocationListener, View.OnClickListener, OwnerGarbOrderDateilsOrderConstract.View, AMap.OnMapLoadedListener,
        RouteSearch.OnRouteSearchListener{


    /**
     * Bound by ButterKnife in onCreateView and valid until mBind.unbind() in onDestroy, like the
     * other bound views below.
     */
    @BindView(R.id.tv_details_sure)
    TextView tSure;
    @BindView(R.id.tv_details_cancle)
    TextView tCancle;
    @BindView(R.id.bt_details_cancle)
    LinearLayout mCancle;
    @BindView(R.id.bt_details_sure)
    LinearLayout mSure;
    @BindView(R.id.tv_details_owername)
    TextView mOwerName;
    @BindView(R.id.iv_details_sex)
    ImageView mSex;
    @BindView(R.id.ci_header)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_details_pinchenum)
    TextView mpinchenum;
    @BindView(R.id.iv_details_phone)
    ImageView mPhone;
    @BindView(R.id.tv_details_departure)
    TextView mDeparture;
    @BindView(R.id.tv_details_destination)
    TextView mDtination;
    @BindView(R.id.tv_details_fare)
    TextView mPrice;
    @BindView(R.id.tv_details_paystatus)
    TextView mPaystatus;
    @BindView(R.id.tv_details_num)
    TextView mNum;


    /**
     * Starts as the bean from the arguments and is replaced on each setViewData call. The marker
     * click listener and the dial handler dereference it without a null check.
     */
    private OrderDetilsBean mOrder;
    private OwnerGarbOrderDateilsOrderConstract.Presenter mPresenter;
    /**
     * Picks the data source in onViewCreated: null uses mOrder as given, "pushgarb" calls
     * getGarborder, and any other value calls getOrderDetail.
     */
    private String mType;
    /**
     * Id sent to the repository by getOrderDetail and getGarborder.
     */
    private String order_id;
    private Unbinder mBind;

    private MapView mapView;
    private AMap aMap;

    public static final String LOCATION_MARKER_FLAG = "OrderDetailsActivity";
    /**
     * False until the first successful fix. That fix adds a marker, and later fixes only move
     * mLocMarker.
     */
    private boolean mFirstFix = false;
    /**
     * Shared guard for addMarker and addLocationMark: whichever of them sets it first makes the
     * other return early. addLocationMark leaves it pointing at the start marker.
     */
    private Marker mLocMarker;
    private LatLng center;

    /**
     * Breakout (destination) point set by addLocationMark. onMapLoaded does nothing until both
     * this and latLngDeparture are set.
     */
    private LatLng latLng;
    private LatLng latLngDeparture;

    /**
     * Alpha 0 makes the accuracy circle's border and fill fully transparent.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    private AMapLocationClient mlocationClient;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;

    public OwnerGarbOrderDetailsFragment() {
    }

    /**
     * The keys "order", "type" and "id" must match the reads in onViewCreated. A fragment built
     * without this factory has null arguments, and onViewCreated would throw.
     */
    public static OwnerGarbOrderDetailsFragment getInstance(OrderDetilsBean orderBean, String type, String id) {
        OwnerGarbOrderDetailsFragment ownerGarbOrderFragment = new OwnerGarbOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderBean);
        bundle.putString("type", type);
        bundle.putString("id", id);
        ownerGarbOrderFragment.setArguments(bundle);
        return ownerGarbOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wnergarborder_details, container, false);
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrder = (OrderDetilsBean) getArguments().getSerializable("order");
        mType = getArguments().getString("type");
        order_id = getArguments().getString("id");
        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView has to be created before init calls getMap. The saved state lets the map
        // restore its own state.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();

        // mOrder starts as the bean from the arguments. Data fetched by id goes to setViewData,
        // which stores it in mOrder, so the marker click and dial handlers read the shown order.
        if (mType == null) {
            setViewData(mOrder);
        } else if (mType.equals("pushgarb")) {
            getGarborder();
        } else {
            getOrderDetail();
        }
        // The phone icon's click goes to onClick, which opens the dialer with the passenger's
        // number.
        mPhone.setOnClickListener(this);   //拨打电话
    }

    /**
     * The aMap null check sets up the map and its listeners only once. A new RouteSearch is
     * created on each call, with this fragment as its listener.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);

    }

    private void setUpMap() {
        // Registers this fragment as the location source, so the map calls activate and deactivate
        // when the location layer switches on or off.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // With the location layer disabled the map does not start locating on its own.
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位

        aMap.setOnMarkerClickListener(listener);
        aMap.setOnInfoWindowClickListener(listenerwin);
        // onMapLoaded fires when the map finishes loading. If the order points are already known,
        // it fits the camera to them.
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
    }

    /**
     * Replaces the default location dot with the gps_point icon and hides the accuracy circle
     * through the transparent colours and zero stroke width.
     */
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate cleared mListener are ignored, so a stopped source
        // does not update the map.
        if (mListener != null && amapLocation != null) {
            // A non-zero error code means the fix failed; its code and message are shown in a
            // toast.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                //当前展示的位置
                center = new LatLng(amapLocation.getLatitude(),
                        amapLocation.getLongitude());
                if (!mFirstFix) {
                    mFirstFix = true;
                    // addMarker does nothing if mLocMarker was already set, for example by
                    // addLocationMark.
                    addMarker(center);//添加定位图标
                } else {
                    mLocMarker.setPosition(center);
                }

                // Passing the fix to the map's listener lets the map draw its own location
                // indicator.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Refits the camera to the order's two points before zooming.
                onMapLoaded();
                // This zoom runs after the bounds fit, so it replaces the fitted zoom with level
                // 18 and keeps the fitted centre.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            } else {
                // Uses the application context so the toast does not hold on to the activity.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Toast.makeText(getActivity().getApplicationContext(), errText, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            // 300000 ms is five minutes.
            mLocationOption.setInterval(300000);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs every lifecycle call forwarded to it, so it can resume rendering here
        // and pause in onPause.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onViewCreated later passes
        // to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the map's resources before the view bindings are released. Bound views must not be
        // used after unbind.
        mapView.onDestroy();
        mBind.unbind();
    }


    /**
     * Places the current-location marker only once. If mLocMarker already exists, the early return
     * keeps any marker added earlier.
     */
    private void addMarker(LatLng latlng) {
        if (mLocMarker != null) {
            return;
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.gps_point);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // Anchoring at 0.5, 0.5 centres the icon on the position instead of standing its bottom
        // edge on it.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
    }


    /**
     * Opens a bottom-aligned dialog offering two navigation apps and a cancel button. Each choice
     * hands the marker and name to GetMapLocation and closes the dialog.
     */
    protected void alertDialog(Marker marker, String name) {

        //处理弹窗UI
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window gets the custom layout, because AlertDialog
        // installs its own content when first shown and would replace a view set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM); //底部显示
        View view = View.inflate(getActivity(), R.layout.dialog_orderdetail_daohang, null);
        window.setContentView(view);
        //初始化控件
        view.findViewById(R.id.tv_select_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMapLocation.getGaoDeMap(marker, name, getActivity());
                dlg.dismiss();
            }
        });

        view.findViewById(R.id.tv_select_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMapLocation.getBaiDuMap(marker, name, getActivity());
                dlg.dismiss();
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });


    }

    /**
     * Parses both order points into latLng and latLngDeparture and adds end and start markers. It
     * returns early if mLocMarker is already set, so a second call leaves the points and markers
     * unchanged.
     */
    private void addLocationMark(OrderDetilsBean mOrderBean) {
        if (mLocMarker != null) {
            return;
        }

        Bitmap sMap = BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.start);
        BitmapDescriptor sdes = BitmapDescriptorFactory.fromBitmap(sMap);

        Bitmap eMap = BitmapFactory.decodeResource(
                this.getResources(), R.mipmap.end);
        BitmapDescriptor edes = BitmapDescriptorFactory.fromBitmap(eMap);

        // Coordinates arrive as strings, and Double.parseDouble throws on null or non-numeric
        // text, for example "", before any marker is added.
        double latitude = Double.parseDouble(mOrderBean.getBreakout_point().getLatitude());
        double longitude = Double.parseDouble(mOrderBean.getBreakout_point().getLongitude());
        latLng = new LatLng(latitude, longitude);

        double latitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLatitude());
        double longitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLongitude());
        latLngDeparture = new LatLng(latitudeDeparture, longitudeDeparture);

        MarkerOptions optionStart = new MarkerOptions();

        optionStart.icon(sdes);
        optionStart.anchor(0.5f, 0.5f);

        // Title is the boarding city, and the snippet is city·name, the same format the departure
        // text view uses.
        optionStart.title(mOrderBean.getBoarding_point().getCity())
                .snippet(mOrderBean.getBoarding_point().getCity() + "·" + mOrderBean.getBoarding_point().getName());

        MarkerOptions options3 = new MarkerOptions();//创建目的地对象
        options3.icon(edes);
        options3.anchor(0.5f, 0.5f);
        options3.title(mOrderBean.getBreakout_point().getCity())
                .snippet(mOrderBean.getBreakout_point().getCity() + "·" + mOrderBean.getBreakout_point().getName());

        options3.position(latLng);//目的地添加导航点标记
        mLocMarker = aMap.addMarker(options3);

        optionStart.position(latLngDeparture);//添加起始点标记
        // mLocMarker is overwritten here, so after this it refers to the start marker; the
        // destination marker stays on the map.
        mLocMarker = aMap.addMarker(optionStart);
        // Both points are now set, so the camera fits the whole trip.
        onMapLoaded();
    }

    /**
     * A marker titled "起点" is relabelled with the boarding point and any other with the breakout
     * point, both from mOrder. Returning true consumes the click, so only the info
     * window opens.
     */
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            if (aMap != null) {
                if (marker.getTitle().equals("起点")) {
                    marker.setTitle(mOrder.getBoarding_point().getCity());
                    marker.setSnippet(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
                } else {
                    marker.setTitle(mOrder.getBreakout_point().getCity());
                    marker.setSnippet(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());
                }
                marker.showInfoWindow();

                return true;
            }
            return false;
        }
    };

    /**
     * Tapping an open info window opens the navigation dialog, using the marker's current title as
     * the destination name.
     */
    AMap.OnInfoWindowClickListener listenerwin = new AMap.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Marker marker) {
            alertDialog(marker, marker.getTitle());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_details_phone:
                // ACTION_DIAL only fills the number into the dialer, so no call is placed and no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrder.getPassenger_data().getMobile()));
                // NEW_TASK lets the dialer start as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getDGarborder(String resqult) {
        // A reply containing "非法token" means the session was taken elsewhere. The handler saves
        // the installation, clears notify_mobile, saves again, then logs out. A failed save skips
        // straight to logout.
        if (resqult.contains("非法token")) {
            Toast.makeText(getActivity().getApplicationContext(), "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                ErrorManager.getInstance(getActivity().getApplicationContext()).logout();
                            }
                        });
                    } else {
                        ErrorManager.getInstance(getActivity().getApplicationContext()).logout();
                    }
                }
            });
        } else {
            // Any other reply is shown as it is.
            Toast.makeText(getActivity().getApplicationContext(), resqult, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(OwnerGarbOrderDateilsOrderConstract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Loads the order by id from the remote source. On success it hands the order to setViewData;
     * on failure it either logs out or shows a generic error.
     */
    public void getOrderDetail() {
        // Replies may come after the screen has gone, so they use the application context.
        final Context appContext = getActivity().getApplicationContext();
        // The repository wraps the remote source, which is built from SPManager.
        DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource
                .getInstance(SPManager.getInstance(appContext)));
        driverOrderRepository.getOrderDetails(order_id, new DriverOrderDataSource.GetOrderDetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean orderDetail) {
                // A reply that arrives after the fragment detached is dropped, since setViewData
                // touches views and resources.
                if (!isAdded()) {
                    return;
                }
                setViewData(orderDetail);
            }

            @Override
            public void getFailed(String message) {
                // The token-failure path matches getDGarborder: save the installation, clear
                // notify_mobile, save again, then log out, going straight to logout if the first
                // save fails.
                if (message.contains("非法token")) {
                    Toast.makeText(appContext, "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(appContext).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(appContext).logout();
                            }
                        }
                    });
                } else {
                    Toast.makeText(appContext, "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stores the order, then fills the text views, the status area and the passenger block, and
     * last draws markers and requests the route. The order must have boarding point, breakout
     * point and passenger data, and each is dereferenced without a check.
     */
    public void setViewData(OrderDetilsBean mOrder) {
        this.mOrder = mOrder;
        mDeparture.setText(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
        mDtination.setText(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());
        mNum.setText(mOrder.getSeats() + "人");
        mPrice.setText("￥" + mOrder.getPrice());

        // Status 0 shows the waiting-for-confirmation text, 1 adds the payment deadline, 2 marks
        // it paid, and any other value hides the sure bar and shows the timeout text.
        if (mOrder.getOrder_status() == 0) {
            mSure.setVisibility(View.VISIBLE);
            tSure.setText("等待乘客确认并支付...");
            mCancle.setVisibility(View.GONE);
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
            mPaystatus.setVisibility(View.INVISIBLE);
        } else if (mOrder.getOrder_status() == 1) {
            mSure.setVisibility(View.VISIBLE);
            mCancle.setVisibility(View.GONE);
            mPaystatus.setVisibility(View.VISIBLE);
            tSure.setText("等待乘客付款...");
            // Drops the last three characters of update_time, so a value like "18:30:00" shows as
            // "18:30". A string shorter than three characters throws.
            String time = mOrder.getUpdate_time().substring(0, mOrder.getUpdate_time().length() - 3);
            mPaystatus.setText("若在" + time + "前乘客未支付,则订单作废！");
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
            // The sure bar stays visible but no longer takes clicks.
            mSure.setClickable(false);
        } else if (mOrder.getOrder_status() == 2) {
            mSure.setVisibility(View.VISIBLE);
            mCancle.setVisibility(View.GONE);
            mPaystatus.setVisibility(View.GONE);
            tSure.setText("乘客已支付");
            mSure.setClickable(false);
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
        } else {
            mSure.setVisibility(View.GONE);
            mCancle.setVisibility(View.VISIBLE);
            tCancle.setText("未同意");
            mPaystatus.setVisibility(View.VISIBLE);
            mPaystatus.setText("乘客支付超时");
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
        }

        // The gender icon is chosen from the name text: a name containing "先生" gets the boy icon,
        // and any other name, including an empty one, gets the girl icon.
        if (mOrder.getPassenger_data().getName().contains("先生")) {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_boy));
        } else {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_gril));
        }
        mpinchenum.setText("拼车" + mOrder.getPassenger_data().getPc_count() + "次");
        mOwerName.setText(mOrder.getPassenger_data().getName());
        String avatar = mOrder.getPassenger_data().getAvatar();
        // Picasso loads only a non-empty URL; otherwise the default head image is shown.
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.with(getActivity().getApplicationContext()).load(avatar).into(mCircleImageView);
        } else {
            mCircleImageView.setImageResource(R.mipmap.ic_default_head);
        }
        // Adds markers and sets the points onMapLoaded needs before the route search starts.
        // addLocationMark skips a second order because mLocMarker is already set.
        addLocationMark(mOrder);
        // Mode 0 is passed as the drive mode.
        searchRouteResultod(ROUTE_TYPE_DRIVE, 0, mOrder);
    }

    /**
     * Same flow as getOrderDetail, with the same success and failure handling, but loads through
     * the repository's getGarborder call.
     */
    public void getGarborder() {
        // Replies may come after the screen has gone, so they use the application context.
        final Context appContext = getActivity().getApplicationContext();
        DriverOrderRepository driverOrderRepository = DriverOrderRepository.getInstance(DriverOrderRemoteDataSource
                .getInstance(SPManager.getInstance(appContext)));
        driverOrderRepository.getGarborder(order_id, new DriverOrderDataSource.GetOrderDetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean orderDetail) {
                if (!isAdded()) {
                    return;
                }
                setViewData(orderDetail);
            }

            @Override
            public void getFailed(String message) {
                if (message.contains("非法token")) {
                    Toast.makeText(appContext, "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        ErrorManager.getInstance(appContext).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(appContext).logout();
                            }
                        }
                    });
                } else {
                    Toast.makeText(appContext, "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fits the camera so both order points are visible.
     */
    @Override
    public void onMapLoaded() {
        // Both points come from addLocationMark, so this is a no-op until that has run, for
        // example when the map loads before the order arrives.
        if (latLng == null || latLngDeparture == null) return;
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngDeparture)
                .include(latLng)
                .build();
        // 260 is the padding, in pixels, kept between the bounds and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,260));
    }

    /**********************规划路线*********************************/

    private DriveRouteResult mDriveRouteResult;// 驾车模式查询结果
    private RouteSearch mRouteSearch;
    /**
     * Only this route type issues a query in searchRouteResultod.
     */
    private final int ROUTE_TYPE_DRIVE = 2;// 驾车路径规划
    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResultod(int routeType, int mode, OrderDetilsBean orderBean) {
        LatLonPoint mStartPoint;
        LatLonPoint mEndPoint;
        // The same string parsing as addLocationMark, so unparseable coordinates throw here too.
        mStartPoint = new LatLonPoint(Double.parseDouble(orderBean.getBoarding_point().getLatitude()),
                Double.parseDouble(orderBean.getBoarding_point().getLongitude()));
        mEndPoint = new LatLonPoint(Double.parseDouble(orderBean.getBreakout_point().getLatitude()),
                Double.parseDouble(orderBean.getBreakout_point().getLongitude()));

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Bus searches are never issued, so this callback does nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing removes every overlay, including the start and end markers from
        // addLocationMark, before the route is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        // Success is judged only from the result and its path list; a null result or empty list
        // shows the failure toast.
        if (result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                // Only the first path is drawn.
                final DrivePath drivePath = mDriveRouteResult.getPaths()
                        .get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        getActivity(), aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), null);
                // Turning node icons off leaves the step markers along the route undrawn.
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                // removeFromMap before addToMap keeps the overlay from drawing its elements twice.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
            } else {
                Toast.makeText(getActivity(), "路线规划失败", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getActivity(), "路线规划失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walking searches are never issued, so this callback does nothing.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

}
