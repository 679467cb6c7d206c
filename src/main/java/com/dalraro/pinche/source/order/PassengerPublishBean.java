/*
 * Mutable holder for a passenger's ride request, covering departure time, boarding and drop-off
 * places, seat count and price. Callers fill it through the setters and then call prepareMap with
 * a token, which turns the fields into a flat map of string request parameters. The place objects
 * are turned into JSON text with Gson, the numbers become decimal strings, and the date is
 * formatted through CommonUtils.
 */
package com.dalraro.pinche.source.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;
import java.util.HashMap;

public class PassengerPublishBean {
    private Date time;
    private LoadingPlaceModel.PlaceBean departure;
    private LoadingPlaceModel.PlaceBean destination;
    private int seats;
    private int price;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public LoadingPlaceModel.PlaceBean getDeparture() {
        return departure;
    }

    public void setDeparture(LoadingPlaceModel.PlaceBean departure) {
        this.departure = departure;
    }

    public LoadingPlaceModel.PlaceBean getDestination() {
        return destination;
    }

    public void setDestination(LoadingPlaceModel.PlaceBean destination) {
        this.destination = destination;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    /**
     * The field is an int, so the returned double is always a whole number, for example 25 becomes
     * 25.0.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * The setters should be called before this method, because every field is read here. The map
     * is new on each call, so changing it does not affect the bean.
     */
    public HashMap<String, String> prepareMap(String token) {
        HashMap<String, String> map = new HashMap<>();
        // The action is fixed to "add", so this map always describes creating a new request.
        map.put("action", "add");
        map.put("token", token);
        Gson gson = new GsonBuilder().create();
        // Each place is sent as one JSON string value rather than as separate fields.
        map.put("boarding_point", gson.toJson(departure));
        map.put("breakout_point", gson.toJson(destination));
        // The empty-string concatenation converts the int to its decimal text, for example 3
        // becomes "3".
        map.put("booking_seats", "" + seats);
        // CommonUtils is given a pattern with the date first, then a space, then 24-hour time with
        // seconds.
        map.put("departure_time", CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss", time));
        map.put("price", "" + price);
        return map;
    }
}
