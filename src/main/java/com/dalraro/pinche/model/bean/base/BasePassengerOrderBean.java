/*
 * Holds a passenger's order: where the ride starts and ends, the order status, the creation time,
 * the number of seats booked, a description and the order id. The start and end points reuse
 * LoadingPlaceModel.PlaceBean, so they carry the name, city codes and text coordinates produced by
 * the place search.
 */
package com.dalraro.pinche.model.bean.base;

import com.dalraro.pinche.model.LoadingPlaceModel;

public class BasePassengerOrderBean {
    /**
     * The start point of the trip, paired with breakout_point as the end point.
     */
    private LoadingPlaceModel.PlaceBean boarding_point;
    /**
     * A numeric status code. The shown code gives no meaning to its values.
     */
    private int order_status;
    private LoadingPlaceModel.PlaceBean breakout_point;
    /**
     * Kept as text. This class neither parses nor checks its format.
     */
    private String create_time;
    private int booking_seats;
    private String description;
    private int order_id;

    public LoadingPlaceModel.PlaceBean getBoarding_point() {
        return boarding_point;
    }

    public void setBoarding_point(LoadingPlaceModel.PlaceBean pBoarding_point) {
        boarding_point = pBoarding_point;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int pOrder_status) {
        order_status = pOrder_status;
    }

    public LoadingPlaceModel.PlaceBean getBreakout_point() {
        return breakout_point;
    }

    public void setBreakout_point(LoadingPlaceModel.PlaceBean pBreakout_point) {
        breakout_point = pBreakout_point;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String pCreate_time) {
        create_time = pCreate_time;
    }

    public int getBooking_seats() {
        return booking_seats;
    }

    public void setBooking_seats(int pBooking_seats) {
        booking_seats = pBooking_seats;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String pDescription) {
        description = pDescription;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int pOrder_id) {
        order_id = pOrder_id;
    }
}
