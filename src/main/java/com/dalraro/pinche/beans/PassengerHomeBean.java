/*
 * Models the passenger home page reply: a top-level message and a result that groups saved routes,
 * an active entry with a url, the passenger's own published orders and a list of nearby drivers.
 * Unlike the driver home reply, the orders here hold their places as JSON text rather than
 * objects. Every getter returns the stored field as is, so a key absent from the reply leaves a
 * null list or object for the caller to check.
 */
package com.dalraro.pinche.beans;

import java.util.List;

/**
 * Passenger home page reply of nearby/OwnerOrPassenger (action nearby_owner).
 */
public class PassengerHomeBean {

    private boolean status;
    private String message;
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private RouteBeanX route;
        private ActiveBean active;
        /**
         * Inside this class the simple name OrderBean means the nested type below, not the
         * package's top-level OrderBean. The two are unrelated, so code outside must use the
         * qualified name to pick one.
         */
        private OrderBean order;
        private List<OwnerDataBean> owner_data;

        public RouteBeanX getRoute() {
            return route;
        }

        public ActiveBean getActive() {
            return active;
        }

        public OrderBean getOrder() {
            return order;
        }

        public List<OwnerDataBean> getOwner_data() {
            return owner_data;
        }

        /**
         * Same shape as the driver home reply's route wrapper but a separate type, so lists from
         * the two replies cannot be assigned to each other.
         */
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
             * Raw string as sent, with no parsing into a flag.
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

        public static class OrderBean {
            private List<ResultOrderBean> result_order;

            public List<ResultOrderBean> getResult_order() {
                return result_order;
            }

            /**
             * p_departure and p_destinat are place JSON strings ({"city":…,"name":…}).
             */
            public static class ResultOrderBean {
                /**
                 * Showing a city means a second parse of this string. A malformed value fails at
                 * that parse, not while this bean is being filled.
                 */
                private String p_departure;
                private String p_destinat;
                private String p_departure_time;
                /**
                 * The key is remake here, while the driver rows below use remark.
                 */
                private String remake;

                public String getP_departure() {
                    return p_departure;
                }

                public String getP_destinat() {
                    return p_destinat;
                }

                public String getP_departure_time() {
                    return p_departure_time;
                }

                public String getRemake() {
                    return remake;
                }
            }
        }

        /**
         * One nearby driver. It adds car type and colour to the contact, route pair, timing, seat
         * and remark fields.
         */
        public static class OwnerDataBean {
            private String car_id;
            private String mobile;
            private String user_avatar;
            private String car_type;
            private String car_color;
            private String i_city;
            private String i_name;
            private String o_city;
            private String o_name;
            private String departure_time;
            private String create_time;
            /**
             * Open seats as an int. It is 0 both when the car is full and when the key is missing.
             */
            private int current_seats;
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

            public String getCar_type() {
                return car_type;
            }

            public String getCar_color() {
                return car_color;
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

            public int getCurrent_seats() {
                return current_seats;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
