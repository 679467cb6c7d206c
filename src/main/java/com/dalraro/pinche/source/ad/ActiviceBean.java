/*
 * Holds one image entry as a plain bean: its id, title, image URL, link, sequence number and
 * creation time, each with a getter and setter. Because it implements Serializable, instances can
 * be written out, for example into an Android Bundle.
 */
package com.dalraro.pinche.source.ad;

import java.io.Serializable;

public class ActiviceBean implements Serializable {

    private String image_link;
    private String create_time;
    /**
     * image_seq is an int and create_time is a String, so any parsing of the time is left to
     * callers.
     */
    private int image_seq;
    private String image_url;
    private int id;
    private String image_title;

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setImage_seq(int image_seq) {
        this.image_seq = image_seq;
    }

    public int getImage_seq() {
        return image_seq;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }

    public String getImage_title() {
        return image_title;
    }
}
