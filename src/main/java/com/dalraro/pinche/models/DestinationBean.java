package com.dalraro.pinche.models;

import java.io.Serializable;

/**
 * A place inside an order reply: {city, name, latitude, longitude}, coordinates as strings.
 */
public class DestinationBean implements Serializable {

    private String city;
    private String name;
    private String latitude;
    private String longitude;

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
