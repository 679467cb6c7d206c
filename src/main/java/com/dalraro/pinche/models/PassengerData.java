/*
 * Read-only holder for the passenger of an order: it has getters only, so its values come from
 * whatever fills it, and being Serializable lets it be put in a Bundle or Intent.
 */
package com.dalraro.pinche.models;

import java.io.Serializable;

/**
 * The passenger of an order (passenger_data).
 */
public class PassengerData implements Serializable {

    private String mobile;
    private String name;
    private String avatar;
    private String user_name;
    private String user_avatar;
    /**
     * A plain int, so it reads 0 when nothing ever set it.
     */
    private int pc_count;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getPc_count() {
        return pc_count;
    }
}
