/*
 * Models the driver home page reply: a top-level message and a result that groups the driver's
 * saved routes, an active entry with a url, the driver's published orders and a list of nearby
 * passengers. None of the nested types has a constructor or setter, so every field is filled by
 * reflective mapping from reply keys that must match the field names exactly. Each getter returns
 * the stored field as is, so a key missing from the reply leaves a null list or object that
 * callers must check before use.
 */
package com.dalraro.pinche.beans;

import com.dalraro.pinche.models.DepartureBean;
import com.dalraro.pinche.models.DestinationBean;

import java.util.List;

/**
 * Driver home page reply of nearby/OwnerOrPassenger (action nearby_passenger).
 */
public class CarBean {

    private boolean status;
    private String message;
    /**
     * Null when the reply carries no result key, and every list below is reached only through it.
     */
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Adds one level of nesting: the reply's route object itself holds a route array, and the
         * wrapper mirrors that shape.
         */
        private RouteBeanX route;
        private ActiveBean active;
        private PublishBean publish;
        /**
         * The underscored name is the reply key. Renaming the field leaves it null, and nothing
         * reports the mismatch.
         */
        private List<PassengerDataBean> passenger_data;

        public RouteBeanX getRoute() {
            return route;
        }

        public ActiveBean getActive() {
            return active;
        }

        public PublishBean getPublish() {
            return publish;
        }

        public List<PassengerDataBean> getPassenger_data() {
            return passenger_data;
        }

        public static class RouteBeanX {
            private List<RouteBean> route;

            public List<RouteBean> getRoute() {
                return route;
            }

            public static class RouteBean {
                private String departure_city;
                private String departure_address;
                private String destinat_city;
                private String destinat_address;

                public String getDeparture_city() {
                    return departure_city;
                }

                public String getDeparture_address() {
                    return departure_address;
                }

                public String getDestinat_city() {
                    return destinat_city;
                }

                public String getDestinat_address() {
                    return destinat_address;
                }
            }
        }

        public static class ActiveBean {
            /**
             * Kept as the raw string sent. Nothing here turns it into a flag or number.
             */
            private String active;
            private String url;

            public String getActive() {
                return active;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class PublishBean {
            private List<ResultOrderBean> result_order;

            public List<ResultOrderBean> getResult_order() {
                return result_order;
            }

            public static class ResultOrderBean {
                /**
                 * Places arrive as objects and map onto the shared departure and destination
                 * models, not flat strings.
                 */
                private DepartureBean boarding_point;
                private DestinationBean breakout_point;
                /**
                 * Times stay raw strings, so any parsing or formatting is left to the screen that
                 * shows them.
                 */
                private String departure_time;
                private String create_time;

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
            }
        }

        /**
         * One nearby passenger. The i_ and o_ prefixed pairs each hold a city and a name, next to
         * contact, timing, seat, price and remark fields.
         */
        public static class PassengerDataBean {
            private String car_id;
            private String mobile;
            private String user_avatar;
            private String i_city;
            private String i_name;
            private String o_city;
            private String o_name;
            private String departure_time;
            private String create_time;
            /**
             * An int, so a missing key reads as 0 rather than null, while price is a string and
             * needs parsing before any arithmetic.
             */
            private int booking_seats;
            private String price;
            private String remark;

            public String getCar_id() {
                return car_id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getI_city() {
                return i_city;
            }

            public String getI_name() {
                return i_name;
            }

            public String getO_city() {
                return o_city;
            }

            public String getO_name() {
                return o_name;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getBooking_seats() {
                return booking_seats;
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
