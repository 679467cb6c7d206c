/*
 * Maps the driver search reply into result.data, a list of trips that each carry an id, boarding
 * and breakout places, raw time strings, open seats, a remark and the publisher's user data. There
 * are no setters, so values come only from reflective mapping whose keys must equal the field
 * names. Missing objects stay null and missing ints stay 0.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;
import com.dalraro.pinche.models.OrderDetailUserBean;

import java.util.List;

/**
 * Reply of the driver/departure search (action show) used by the "find car" list.
 */
public class FindCarBean {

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

        public static class DataBean {
            /**
             * Read from key id, whereas passenger search rows use info_id, so the two row types
             * are not interchangeable.
             */
            private int id;
            private DepartureBean boarding_point;
            private DestinationBean breakout_point;
            private String departure_time;
            private String create_time;
            /**
             * Seats still open on the trip. It is 0 both when none are left and when the key is
             * absent.
             */
            private int current_seats;
            private String remark;
            private OrderDetailUserBean user_data;

            public int getId() {
                return id;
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

            public String getCreate_time() {
                return create_time;
            }

            public int getCurrent_seats() {
                return current_seats;
            }

            public String getRemark() {
                return remark;
            }

            public OrderDetailUserBean getUser_data() {
                return user_data;
            }
        }
    }
}
