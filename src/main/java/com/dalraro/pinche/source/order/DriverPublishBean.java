/*
 * Collects a driver's trip offer and turns it into the form parameters for the publish request.
 * The offer is made of the departure time, the seat count and the start and end places. Callers
 * set these fields first. createDriverOrder in OrderRemoteDataSource then calls prepareMap with
 * the stored token and sends the resulting map.
 */
package com.dalraro.pinche.source.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;
import java.util.HashMap;

public class DriverPublishBean {
    private Date startTime;
    private int initSeats;
    private LoadingPlaceModel.PlaceBean startPlace, endPlace;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getInitSeats() {
        return initSeats;
    }

    public void setInitSeats(int initSeats) {
        this.initSeats = initSeats;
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

    /**
     * Builds a new map on each call with action "add". The two places go out as Gson JSON strings
     * and the seat count as decimal text, so 3 seats becomes "3".
     */
    public HashMap<String, String> prepareMap(String token) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("action", "add");
        parameters.put("token", token);
        parameters.put("departure_time", CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss", startTime));
        Gson mGson = new GsonBuilder().create();
        String _boarding_point = mGson.toJson(startPlace);
        String _breakout_point = mGson.toJson(endPlace);

        parameters.put("boarding_point", _boarding_point);
        parameters.put("breakout_point", _breakout_point);
        parameters.put("init_seats", initSeats + "");

        return parameters;
    }
}
