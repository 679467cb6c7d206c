/*
 * Read-only model of the user record: mobile, avatar, a count, a manager flag, and two nested
 * verification blocks for passenger and driver. It declares no setters and no constructor, so its
 * fields keep their Java defaults (null, 0, false) unless they are filled by reflection, for
 * example by a JSON mapper.
 */
package com.dalraro.pinche.source.user;

/**
 * The logged-in user (auth/info user_base result). A validate status of 1 means verified.
 */
public class UserBean {

    private String mobile;
    private String avatar;
    private int pc_count;
    /**
     * The getter is named is_manager() after the field, not isManager().
     */
    private boolean is_manager;
    /**
     * May be null when the data carries no passenger block, so callers check it before reading
     * status.
     */
    private PassengerValidateBean passenger_validate;
    private DriverValidateBean driver_validate;

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPc_count() {
        return pc_count;
    }

    public boolean is_manager() {
        return is_manager;
    }

    public PassengerValidateBean getPassenger_validate() {
        return passenger_validate;
    }

    public DriverValidateBean getDriver_validate() {
        return driver_validate;
    }

    public static class PassengerValidateBean {
        /**
         * Defaults to 0 when absent, which does not count as verified since only 1 does.
         */
        private int status;
        private String name;
        private String idsn;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getIdsn() {
            return idsn;
        }
    }

    public static class DriverValidateBean {
        private int status;
        /**
         * The driver's identity and car details, in the same keys that CarValidateBean.prepareMap
         * sends (name, idsn, car_brand, car_type, car_color, car_no).
         */
        private InfoBean info;

        public int getStatus() {
            return status;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String name;
            private String idsn;
            private String car_brand;
            private String car_color;
            private String car_type;
            private String car_no;

            public String getName() {
                return name;
            }

            public String getIdsn() {
                return idsn;
            }

            public String getCar_brand() {
                return car_brand;
            }

            public String getCar_color() {
                return car_color;
            }

            public String getCar_type() {
                return car_type;
            }

            public String getCar_no() {
                return car_no;
            }
        }
    }
}
