package com.dalraro.pinche.models;

import java.io.Serializable;

/**
 * Holds the same set of fields as DriverData, for the user_data part of an order detail. It is
 * Serializable, so it can be sent along with an OrderDetilsBean.
 */
public class OrderDetailUserBean implements Serializable {

    /**
     * Field for field, these match DriverData. The two classes are still separate types, so one
     * cannot be assigned to the other.
     */
    private String car_no;
    private String mobile;
    private String name;
    private String car_brand;
    private String car_color;
    private String avatar;
    private String car_type;
    private int grab_id;
    /**
     * Defaults to 0 when no value is set, like the other integer fields.
     */
    private int pc_count;

    public void setPc_count(int pc_count) {
        this.pc_count = pc_count;
    }

    public int getPc_count() {
        return pc_count;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setGrab_id(int grab_id) {
        this.grab_id = grab_id;
    }

    public int getGrab_id() {
        return grab_id;
    }

}
