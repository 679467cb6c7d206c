// Stand-in for the app's backend server (can't be had): in-memory state, real work on its input.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Records kept by the stand-in server and the JSON views the app's beans read. */
final class Model {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final User NOBODY = new User(0, "");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String later(long minutes) {
        return LocalDateTime.now().plusMinutes(minutes).format(TIME);
    }

    /** True when the "yyyy-MM-dd HH:mm[:ss]" time has gone by; unreadable times never pass. */
    static boolean past(String time) {
        try {
            return LocalDateTime.parse(time.substring(0, 16), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                    .isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** {lon, lat} of a place, or null when it has no readable coordinates. */
    static double[] lonLat(JsonObject o) {
        return lonLat(s(o, "longitude") + "," + s(o, "latitude"));
    }

    static double[] lonLat(String text) {
        try {
            String[] a = text.split(",");
            double lon = Double.parseDouble(a[0].trim()), lat = Double.parseDouble(a[1].trim());
            return lon == 0 && lat == 0 ? null : new double[]{lon, lat};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** Fare per seat: 0.4 yuan a kilometre, at least 10 yuan. */
    static int seatPrice(double km) {
        return (int) Math.max(10, Math.round(km * 0.4));
    }

    /** Driving time at 50 km/h. */
    static String costTime(double km) {
        long min = Math.max(1, Math.round(km * 1.2));
        return min >= 60 ? min / 60 + "小时" + min % 60 + "分钟" : min + "分钟";
    }

    static String km(double km) {
        return String.format(Locale.US, "%.1f", km);
    }

    /** The flat i_ (departure) / o_ (destination) keys of the nearby lists. */
    static void flat(Map<String, Object> v, JsonObject from, JsonObject to) {
        v.put("i_province", s(from, "province"));
        v.put("i_city", s(from, "city"));
        v.put("i_name", s(from, "name"));
        v.put("o_province", s(to, "province"));
        v.put("o_city", s(to, "city"));
        v.put("o_name", s(to, "name"));
    }

    static final class User {
        final int id;
        final String mobile;
        String token, avatar = "";
        int pcCount, invites, pStatus, dStatus;
        boolean manager;
        String pName = "", pIdsn = "", dName = "", dIdsn = "", carBrand = "", carColor = "", carType = "", carNo = "";

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        /** Surname plus 先生/女士 (from the ID number) once validated, else the masked mobile. */
        String displayName() {
            String n = dStatus == 1 ? dName : pStatus == 1 ? pName : "";
            String idsn = dStatus == 1 ? dIdsn : pIdsn;
            if (n.isEmpty()) return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
            boolean male = idsn.length() == 18 && (idsn.charAt(16) - '0') % 2 == 1;
            return n.charAt(0) + (male ? "先生" : "女士");
        }

        Map<String, Object> info(int grabId) {
            String name = displayName();
            return m("name", name, "user_name", name, "mobile", mobile, "avatar", avatar, "user_avatar", avatar,
                    "car_no", carNo, "car_brand", carBrand, "car_color", carColor, "car_type", carType,
                    "car", (carBrand + " " + carType).trim(), "grab_id", grabId, "pc_count", pcCount);
        }

        Map<String, Object> bean() {
            return m("mobile", mobile, "avatar", avatar, "pc_count", pcCount, "is_manager", manager,
                    "passenger_validate", m("status", pStatus, "name", pName, "idsn", pIdsn),
                    "driver_validate", m("status", dStatus, "info", m("name", dName, "idsn", dIdsn,
                            "car_brand", carBrand, "car_color", carColor, "car_type", carType, "car_no", carNo)));
        }
    }

    /** A driver's published trip (driver/departure). infoStatus 1 = open, 2 = set full. */
    static final class Trip {
        int id, seats, price, infoStatus = 1;
        User driver;
        JsonObject from, to;
        String time, created = now(), description = "", points = "";
        boolean deleted;
        final List<Booking> bookings = new ArrayList<>();

        int left() {
            int n = seats;
            for (Booking b : bookings) if (b.status == 1 && !b.cancelled) n -= b.seats;
            return n;
        }

        Map<String, Object> view(boolean mobileAvailable) {
            int count = 0;
            for (Booking b : bookings) if (!b.cancelled) count++;
            return m("id", id, "order_id", id, "info_id", id, "start_time", time, "departure_time", time,
                    "boarding_point", from, "breakout_point", to, "points", points, "is_available", !deleted,
                    "info_status", infoStatus, "init_seats", seats, "ini_seats", seats, "seats", seats,
                    "current_seats", left(), "booking_count", count, "description", description, "remark", description,
                    "price", price, "total_price", price, "create_time", created, "update_time", created,
                    "user_data", driver.info(0), "mobile_available", mobileAvailable);
        }

        Map<String, Object> near() {
            Map<String, Object> v = m("car_id", id, "car_color", driver.carColor, "car_type", driver.carType,
                    "create_time", created, "current_seats", left(), "ini_seats", seats, "departure_time", time,
                    "mobile", driver.mobile, "name", driver.displayName(), "user_avatar", driver.avatar, "remark", description);
            flat(v, from, to);
            return v;
        }
    }

    /**
     * A passenger's trip request (passenger/departure). status: 0 open, 1 grabbed, 2 agreed (to pay),
     * 3 paid, 4 arrived, -1 refund asked.
     */
    static final class Req {
        int id, seats, status;
        User passenger;
        JsonObject from, to;
        String time, created = now(), updated = created, description = "";
        double price;
        boolean cancelled;
        Grab grab;
        long payBy;

        Map<String, Object> view() {
            return m("id", id, "record_id", id, "order_id", id, "info_id", id, "order_status", status, "status", status,
                    "price", price, "seats", seats, "booking_seats", seats, "current_seats", seats,
                    "description", description, "remark", description, "remake", description,
                    "boarding_point", from, "breakout_point", to, "departure_time", time, "create_time", created,
                    "update_time", updated, "is_available", !cancelled && status < 4,
                    "is_enable", status == 0 && !cancelled && !past(time) ? 1 : 0,
                    "user_data", passenger.info(0), "passenger_data", passenger.info(0),
                    "driver_data", grab != null ? grab.driver.info(grab.id) : NOBODY.info(0));
        }

        Map<String, Object> near() {
            Map<String, Object> v = m("car_id", id, "booking_seats", seats, "create_time", created, "departure_time", time,
                    "mobile", passenger.mobile, "name", passenger.displayName(), "user_avatar", passenger.avatar,
                    "price", price, "remark", description);
            flat(v, from, to);
            return v;
        }
    }

    /**
     * A driver's grab of a request (driver/order). status: 0 waiting for the passenger, 1 agreed,
     * 2 paid, 3 done, 4 refused, 5 payment timed out, 6 cancelled.
     */
    static final class Grab {
        int id, status;
        Req req;
        User driver;
        String updated = now();

        Map<String, Object> view() {
            Map<String, Object> v = req.view();
            v.put("order_id", id);
            v.put("order_status", status);
            v.put("status", status);
            v.put("update_time", updated);
            v.put("driver_data", driver.info(id));
            return v;
        }
    }

    /** A booking of a driver's trip (passenger/booking/car). status: 0 waiting, 1 agreed, -1 refused, 2 expired. */
    static final class Booking {
        int id, seats, status;
        Trip trip;
        User passenger;
        JsonObject from, to;
        String created = now(), description = "";
        boolean cancelled;

        Map<String, Object> view() {
            return m("id", id, "order_id", id, "order_status", status, "booking_seats", seats, "boarding_point", from,
                    "breakout_point", to, "description", description, "create_time", created,
                    "is_available", !cancelled && !trip.deleted, "user_data", passenger.info(0));
        }
    }

    /** A common route (common/route). */
    static final class Route {
        int id;
        User user;
        String dc, da, dlon, dlat, tc, ta, tlon, tlat;

        Map<String, Object> view() {
            return m("id", String.valueOf(id), "departure_city", dc, "departure_address", da, "departure_lon", dlon,
                    "departure_lat", dlat, "destinat_city", tc, "destinat_address", ta, "destinat_lon", tlon, "destinat_lat", tlat);
        }
    }
}
