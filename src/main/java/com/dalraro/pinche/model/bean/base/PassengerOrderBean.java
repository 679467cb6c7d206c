package com.dalraro.pinche.model.bean.base;

/**
 * A passenger's booking on a driver trip (passenger_data item), with its booker.
 */
public class PassengerOrderBean extends BasePassengerOrderBean {

    private boolean is_available;
    private UserBaseBean user_data;

    public boolean is_available() {
        return is_available;
    }

    public UserBaseBean getUser_data() {
        return user_data;
    }
}
