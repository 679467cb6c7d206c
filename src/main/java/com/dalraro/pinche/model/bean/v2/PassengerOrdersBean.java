/*
 * Unwraps the booking-list reply: getResult gives the result object, and its getData gives the
 * list of PassengerOrderBean. Neither field has a setter or a default, so each stays null unless
 * filled when the reply is read.
 */
package com.dalraro.pinche.model.bean.v2;

import com.dalraro.pinche.model.bean.base.BaseJsonCoverBean;
import com.dalraro.pinche.model.bean.base.PassengerOrderBean;

import java.util.List;

/**
 * Reply of show_my_booking_orders: {status, message, result:{data:[PassengerOrderBean]}}.
 */
public class PassengerOrdersBean extends BaseJsonCoverBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PassengerOrderBean> data;

        public List<PassengerOrderBean> getData() {
            return data;
        }
    }
}
