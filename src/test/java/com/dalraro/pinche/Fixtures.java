/*
 * Test helpers that create server-side data over plain HTTP against TestSupport.SERVER. post sends
 * a form and parses the JSON reply; place, tomorrow and token build the parameter values; trip and
 * request create a driver trip or a passenger request on one fixed route and return the new order
 * id through orderId.
 */
package com.dalraro.pinche;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Server state made through the backend's own API, as other users' apps would make it. */
public final class Fixtures {
    private Fixtures() {
    }

    /**
     * kv alternates keys and values; for example post("x", "action", "add", "seats", "2") sends
     * action=add&seats=2. An odd count makes kv[i + 1] go out of bounds, and every error comes
     * back wrapped in RuntimeException.
     */
    public static JsonObject post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Only the values are URL-encoded, as UTF-8; the keys are added as they are.
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.SERVER.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status, so such a reply surfaces as a
            // RuntimeException instead of JSON.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String place(String city, String name) {
        // Built by plain concatenation, so city and name must not contain quotes or backslashes.
        return "{\"city\":\"" + city + "\",\"name\":\"" + name + "\"}";
    }

    public static String tomorrow() {
        // 86_400_000 ms is 24 × 60 × 60 × 1000, giving now plus one day, formatted in the JVM's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L));
    }

    /** The user's current token (a first login when he has none). */
    public static String token(String mobile) {
        String token = TestSupport.SERVER.tokenOf(mobile);
        // An existing token is reused, and login is called only when the server has none for this
        // mobile.
        return token != null ? token : TestSupport.SERVER.login(mobile);
    }

    static int orderId(JsonObject reply) {
        // A status:false reply throws with the whole reply text, so the failing setup call shows
        // what the server said.
        if (!reply.get("status").getAsBoolean()) throw new IllegalStateException(reply.toString());
        return reply.getAsJsonObject("result").get("order_id").getAsInt();
    }

    /** A validated driver's open trip from 郑州市·郑州站 to 洛阳市·龙门石窟; returns its id. */
    public static int trip(String driverMobile, int seats) {
        // The driver is marked validated on the test server before the trip is posted.
        TestSupport.SERVER.setDriverValidated(driverMobile, true);
        return orderId(post("driver/departure", "action", "add", "token", token(driverMobile),
                "boarding_point", place("郑州市", "郑州站"), "breakout_point", place("洛阳市", "龙门石窟"),
                "init_seats", String.valueOf(seats), "departure_time", tomorrow()));
    }

    /** A passenger's open request on the same way; returns its id. */
    public static int request(String passengerMobile, int seats) {
        return orderId(post("passenger/departure", "action", "add", "token", token(passengerMobile),
                "boarding_point", place("郑州市", "郑州站"), "breakout_point", place("洛阳市", "龙门石窟"),
                "booking_seats", String.valueOf(seats), "departure_time", tomorrow()));
    }
}
