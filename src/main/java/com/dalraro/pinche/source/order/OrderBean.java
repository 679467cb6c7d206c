/*
 * Holds one order detail as Gson decodes it from a response's result field: the driver's record
 * plus the list of passengers. The field names match the JSON keys driver_data and passenger_data,
 * so renaming them breaks decoding.
 */
package com.dalraro.pinche.source.order;

import com.dalraro.pinche.model.bean.base.DriverOrderBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;

import java.util.List;

public class OrderBean {
    private DriverOrderBean driver_data;
    private List<PassengerOrderBean> passenger_data;

    public DriverOrderBean getDriver_data() {
        return driver_data;
    }

    public void setDriver_data(DriverOrderBean pDriver_data) {
        driver_data = pDriver_data;
    }

    public List<PassengerOrderBean> getPassenger_data() {
        return passenger_data;
    }

    public void setPassenger_data(List<PassengerOrderBean> pPassenger_data) {
        passenger_data = pPassenger_data;
    }


}
