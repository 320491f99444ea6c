// Stand-in for the ride service's back end (the API server NetworkController talks to), not to be had here.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory back end: drivers, passengers, orders, trip lines and plans loaded from the seed
 * (/backend/seed.json); POST form (or multipart) requests to /Api/Area/action (case-insensitive),
 * JSON replies {"result", "message", "data"} computed from the state and the request. Every call
 * but login and getdrivercode needs a logged-in driver's token as the "token" field and the
 * Authorization header. Order statuses: 0 waiting, 1 assigned, 2 taken, 3 arrived, 4 started,
 * 5 finished (to pay), 6 paid, 7 cancelled.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] TEXTS = {"sn", "saddress", "eaddress", "startaddress", "endaddress",
            "reservationtime", "user_beizhu", "jiangli", "share_text", "passenger_name"};
    private static final Pattern QR = Pattern.compile("/qrcode/(\\d+)\\.png");

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, String>> lastForm = new HashMap<>();
    private final Map<String, Map<String, String>> lastHeaders = new HashMap<>();
    private final Map<String, Map<String, String>> lastFiles = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Random random = new Random();
    private String host;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8", reply(false, "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
    }

    /** Starts a server with fresh state from the seed on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + s.getPort());
    }

    // ---- accessors for tests (live state: changes to the returned objects change the server) ----

    public synchronized JsonObject order(int id) {
        return find(db.getAsJsonArray("orders"), "id", id);
    }

    public synchronized List<JsonObject> orders() {
        return list(db.getAsJsonArray("orders"));
    }

    /** E.g. 6 marks an order paid, 7 cancelled. */
    public synchronized void setOrderStatus(int id, int status) {
        order(id).addProperty("status", status);
    }

    /** Puts a driver on an order (e.g. another driver took it: setOrderDriver(id, 2) with status 2). */
    public synchronized void setOrderDriver(int id, int driverId) {
        order(id).addProperty("driver_id", driverId);
    }

    /** The passenger confirms a verified order (get_user_verify_status then answers true). */
    public synchronized void confirmByPassenger(int orderId) {
        order(orderId).addProperty("user_verified", true);
    }

    public synchronized JsonObject driver(int userid) {
        return find(db.getAsJsonArray("drivers"), "userid", userid);
    }

    public synchronized List<JsonObject> plans(int driverId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : list(db.getAsJsonArray("plans"))) if (i(p, "driver_id") == driverId) r.add(p);
        return r;
    }

    /** Logs a driver in without a request and returns the new token. */
    public synchronized String login(int userid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        driver(userid).addProperty("token", token);
        return token;
    }

    /** The verification code last made for a mobile (the SMS the driver would get), or null. */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    /** Form fields of the last request to a path such as "Chuxing/VieOrder" or "/Api/Chuxing/VieOrder". */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForm.get(key(path));
    }

    /** Headers (lower-case names) of the last request to a path. */
    public synchronized Map<String, String> lastHeaders(String path) {
        return lastHeaders.get(key(path));
    }

    /** File parts (part name to file name) of the last multipart request to a path. */
    public synchronized Map<String, String> lastFiles(String path) {
        return lastFiles.get(key(path));
    }

    public synchronized int requestCount(String path) {
        Integer c = counts.get(key(path));
        return c == null ? 0 : c;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m = QR.matcher(path);
        if (m.matches()) {
            byte[] png = qrcode(Integer.parseInt(m.group(1)));
            send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), form, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }
        JsonObject r;
        synchronized (this) {
            String k = key(path);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            lastForm.put(k, form);
            lastHeaders.put(k, headers);
            lastFiles.put(k, files);
            counts.put(k, requestCount(k) + 1);
            host = ex.getRequestHeaders().getFirst("Host");
            r = dispatch(k, form, ex.getRequestHeaders());
        }
        send(ex, r == null ? 404 : 200, "application/json; charset=utf-8",
                GSON.toJson(r == null ? reply(false, "接口不存在", null) : r).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to form, file parts (with a filename) to files as name to filename. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, String> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                files.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** "/Api/Chuxing/VieOrder" and "chuxing/vieorder" name the same endpoint. */
    private static String key(String path) {
        String k = path.toLowerCase().replaceAll("^/+", "");
        return k.startsWith("api/") ? k.substring(4) : k;
    }

    private byte[] qrcode(int userid) throws IOException {
        synchronized (this) {
            if (driver(userid) == null) return null;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode("wangledriver:driver:" + userid, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    // ---- endpoints ----

    private JsonObject dispatch(String k, Map<String, String> f, Headers h) {
        if (k.equals("user/driverlogin")) return driverLogin(f);
        JsonObject me = auth(f.get("token"), h.getFirst("Authorization"));
        if (k.equals("app/getdrivercode")) return driverCode(f, me);
        if (me == null) return reply(false, "请先登录", null);
        double lat = num(f, "lat"), lng = num(f, "lng");
        if (k.matches("chuxing/get(pendingorder|pushorderinfo)|driver/get_plan_lines") && !Double.isNaN(lat) && !Double.isNaN(lng)) {
            me.addProperty("lat", lat);
            me.addProperty("lng", lng);
        }
        int uid = i(me, "userid");
        JsonObject o = order((int) num(f, "order_id"));
        switch (k) {
            case "user/bindmobile":
                return bindMobile(f, me);
            case "chuxing/chuxingconfigfordriver": {
                JsonObject c = new JsonObject();
                c.add("ordercancelreason", db.get("ordercancelreason").deepCopy());
                return reply(true, "", c);
            }
            case "chuxing/getpendingorder": {
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject x : orders()) {
                    if (i(x, "status") == 0 && !ignoredBy(x, uid) || i(x, "status") == 1 && i(x, "driver_id") == uid) {
                        r.add(view(x, me));
                    }
                }
                r.sort(Comparator.comparingDouble(x -> x.get("distance").getAsDouble()));
                return reply(true, "", GSON.toJsonTree(r));
            }
            case "chuxing/getpushorderinfo":
                if (o == null) return reply(false, "订单不存在", null);
                if (i(o, "status") == 7) return reply(false, "已取消", null);
                if (i(o, "status") >= 2 && i(o, "driver_id") != uid) return reply(false, "已被抢单", null);
                return reply(true, "", view(o, me));
            case "chuxing/getjiedanstauts":
                if (o == null) return reply(false, "订单不存在", null);
                if (i(o, "status") == 7) return reply(true, "订单已取消", null);
                if (i(o, "status") >= 2 && i(o, "driver_id") != uid) return reply(true, "订单已被其他司机抢走", null);
                return reply(false, "等待接单", null);
            case "chuxing/vieorder":
                if (o == null) return reply(false, "订单不存在", null);
                if (i(o, "status") == 7) return reply(false, "已取消", null);
                if (i(o, "status") >= 2 || i(o, "status") == 1 && i(o, "driver_id") != uid) return reply(false, "已被抢单", null);
                return take(o, me, num(f, "amount"), "接单成功，请及时与乘客联系");
            case "chuxing/confirmassignorder":
                if (o == null || i(o, "status") != 1 || i(o, "driver_id") != uid) return reply(false, "该派单已失效", null);
                return take(o, me, num(f, "amount"), "确认接单成功，请及时与乘客联系");
            case "chuxing/chuxinghuluedingdan":
                if (o == null) return reply(false, "订单不存在", null);
                ignore(o, uid);
                return reply(true, "已忽略该订单", null);
            case "chuxing/cancelassignorder":
                if (s(f, "cancelreason").isEmpty()) return reply(false, "请选择取消原因", null);
                if (o == null || i(o, "status") != 1 || i(o, "driver_id") != uid) return reply(false, "该派单已失效", null);
                o.addProperty("cancelreason", f.get("cancelreason"));
                ignore(o, uid);
                return reply(true, "已取消派单", null);
            default:
                return ownOrder(k, f, me, o);
        }
    }

    /** Endpoints on the driver's own orders, plans and places. */
    private JsonObject ownOrder(String k, Map<String, String> f, JsonObject me, JsonObject o) {
        int uid = i(me, "userid");
        boolean mine = o != null && i(o, "driver_id") == uid;
        int status = mine ? i(o, "status") : -1;
        switch (k) {
            case "chuxing/changeordertoarrivals":
                return step(f, me, mine ? o : null, 2, "s", "已到达上客点，请等待乘客上车", "订单当前状态不能到达上客点");
            case "chuxing/changeordertostart":
                return step(f, me, mine ? o : null, 3, "s", "行程开始，请系好安全带", "请先到达上客点");
            case "chuxing/changeordertofinished":
                return step(f, me, mine ? o : null, 4, "e", "行程结束，请提醒乘客付款", "行程尚未开始");
            case "chuxing/notify_to_pay":
            case "chuxing/orderfukuantixing":
            case "chuxing/xianjinzhifu":
                if (!mine) return reply(false, "订单不存在", null);
                if (status == 6) return reply(false, "订单已付款", null);
                if (status != 5) return reply(false, "行程尚未结束", null);
                if (k.endsWith("xianjinzhifu")) {
                    o.addProperty("status", 6);
                    return reply(true, String.format(Locale.ROOT, "已收取现金%.2f元", d(o, "amount")), null);
                }
                String who = s(view(o, me).getAsJsonObject("userinfo"), "nickname");
                if (k.endsWith("orderfukuantixing")) {
                    o.addProperty("reminders", i(o, "reminders") + 1);
                    return reply(true, "已提醒乘客" + who + "付款", null);
                }
                return reply(true, String.format(Locale.ROOT, "已通知乘客%s支付%.2f元", who, d(o, "amount")), null);
            case "chuxing/getorderstatus": {
                if (!mine) return reply(false, "订单不存在", null);
                JsonObject st = new JsonObject();
                st.addProperty("status", status);
                return reply(true, "", st);
            }
            case "chuxing/getcurrentdriverorderinfo":
            case "driver/get_order_biz_type_2":
                return mine ? reply(true, "", view(o, me)) : reply(false, "订单不存在", null);
            case "chuxing/get_user_verify_status":
                if (!mine) return reply(false, "订单不存在", null);
                return o.has("user_verified") && o.get("user_verified").getAsBoolean()
                        ? reply(true, "乘客已确认，验单成功", null) : reply(false, "等待乘客确认", null);
            case "chuxing/verify_end_address": {
                String name = s(f, "name");
                double lat = num(f, "lat"), lng = num(f, "lng");
                for (JsonObject x : orders()) {
                    if (i(x, "status") != 0 || ignoredBy(x, uid)) continue;
                    if (!name.isEmpty() && name.equals(s(x, "eaddress"))
                            || !Double.isNaN(lat) && km(lat, lng, d(x, "elat"), d(x, "elng")) <= 0.2) {
                        x.addProperty("status", 2);
                        x.addProperty("driver_id", uid);
                        x.addProperty("user_verified", false);
                        return reply(true, "找到匹配的订单，请乘客确认", view(x, me));
                    }
                }
                return reply(false, "抱歉，没有找到匹配的订单", null);
            }
            case "driver/create_order":
                return createOrder(f, me);
            case "chuxing/getdriverorderlistsv3": {
                boolean finished = "1".equals(f.get("status"));
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject x : orders()) {
                    int st = i(x, "status");
                    if (i(x, "driver_id") == uid && (finished ? st >= 6 : st >= 2 && st <= 5)) r.add(x);
                }
                r.sort((a, b) -> i(b, "id") - i(a, "id"));
                List<JsonObject> page = new ArrayList<>();
                for (JsonObject x : page(r, f)) page.add(view(x, me));
                return reply(true, "", GSON.toJsonTree(page));
            }
            case "driver/get_order_end_address_lists":
                return reply(true, "", GSON.toJsonTree(page(list(db.getAsJsonArray("addresses")), f)));
            case "driver/get_driver_qrcode": {
                JsonObject q = new JsonObject();
                String host = this.host != null ? this.host : "127.0.0.1:" + getPort();
                q.addProperty("qr_code", "http://" + host + "/qrcode/" + uid + ".png");
                return reply(true, "", q);
            }
            default:
                return Plans.handle(this, k, f, me);
        }
    }

    private JsonObject driverLogin(Map<String, String> f) {
        String mobile = s(f, "mobile"), pass = s(f, "user_pass");
        if (mobile.isEmpty() || pass.isEmpty()) return reply(false, "请输入手机号和密码", null);
        for (JsonObject d : list(db.getAsJsonArray("drivers"))) {
            if (mobile.equals(s(d, "mobile")) && pass.equals(s(d, "user_pass"))) {
                JsonObject u = new JsonObject();
                u.addProperty("userid", i(d, "userid"));
                u.addProperty("mobile", mobile);
                u.addProperty("nickname", s(d, "nickname"));
                u.addProperty("token", login(i(d, "userid")));
                return reply(true, "登录成功", u);
            }
        }
        return reply(false, "手机号或密码错误", null);
    }

    private JsonObject driverCode(Map<String, String> f, JsonObject me) {
        String mobile = s(f, "mobile");
        if (!mobile.matches("1\\d{10}")) return reply(false, "请输入正确的手机号", null);
        JsonObject owner = find(db.getAsJsonArray("drivers"), "mobile", mobile);
        if (owner != null && owner != me) return reply(false, "该手机号已被其他司机使用", null);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
        return reply(true, "验证码已发送", null);
    }

    private JsonObject bindMobile(Map<String, String> f, JsonObject me) {
        String mobile = s(f, "mobile");
        if ((int) num(f, "userid") != i(me, "userid")) return reply(false, "用户信息不一致", null);
        if (me.has("mobile_bound") && me.get("mobile_bound").getAsBoolean()) return reply(false, "手机号只能设置一次", null);
        if (!s(f, "code").equals(codes.get(mobile))) return reply(false, "验证码错误", null);
        JsonObject owner = find(db.getAsJsonArray("drivers"), "mobile", mobile);
        if (owner != null && owner != me) return reply(false, "该手机号已被其他司机使用", null);
        codes.remove(mobile);
        me.addProperty("mobile", mobile);
        me.addProperty("mobile_bound", true);
        return reply(true, "手机号绑定成功", null);
    }

    /** The driver takes the order; a driver-quoted order (amount 0) takes the posted amount. */
    private JsonObject take(JsonObject o, JsonObject me, double amount, String msg) {
        if (d(o, "amount") <= 0) {
            if (!(amount > 0)) return reply(false, "请输入订单价格", null);
            o.addProperty("amount", round2(amount));
        }
        o.addProperty("status", 2);
        o.addProperty("driver_id", i(me, "userid"));
        return reply(true, msg, view(o, me));
    }

    /** The driver no longer sees the order; an order assigned to them goes back to waiting. */
    private void ignore(JsonObject o, int uid) {
        if (!o.has("ignored")) o.add("ignored", new JsonArray());
        if (!ignoredBy(o, uid)) o.getAsJsonArray("ignored").add(uid);
        if (i(o, "status") == 1 && i(o, "driver_id") == uid) {
            o.addProperty("status", 0);
            o.addProperty("driver_id", 0);
        }
    }

    private static boolean ignoredBy(JsonObject o, int uid) {
        return o.has("ignored") && o.getAsJsonArray("ignored").contains(new JsonPrimitive(uid));
    }

    /** Moves an order of this driver on from status `from`, storing the posted s* or e* place. */
    private JsonObject step(Map<String, String> f, JsonObject me, JsonObject o, int from, String p, String ok, String refused) {
        if (o == null) return reply(false, "订单不存在", null);
        if (i(o, "status") == 7) return reply(false, "订单已取消", null);
        if (i(o, "status") != from) return reply(false, refused, null);
        for (String name : new String[]{p + "province", p + "city", p + "district", p + "address", p.equals("s") ? "startaddress" : "endaddress"}) {
            if (!s(f, name).isEmpty()) o.addProperty(name, s(f, name));
        }
        double lat = num(f, p + "lat"), lng = num(f, p + "lng");
        if (!Double.isNaN(lat) && !Double.isNaN(lng) && (lat != 0 || lng != 0)) {
            o.addProperty(p + "lat", lat);
            o.addProperty(p + "lng", lng);
            me.addProperty("lat", lat);
            me.addProperty("lng", lng);
        }
        o.addProperty("status", from + 1);
        return reply(true, ok, view(o, me));
    }

    private JsonObject createOrder(Map<String, String> f, JsonObject me) {
        for (String p : new String[]{"s", "e"}) {
            if (s(f, p + "address").isEmpty() || Double.isNaN(num(f, p + "lat") + num(f, p + "lng"))) {
                return reply(false, p.equals("s") ? "请设置出发位置" : "请设置终点位置", null);
            }
        }
        JsonArray orders = db.getAsJsonArray("orders");
        int id = maxId(orders, "id") + 1;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("sn", String.format(Locale.ROOT, "CX%tY%<tm%<td%05d", new java.util.Date(), id));
        o.addProperty("status", 2);
        o.addProperty("driver_id", i(me, "userid"));
        o.addProperty("user_id", passengerFor(s(f, "mobile")));
        o.addProperty("biz_type", 2);
        o.addProperty("jifeifangshi", 2);
        double amount = num(f, "amount");
        o.addProperty("amount", Double.isNaN(amount) ? 0 : round2(amount));
        o.addProperty("ewaiamount", 0);
        double count = num(f, "passenger_count");
        o.addProperty("passenger_count", Double.isNaN(count) ? 1 : (int) count);
        o.addProperty("isreservation", 0);
        o.addProperty("reservationtime", s(f, "order_time"));
        for (String p : new String[]{"s", "e"}) {
            for (String field : new String[]{"province", "city", "district", "address"}) o.addProperty(p + field, s(f, p + field));
            o.addProperty(p + "lat", num(f, p + "lat"));
            o.addProperty(p + "lng", num(f, p + "lng"));
        }
        o.addProperty("startaddress", s(f, "startaddress"));
        o.addProperty("endaddress", s(f, "endaddress"));
        orders.add(o);
        JsonObject r = new JsonObject();
        r.addProperty("order_id", id);
        return reply(true, "订单创建成功", r);
    }

    /** The passenger with this mobile, made on first use; 0 for no mobile. */
    private int passengerFor(String mobile) {
        if (mobile.isEmpty()) return 0;
        JsonArray ps = db.getAsJsonArray("passengers");
        JsonObject p = find(ps, "mobile", mobile);
        if (p != null) return i(p, "id");
        p = new JsonObject();
        p.addProperty("id", maxId(ps, "id") + 1);
        p.addProperty("mobile", mobile);
        p.addProperty("nickname", "乘客" + mobile.substring(Math.max(0, mobile.length() - 4)));
        ps.add(p);
        return i(p, "id");
    }

    /**
     * What the app reads of an order (ChuxingOrderIndex and ChuxingOrder alike): text fields never
     * null, distances in km (driver's last posted position to the pickup; pickup to drop-off), fees,
     * labels, voice texts and the passenger.
     */
    JsonObject view(JsonObject o, JsonObject me) {
        JsonObject v = o.deepCopy();
        v.remove("ignored");
        v.remove("user_verified");
        for (String t : TEXTS) if (!v.has(t) || v.get(t).isJsonNull()) v.addProperty(t, "");
        double exp = km(d(o, "slat"), d(o, "slng"), d(o, "elat"), d(o, "elng"));
        double dist = me != null && me.has("lat") ? km(d(me, "lat"), d(me, "lng"), d(o, "slat"), d(o, "slng")) : 0;
        double amount = d(o, "amount"), ewai = d(o, "ewaiamount");
        v.addProperty("expdistance", exp);
        v.addProperty("distance", dist);
        v.addProperty("totalamount", round2(amount));
        v.addProperty("xingchengamount", round2(amount - ewai));
        v.addProperty("expectprice", String.format(Locale.ROOT, "%.2f", amount > 0 ? amount : 8 + 2 * exp));
        String biz = i(o, "biz_type") == 2 ? "拼车" : i(o, "biz_type") == 3 ? "包车" : "快车";
        v.addProperty("biz_type_text", biz);
        v.addProperty("jiageleixing", i(o, "jifeifangshi") == 2 && amount <= 0 ? "司机报价" : "一口价");
        String route = "从" + s(o, "saddress") + "到" + s(o, "eaddress") + "，全程" + exp + "公里";
        v.addProperty("voice", "新的" + biz + "订单，" + route + (dist > 0 ? "，距您" + dist + "公里" : ""));
        v.addProperty("order_confirm_voice", i(o, "status") == 1 ? "系统为您派单，" + route + "，请确认" : "");
        JsonObject p = passenger(i(o, "user_id")), u = new JsonObject();
        String mobile = p == null ? "" : s(p, "mobile");
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", p == null ? "" : s(p, "nickname"));
        u.addProperty("smobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        v.add("userinfo", u);
        if (s(o, "passenger_name").isEmpty()) v.addProperty("passenger_name", s(u, "nickname"));
        return v;
    }

    JsonObject passenger(int id) {
        return find(db.getAsJsonArray("passengers"), "id", id);
    }

    JsonObject db() {
        return db;
    }

    // ---- helpers ----

    private JsonObject auth(String token, String header) {
        if (token == null || token.isEmpty() || !token.equals(header)) return null;
        return find(db.getAsJsonArray("drivers"), "token", token);
    }

    static JsonObject reply(boolean result, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r;
    }

    static JsonObject find(JsonArray a, String field, Object value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.getAsJsonObject());
        return r;
    }

    static int maxId(JsonArray a, String field) {
        int max = 0;
        for (JsonObject o : list(a)) max = Math.max(max, i(o, field));
        return max;
    }

    /** Page "page" (from 1) of 10 rows. */
    static List<JsonObject> page(List<JsonObject> all, Map<String, String> f) {
        int page = Math.max(1, Double.isNaN(num(f, "page")) ? 1 : (int) num(f, "page"));
        return all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10));
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String s(Map<String, String> f, String k) {
        return f.get(k) == null ? "" : f.get(k).trim();
    }

    static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static double d(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    /** The field as a number, NaN when absent or not a number. */
    static double num(Map<String, String> f, String k) {
        try {
            return Double.parseDouble(f.get(k).trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double round2(double x) {
        return Math.round(x * 100) / 100.0;
    }

    /** Great-circle distance in km, two decimals. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return round2(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
