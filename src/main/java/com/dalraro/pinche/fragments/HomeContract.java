/*
 * Declares the home screen's presenter and view contracts, which add nothing to their bases, and a
 * CacheBean grouping a trip's places, time, seats, price and type.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;

public interface HomeContract {
  class CacheBean{
      private LoadingPlaceModel.PlaceBean departure;
      private LoadingPlaceModel.PlaceBean destination;
      private Date time;
      private int seats;
      private double price;
      private int type;

  }
    interface Presenter extends BasePresenter{

    }
    interface View extends BaseView{
    }
}
