package com.dalraro.pinche.model.bean.base;

/**
 * The user attached to an order (user_data): contact, car and ride count.
 */
public class UserBaseBean {

    private String avatar;
    private String name;
    private String mobile;
    private String car_no;
    private String car_type;
    private String car_color;
    private String car_brand;
    private int pc_count;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public int getPc_count() {
        return pc_count;
    }
}
