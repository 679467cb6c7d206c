/*
 * Holds the fields of one push payload as plain mutable properties. Each setter stores its
 * argument unchanged and each getter returns it, with no validation or derived values. Fourteen
 * fields are strings and three are ints. No method reads another field, so calls can come in any
 * order and a value can be overwritten any number of times.
 */
package com.dalraro.pinche.source.messages;

public class PushBean {
    private String content;
    private String notify_type;
    private String name;
    private String car_type;
    /**
     * pc_count, grab_id and id are primitive ints, so before any setter runs they read 0, which
     * cannot be told apart from an explicit 0; the string fields read null instead.
     */
    private int pc_count;
    private String car_no;
    private int grab_id;
    private String avatar;
    private String car_brand;
    private String mobile;
    private String car_color;
    private String sound;
    private String badge;
    private String alert;
    private String title;
    private int id;
    private String action;

    /**
     * String setters accept null and store it as is; nothing trims or checks length.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_type() {
        return car_type;
    }

    /**
     * Any int is accepted, including negative values; no range is enforced.
     */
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

    public void setGrab_id(int grab_id) {
        this.grab_id = grab_id;
    }

    public int getGrab_id() {
        return grab_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSound() {
        return sound;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBadge() {
        return badge;
    }
}
