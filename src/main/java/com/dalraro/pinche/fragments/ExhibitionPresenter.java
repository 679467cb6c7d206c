/*
 * Fetches recommended orders for one OrderBean and passes them to its view. The order type picks
 * the source: passenger repository for TYPE_DRIVER, driver repository otherwise. setType and
 * setOrderBean must be called before getExhibitions. A static instance hands the same presenter to
 * every getInstance caller.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.source.order.driver.DriverOrderDataSource;
import com.dalraro.pinche.source.order.driver.DriverOrderRepository;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.ArrayList;

public class ExhibitionPresenter implements ExhibitionContract.Presenter {

    private final ExhibitionContract.View mView;
    private final DriverOrderRepository mDriver;
    private final PassengerOrderRepository mPassenger;
    /**
     * Set by the first getInstance call only. The public constructor still creates separate
     * instances.
     */
    private static  ExhibitionPresenter INSTANCE;
    private int mType;
    private OrderBean mOrderBean;

    public ExhibitionPresenter(ExhibitionContract.View view, DriverOrderRepository driver, PassengerOrderRepository passenger) {
        this.mView  = view;
        this.mDriver = driver;
        this.mPassenger = passenger;
        // Registers itself with the view during construction, so the view holds the presenter
        // before getInstance returns.
        mView.setPresenter(this);
    }

    /**
     * Later calls return the first instance and ignore their arguments, so a new view passed here
     * is not attached.
     */
    public static ExhibitionPresenter getInstance(ExhibitionContract.View view, DriverOrderRepository driver, PassengerOrderRepository passenger){
        if (INSTANCE==null){
            INSTANCE = new ExhibitionPresenter(view,driver,passenger);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
        switch (mType){

            default:break;
        }
    }

    @Override
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void setOrderBean(OrderBean orderBean) {
        this.mOrderBean = orderBean;
    }

    @Override
    public void getExhibitions() {
        // mType defaults to 0, so without setType the driver repository is queried. mOrderBean is
        // passed as is, even if still null.
        if (mType == ExhibitionFragment.TYPE_DRIVER){
            mPassenger.getRecommendOrders(mOrderBean, new PassengerOrderDataSource.GetRecommendOrderCallback() {
                @Override
                public void getSuccess(ArrayList<OrderBean> lineBeen) {
                    // Successful results go straight to the view as OrderBean lists.
                    mView.getExhibitions(lineBeen);

                }

                @Override
                public void getFailed(String message) {

                }
            });
        }else {
            mDriver.getRecommendOrders(mOrderBean, new DriverOrderDataSource.GetOrdersCallback() {
                @Override
                public void getSuccess(ArrayList<OrderBean> lineBeen) {
                    mView.getExhibitions(lineBeen);
                }

                @Override
                public void getFailed(String message) {

                }
            });
        }
    }
}
