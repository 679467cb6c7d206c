/*
 * Maps the passenger search reply into result.data, a list of requests that each carry an info_id,
 * boarding and breakout places, raw time strings, a seat count, a remark and the requester's user
 * data. Values arrive only by reflective mapping from keys equal to the field names. Absent
 * objects stay null and absent ints stay 0.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;
import com.dalraro.pinche.models.OrderDetailUserBean;

import java.util.List;

/**
 * Reply of the passenger/departure search (action show) used by the "find passenger" list.
 */
public class FindPassengerBean {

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
             * Read from key info_id, not id as on driver search rows. It is 0 when the key is
             * absent.
             */
            private int info_id;
            private DepartureBean boarding_point;
            private DestinationBean breakout_point;
            private String departure_time;
            private String create_time;
            /**
             * Seats requested, read from key seats rather than current_seats as on driver rows.
             */
            private int seats;
            private String remark;
            private OrderDetailUserBean user_data;

            public int getInfo_id() {
                return info_id;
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

            public int getSeats() {
                return seats;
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
