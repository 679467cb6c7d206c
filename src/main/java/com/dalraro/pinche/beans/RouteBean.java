/*
 * Holds one saved route as nine strings: city, address, longitude and latitude for each end, plus
 * an id. All of them are set once in the constructor and cannot change afterwards. Serializable,
 * so a route can be passed between screens.
 */
package com.dalraro.pinche.beans;

import java.io.Serializable;

/**
 * One saved common route (common/route), as parsed by ManageRouteJson.getRouteList.
 */
public class RouteBean implements Serializable {

    private String departure_city;
    private String departure_address;
    private String departure_lon;
    private String departure_lat;
    private String destinat_city;
    private String destinat_address;
    private String destinat_lon;
    private String destinat_lat;
    /**
     * The id is kept as a string and is never parsed into a number here.
     */
    private String id;

    /**
     * All nine parameters are Strings. Swapping longitude and latitude, or the two ends, still
     * compiles and goes unnoticed.
     */
    public RouteBean(String departure_city, String departure_address, String departure_lon, String departure_lat,
                     String destinat_city, String destinat_address, String destinat_lon, String destinat_lat, String id) {
        this.departure_city = departure_city;
        this.departure_address = departure_address;
        this.departure_lon = departure_lon;
        this.departure_lat = departure_lat;
        this.destinat_city = destinat_city;
        this.destinat_address = destinat_address;
        this.destinat_lon = destinat_lon;
        this.destinat_lat = destinat_lat;
        this.id = id;
    }

    public String getDeparture_city() {
        return departure_city;
    }

    public String getDeparture_address() {
        return departure_address;
    }

    public String getDestinat_city() {
        return destinat_city;
    }

    public String getDestinat_address() {
        return destinat_address;
    }

    public String getId() {
        return id;
    }
}
