/*
 * Keeps the driver's order draft, fills it through the view's setters, checks it on publish or
 * search, and sends it to the repository or the search screen. getInstance shares one instance per
 * view; a new view gets a fresh presenter that keeps the old draft. start must run before any
 * setter because it creates the draft. publish and onSearch check the same four fields in the same
 * order and open the picker for the first one missing. setLocation starts an AMap client;
 * onLocationChanged passes on the first successful fix once and stops the client, and
 * releaseLocation destroys it.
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
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;

import java.util.Date;

public class DriverPublishPresenter
        implements DriverPublishContract.Presenter,AMapLocationListener {
    private final DriverOrderRepository mOrderDataRepository;
    private final DriverPublishContract.View mView;
    /**
     * The draft stays null until start runs, and getInstance carries it over to a new instance.
     */
    private OrderBean mOrderBean;
    private static DriverPublishPresenter INSTANCE = null;
    public AMapLocationClient mlocationClient;
    private boolean isFinish=false;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * This stays true until a successful fix has been passed to the view. It keeps
     * view.setLocation to at most one call per presenter instance, even if setLocation restarts
     * the client.
     */
    public    boolean  isFrist=true;

    /**
     * The presenter registers itself on the view, so the view's mPresenter is set as soon as a
     * presenter is built.
     */
    public DriverPublishPresenter(DriverPublishContract.View mView, DriverOrderRepository orderDataRepository) {
        this.mView = mView;
        this.mOrderDataRepository = orderDataRepository;
        mView.setPresenter(this);
    }

    /**
     * A call with a different view creates a new instance bound to that view, keeping the draft.
     */
    public static DriverPublishPresenter getInstance(DriverPublishContract.View mView, DriverOrderRepository orderDataRepository) {
        // When the view is the same as the stored one, the repository passed in is ignored.
        // Releasing the old client stops the old presenter from calling back into its old view.
        if (INSTANCE == null || INSTANCE.mView != mView) {
            DriverPublishPresenter old = INSTANCE;
            INSTANCE = new DriverPublishPresenter(mView, orderDataRepository);
            if (old != null) {
                old.releaseLocation();
                INSTANCE.mOrderBean = old.mOrderBean;
            }
        }
        return INSTANCE;
    }

    @Override
    public void releaseLocation() {
        // After the first call this does nothing until setLocation builds a new client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void start() {
        // The first call creates the draft, and every later call redraws the view from it.
        if (mOrderBean == null)
            mOrderBean = new OrderBean();
        else {
            mView.showData(mOrderBean);
        }
    }

    @Override
    public void setTime(Date date) {
        mOrderBean.setDepartureTime(date);
        // The type is set by both the time and seat setters, but not by the place setters.
        mOrderBean.setType(1); //设置车主端
    }

    @Override
    public void setSeats(int seats) {
        mOrderBean.setSeats(seats);
        mOrderBean.setType(1); //设置车主端
    }

    @Override
    public void setStartPlace(LoadingPlaceModel.PlaceBean place) {
        mOrderBean.setDeparture(place);
    }

    @Override
    public void setEndPlace(LoadingPlaceModel.PlaceBean place) {
        mOrderBean.setDestination(place);
    }

    @Override
    public void publish() {
        // Only the first missing field triggers a picker. For example, with the time set and seats
        // at 0, the seat picker opens and the places are not checked. On failure only the message
        // reaches the view; errorMsg is dropped.
        if (mOrderBean.getDepartureTime() == null)
            mView.showTimeSelected();
        else if (mOrderBean.getSeats() <= 0)
            mView.showSeatsSelected();
        else if (mOrderBean.getDeparture() == null)
            mView.showStartPlaceSelected();
        else if (mOrderBean.getDestination() == null)
            mView.showEndPlaceSelected();
        else {
            mOrderDataRepository.createOrder(mOrderBean, new DriverOrderDataSource.CreateOrderCallback() {
                @Override
                public void createSuccess(String orderid) {
                    mView.showPublishSuccess(orderid, mOrderBean);
                    isFinish=true;
                }

                @Override
                public void createFailed(String message, String errorMsg) {
                    mView.showPublishError(message);
                }
            });
        }
    }

    @Override
    public void showSwitching() {
        mView.showSwitching(mOrderBean);
    }

    @Override
    public void onSearch() {
        if (mOrderBean.getDepartureTime() == null)
            mView.showTimeSelected();
        else if (mOrderBean.getSeats() <= 0)
            mView.showSeatsSelected();
        else if (mOrderBean.getDeparture() == null)
            mView.showStartPlaceSelected();
        else if (mOrderBean.getDestination() == null)
            mView.showEndPlaceSelected();
        else {
            mView.onSearch(mOrderBean);
        }
    }


    @Override
    public void setLocation(Context mContext){
        // Releasing first means a repeated call does not leave an earlier client running.
        releaseLocation();
        mlocationClient = new AMapLocationClient(mContext);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is 30000 ms, so a new fix is requested every 30 seconds until one succeeds.
        mLocationOption.setInterval(30000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix is ignored. Error code 0 means success, and the client stops after any
        // success, even once isFrist is false. A failure is only logged and the client keeps
        // running.
        if (amapLocation != null) {

            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                if(isFrist) {
                    mView.setLocation(amapLocation);
                    isFrist=false;
                }
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                }
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }
}
