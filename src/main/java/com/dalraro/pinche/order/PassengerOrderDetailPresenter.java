/*
 * Loads one order through the repository and turns it into three views for the order detail
 * screen: a driver header, the driver's trip, and the passenger's booking. It can also share the
 * trip and cancel the booking. loadDetail stores the order's driver data and passenger list in
 * fields, then runs the three process methods, which read only those fields; those methods and
 * shareOrder therefore need a successful load first. Only the first passenger booking is read.
 * Cancelling goes from a button, to the view's confirm dialog, to the repository's deleteOrder,
 * and the result is reported back to the view.
 */
package com.dalraro.pinche.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;
import com.dalraro.pinche.model.bean.base.UserBaseBean;
import com.dalraro.pinche.source.order.OrderBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderDataSource;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PassengerOrderDetailPresenter implements PassengerOrderDetailConstract.Presenter {

    private final PassengerOrderDetailConstract.View mView;

    private final OrderDataRepository mRepository;

    /**
     * Driver side of the most recently loaded order; it is null until getSuccess runs, and every
     * process method and shareOrder dereferences it.
     */
    private DriverOrderBean mDriver_data;

    /**
     * Passenger bookings of the same order; only index 0 is read, and an empty list skips the
     * call-button wiring and all passenger fields.
     */
    private List<PassengerOrderBean> mPassenger_data;
    /**
     * Later getInstance calls with the same view return this presenter and ignore the repository
     * passed in; a different view gets a new presenter.
     */
    private static PassengerOrderDetailPresenter INSTANCE;

    /**
     * These hold the layouts most recently inflated by the process methods; each call replaces the
     * stored one.
     */
    private View driverOrderLayout;
    private View passengerOrderLayout;

    private BookingMode bookingMode;
    private View driverHeaderLayout;

    /**
     * Calling setPresenter here hands the view this presenter as soon as it is constructed, so
     * getInstance alone is enough to connect the two.
     */
    public PassengerOrderDetailPresenter(PassengerOrderDetailConstract.View mView, OrderDataRepository mRepository) {
        this.mView = mView;
        mView.setPresenter(this);

        this.mRepository = mRepository;
    }

    public static PassengerOrderDetailPresenter getInstance(PassengerOrderDetailConstract.View mView, OrderDataRepository mRepository){
        // The check is by reference, so a new view object gets a new presenter even if it shows
        // the same screen.
        if (INSTANCE == null || INSTANCE.mView != mView){
            INSTANCE = new PassengerOrderDetailPresenter(mView,mRepository);
        }
        return INSTANCE;
    }


    @Override
    public void start() {
        // The order id comes from the view, so start cannot run before the view can report it.
        loadDetail(mView.getOrderId());
    }

    @Override
    public void loadDetail(String id) {
        // Both fields are assigned inside the callback, before any process method runs, because
        // those methods read the fields rather than taking the order as an argument.
        mRepository.getOrder(id, new OrderDataSource.GetOrderCallback() {
            @Override
            public void getSuccess(OrderBean orderBean) {
                mDriver_data = orderBean.getDriver_data();
                mPassenger_data = orderBean.getPassenger_data();
                // The old sections are removed first; then header, driver order and passenger
                // order are added in that order.
                mView.removeAllViews();
                //添加司机详情
                mView.showDriverInfo(processHeaderView(mView.getViewContext()));
                //添加司机订单详情
                mView.showDriverOrderInfo(processDriverOrderView(mView.getViewContext()));
                //添加乘客订单详情
                mView.showPassengerOrderInfo(processPassengerOrderView(mView.getViewContext()));
            }

            @Override
            public void getFailed() {
            }
        });
    }

    @Override
    public void shareOrder(int position) {
        // The position picks both the channel and the zoom: 0 and 1 use WXWebShare, 2 and 3 use
        // TencentWebShare, even positions use SHARE_FRIENDS and odd ones SHARE_SCENE. Any other
        // position builds the bean but shares nothing.
        ShareManager.ShareBean shareBean = new ShareManager.ShareBean();
        shareBean.setAppName("来回拼车");
        shareBean.setId(mDriver_data.getId());

        //分享时间
        String timeStr = CommonUtils.formatDateTString("MM月dd日 HH:mm ",
                CommonUtils.formatStringTDate("yyyy-MM-dd HH:mm:ss",mDriver_data.getStart_time()));
        // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted to month,
        // day and time before it goes into the description with the boarding and breakout points.
        shareBean.setDesc(ShareManager.formatDesc(timeStr,mDriver_data.getBoarding_point(),
                mDriver_data.getBreakout_point()));

        ShareManager shareManager = ShareManager.getInstance(mView.getViewContext());
        switch (position){
            case 0:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.WXWebShare(shareBean);
                break;
            case 1:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.WXWebShare(shareBean);
                break;
            case 2:
                shareBean.setZoom(ShareManager.SHARE_FRIENDS);
                shareManager.TencentWebShare(mView.getViewContext(),null,shareBean);
                break;
            case 3:
                shareBean.setZoom(ShareManager.SHARE_SCENE);
                shareManager.TencentWebShare(mView.getViewContext(),null,shareBean);
                break;
        }
    }

    /**
     * 设置头部Layout
     */
    public View processHeaderView(Context mContext){
        // The layout is inflated with a null parent, so the view decides where it is attached when
        // showDriverInfo receives it.
        driverHeaderLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_driver_info, null);
        TextView mName = (TextView) driverHeaderLayout.findViewById(R.id.tv_name);
        ImageView mCallPhone = (ImageView) driverHeaderLayout.findViewById(R.id.action_call);
        TextView mPCCount = (TextView) driverHeaderLayout.findViewById(R.id.tv_pc_count);
        TextView mCarInfo = (TextView) driverHeaderLayout.findViewById(R.id.tv_car_info);
        ImageView mHeader = (ImageView) driverHeaderLayout.findViewById(R.id.iv_header);

        UserBaseBean user_data = mDriver_data.getUser_data();
        mName.setText(user_data.getName());
        mPCCount.setText(processPCCount(user_data.getPc_count()));
        mCarInfo.setText(processCarInfo(user_data));

        // An avatar is loaded through Picasso only when it is non-empty and starts with "http"; a
        // value like "/img/a.png" falls back to the default head image.
        if (user_data.getAvatar() != null && !user_data.getAvatar().isEmpty()
                && user_data.getAvatar().startsWith("http")){
            Picasso.with(mContext).load(user_data.getAvatar()).into(mHeader);
        }else {
            mHeader.setImageResource(R.mipmap.ic_default_head);
        }

        // The call button is made visible only when the list is non-empty, the first booking is
        // available and its status is 0 or 1; otherwise it keeps the visibility set in the layout.
        // The click listener is attached whenever the list is non-empty, whatever the button's
        // visibility.
        if (mPassenger_data.size() > 0){
            boolean available = mPassenger_data.get(0).is_available();
            if (available){
                if (mPassenger_data.size()>0){
                    int order_status = mPassenger_data.get(0).getOrder_status();
                    switch (order_status){
                        case 0://等待中
                        case 1://已同意
                            mCallPhone.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }

            mCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callPhone = new Intent(Intent.ACTION_CALL);
                    // The mobile number is read when the button is clicked, not when it is built,
                    // so a reload in between changes the number dialed.
                    Uri uri = Uri.parse("tel:"+mDriver_data.getUser_data().getMobile());
                    callPhone.setData(uri);
                    // ACTION_CALL needs the CALL_PHONE permission; when it is not granted, the
                    // click starts nothing and asks for nothing.
                    if (ActivityCompat.checkSelfPermission(mView.getViewContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                        mView.getViewContext().startActivity(callPhone);
                    }

                }
            });
        }

        return driverHeaderLayout;
    }

    /**
     * 设置司机订单详情Layout
     */
    public View processDriverOrderView(Context mContext){
        driverOrderLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_driver_order, null);
        TextView mStart_time = (TextView) driverOrderLayout.findViewById(R.id.tv_start_time);
        TextView mInitSeats = (TextView) driverOrderLayout.findViewById(R.id.tv_init_seats);
        TextView mStart_city = (TextView) driverOrderLayout.findViewById(R.id.tv_start_city);
        TextView mStart_place = (TextView) driverOrderLayout.findViewById(R.id.tv_start_place);
        TextView mEnd_city = (TextView) driverOrderLayout.findViewById(R.id.tv_end_city);
        TextView mEnd_place = (TextView) driverOrderLayout.findViewById(R.id.tv_end_place);
        TextView mRemark = (TextView) driverOrderLayout.findViewById(R.id.tv_remark);
        TextView mCrossPoints = (TextView) driverOrderLayout.findViewById(R.id.tv_cross_points);

        String points = mDriver_data.getPoints();
        // A null or empty points value shows the fixed text that says the driver gave no
        // waypoints; otherwise the value is prefixed with a label.
        if (points != null && !points.isEmpty()){
            mCrossPoints.setText("途径地: "+ points);
        }else {
            mCrossPoints.setText("车主没有填写途径地哦~");
        }

        mStart_time.setText(CommonUtils.formatStartTime(mDriver_data.getStart_time()));
        // The seat count is shown with a unit suffix, so 4 becomes "4座".
        mInitSeats.setText(mDriver_data.getInit_seats()+"座");
        mStart_city.setText(mDriver_data.getBoarding_point().getCity());
        mStart_place.setText(mDriver_data.getBoarding_point().getName());
        mEnd_city.setText(mDriver_data.getBreakout_point().getCity());
        mEnd_place.setText(mDriver_data.getBreakout_point().getName());
        mRemark.setText(processRemark(mDriver_data.getDescription()));

        return driverOrderLayout;
    }

    /**
     * 获取乘客订单详情Layout
     */
    public View processPassengerOrderView(Context mContext){
        // Everything here depends on mPassenger_data; with an empty list the inflated layout is
        // returned unchanged, with no title set and no click listener.
        passengerOrderLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_passenter_order, null);
        TextView mPerson = (TextView) passengerOrderLayout.findViewById(R.id.tv_person);
        TextView mStart_place = (TextView) passengerOrderLayout.findViewById(R.id.tv_start_place);
        TextView mEnd_place = (TextView) passengerOrderLayout.findViewById(R.id.tv_end_place);
        TextView mRemark = (TextView) passengerOrderLayout.findViewById(R.id.tv_remark);
        Button mOperation = (Button) passengerOrderLayout.findViewById(R.id.bn_appointment);
        if (mPassenger_data.size()!=0){
            final PassengerOrderBean passengerOrderBean = mPassenger_data.get(0);
            mPerson.setText(passengerOrderBean.getBooking_seats()+"人");
            mStart_place.setText(CommonUtils.formatPlace(passengerOrderBean.getBoarding_point()));
            mEnd_place.setText(CommonUtils.formatPlace(passengerOrderBean.getBreakout_point()));
            mRemark.setText(processRemark(passengerOrderBean.getDescription()));

            // The outcome depends on two values: the available flag chooses the branch, and
            // order_status chooses the title and button text within it.
            boolean available = passengerOrderBean.is_available();
            int order_status = passengerOrderBean.getOrder_status();
            // When the booking is available, statuses 0, 1, 2 and -1 each get their own title and
            // label, and every status, including any not listed, gets the cancel listener.
            if (available){
                switch (order_status){
                    case 0:
                        mView.showTitle("行程单(等待中)");
                        mOperation.setText("等待中(点击取消本行程)");
                        break;
                    case 1:
                        mView.showTitle("行程单(已同意)");
                        mOperation.setText("已同意(点击取消本行程)");

                        break;
                    case 2:
                        mView.showTitle("行程单(已失效)");
                        mOperation.setText("已失效(点击取消本行程)");
                        break;
                    case -1:
                        mView.showTitle("行程单(被拒绝)");
                        mOperation.setText("被拒绝(点击取消本行程)");
                        break;
                }

                mOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除该行程单
                        mView.showCancelOrderDialog(new PassengerOrderDetailConstract.CancelOrderCallback() {
                            @Override
                            public void positive() {
                                // The int order id is turned into a String by appending "" because
                                // deleteOrder takes a String.
                                mRepository.deleteOrder(passengerOrderBean.getOrder_id()+"", new OrderDataSource.CancelOrderCallback() {
                                    @Override
                                    public void cancelSuccess() {
                                        // Success and failure are only reported to the view; this
                                        // presenter does not reload the detail after a cancel.
                                        mView.showCancelSuccess();
                                    }

                                    @Override
                                    public void cancelFailed() {
                                        mView.showCancelFailed();
                                    }
                                });
                            }

                            @Override
                            public void negative() {

                            }
                        });

                    }
                });
            }else {

                // When the booking is not available, statuses 0, 2 and -1 are all shown as expired
                // and can still be cancelled. Status 1 is shown as agreed, labelled as a finished
                // ride, and gets no listener. Other statuses leave the title and button untouched.
                switch (order_status){
                    case 0://等待中
                    case 2://已失效
                    case -1://被拒绝
                        mView.showTitle("行程单(已失效)");
                        mOperation.setText("已失效(点击取消本行程)");
                        mOperation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mView.showCancelOrderDialog(new PassengerOrderDetailConstract.CancelOrderCallback() {
                                    @Override
                                    public void positive() {
                                        mRepository.deleteOrder(passengerOrderBean.getOrder_id()+"", new OrderDataSource.CancelOrderCallback() {
                                            @Override
                                            public void cancelSuccess() {
                                                mView.showCancelSuccess();
                                            }

                                            @Override
                                            public void cancelFailed() {
                                                mView.showCancelFailed();
                                            }
                                        });
                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });
                            }
                        });
                        break;
                    case 1://已同意
                        mView.showTitle("行程单(已同意)");
                        mOperation.setText("车程已完成");
                        break;
                }

            }
        }


        return passengerOrderLayout;
    }


    /**
     * Plain holder for a seat count, start and end places and a remark; the bookingMode field has
     * this type.
     */
    private class BookingMode {
        private int seats;

        private LoadingPlaceModel.PlaceBean startPlace;
        private LoadingPlaceModel.PlaceBean endPlace;

        private String remark;

        public int getSeats() {
            return seats;
        }

        public void setSeats(int seats) {
            this.seats = seats;
        }

        public LoadingPlaceModel.PlaceBean getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(LoadingPlaceModel.PlaceBean startPlace) {
            this.startPlace = startPlace;
        }

        public LoadingPlaceModel.PlaceBean getEndPlace() {
            return endPlace;
        }

        public void setEndPlace(LoadingPlaceModel.PlaceBean endPlace) {
            this.endPlace = endPlace;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * 拼车次数为0时显示首次拼车
     */
    private String processPCCount(int pcCount){
        // A count of 0 gives the first-ride text; 3 gives "拼车3次".
        return pcCount == 0 ? "首次拼车" : "拼车"+pcCount + "次";
    }

    /**
     * 拼接车辆品牌、颜色和车牌号
     */
    private String processCarInfo(UserBaseBean userBaseBean){
        String carBrand = userBaseBean.getCar_brand();
        String carColor = userBaseBean.getCar_color();
        String carNO = userBaseBean.getCar_no();
        // The three parts are joined with no separator; by Java string concatenation, a null part
        // appears as the text "null".
        return carBrand+carColor+carNO;
    }

    private String processRemark(String remark){
        // A null or empty remark is replaced by a fixed placeholder, so the remark view never
        // shows blank.
        return (remark == null || remark.isEmpty()) ? "没有留下任何信息~" : remark ;
    }

}
