package com.dalraro.pinche.order;

import android.app.AlertDialog;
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
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.PayOrderActivity;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;
import com.dalraro.pinche.widgets.GetMapLocation;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * fragment of order detail for passenger
 */
public class PassengerOrderFragment extends BaseFragment
        implements LocationSource, AMapLocationListener, View.OnClickListener
        , AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    public static final String LOCATION_MARKER_FLAG = "OrderDetailsActivity";
    /**
     * Both colours have alpha 0, so the accuracy circle around the location icon is fully
     * transparent.
     */
    private static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int FILL_COLOR = Color.argb(0, 0, 0, 0);
    private boolean mFirstFix = false;
    private PassengerOrderConstract.Presenter mPresenter;
    @BindView(R.id.iv_details_phone)
    ImageView mPhone;
    @BindView(R.id.ci_header)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_details_departure)
    TextView mDeparture;
    @BindView(R.id.tv_details_destination)
    TextView mDtination;
    @BindView(R.id.tv_details_num)
    TextView mNum;
    @BindView(R.id.tv_details_price)
    TextView mPrice;
    @BindView(R.id.tv_details_pinchenum)
    TextView mpinchenum;
    @BindView(R.id.tv_details_carinfo)
    TextView mCarinfo;
    @BindView(R.id.tv_details_owername)
    TextView mOwerName;
    @BindView(R.id.iv_details_sex)
    ImageView mSex;
    @BindView(R.id.bt_details_pay)
    LinearLayout mpay;
    @BindView(R.id.bt_details_refuse)
    LinearLayout mRefus;
    @BindView(R.id.bt_details_sure)
    LinearLayout mSure;
    @BindView(R.id.tv_details_sure)
    TextView tSure;
    @BindView(R.id.ll_passenerpay)
    LinearLayout mllPay;
    @BindView(R.id.tv_details_paystatus)
    TextView mPaystatus;
    private Unbinder mBind;
    private MapView mapView;
    private String mType;
    private AMap aMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Marker mLocMarker;
    private OrderDetilsBean mOrder;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private String order_id;
    private LatLng latLng;
    private LatLng latLngDeparture;

    /**
     * Creates the order detail page. When type is null the given order is shown directly,
     * otherwise the order details are loaded by the given id.
     */
    public static PassengerOrderFragment getInstance(OrderDetilsBean orderBean, String type, String id) {
        PassengerOrderFragment passengerOrderFragment = new PassengerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", orderBean);
        bundle.putString("type", type);
        bundle.putString("id", id);
        passengerOrderFragment.setArguments(bundle);
        return passengerOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_passenger_order, container, false);
        mBind = ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrder = (OrderDetilsBean) getArguments().getSerializable("order");
        mType = getArguments().getString("type");
        order_id = getArguments().getString("id");
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs onCreate before getMap is used in init.
        mapView.onCreate(savedInstanceState);
        // init must run before setViewData, because that method uses aMap and mRouteSearch.
        init();
        // A null type shows the order passed in the arguments; any non-null type fetches the order
        // by id, and the view fills in only when that request succeeds.
        if (mType == null) {
            setViewData(mOrder);
        } else {
            getOrderDetail();
        }
        initListener();

    }

    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
    }

    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(listener);
        aMap.setOnInfoWindowClickListener(listenerwin);
        aMap.setOnMapLoadedListener(this);
    }


    // 自定义系统定位蓝点
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
    }

    private LatLng center;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while the location source is deactivated, i.e. while mListener is
        // null.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // 填充经纬度
                center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The first fix adds the marker and later fixes only move it, so a single position
                // marker exists.
                if (!mFirstFix) {
                    mFirstFix = true;
                    addMarker(center);//添加定位图标
                } else {
                    mLocMarker.setPosition(center);
                }
                onMapLoaded();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The zoom is applied after onMapLoaded has fitted the bounds, so the final zoom
                // level is always 18 whatever the bounds gave.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Toast.makeText(getActivity().getApplicationContext(), errText, Toast.LENGTH_SHORT).show();
            }
        }
    }


    // 定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Repeated activate calls reuse the existing client; deactivate clears it, so the next
        // activate builds a new one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            mLocationOption.setInterval(5 * 60 * 1000);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed and set to null, so it is never restarted after this.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onResume() {

        super.onResume();
        mapView.onResume();
        // App.pay and App.flag are app-wide state set elsewhere; flag 2 is set in agreeOrder after
        // the rider agrees, so coming back from PayOrderActivity shows the pay button.
        if (App.pay) {
            tSure.setText("到达目的地");
            mSure.setVisibility(View.VISIBLE);
            mllPay.setVisibility(View.GONE);
        } else {
            if (App.flag == 2) {
                tSure.setText("支付车单");
                mSure.setVisibility(View.VISIBLE);
                mllPay.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (App.flag == -1) {
            tSure.setText("到达目的地");
            tSure.setVisibility(View.VISIBLE);
            mllPay.setVisibility(View.GONE);
        } else if (App.flag == 2) {
            tSure.setText("支付车单");
            tSure.setVisibility(View.VISIBLE);
            mllPay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state is saved in the same bundle that onCreate later gives back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The views are unbound only after the map is destroyed.
        mBind.unbind();
    }

    /**
     * Returns without adding anything once any marker is stored in mLocMarker.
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
        // Centre anchoring puts the middle of the icon on the coordinate rather than its bottom
        // edge.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);
        mLocMarker = aMap.addMarker(options);
    }

    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (aMap != null) {
                // Any marker whose title is not exactly 起点 is relabelled with the drop-off point.
                if (marker.getTitle().equals("起点")) {
                    marker.setTitle(mOrder.getBoarding_point().getCity());
                    marker.setSnippet(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
                } else {
                    marker.setTitle(mOrder.getBreakout_point().getCity());
                    marker.setSnippet(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());
                }
                marker.showInfoWindow();
                // Returning true marks the click as handled, so only the info window set here is
                // shown.
                return true;
            }
            return false;
        }
    };
    AMap.OnInfoWindowClickListener listenerwin = new AMap.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Marker marker) {
            // The title passed on is the one set in onMarkerClick just before the window opened.
            alertDialog(marker, marker.getTitle());
        }
    };

    protected void alertDialog(Marker marker, String name) {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity())
                .create();
        // The content view is set only after show(), because show() installs the dialog's default
        // layout and would replace it.
        dlg.show();
        Window window = dlg.getWindow();
        // 底部弹出导航选择框，内容由dialog_orderdetail_daohang定义
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(getActivity(), R.layout.dialog_orderdetail_daohang, null);
        window.setContentView(view);
        View tv_select_gaode = view.findViewById(R.id.tv_select_gaode);
        View tv_cancle = view.findViewById(R.id.tv_cancle);
        View tv_select_baidu = view.findViewById(R.id.tv_select_baidu);

        tv_select_gaode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GetMapLocation.getGaoDeMap(marker, name, getActivity());
                dlg.dismiss();
            }
        });
        tv_select_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMapLocation.getBaiDuMap(marker, name, getActivity());
                dlg.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * mLocMarker is shared with addMarker, so once either method has added a marker, the other one
     * returns at once; only the first call places the start and end markers.
     */
    private void addLocationMark(OrderDetilsBean mOrderBean) {
        if (mLocMarker != null) {
            return;
        }
        Bitmap sMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.start);
        BitmapDescriptor sdes = BitmapDescriptorFactory.fromBitmap(sMap);
        Bitmap eMap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.end);
        BitmapDescriptor edes = BitmapDescriptorFactory.fromBitmap(eMap);
        // Coordinates arrive as strings; a null or non-numeric value makes parseDouble throw.
        double latitude = Double.parseDouble(mOrderBean.getBreakout_point().getLatitude());
        double longitude = Double.parseDouble(mOrderBean.getBreakout_point().getLongitude());
        LatLng latLng = new LatLng(latitude, longitude);
        this.latLng = latLng;
        double latitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLatitude());
        double longitudeDeparture = Double.parseDouble(mOrderBean.getBoarding_point().getLongitude());
        latLngDeparture = new LatLng(latitudeDeparture, longitudeDeparture);
        MarkerOptions options = new MarkerOptions();
        MarkerOptions optionStart = new MarkerOptions();
        optionStart.icon(sdes);
        optionStart.anchor(0.5f, 0.5f);
        optionStart.title(mOrderBean.getBoarding_point().getCity()).snippet(mOrderBean.getBoarding_point().getCity() + "·" + mOrderBean.getBoarding_point().getName());
        options.icon(edes);
        options.anchor(0.5f, 0.5f);
        options.title(mOrderBean.getBreakout_point().getCity()).snippet(mOrderBean.getBreakout_point().getCity() + "·" + mOrderBean.getBreakout_point().getName());

        options.position(latLng);
        mLocMarker = aMap.addMarker(options);
        optionStart.position(latLngDeparture);
        // mLocMarker ends up holding the start marker; the end marker is kept only on the map.
        mLocMarker = aMap.addMarker(optionStart);
        onMapLoaded();
    }

    /*
        init click listeners of the order views
     */
    private void initListener() {
        mSure.setOnClickListener(this);
        mpay.setOnClickListener(this);
        mRefus.setOnClickListener(this);
        mPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_details_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                // placed without the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrder.getDriver_data().getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.bt_details_sure:
                // Which action runs depends on the button's displayed text, so the strings set in
                // setViewData, onResume and agreeOrder must match these exactly; any other text,
                // such as 已拒绝 or 退款中..., does nothing.
                if (tSure.getText().toString().equals("支付车单")) {
                    Intent intentpay = new Intent(getActivity().getApplicationContext(), PayOrderActivity.class);
                    intentpay.putExtra("key_order",mOrder);
                    startActivity(intentpay);
                } else if (tSure.getText().toString().equals("到达目的地")) {
                    PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity())));
                    passengerOrderRepository.getArrive(mOrder.getRecord_id(), new PassengerOrderDataSource.GetAlipayCallback() {
                        @Override
                        public void getSuccess(String requst) {
                            Toast.makeText(getActivity().getApplication(), "订单已提交，下次乘车再见！", Toast.LENGTH_SHORT).show();
                            // After the arrival is accepted the hosting activity is closed.
                            getActivity().finish();
                        }

                        @Override
                        public void getFailed(String requst) {
                            // A failure is treated as a session loss only when the message
                            // contains 非法token; every other failure shows a generic toast.
                            if (requst.contains("非法token")) {
                                Toast.makeText(getActivity().getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
                                // The installation is saved, then notify_mobile is cleared and
                                // saved again, and logout runs even if a save reports an error.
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
                                Toast.makeText(getActivity().getApplication(), "订单提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
                break;
            case R.id.bt_details_pay:

                // The grab id of the driver's offer is sent, with 1 to agree and -1 to refuse.
                agreeOrder(mOrder.getDriver_data().getGrab_id(), 1);
                break;
            case R.id.bt_details_refuse:
                agreeOrder(mOrder.getDriver_data().getGrab_id(), -1);
                break;
            default:
                break;
        }
    }

    /**
     * agree (type 1) or refuse (type -1) the driver's ride
     */
    protected void agreeOrder(int orderId, final int type) {
        PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity())));
        passengerOrderRepository.getAgreedRide(orderId, type, new PassengerOrderDataSource.GetOrdersStatusCallback() {

            @Override
            public void getSuccess(String requst) {
                // On agreement the user goes straight to payment; on refusal the button turns into
                // a grey, unclickable-looking 已拒绝 label.
                if (type == 1) {
                    // flag is set before PayOrderActivity starts, so onPause and onResume already
                    // see the agreed state when this fragment is left and resumed.
                    App.flag = 2;
                    Intent intent = new Intent(getActivity().getApplicationContext(), PayOrderActivity.class);
                    intent.putExtra("key_order",mOrder);
                    startActivity(intent);
                    tSure.setText("支付车单");
                } else {
                    // On refusal the server's reply text is shown as the message.
                    Toast.makeText(getActivity().getApplicationContext(), requst, Toast.LENGTH_SHORT).show();
                    mllPay.setVisibility(View.GONE);
                    mSure.setVisibility(View.VISIBLE);
                    mSure.setBackground(getActivity().getResources().getDrawable(R.drawable.publish_unsubmit));
                    tSure.setText("已拒绝");
                    tSure.setTextColor(getActivity().getResources().getColor(R.color.texts));
                }

            }

            @Override
            public void getFailed(String requst) {
                if (requst.contains("非法token")) {
                    Toast.makeText(getActivity().getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(getActivity().getApplication(), "订单提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    public void getOrderDetail() {
        PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(getActivity().getApplicationContext())));
        passengerOrderRepository.getOrderDetails(order_id, new PassengerOrderDataSource.GetOrdetailCallback() {
            @Override
            public void getSuccess(OrderDetilsBean lineBeen) {
                // Replacing mOrder makes the click handlers use the fetched order rather than the
                // one from the arguments.
                mOrder = lineBeen;
                // The record id is stored app-wide as a string.
                App.passenger_cancleid = String.valueOf(mOrder.getRecord_id());
                setViewData(lineBeen);
            }

            @Override
            public void getFailed(String requst) {
                if (requst.contains("非法token")) {
                    Toast.makeText(getActivity().getApplicationContext(), "您的账号在别出登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(getActivity().getApplication(), "订单获取失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    public void setViewData(OrderDetilsBean mOrder) {
        mDeparture.setText(mOrder.getBoarding_point().getCity() + "·" + mOrder.getBoarding_point().getName());
        mDtination.setText(mOrder.getBreakout_point().getCity() + "·" + mOrder.getBreakout_point().getName());
        mNum.setText(mOrder.getSeats() + "人");
        mPrice.setText("￥" + mOrder.getPrice());
        // Status 1 shows the agree/refuse pair, 2 the pay button, 3 the arrival button and -1 the
        // refund notice; any other status leaves the buttons as the layout defines them.
        if (mOrder.getOrder_status() == 1) {
            mSure.setVisibility(View.GONE);
            mllPay.setVisibility(View.VISIBLE);
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
        } else if (mOrder.getOrder_status() == 2) {
            tSure.setText("支付车单");
            mSure.setClickable(true);
            mPhone.setClickable(true);
            mSure.setVisibility(View.VISIBLE);
            mllPay.setVisibility(View.GONE);

            // Drops the last three characters, e.g. "12:30:45" becomes "12:30"; a value shorter
            // than three characters makes substring throw.
            String time = mOrder.getUpdate_time().substring(0, mOrder.getUpdate_time().length() - 3);
            mPaystatus.setText("请在" + time + "前完成支付，否则订单作废");
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
        } else if (mOrder.getOrder_status() == 3) {
            tSure.setText("到达目的地");

            mSure.setClickable(true);
            mPhone.setClickable(true);
            mSure.setVisibility(View.VISIBLE);
            mPaystatus.setText("到达目的地24小时后系统将自动确认到达");
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
            mllPay.setVisibility(View.GONE);
        } else if (mOrder.getOrder_status() == -1) {
            tSure.setText("退款中...");

            mSure.setClickable(true);
            mPhone.setClickable(true);
            mSure.setVisibility(View.VISIBLE);
            mPaystatus.setText("我们将在两个工作日之内完成退款！");
            mPhone.setImageDrawable(getResources().getDrawable(R.mipmap.phone_l));
            mllPay.setVisibility(View.GONE);
        }
        // Only names containing 先生 get the male icon; every other name, including one with no
        // title at all, gets the female icon.
        if (mOrder.getDriver_data().getName().contains("先生")) {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_boy));
        } else {
            mSex.setImageDrawable(getResources().getDrawable(R.mipmap.sex_gril));
        }
        mpinchenum.setText("拼车" + mOrder.getDriver_data().getPc_count() + "次");
        mOwerName.setText(mOrder.getDriver_data().getName());
        mCarinfo.setText(mOrder.getDriver_data().getCar_brand() + "[" + mOrder.getDriver_data().getCar_no() + "]" + mOrder.getDriver_data().getCar_type());
        String url = mOrder.getDriver_data().getAvatar();
        // A null or empty avatar url falls back to the default head image instead of asking
        // Picasso to load it.
        if (url != null && !url.isEmpty()) {
            Picasso.with(getActivity().getApplicationContext())
                    .load(url)
                    .into(mCircleImageView);
        } else {
            mCircleImageView.setImageResource(R.mipmap.ic_default_head);
        }
        // Markers are added before the route search; the route result later clears them when it
        // arrives.
        addLocationMark(mOrder);
        searchRouteResultod(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault, mOrder);

    }

    /**
     * 驾车路线类型
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    @Override
    public void onMapLoaded() {
        // Both points are set only in addLocationMark, which must run before this; the map also
        // calls this method when it finishes loading, and addLocationMark and onLocationChanged
        // call it directly.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLngDeparture)//带上起点坐标
                .include(latLng)//带上终点坐标
                .build();
        // The 260 is padding in pixels around the bounds, so both endpoint markers stay inside the
        // visible area instead of on its edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));
    }

    public void searchRouteResultod(int routeType, int mode, OrderDetilsBean orderBean) {
        LatLonPoint mStartPoint = new LatLonPoint(Double.parseDouble(orderBean.getBoarding_point().getLatitude()), Double.parseDouble(orderBean.getBoarding_point().getLongitude()));
        LatLonPoint mEndPoint = new LatLonPoint(Double.parseDouble(orderBean.getBreakout_point().getLatitude()), Double.parseDouble(orderBean.getBreakout_point().getLongitude()));
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only the driving type sends a query; any other route type does nothing.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The result comes back asynchronously in onDriveRouteSearched.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }

    }

    /**
     * 公交规划结果回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    /**
     * 驾车规划结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // clear() removes every overlay on the map, including the start and end markers added by
        // addLocationMark; mLocMarker still holds a reference afterwards, so addLocationMark will
        // not add them again.
        aMap.clear();// 清理地图上的所有覆盖物
        if (result != null && result.getPaths() != null) {
            // Only the first returned path is drawn; an empty path list shows no message.
            if (result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                        getActivity(), aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), null);
                // Hides the per-step node icons so only the route line and its ends are drawn.
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
            } else if (result != null && result.getPaths() == null) {
                Toast.makeText(getActivity(), "路线规划失败", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getActivity(), "路线规划失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 步行规划结果回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

}
