/*
 * Holds a booking request (order id, seat count, boarding and alighting places, optional remark)
 * and flattens it into a string-to-string parameter map for an "add" action. Callers fill it
 * through the setters, then call prepareMap with a token.
 */
package com.dalraro.pinche.source.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.HashMap;

public class BookingBean {
    private String bookingOrderId;
    private int bookingSeats;

    public String getBookingOrderId() {
        return bookingOrderId;
    }

    public void setBookingOrderId(String bookingOrderId) {
        this.bookingOrderId = bookingOrderId;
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

    private LoadingPlaceModel.PlaceBean startPlace;
    private LoadingPlaceModel.PlaceBean endPlace;
    private String remark;

    public int getBookingSeats() {
        return bookingSeats;
    }

    public void setBookingSeats(int bookingSeats) {
        this.bookingSeats = bookingSeats;
    }

    /**
     * Builds a new map on each call, so later setter changes do not affect maps already returned.
     * Gson serializes each place to JSON text, and a null place becomes the text null. String
     * concatenation converts the seat count, so 3 becomes "3".
     */
    public HashMap<String,String> prepareMap(String token)
    {
        HashMap<String,String> lStringStringHashMap = new HashMap<>();
        lStringStringHashMap.put("action","add");
        lStringStringHashMap.put("token",token);
        Gson lGson = new GsonBuilder().create();
        String startPointJson = lGson.toJson(startPlace);
        String endPointJson = lGson.toJson(endPlace);
        lStringStringHashMap.put("boarding_point",startPointJson);
        lStringStringHashMap.put("breakout_point",endPointJson);
        lStringStringHashMap.put("booking_seats",""+bookingSeats);
        lStringStringHashMap.put("order_id",bookingOrderId);
        // When remark is null the description key is left out entirely rather than stored with a
        // null value. An empty remark is still sent.
        if (remark!=null)
        {
            lStringStringHashMap.put("description",remark);
        }
        return lStringStringHashMap;
    }
}
