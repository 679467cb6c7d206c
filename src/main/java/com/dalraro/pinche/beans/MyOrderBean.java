/*
 * Maps the order-list reply into result.data, a list of order rows with id, status, places, time,
 * seats, price and remark. Only the rows implement Serializable, so a single row can be passed to
 * another screen on its own. That also requires the nested place models to be serializable. The
 * outer reply objects cannot be passed this way.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of passenger/order or driver/order with action show_my_orders (old order list).
 */
public class MyOrderBean {

    private boolean status;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * flag is not sent by the server; the list screen sets it (0 passenger, 1 driver).
         */
        public static class DataBean implements Serializable {
            private int order_id;
            /**
             * Raw status code as sent. This class gives its values no meaning.
             */
            private int status;
            /**
             * Stays 0 after parsing until setFlag runs, so a row that was never flagged reads as a
             * passenger row.
             */
            private int flag;
            private DepartureBean boarding_point;
            private DestinationBean breakout_point;
            private String departure_time;
            private int seats;
            private String price;
            private String remark;

            public int getOrder_id() {
                return order_id;
            }

            public int getStatus() {
                return status;
            }

            public int getFlag() {
                return flag;
            }

            /**
             * The only setter in the reply. Call it on each row after parsing and before the row
             * is passed on, because the flag travels with the serialized row.
             */
            public void setFlag(int flag) {
                this.flag = flag;
            }

            public DepartureBean getBoarding_point() {
                return boarding_point;
            }

            public DestinationBean getBreakout_point() {
                return breakout_point;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public int getSeats() {
                return seats;
            }

            public String getPrice() {
                return price;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
