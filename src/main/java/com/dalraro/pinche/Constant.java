/*
 * Holds the app IDs and the endpoint URLs the app calls. Most of the URLs are built by appending a
 * path to BASE_URL, which the pinche.base_url system property can override.
 */
package com.dalraro.pinche;

public class Constant {
    public static final String QQAP_Id = "YOUR_QQ_APP_ID";
    public static final String WXAPP_Id = "YOUR_WX_APP_ID";

    /**
     * The endpoint fields below are concatenated from BASE_URL once, when the class initialises,
     * so assigning BASE_URL later does not change them.
     */
    public static String BASE_URL = System.getProperty("pinche.base_url", "https://api.carpool.example/api/app/");
    public static String ROUTE = BASE_URL + "common/route";
    /**
     * The URL ends with address=, so a caller appends the address to look up; pinche.geocode_url
     * replaces the whole string, query included.
     */
    public static String GETLONL=System.getProperty("pinche.geocode_url", "https://restapi.amap.com/v3/geocode/geo?key=YOUR_AMAP_KEY&s=rsv3&address=");

    public static String PASSENGER_CAR_HOME = BASE_URL + "nearby/OwnerOrPassenger";

    public static String PUBLISH = BASE_URL + "passenger/departure";

    public static String FIND_CAR = BASE_URL + "driver/departure";//找车
    public static String FIND_PASSENGER = BASE_URL + "passenger/departure";//找人
    public static String CARBOOK = BASE_URL + "driver/order";//找车预定
    public static String PASSENGER = BASE_URL + "passenger/order";
    public static String PUBLISH_CAR = BASE_URL + "driver/departure";
    public static String STATER2 = BASE_URL + "driver/status";
    public static String REMIND = BASE_URL + "remind/driver/start";
    /**
     * Several fields resolve to the same path: FIND_CAR and PUBLISH_CAR, FIND_PASSENGER and
     * PUBLISH, and CARBOOK, SURE and OVER.
     */
    public static String SURE = BASE_URL + "driver/order";
    public static String OVER = BASE_URL + "driver/order";
}
