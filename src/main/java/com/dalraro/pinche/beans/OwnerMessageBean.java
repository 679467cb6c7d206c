/*
 * Carries one ride entry made of a price, a flag, seat counts, creation and departure times, a
 * driver name, mobile and avatar, car details, a remark, and the o_ and i_ province, city and name
 * fields. Callers either fill it through one of the two positional constructors or start from the
 * no-argument constructor and call setters. No constructor sets price or init_seats, so both keep
 * their defaults until their setters run. Because it implements Serializable, an instance can go
 * through Java serialization, for example as an extra in an Intent or Bundle.
 */
package com.dalraro.pinche.beans;

import java.io.Serializable;

public class OwnerMessageBean implements Serializable {
    /**
     * No constructor assigns this, so it stays 0.0 until setPrice is called.
     */
    private double price;
    private int flag;
    private String name;
    private String car_color;
    private String car_type;
    private String mobile;
    private String user_avatar;
    /**
     * No constructor assigns this either; it stays 0 until setInit_seats, while current_seats is
     * filled by both argument constructors.
     */
    private int init_seats;
    private String create_time;
    private String departure_time;
    private String i_name;
    private String i_city;
    private int current_seats;
    private String o_province;
    private String o_city;
    private String o_name;
    private String i_province;
    private String car_id;
    private String remark;
    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Every String field starts null and every number starts at zero; callers fill what they need
     * through the setters.
     */
    public OwnerMessageBean() {
    }

    /**
     * The parameter order differs from the field order. Most parameters are Strings, so swapping
     * two of them still compiles and quietly stores values in the wrong fields; callers must keep
     * to this exact order. It sets every field except price and init_seats.
     */
    public OwnerMessageBean(int flag,String car_id,String car_color,String car_type,String create_time,int current_seats,String departure_time,String i_city,String i_name,String i_province,String mobile,String name,String o_city,String o_name,String o_province,String user_avatar,String remark) {
        this.car_id = car_id;
        this.car_color = car_color;
        this.car_type = car_type;
        this.create_time = create_time;
        this.departure_time = departure_time;
        this.i_city = i_city;
        this.i_name = i_name;
        this.i_province = i_province;
        this.current_seats = current_seats;
        this.name = name;
        this.user_avatar = user_avatar;
        this.mobile =  mobile;
        this.o_city = o_city;
        this.o_name = o_name;
        this.o_province = o_province;
        this.flag = flag;
        this.remark = remark;
    }

    /**
     * Same order as the longer constructor minus car_color, car_type and remark, which stay null
     * here along with the unset price and init_seats.
     */
    public OwnerMessageBean(int flag,String car_id,String create_time,int current_seats,String departure_time,String i_city,String i_name,String i_province,String mobile,String name,String o_city,String o_name,String o_province,String user_avatar) {
        this.create_time = create_time;
        this.departure_time = departure_time;
        this.i_city = i_city;
        this.i_name = i_name;
        this.i_province = i_province;
        this.current_seats = current_seats;
        this.name = name;
        this.user_avatar = user_avatar;
        this.mobile =  mobile;
        this.o_city = o_city;
        this.o_name = o_name;
        this.o_province = o_province;
        this.car_id = car_id;
        this.flag = flag;
    }


    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrent_seats() {
        return current_seats;
    }

    public void setCurrent_seats(int current_seats) {
        this.current_seats = current_seats;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getI_city() {
        return i_city;
    }

    public void setI_city(String i_city) {
        this.i_city = i_city;
    }

    public String getI_name() {
        return i_name;
    }

    public void setI_name(String i_name) {
        this.i_name = i_name;
    }

    public String getI_province() {
        return i_province;
    }

    public void setI_province(String i_province) {
        this.i_province = i_province;
    }

    public int getInit_seats() {
        return init_seats;
    }

    public void setInit_seats(int init_seats) {
        this.init_seats = init_seats;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getO_city() {
        return o_city;
    }

    public void setO_city(String o_city) {
        this.o_city = o_city;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getO_province() {
        return o_province;
    }

    public void setO_province(String o_province) {
        this.o_province = o_province;
    }


}
