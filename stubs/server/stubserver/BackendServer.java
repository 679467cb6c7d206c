// Stand-in for the app's backend server (can't be had): in-memory state, real work on its input.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.Model.*;

/**
 * HTTP server on 127.0.0.1 answering the app's API under /api/app/ (parameters from the query and the
 * form/multipart body, operation picked by "action"), the AMap geocode GET and GET /files/..
 */
public final class BackendServer {
    static final String BAD_TOKEN = "非法token,请重新登录";
    private static final String API = "/api/app/";

    private final HttpServer http;
    private final ServerSocket front;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private int seq = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> pending = new HashMap<>(), lastCode = new HashMap<>();
    private final Map<Integer, Trip> trips = new LinkedHashMap<>();
    private final Map<Integer, Req> reqs = new LinkedHashMap<>();
    private final Map<Integer, Grab> grabs = new LinkedHashMap<>();
    private final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    private final Map<Integer, Route> routes = new LinkedHashMap<>();
    private final List<Map<String, Object>> slides = new ArrayList<>();
    private final List<String> suggestions = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, double[]> places = new HashMap<>();
    private JsonObject brands = new JsonObject();
    private Map<String, Object> popAd;
    private int verCode, verMust;
    private String verMsg = "", verUrl;

    /** A refused operation: answered as {status:false, message, result:{error_code}}. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail(message, -1);
    }

    private BackendServer() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::accept);
        JsonElement b = resource("/car_brands.json");
        if (b != null) brands = b.getAsJsonObject();
        JsonElement pl = resource("/amap_places.json");
        if (pl != null) walkPlaces(pl, null);
        files.put("pinche.apk", fakeApk());
        verUrl = fileUrl("pinche.apk");
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public String updateUrl() {
        return baseUrl() + "apk/update";
    }

    public String geocodeUrl() {
        return "http://127.0.0.1:" + port() + "/v3/geocode/geo?key=stub&s=rsv3&address=";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    // ---- test helpers ----

    public synchronized String smsCode(String mobile) {
        return lastCode.get(mobile);
    }

    public synchronized String tokenOf(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : u.token;
    }

    /** Logs a user in without SMS (creating it on first use) and returns the new token. */
    public synchronized String login(String mobile) {
        User u = user(mobile);
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    public synchronized void setUpdate(int versionCode, String message, String url, int isMust) {
        verCode = versionCode;
        verMsg = message;
        verUrl = url != null ? url : fileUrl("pinche.apk");
        verMust = isMust;
    }

    /** Adds a carousel slide with a generated image; returns its id. */
    public synchronized int addSlide(String title, String link) {
        int id = ++seq;
        slides.add(m("id", id, "image_title", title, "image_url", fileUrl("img/slide_" + id + ".png"),
                "image_link", link, "image_seq", slides.size() + 1, "create_time", now()));
        return id;
    }

    public synchronized void setPopAd(String title, String link) {
        popAd = title == null ? null : m("id", ++seq, "image_title", title, "image_url", fileUrl("img/ad_" + seq + ".png"),
                "image_link", link, "create_time", now());
    }

    public synchronized void setDriverValidated(String mobile, boolean validated) {
        user(mobile).dStatus = validated ? 1 : 0;
    }

    public synchronized void setPassengerValidated(String mobile, boolean validated) {
        user(mobile).pStatus = validated ? 1 : 0;
    }

    public synchronized void setManager(String mobile, boolean manager) {
        user(mobile).manager = manager;
    }

    /** The suggestions received, each as "mobile &lt;contact&gt;: text". */
    public synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** What the payment platform's notice would do: an agreed request (status 2) becomes paid. */
    public synchronized boolean markPaid(int orderId) {
        Req r = reqs.get(orderId);
        if (r == null || r.cancelled || r.status != 2) return false;
        r.status = 3;
        r.payBy = 0;
        r.updated = r.grab.updated = now();
        r.grab.status = 2;
        return true;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, parts);
            else if (body.length > 0) form(new String(body, UTF_8), p);
            Object r;
            synchronized (this) {
                r = path.startsWith("/files/") ? file(path.substring(7)) : route(path, p, parts);
            }
            if (r == null) {
                code = 404;
                out = "{\"status\":false,\"message\":\"not found\"}".getBytes(UTF_8);
            } else if (r instanceof byte[]) {
                out = (byte[]) r;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
            } else {
                out = (r instanceof String ? (String) r : gson.toJson(r)).getBytes(UTF_8);
                if (out.length > 0 && out[0] == '<') type = "text/html; charset=utf-8";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"status\":false,\"message\":\"" + e + "\"}").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- front door: HttpServer answers 400 to a request line java.net.URI refuses (OkHttp leaves { } | in
    // query values, e.g. JSON places), so each request line goes on with such characters percent-encoded ----

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept(), back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
                daemon(() -> relay(client, back));
                daemon(() -> {
                    try (client; back) {
                        back.getInputStream().transferTo(client.getOutputStream());
                    } catch (IOException ignored) {
                    }
                });
            } catch (IOException ignored) {
            }
        }
    }

    private static void relay(Socket client, Socket back) {
        try (client; back) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = back.getOutputStream();
            for (String line; (line = line(in)) != null; ) {
                if (line.isEmpty()) continue;
                int a = line.indexOf(' ') + 1, b = line.lastIndexOf(' ');
                StringBuilder head = new StringBuilder(line.substring(0, a));
                for (char c : line.substring(a, b).toCharArray())
                    head.append("{}|\\^`\"<> ".indexOf(c) >= 0 || c > 126 ? String.format("%%%02X", (int) c) : String.valueOf(c));
                head.append(line.substring(b)).append("\r\n");
                int length = 0;
                for (String h; (h = line(in)) != null && !h.isEmpty(); head.append(h).append("\r\n"))
                    if (h.regionMatches(true, 0, "Content-Length:", 0, 15)) length = Integer.parseInt(h.substring(15).trim());
                out.write(head.append("\r\n").toString().getBytes(ISO_8859_1));
                out.write(in.readNBytes(length));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** One header line (ISO-8859-1, without CR LF), or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; sb.append((char) c)) if (c < 0) return sb.length() == 0 ? null : sb.toString();
        return sb.toString().endsWith("\r") ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) return;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he), data = part.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(ISO_8859_1);
            if (f.find()) {
                parts.put(n.group(1), bytes);
                p.put(n.group(1) + ".filename", f.group(1));
            } else {
                p.put(n.group(1), new String(bytes, UTF_8));
            }
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> parts) {
        for (Req r : reqs.values()) expire(r);
        // The key parameter and every other query parameter except address are ignored here,
        // whereas the AMap geocoding service refuses a request that lacks a valid key.
        if (path.equals("/v3/geocode/geo")) return geocode(p.getOrDefault("address", ""));
        if (!path.startsWith(API)) return null;
        String a = p.getOrDefault("action", "");
        try {
            switch (path.substring(API.length())) {
                case "auth": return auth(a, p);
                case "auth/info": return info(a, p, parts);
                case "auth/validate": return validate(a, p);
                case "carousel": return ok("获取成功", m("total", slides.size(), "slides", slides));
                case "pc/cartype": return cartype(a, p);
                case "user/suggestion": return suggestion(p);
                case "pop_up_ad": return popAd == null ? env(false, "暂无广告", m("error_code", 404)) : ok("获取成功", popAd);
                case "distance/price": return distancePrice(p);
                case "apk/update": return m("versionCode", verCode, "updateMessage", verMsg, "url", verUrl, "is_must", verMust);
                case "pay/info": return pay(p);
                case "pay/refund": return refundPage(p);
                case "campaign": {
                    User u = me(p);
                    return m("status", true, "message", "获取成功", "total", String.valueOf(u.invites), "pic", fileUrl("img/campaign.png"));
                }
                case "passenger/departure": return passengerDeparture(a, p);
                case "passenger/order": return passengerOrder(a, p);
                case "passenger/booking/car": return booking(a, p);
                case "driver/departure": return driverDeparture(a, p);
                case "driver/order": return driverOrder(a, p);
                case "common/route": return commonRoute(a, p);
                case "nearby/OwnerOrPassenger":
                case "nearby/OwnerOrPassengerList": return nearby(a, p);
                case "driver/status":
                case "passenger/status": return status(p);
                default: return null;
            }
        } catch (Fail f) {
            return env(false, f.getMessage(), m("error_code", f.code));
        }
    }

    private static Map<String, Object> env(boolean status, String message, Object result) {
        return m("status", status, "message", message, "result", result);
    }

    private static Map<String, Object> ok(String message, Object result) {
        return env(true, message, result);
    }

    private static Map<String, Object> list(List<Map<String, Object>> data, int total) {
        return ok(total == 0 ? "暂无数据" : "获取成功", m("data", data, "total", total));
    }

    private static Fail unknown(String action) {
        return new Fail("未知操作: " + action, 400);
    }

    // ---- small readers ----

    private static int i(Map<String, String> p, String k, int def) {
        try {
            return (int) Double.parseDouble(p.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(p.get(k).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    /** A PlaceBean JSON parameter, or null when absent/empty. */
    private static JsonObject place(Map<String, String> p, String k) {
        try {
            JsonElement e = new JsonParser().parse(str(p, k));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A place for storing: needs a city or name; missing coordinates are geocoded from its text. */
    private JsonObject storePlace(Map<String, String> p, String k) {
        JsonObject o = place(p, k);
        if (o == null || s(o, "city").isEmpty() && s(o, "name").isEmpty()) throw fail("请选择出发地和目的地");
        for (String key : new String[]{"city", "name", "province", "address"}) if (!o.has(key)) o.addProperty(key, "");
        if (lonLat(o) == null) {
            double[] ll = geocodeOf(s(o, "city") + "·" + s(o, "name"));
            o.addProperty("longitude", String.valueOf(ll[0]));
            o.addProperty("latitude", String.valueOf(ll[1]));
        }
        return o;
    }

    private static boolean sameCity(JsonObject filter, JsonObject place) {
        String c = s(filter, "city").replaceAll("市$", "");
        return c.isEmpty() || c.equals(s(place, "city").replaceAll("市$", ""));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = i(p, "size", 0), page = Math.max(0, i(p, "page", 0));
        if (size <= 0) return all;
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static <T> List<T> newestFirst(Iterable<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        Collections.reverse(out);
        return out;
    }

    private User user(String mobile) {
        return users.computeIfAbsent(mobile, k -> new User(++seq, k));
    }

    private User tokenUser(Map<String, String> p) {
        String t = str(p, "token");
        for (User u : users.values()) if (t.equals(u.token)) return u;
        return null;
    }

    private User me(Map<String, String> p) {
        User u = tokenUser(p);
        if (u == null) throw new Fail(BAD_TOKEN, 401);
        return u;
    }

    /** An agreed request left unpaid past its deadline goes back to open; the grab times out. */
    private static void expire(Req r) {
        if (r.status != 2 || r.payBy == 0 || System.currentTimeMillis() < r.payBy) return;
        r.grab.status = 5;
        r.grab.updated = r.updated = now();
        r.grab = null;
        r.status = 0;
        r.payBy = 0;
    }

    // ---- endpoints ----

    private Object auth(String a, Map<String, String> p) {
        String mobile = str(p, "mobile");
        switch (a) {
            case "sms": {
                if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确", 1001);
                String code = String.valueOf(100000 + rnd.nextInt(900000));
                pending.put(mobile, code);
                lastCode.put(mobile, code);
                System.out.println("[stub-server] SMS to " + mobile + ": 验证码 " + code);
                return ok("验证码已发送", m());
            }
            case "sms_check": {
                String want = pending.get(mobile);
                if (want == null || !want.equals(str(p, "code"))) throw new Fail("验证码错误", 1002);
                pending.remove(mobile);
                return ok("登录成功", m("token", login(mobile)));
            }
            default: throw unknown(a);
        }
    }

    private Object info(String a, Map<String, String> p, Map<String, byte[]> parts) {
        User u = me(p);
        switch (a) {
            case "user_base": return ok("获取成功", u.bean());
            case "add_avatar": {
                byte[] img = parts.get("photo");
                if (img == null || img.length == 0) throw fail("请选择头像图片");
                String fn = str(p, "photo.filename"), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
                String name = "up/avatar_" + u.id + "_" + (++seq) + "." + ext;
                files.put(name, img);
                u.avatar = fileUrl(name);
                return ok("头像上传成功", m("avatar", u.avatar));
            }
            default: throw unknown(a);
        }
    }

    private Object validate(String a, Map<String, String> p) {
        User u = me(p);
        String name = str(p, "name"), idsn = str(p, "idsn").toUpperCase(Locale.ROOT);
        if (name.isEmpty()) throw fail("姓名不能为空");
        if (!idsn.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
        switch (a) {
            case "passenger":
                u.pName = name;
                u.pIdsn = idsn;
                u.pStatus = 1;
                return ok("实名认证成功", m());
            case "car_owner": {
                String brand = str(p, "car_brand"), type = str(p, "car_type"), color = str(p, "car_color"), no = str(p, "car_no");
                if (brand.isEmpty() || type.isEmpty() || color.isEmpty() || no.isEmpty()) throw fail("车辆信息不完整");
                u.dName = name;
                u.dIdsn = idsn;
                u.carBrand = brand;
                u.carType = type;
                u.carColor = color;
                u.carNo = no;
                u.dStatus = 1;
                return ok("车主认证成功", m());
            }
            default: throw unknown(a);
        }
    }

    private Object cartype(String a, Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        if (brands.has("brands")) for (JsonElement e : brands.getAsJsonArray("brands")) all.add(e.getAsJsonObject());
        switch (a) {
            case "getcarbrand": {
                Map<String, Object> result = new LinkedHashMap<>();
                for (char c = 'A'; c <= 'Z'; c++) {
                    List<Object> group = new ArrayList<>();
                    for (JsonObject b : all)
                        if (s(b, "letter").equals(String.valueOf(c)))
                            group.add(m("id", s(b, "id"), "name", s(b, "name"), "logo", fileUrl("img/brand_" + s(b, "id") + ".png")));
                    result.put(String.valueOf(c), group);
                }
                return ok("获取成功", result);
            }
            case "getcartype": {
                for (JsonObject b : all) {
                    if (!s(b, "id").equals(str(p, "brand_id"))) continue;
                    List<Object> data = new ArrayList<>();
                    int n = 0;
                    for (JsonElement t : b.getAsJsonArray("types"))
                        data.add(m("id", s(b, "id") + "-" + (++n), "brand_id", s(b, "id"), "brand_type_name", s(b, "name") + " " + t.getAsString()));
                    return ok("获取成功", m("data", data));
                }
                throw fail("没有该品牌");
            }
            default: throw unknown(a);
        }
    }

    private Object suggestion(Map<String, String> p) {
        User u = me(p);
        if (str(p, "advice").isEmpty()) throw fail("内容不能为空");
        suggestions.add(u.mobile + " <" + str(p, "email") + ">: " + str(p, "advice"));
        return ok("感谢您的反馈", m());
    }

    private Object distancePrice(Map<String, String> p) {
        double[] o = lonLat(str(p, "origin_location")), d = lonLat(str(p, "destination_location"));
        if (o == null || d == null) return m("status", false, "message", "坐标格式错误");
        double km = km(o, d);
        int per = seatPrice(km), seats = Math.max(1, i(p, "booking_seats", 1));
        return m("status", true, "message", "获取成功", "distance", km(km), "cost_time", costTime(km),
                "price", per, "total_price", (double) per * seats);
    }

    /** A payment order ("charge") for an agreed request; empty body when it can't be paid. */
    private Object pay(Map<String, String> p) {
        Req r = reqs.get(i(p, "order_id", -1));
        if (r == null || r.cancelled || r.status != 2) return "";
        return gson.toJson(m("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24), "object", "charge",
                "order_no", String.valueOf(r.id), "amount", Math.round(r.price * 100), "currency", "cny",
                "channel", "wx".equals(str(p, "pay_type")) ? "wx" : "alipay", "subject", "拼车车费",
                "body", s(r.from, "city") + "·" + s(r.from, "name") + " 至 " + s(r.to, "city") + "·" + s(r.to, "name"),
                "paid", false, "created", System.currentTimeMillis() / 1000));
    }

    /** The refund page the app opens in a WebView: the paid amount and a form asking the refund (delete, flag -1). */
    private String refundPage(Map<String, String> p) {
        User u = me(p);
        Req r = myReq(u, p);
        return "<html><head><meta charset=\"utf-8\"></head><body><p>订单 " + r.id + " 退款金额 ￥" + r.price + "</p>"
                + "<form method=\"post\" action=\"" + API + "passenger/order\"><input type=\"hidden\" name=\"action\" value=\"delete\">"
                + "<input type=\"hidden\" name=\"flag\" value=\"-1\"><input type=\"hidden\" name=\"order_id\" value=\"" + r.id + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + u.token + "\"><button>申请退款</button></form></body></html>";
    }

    private Object passengerDeparture(String a, Map<String, String> p) {
        switch (a) {
            case "add": {
                User u = me(p);
                Req r = new Req();
                r.from = storePlace(p, "boarding_point");
                r.to = storePlace(p, "breakout_point");
                r.seats = i(p, "booking_seats", 0);
                if (r.seats <= 0) throw fail("请选择乘车人数");
                r.time = str(p, "departure_time");
                if (r.time.isEmpty()) throw fail("请选择出发时间");
                r.price = dbl(p, "price");
                if (r.price <= 0) r.price = seatPrice(km(lonLat(r.from), lonLat(r.to))) * r.seats;
                r.description = str(p, "description");
                r.passenger = u;
                r.id = ++seq;
                reqs.put(r.id, r);
                return ok("发布成功", m("order_id", r.id));
            }
            case "show": {
                JsonObject from = place(p, "boarding_point"), to = place(p, "breakout_point");
                List<Req> all = newestFirst(reqs.values(), r -> !r.cancelled && r.status == 0 && sameCity(from, r.from) && sameCity(to, r.to));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Req r : page(all, p)) data.add(r.view());
                return list(data, all.size());
            }
            case "show_info": {
                me(p);
                Req r = reqs.get(i(p, "order_id", -1));
                if (r == null) throw fail("车单不存在");
                if (r.cancelled) throw fail("乘客已将车单取消");
                Map<String, Object> v = r.view();
                v.put("data", List.of(r.view()));
                return ok("获取成功", v);
            }
            default: throw unknown(a);
        }
    }

    private Req myReq(User u, Map<String, String> p) {
        Req r = reqs.get(i(p, "order_id", -1));
        if (r == null || r.passenger != u) throw fail("订单不存在");
        return r;
    }

    private Object passengerOrder(String a, Map<String, String> p) {
        User u = me(p);
        switch (a) {
            case "show_my_orders": {
                int flag = i(p, "flag", -9);
                List<Req> all = newestFirst(reqs.values(), r -> r.passenger == u
                        && (flag == 1 ? r.cancelled || r.status >= 4 : !r.cancelled && (flag == -9 || r.status < 4)));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Req r : page(all, p)) data.add(r.view());
                return list(data, all.size());
            }
            case "show_my_order_info": {
                Req r = myReq(u, p);
                if (r.cancelled) throw fail("车单已取消");
                return ok("获取成功", r.view());
            }
            case "delete": {
                Req r = myReq(u, p);
                if (r.cancelled) throw fail("车单已取消");
                if (i(p, "flag", 0) == -1) {
                    if (r.status != 3) throw fail("该订单不能申请退款");
                    r.status = -1;
                    r.grab.status = 6;
                    r.updated = r.grab.updated = now();
                    return ok("退款申请已提交", m());
                }
                if (r.status == 3) throw fail("订单已支付，请申请退款");
                if (r.status > 3 || r.status < 0) throw fail("订单已完成，不能取消");
                r.cancelled = true;
                r.status = 0;
                if (r.grab != null) {
                    r.grab.status = 6;
                    r.grab.updated = now();
                }
                r.updated = now();
                return ok("车单已取消", m());
            }
            case "arrive_confirm": {
                Req r = myReq(u, p);
                if (r.cancelled || r.status != 3) throw fail("订单未支付，不能确认到达");
                r.status = 4;
                r.grab.status = 3;
                r.updated = r.grab.updated = now();
                u.pcCount++;
                r.grab.driver.pcCount++;
                return ok("已确认到达", m());
            }
            case "invite_driver": {
                Trip t = trips.get(i(p, "driver_id", -1));
                if (t == null || t.deleted) throw fail("车主车单不存在");
                boolean open = false;
                for (Req r : reqs.values()) open |= r.passenger == u && !r.cancelled && r.status == 0;
                if (!open) throw fail("请先发布您的车单");
                u.invites++;
                return ok("邀请抢单成功！", m());
            }
            default: throw unknown(a);
        }
    }

    /** The caller's grab named by order_id: a grab id, or a request id he grabbed (latest grab). */
    private Grab myGrab(User u, Map<String, String> p) {
        int id = i(p, "order_id", -1);
        Grab g = grabs.get(id), found = g != null && g.driver == u ? g : null;
        if (found == null) for (Grab x : grabs.values()) if (x.driver == u && x.req.id == id) found = x;
        if (found == null) throw fail("订单不存在");
        return found;
    }

    private Object driverOrder(String a, Map<String, String> p) {
        User u = me(p);
        switch (a) {
            case "grab": {
                Req r = reqs.get(i(p, "order_id", -1));
                if (r == null) throw fail("车单不存在");
                if (u.dStatus != 1) throw new Fail("请先进行车主认证！", 403);
                if (r.passenger == u) throw fail("不能抢自己发布的车单");
                if (r.cancelled) throw fail("乘客已将车单取消");
                if (r.status != 0) throw fail("该车单已被其他车主抢走了");
                Grab g = new Grab();
                g.id = ++seq;
                g.req = r;
                g.driver = u;
                grabs.put(g.id, g);
                r.grab = g;
                r.status = 1;
                r.updated = now();
                return ok("抢单成功！", m("order_id", g.id));
            }
            case "cancel_grab": {
                Grab g = myGrab(u, p);
                if (g.status > 1) throw fail("该订单不能取消");
                g.status = 6;
                g.updated = now();
                if (g.req.grab == g) {
                    g.req.grab = null;
                    g.req.status = 0;
                    g.req.payBy = 0;
                    g.req.updated = g.updated;
                }
                return ok("取消抢单成功！", m());
            }
            case "show_my_grabs":
            case "show_my_orders": {
                int flag = i(p, "flag", -9);
                List<Grab> all = newestFirst(grabs.values(), g -> g.driver == u && (flag == -9 || (flag == 1) == (g.status >= 3)));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Grab g : page(all, p)) data.add(g.view());
                return list(data, all.size());
            }
            case "show_my_grab_info": return ok("获取成功", myGrab(u, p).view());
            case "passenger_confirm": {
                Grab g = grabs.get(i(p, "order_id", -1));
                if (g == null || g.req.passenger != u) throw fail("订单不存在");
                if (g.status != 0 || g.req.grab != g) throw fail("订单状态已改变");
                Req r = g.req;
                int st = i(p, "status", 0);
                if (st == 1) {
                    g.status = 1;
                    r.status = 2;
                    r.payBy = System.currentTimeMillis() + 30 * 60_000L;
                    r.updated = g.updated = later(30);
                    return ok("已同意，请在30分钟内完成支付", m());
                }
                if (st != -1) throw fail("参数错误");
                g.status = 4;
                g.updated = r.updated = now();
                r.grab = null;
                r.status = 0;
                return ok("已拒绝该车主", m());
            }
            default: throw unknown(a);
        }
    }

    private Trip myTrip(User u, Map<String, String> p) {
        Trip t = trips.get(i(p, "order_id", -1));
        if (t == null || t.driver != u || t.deleted) throw fail("车单不存在");
        return t;
    }

    private Object driverDeparture(String a, Map<String, String> p) {
        switch (a) {
            case "add": {
                User u = me(p);
                if (u.dStatus != 1) throw new Fail("请先进行车主认证！", 403);
                Trip t = new Trip();
                t.from = storePlace(p, "boarding_point");
                t.to = storePlace(p, "breakout_point");
                t.seats = i(p, "init_seats", 0);
                if (t.seats <= 0) throw fail("请选择座位数");
                t.time = str(p, "departure_time").isEmpty() ? str(p, "start_time") : str(p, "departure_time");
                if (t.time.isEmpty()) throw fail("请选择出发时间");
                t.price = i(p, "price", 0) > 0 ? i(p, "price", 0) : seatPrice(km(lonLat(t.from), lonLat(t.to)));
                t.description = str(p, "description");
                t.points = str(p, "points");
                t.driver = u;
                t.id = ++seq;
                trips.put(t.id, t);
                return ok("发布成功", m("order_id", t.id));
            }
            case "show_mine": {
                User u = me(p);
                List<Trip> all = newestFirst(trips.values(), t -> t.driver == u && !t.deleted);
                List<Map<String, Object>> data = new ArrayList<>();
                for (Trip t : page(all, p)) data.add(t.view(true));
                return list(data, all.size());
            }
            case "show": {
                boolean viewer = tokenUser(p) != null;
                JsonObject from = place(p, "boarding_point"), to = place(p, "breakout_point");
                List<Trip> all = newestFirst(trips.values(), t -> !t.deleted && t.infoStatus == 1 && t.left() > 0
                        && sameCity(from, t.from) && sameCity(to, t.to));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Trip t : page(all, p)) data.add(t.view(viewer));
                return list(data, all.size());
            }
            case "show_info": {
                Trip t = trips.get(i(p, "order_id", -1));
                if (t == null) throw fail("车单不存在");
                List<Map<String, Object>> ps = new ArrayList<>();
                for (Booking b : t.bookings) if (!b.cancelled) ps.add(b.view());
                return ok("获取成功", m("driver_data", t.view(tokenUser(p) != null), "passenger_data", ps));
            }
            case "delete": {
                Trip t = myTrip(me(p), p);
                t.deleted = true;
                for (Booking b : t.bookings) if (b.status == 0) b.status = 2;
                return ok("删除成功", m());
            }
            case "update": {
                myTrip(me(p), p).infoStatus = 2;
                return ok("已设置满员", m());
            }
            default: throw unknown(a);
        }
    }

    private Object booking(String a, Map<String, String> p) {
        User u = me(p);
        switch (a) {
            case "add": {
                Trip t = trips.get(i(p, "order_id", -1));
                if (t == null || t.deleted) throw fail("车单不存在");
                if (t.driver == u) throw fail("不能预定自己的车");
                Booking b = new Booking();
                b.seats = i(p, "booking_seats", 0);
                if (b.seats <= 0) throw fail("请选择乘车人数");
                if (t.infoStatus != 1 || b.seats > t.left()) throw fail("座位不足");
                b.from = place(p, "boarding_point") != null ? storePlace(p, "boarding_point") : t.from;
                b.to = place(p, "breakout_point") != null ? storePlace(p, "breakout_point") : t.to;
                b.description = str(p, "description");
                b.trip = t;
                b.passenger = u;
                b.id = ++seq;
                bookings.put(b.id, b);
                t.bookings.add(b);
                return ok("预定成功", m("order_id", b.id));
            }
            case "show_my_booking_orders": {
                List<Booking> all = newestFirst(bookings.values(), b -> b.passenger == u);
                List<Map<String, Object>> data = new ArrayList<>();
                for (Booking b : page(all, p)) data.add(b.view());
                return list(data, all.size());
            }
            case "show_my_booking_order_info": {
                Booking b = bookings.get(i(p, "order_id", -1));
                if (b == null || b.passenger != u && b.trip.driver != u) throw fail("订单不存在");
                return ok("获取成功", m("driver_data", b.trip.view(true), "passenger_data", List.of(b.view())));
            }
            case "cancel_my_order": {
                Booking b = bookings.get(i(p, "order_id", -1));
                if (b == null || b.passenger != u) throw fail("订单不存在");
                b.cancelled = true;
                return ok("已取消预定", m());
            }
            case "driver_confirm": {
                Booking b = bookings.get(i(p, "order_id", -1));
                if (b == null || b.trip.driver != u) throw fail("订单不存在");
                if (b.cancelled || b.status != 0) throw fail("订单状态已改变");
                int st = i(p, "status", 0);
                if (st == 1 && b.seats > b.trip.left()) throw fail("座位不足");
                if (st != 1 && st != 2) throw fail("参数错误");
                b.status = st == 1 ? 1 : -1;
                return ok(st == 1 ? "已同意" : "已拒绝", m());
            }
            default: throw unknown(a);
        }
    }

    private Object commonRoute(String a, Map<String, String> p) {
        User u = me(p);
        Route r;
        switch (a) {
            case "add":
                r = new Route();
                r.id = ++seq;
                r.user = u;
                break;
            case "update":
            case "delete":
                r = routes.get(i(p, "id", -1));
                if (r == null || r.user != u) throw fail("路线不存在");
                if (a.equals("delete")) {
                    routes.remove(r.id);
                    return ok("常用路线删除成功", m());
                }
                break;
            case "show": {
                List<Map<String, Object>> data = new ArrayList<>();
                for (Route x : routes.values()) if (x.user == u) data.add(x.view());
                return ok("路线列表获取成功！", m("route", data));
            }
            default: throw unknown(a);
        }
        String dc = str(p, "departure_city"), da = str(p, "departure_address"), tc = str(p, "destinat_city"), ta = str(p, "destinat_address");
        if (dc.isEmpty() || da.isEmpty() || tc.isEmpty() || ta.isEmpty()) throw fail("请填写出发地和目的地");
        double[] d = lonLat(str(p, "departure_lon") + "," + str(p, "departure_lat")), t = lonLat(str(p, "destinat_lon") + "," + str(p, "destinat_lat"));
        if (d == null || a.equals("update")) d = geocodeOf(dc + "·" + da);
        if (t == null || a.equals("update")) t = geocodeOf(tc + "·" + ta);
        r.dc = dc;
        r.da = da;
        r.tc = tc;
        r.ta = ta;
        r.dlon = String.valueOf(d[0]);
        r.dlat = String.valueOf(d[1]);
        r.tlon = String.valueOf(t[0]);
        r.tlat = String.valueOf(t[1]);
        routes.put(r.id, r);
        return ok(a.equals("add") ? "常用路线添加成功" : "常用路线修改成功", m("id", String.valueOf(r.id)));
    }

    /** Open trips (nearby_owner) or open requests (nearby_passenger) within 50 km of p_longitude/p_latitude. */
    private Object nearby(String a, Map<String, String> p) {
        User u = me(p);
        double[] here = lonLat(str(p, "p_longitude") + "," + str(p, "p_latitude"));
        List<Map<String, Object>> myRoutes = new ArrayList<>();
        for (Route x : routes.values()) if (x.user == u) myRoutes.add(x.view());
        Map<String, Object> active = slides.isEmpty() ? m("active", "暂无活动", "url", "")
                : m("active", slides.get(0).get("image_title"), "url", slides.get(0).get("image_link"));
        Map<String, Object> result = m("route", m("route", myRoutes), "active", active);
        List<Map<String, Object>> data = new ArrayList<>(), mine = new ArrayList<>();
        switch (a) {
            case "nearby_owner": {
                List<Trip> all = newestFirst(trips.values(), t -> !t.deleted && t.infoStatus == 1 && t.left() > 0
                        && (here == null || km(here, lonLat(t.from)) <= 50));
                for (Trip t : page(all, p)) data.add(t.near());
                for (Req r : newestFirst(reqs.values(), r -> r.passenger == u && !r.cancelled && r.status == 2))
                    mine.add(m("p_departure", gson.toJson(r.from), "p_destinat", gson.toJson(r.to),
                            "p_departure_time", r.time, "remake", r.description, "order_id", r.id));
                result.put("owner_data", data);
                result.put("order", m("result_order", mine));
                result.put("count", all.size());
                return ok(all.isEmpty() ? "您的附近暂时还没有车主出现哦" : "获取成功", result);
            }
            case "nearby_passenger": {
                List<Req> all = newestFirst(reqs.values(), r -> !r.cancelled && r.status == 0
                        && (here == null || km(here, lonLat(r.from)) <= 50));
                for (Req r : page(all, p)) data.add(r.near());
                for (Trip t : newestFirst(trips.values(), t -> t.driver == u && !t.deleted)) mine.add(t.view(true));
                result.put("passenger_data", data);
                result.put("publish", m("result_order", mine));
                result.put("count", all.size());
                return ok(all.isEmpty() ? "您的附近暂时还没有乘客出现哦" : "获取成功", result);
            }
            default: throw unknown(a);
        }
    }

    /**
     * driver/status, passenger/status: the grabs on order_id (a grab or request id) the caller takes part in, in the
     * status list's codes (11 to confirm, 12 to pay, 2 paid, 5 done; closed: 4 for the passenger, 31 refused, 32
     * lapsed, 6 cancelled for the driver); the passenger's rows carry the driver, the driver's only the passenger.
     */
    private Object status(Map<String, String> p) {
        User u = me(p);
        int id = i(p, "order_id", -1);
        List<Grab> all = newestFirst(grabs.values(), g -> (g.id == id || g.req.id == id) && (g.driver == u || g.req.passenger == u));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Grab g : page(all, p)) {
            Map<String, Object> v = g.view();
            boolean passenger = g.req.passenger == u;
            v.put("status", new int[]{11, 12, 2, 5, passenger ? 4 : 31, passenger ? 4 : 32, passenger ? 4 : 6}[g.status]);
            v.put("remake", new String[]{"待乘客确认", "待乘客支付", "支付成功", "已完成", "乘客拒绝", "车单失效", "已关闭"}[g.status]);
            if (!passenger) v.remove("driver_data");
            data.add(v);
        }
        return ok(all.isEmpty() ? "暂无数据，请稍后查询！" : "获取成功", m("data", data, "total", all.size()));
    }

    // ---- geocode (AMap stand-in) ----

    private Object geocode(String address) {
        String t = address.trim();
        if (t.isEmpty()) return m("status", "1", "info", "OK", "count", "0", "geocodes", List.of());
        double[] ll = geocodeOf(t);
        // Any non-empty address gives exactly one geocode here, with a fixed level and with the
        // city taken as the text before the first '·', whereas AMap can return no geocode or
        // several, with each city as it resolved it.
        return m("status", "1", "info", "OK", "infocode", "10000", "count", "1", "geocodes", List.of(m(
                "formatted_address", t, "city", t.replace('•', '·').split("·")[0],
                "location", String.format(Locale.US, "%.6f,%.6f", ll[0], ll[1]), "level", "兴趣点")));
    }

    /** Known place names from /amap_places.json; otherwise a fixed point derived from the text, near its city. */
    private double[] geocodeOf(String text) {
        String t = text.trim().replace('•', '·');
        String[] parts = t.split("·");
        double[] hit = places.get(t);
        if (hit == null && parts.length > 1) hit = places.get(parts[parts.length - 1]);
        if (hit != null) return hit;
        double[] base = places.get(parts[0]);
        if (base != null && parts.length == 1) return base;
        // A text that is not among the loaded places gets coordinates from hashes of the text. The
        // base point is a known city, or for an unknown city a hashed point between longitude 100
        // and 120 and latitude 22 and 40. The result is then moved up to 0.05 degrees on each
        // axis, whereas AMap looks the address up.
        if (base == null) base = new double[]{100 + unit(parts[0], 1) * 20, 22 + unit(parts[0], 2) * 18};
        return new double[]{base[0] + (unit(t, 3) - .5) * .1, base[1] + (unit(t, 4) - .5) * .1};
    }

    private static double unit(String s, int salt) {
        return Math.floorMod((s + "#" + salt).hashCode(), 1_000_003) / 1_000_003.0;
    }

    /**
     * Objects with a name and coordinates (location "lon,lat", longitude/latitude, lng or lon/lat) are known places,
     * also as "enclosing name·name"; a named object without coordinates gets the mean of the places inside it.
     * Returns {sum of lon, sum of lat, count} of the places found.
     */
    private double[] walkPlaces(JsonElement e, String ctx) {
        double[] sum = new double[3];
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) add(sum, walkPlaces(x, ctx));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String name = s(o, "name");
            for (Map.Entry<String, JsonElement> en : o.entrySet())
                if (!en.getValue().isJsonPrimitive()) add(sum, walkPlaces(en.getValue(), name.isEmpty() ? ctx : name));
            double[] ll = lonLat(s(o, "location"));
            if (ll == null) ll = lonLat(o);
            if (ll == null) ll = lonLat((o.has("lng") ? s(o, "lng") : s(o, "lon")) + "," + s(o, "lat"));
            if (ll != null && !name.isEmpty()) {
                places.put(name, ll);
                if (ctx != null) places.putIfAbsent(ctx + "·" + name, ll);
                add(sum, new double[]{ll[0], ll[1], 1});
            } else if (!name.isEmpty() && sum[2] > 0) {
                places.putIfAbsent(name, new double[]{sum[0] / sum[2], sum[1] / sum[2]});
            }
        }
        return sum;
    }

    private static void add(double[] sum, double[] more) {
        for (int k = 0; k < 3; k++) sum[k] += more[k];
    }

    // ---- files ----

    private Object file(String name) {
        byte[] b = files.get(name);
        if (b == null && name.startsWith("img/") && name.endsWith(".png")) files.put(name, b = png(name));
        return b;
    }

    private static byte[] png(String seed) {
        BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 160, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An APK-shaped zip (not installable) for the update download. */
    private static byte[] fakeApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.dalraro.pinche\"/>".getBytes(UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static JsonElement resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : new JsonParser().parse(new InputStreamReader(in, UTF_8));
        }
    }
}
