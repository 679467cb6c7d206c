/*
 * Holds one driver trip as read from a reply. Its fields are named after the reply's keys and
 * exposed only through getters: the two places, the seat and booking counts, the price and the
 * attached user.
 */
package com.dalraro.pinche.model.bean.base;

import com.dalraro.pinche.model.LoadingPlaceModel;

/**
 * A driver's published trip (driver_data). Times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DriverOrderBean {

    private int id;
    private String start_time;
    /**
     * Both places are LoadingPlaceModel.PlaceBean, not DepartureBean.
     */
    private LoadingPlaceModel.PlaceBean boarding_point;
    private LoadingPlaceModel.PlaceBean breakout_point;
    private String points;
    /**
     * Exposed through is_available(), named after the key instead of the usual isAvailable form.
     */
    private boolean is_available;
    private int info_status;
    private int init_seats;
    private String description;
    private int price;
    private int booking_count;
    private String create_time;
    /**
     * The attached user, typed as UserBaseBean, which has DriverData's shape.
     */
    private UserBaseBean user_data;

    public int getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public LoadingPlaceModel.PlaceBean getBoarding_point() {
        return boarding_point;
    }

    public LoadingPlaceModel.PlaceBean getBreakout_point() {
        return breakout_point;
    }

    public String getPoints() {
        return points;
    }

    public boolean is_available() {
        return is_available;
    }

    public int getInfo_status() {
        return info_status;
    }

    public int getInit_seats() {
        return init_seats;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public int getBooking_count() {
        return booking_count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public UserBaseBean getUser_data() {
        return user_data;
    }
}
