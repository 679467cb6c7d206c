/*
 * Holds one line record: boarding and breakout places, creation and departure times, an initial
 * seat count, an id, an availability flag and a nested UserDataBean with a person's name, avatar
 * and car details. Every member is a field with plain get and set access; nothing is validated,
 * parsed or derived, so values come out exactly as they were set.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.model.LoadingPlaceModel;

public class LineBean {

    private LoadingPlaceModel.PlaceBean boarding_point;
    private LoadingPlaceModel.PlaceBean breakout_point;
    /**
     * Both times are kept as raw strings; no format is parsed or checked here.
     */
    private String create_time;
    /**
     * Any int is accepted, including zero or negative values.
     */
    private int init_seats;
    private int id;
    private UserDataBean user_data;
    private String departure_time;
    /**
     * Defaults to false until setIs_available is called.
     */
    private boolean is_available;

    public LoadingPlaceModel.PlaceBean getBoarding_point() {
        return boarding_point;
    }

    public void setBoarding_point(LoadingPlaceModel.PlaceBean boarding_point) {
        this.boarding_point = boarding_point;
    }

    public LoadingPlaceModel.PlaceBean getBreakout_point() {
        return breakout_point;
    }

    public void setBreakout_point(LoadingPlaceModel.PlaceBean breakout_point) {
        this.breakout_point = breakout_point;
    }

    /**
     * Returns the same field as isIs_available, so the two accessors always agree.
     */
    public boolean is_available() {
        return is_available;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getInit_seats() {
        return init_seats;
    }

    public void setInit_seats(int init_seats) {
        this.init_seats = init_seats;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public boolean isIs_available() {
        return is_available;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    /**
     * Static nested holder for the person and car attached to a line; it keeps no link back to a
     * LineBean, so one instance can be set on several lines.
     */
    public static class UserDataBean {

        private String car_no;
        private String name;
        private String car_brand;
        private String car_color;
        private String avatar;
        private String car_type;

        public String getCar_no() {
            return car_no;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public void setCar_brand(String car_brand) {
            this.car_brand = car_brand;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCar_type() {
            return car_type;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }
    }
}
