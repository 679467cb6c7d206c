/*
 * Holds the fields of an offer to publish (start time, seats, start and end places, crossing
 * points, remark, price) and turns them into a string parameter map for an "add" action. Callers
 * set the values through the setters before calling prepareMap with a token, and nothing is
 * validated here.
 */
package com.dalraro.pinche.source.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.common.utils.CommonUtils;
import com.dalraro.pinche.model.LoadingPlaceModel;

import java.util.Date;
import java.util.HashMap;

public class PublishMannedBean {
    private Date startTime;
    /**
     * Kept as a String, unlike the int seat count in BookingBean, and sent as is.
     */
    private String initSeats;
    private LoadingPlaceModel.PlaceBean startPlace;
    private LoadingPlaceModel.PlaceBean endPlace;
    /**
     * Sent unchanged under the points key, with no format imposed here.
     */
    private String crossPoints;
    private String remark;
    private int price;


    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getInitSeats() {
        return initSeats;
    }

    public void setInitSeats(String initSeats) {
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

    public String getCrossPoints() {
        return crossPoints;
    }

    public void setCrossPoints(String crossPoints) {
        this.crossPoints = crossPoints;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public HashMap<String,String> prepareMap(String token)
    {
        HashMap<String,String> lStringStringHashMap = new HashMap<>();
        lStringStringHashMap.put("action","add");
        lStringStringHashMap.put("token",token);
        // CommonUtils formats the start time with a four-digit year, two-digit month and day, and
        // a 24-hour clock down to seconds.
        lStringStringHashMap.put("start_time", CommonUtils.formatDateTString("yyyy-MM-dd HH:mm:ss",startTime));
        Gson lGson = new GsonBuilder().create();
        String startPointJson = lGson.toJson(startPlace);
        String endPointJson = lGson.toJson(endPlace);
        lStringStringHashMap.put("boarding_point",startPointJson);
        lStringStringHashMap.put("breakout_point",endPointJson);
        // Concatenating with an empty string turns a null initSeats into the text null and an int
        // price such as 25 into "25", so these two keys are always present.
        lStringStringHashMap.put("init_seats",""+initSeats);
        lStringStringHashMap.put("price",""+price);

        // Remark and crossing points are optional, and each key is added only when its field is
        // non-null.
        if (remark!=null)
        {
            lStringStringHashMap.put("description",remark);
        }
        if (crossPoints!=null)
        {
            lStringStringHashMap.put("points",crossPoints);
        }
        return lStringStringHashMap;
    }
}
