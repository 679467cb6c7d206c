/*
 * Builds a passenger's trip request in one OrderBean: departure, destination, seats and departure
 * time are filled from view calls, and a price is fetched from the repository whenever both places
 * are known. publish sends the finished order to the repository and search hands it to the view,
 * but each first walks a fixed order of checks and reopens the first missing selector instead. One
 * instance is shared across views through getInstance, so the bean and its price survive a view
 * being replaced until clearCache drops them. start must run first to create the bean. setLocation
 * starts an AMap client whose first good fix goes to the view.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.Date;

public class PassengerPublishPresenter implements
        PassengerPublishContract.Presenter, AMapLocationListener {

    /**
     * Replaced by getInstance when a different view attaches, so callbacks that arrive later
     * report to whichever view is current at that moment.
     */
    private PassengerPublishContract.View mView;
    private final PassengerOrderRepository mOrderDataRepository;
    private OrderBean mOrderBean;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set false after the first successful fix and never reset in this class, so later setLocation
     * calls on the same instance do not push a new fix to the view.
     */
    public boolean isFrist = true;
    public AMapLocationClient mlocationClient;

    private static PassengerPublishPresenter INSTANCE;


    private PassengerPublishPresenter(PassengerPublishContract.View view,
                            PassengerOrderRepository passengerOrderRepository) {
        this.mView = view;
        this.mOrderDataRepository = passengerOrderRepository;
        mView.setPresenter(this);
    }

    /**
     * Returns the first instance ever built, attached to the given view. The repository passed on
     * later calls is ignored.
     */
    public static PassengerPublishPresenter getInstance(PassengerPublishContract.View view,
                                              PassengerOrderRepository passengerOrderRepository) {
        if (INSTANCE == null) {
            INSTANCE = new PassengerPublishPresenter(view, passengerOrderRepository);
        } else if (INSTANCE.mView != view) {
            INSTANCE.mView = view;
            view.setPresenter(INSTANCE);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
        // A bean left from an earlier screen is kept and re-priced so the newly attached view
        // shows its price again; otherwise a fresh empty bean is created.
        if (mOrderBean == null) {
            mOrderBean = new OrderBean();
        } else {
            getPrice();
        }
    }

    @Override
    public void setDeparture(LoadingPlaceModel.PlaceBean departure) {
        mOrderBean.setDeparture(departure);
        mOrderBean.setType(2);
        getPrice();
    }

    @Override
    public void setDestination(LoadingPlaceModel.PlaceBean destination) {
        mOrderBean.setDestination(destination);
        mOrderBean.setType(2);
        getPrice();
    }

    @Override
    public void setSeats(int seats) {
        // Seats are part of the price request, so changing them fetches a new price; going from
        // one seat to two asks the repository again with 2.
        mOrderBean.setSeats(seats);
        getPrice();
    }

    @Override
    public void showSwitching() {
        mView.showSwitching(mOrderBean);
    }

    @Override
    public void publish() {
        int bookingSeats = mOrderBean.getSeats();
        double price = mOrderBean.getPrice();
        Date time = mOrderBean.getDepartureTime();
        LoadingPlaceModel.PlaceBean startPlace = mOrderBean.getDeparture();
        LoadingPlaceModel.PlaceBean endPlace = mOrderBean.getDestination();
        // The checks run in this order, so with a time set but seats at 0 the seat selector opens
        // even if both places are still empty.
        if (time == null) {
            mView.showTimeSelector();
        } else if (bookingSeats <= 0) {
            mView.showSeatsSelector();
        } else if (startPlace == null) {
            mView.showDepartureSelector();
        } else if (endPlace == null) {
            mView.showDestinationSelector();
        } else if (price <= 0) {
            getPrice();
        } else {  // 信息以都采集完毕，将信息发送到服务器
            mOrderDataRepository.createOrder(mOrderBean, new PassengerOrderDataSource.CreateOrderCallback() {
                @Override
                public void createSuccess() {
                    mView.showPublishSuccess(mOrderBean);
                }

                @Override
                public void createFailed(String err_msg, int errcode) {
                    mView.showPublishFailed(err_msg, errcode);
                }
            });
        }
    }

    @Override
    public void search() {
        int bookingSeats = mOrderBean.getSeats();
        double price = mOrderBean.getPrice();
        Date time = mOrderBean.getDepartureTime();
        LoadingPlaceModel.PlaceBean startPlace = mOrderBean.getDeparture();
        LoadingPlaceModel.PlaceBean endPlace = mOrderBean.getDestination();
        // Same order of checks as publish; only the last step differs, giving the bean to the view
        // instead of sending it to the repository.
        if (time == null) {
            mView.showTimeSelector();
        } else if (bookingSeats <= 0) {
            mView.showSeatsSelector();
        } else if (startPlace == null) {
            mView.showDepartureSelector();
        } else if (endPlace == null) {
            mView.showDestinationSelector();
        } else if (price <= 0) {
            getPrice();
        } else {  // 信息已采集完毕，开始搜索
            mView.onSearch(this.mOrderBean);
        }
    }

    /**
     * After this, the setters and publish throw NullPointerException until start creates a new
     * bean. The screen is gone, so a location client still waiting for a fix is released too.
     */
    @Override
    public void clearCache() {
        mOrderBean = null;
        releaseLocation();
    }

    /**
     * Stops and destroys the client and clears the field, so calling it again, or with no client,
     * does nothing.
     */
    private void releaseLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void setTime(Date selectedDate) {
        // The departure time is not part of the price request, so no re-price happens here.
        mOrderBean.setDepartureTime(selectedDate);
    }

    private void getPrice() {
        // Without both places no request is made, and the stored price keeps its old value.
        if (mOrderBean.getDeparture() != null && mOrderBean.getDestination() != null) {
            mOrderDataRepository.getDistancePrice(mOrderBean.getDeparture(), mOrderBean.getDestination(),mOrderBean.getSeats(), new PassengerOrderDataSource.GetDistancePriceCallback() {
                @Override
                public void getSuccess(double price) {
                    mView.setPrice(price);
                    // Only a successful fetch stores a price; on failure the bean keeps its
                    // previous price, so a bean that was never priced stays at zero and publish
                    // keeps asking again.
                    mOrderBean.setPrice(price);
                }

                @Override
                public void getFailed(String errmsg) {
                    mView.loadPriceFailed(errmsg);
                }
            });
        }
    }

        /**
         * 设置位置
         *
         * @param context
         */
        @Override
        public void setLocation(Context context) {
            // Releasing first keeps a repeated call from leaving an earlier client running
            // alongside the new one.
            releaseLocation();
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听

            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 30000 ms, which is 30 s, until one succeeds.
            mLocationOption.setInterval(30000);
            mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (isFrist) {
                    mView.setLocation(amapLocation);
                    isFrist = false;
                }
                // Stopping after a good fix ends the 30 s polling; failed fixes are only logged
                // and polling goes on.
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
