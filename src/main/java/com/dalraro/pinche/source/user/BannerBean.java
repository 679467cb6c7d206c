package com.dalraro.pinche.source.user;

/**
 * One carousel slide: {id, image_title, image_url, image_link, image_seq, create_time}.
 */
public class BannerBean {

    private int id;
    private String image_title;
    private String image_url;
    private String image_link;
    private int image_seq;
    private String create_time;

    public String getImage_url() {
        return image_url;
    }

    public String getImage_link() {
        return image_link;
    }
}
