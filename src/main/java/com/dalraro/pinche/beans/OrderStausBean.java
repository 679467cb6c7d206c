/*
 * Maps one order's status reply into result.data. Each row holds a status code, a remark, places,
 * a time, two seat counts, a price, and either driver or passenger details. Rows and the nested
 * driver details implement Serializable so a row can be handed to another screen, which also needs
 * the place and passenger models to be serializable. Values arrive only by reflective mapping from
 * keys equal to the field names.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;
import com.dalraro.pinche.models.PassengerData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of driver/status or passenger/status (action show): the progress rows of one order.
 */
public class OrderStausBean {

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
         * A row with driver_data is a driver's grab; otherwise passenger_data describes the rider.
         */
        public static class DataBean implements Serializable {
            private int status;
            /**
             * Read from key remake, not remark as in other replies. Renaming the field to match
             * them would stop it from filling.
             */
            private String remake;
            private DepartureBean boarding_point;
            private DestinationBean breakout_point;
            private String departure_time;
            /**
             * current_seats and seats each come from their own key and are kept apart. Nothing
             * here reconciles them.
             */
            private int current_seats;
            private int seats;
            private String price;
            /**
             * Check this for null first. Only when it is null is passenger_data meant to be read.
             */
            private DriverDataBean driver_data;
            private PassengerData passenger_data;

            public int getStatus() {
                return status;
            }

            public String getRemake() {
                return remake;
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

            public int getCurrent_seats() {
                return current_seats;
            }

            public int getSeats() {
                return seats;
            }

            public String getPrice() {
                return price;
            }

            public DriverDataBean getDriver_data() {
                return driver_data;
            }

            public PassengerData getPassenger_data() {
                return passenger_data;
            }

            /**
             * A driver's contact and vehicle details. Every field is a raw string, including the
             * mobile number.
             */
            public static class DriverDataBean implements Serializable {
                private String mobile;
                private String avatar;
                private String car;
                private String car_brand;
                private String car_color;

                public String getMobile() {
                    return mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getCar() {
                    return car;
                }

                public String getCar_brand() {
                    return car_brand;
                }

                public String getCar_color() {
                    return car_color;
                }
            }
        }
    }
}
