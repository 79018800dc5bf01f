/*
 * Stand-in for the app's cloud API (the real service cannot be reached). A plain in-memory HTTP server
 * on 127.0.0.1 that answers every path/action the app posts; point the app at it with
 * -Drtoy.host=http://127.0.0.1:PORT. Catalogue, admin paths and reply rules: stubs/server/README.md.
 *
 * Request: JSON (or multipart with a "json" part, or a form) = {"action": "...", "data": {...}} as
 * BaseHttp writes it; the action may also sit in "cmd"/"api", and the fields may sit at the top level.
 * Replies: {"result": code, "code": code, "msg": "...", "data": ...} (result for basic ResultSupport,
 * code for the picture-book ResultSupport). Dispatch is by action (paths only for GET/picture book).
 */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CloudStubServer {

    // ---- error codes the callers look for (ErrorCodeManager / ErrorCodeData) ----
    static final int OK = 0, NO_DATA = -5, PARAM = -11, NO_ACTION = -22, BAD_CODE = -30,
            NOT_REGISTERED = -110, BAD_PASSWORD = -111, REGISTERED = -115, OTHER_LOGIN = -102,
            NOT_BOUND = -312, ALREADY_BOUND = -314, OFFLINE = -321, TOKEN_INVALID = -602, NO_MORE_MUSIC = -1100,
            NOT_HAVE_RESOURCE = -535, VIP_NO_AUTHORITY = -403, BABY_IN_USE = -423;

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static int port;
    private static final Object LOCK = new Object();
    private static final Random RANDOM = new Random();
    /** When set, a bind-result poll (mc/getWifiResult) makes a new stand-in device report itself bound. */
    public static volatile boolean autoBind;

    // ---- state, all guarded by LOCK ----
    static JsonObject content;
    static Map<String, JsonObject> users = new LinkedHashMap<>();      // userid -> user
    static Map<String, String> codes = new HashMap<>();                // phone -> last code sent
    static Map<String, String> tickets = new HashMap<>();              // captcha ticket -> randstr, until used
    static Map<String, JsonObject> devices = new LinkedHashMap<>();    // device id -> device
    static Map<String, String> pendingBind = new HashMap<>();          // userid -> device id reported bound
    static Map<String, byte[]> uploads = new HashMap<>();              // /upload/<name> -> bytes
    static Map<String, byte[]> waves = new HashMap<>();                // /media/wave-N.wav -> the made audio
    static Map<String, JsonArray> reads = new HashMap<>();             // picture-book open id -> books read, as the device reported
    static JsonArray feedback = new JsonArray();
    static JsonObject appRelease;                                       // the published app update, or null
    static String lastUserId;
    static int seq = 1000;

    public static int start(int wantedPort) throws IOException {
        synchronized (LOCK) {
            if (server != null) {
                return port;
            }
            loadContent();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
            server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            server.start();
            port = server.getAddress().getPort();
            return port;
        }
    }

    public static int getPort() {
        return port;
    }

    public static String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    /** Forgets every account, device and message (content stays). */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            codes.clear();
            tickets.clear();
            devices.clear();
            pendingBind.clear();
            uploads.clear();
            waves.clear();
            reads.clear();
            feedback = new JsonArray();
            appRelease = null;
            lastUserId = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        for (String a : args) {
            if ("--autobind".equals(a)) {
                autoBind = true;
            }
        }
        start(p);
        System.out.println("CloudStubServer listening on " + getUrl() + "  (run the app with -Drtoy.host=" + getUrl() + ")");
    }

    // ---------------------------------------------------------------- admin API (also used by tests)

    /** The last verification code sent to this phone, or null. */
    public static String codeFor(String phone) {
        synchronized (LOCK) {
            return codes.get(phone);
        }
    }

    /** The account kept for this phone or user id, as JSON, or null. */
    public static String user(String key) {
        synchronized (LOCK) {
            JsonObject u = findUser(key);
            return u == null ? null : GSON.toJson(u);
        }
    }

    /**
     * Makes a stand-in device report itself bound to a user (as a finished QR/sound/Bluetooth/AP bind):
     * creates the device (or takes deviceId), binds it, and lets the next bind-result poll succeed.
     * userKey is a user id or phone; null means the user who logged in last. Returns the device id.
     */
    public static String bindDevice(String userKey, String deviceId, String name) {
        synchronized (LOCK) {
            JsonObject u = userKey == null ? users.get(lastUserId) : findUser(userKey);
            if (u == null) {
                return null;
            }
            JsonObject d = deviceId == null ? null : devices.get(deviceId);
            if (d == null) {
                d = newDevice(deviceId, name);
            } else if (name != null) {
                d.addProperty("name", name);
            }
            bind(u, d);
            pendingBind.put(s(u, "userid"), s(d, "id"));
            return s(d, "id");
        }
    }

    static JsonObject admin(String path, JsonObject q) {
        if (path.equals("/stub/code")) {
            String c = codes.get(s(q, "phone"));
            return c == null ? err(NO_DATA, "no code sent to this phone") : ok(o("phone", s(q, "phone"), "code", c));
        }
        if (path.equals("/stub/device/bind")) {
            String key = s(q, "userid", "phone");
            String id = bindDevice(key.isEmpty() ? null : key, s(q, "id").isEmpty() ? null : s(q, "id"),
                    s(q, "name").isEmpty() ? null : s(q, "name"));
            return id == null ? err(NOT_REGISTERED, "no such user (log in first or give userid/phone)")
                    : ok(detail(devices.get(id), null));
        }
        if (path.equals("/stub/device/autobind")) {
            autoBind = !"0".equals(s(q, "on")) && !"false".equals(s(q, "on"));
            return ok(o("autobind", autoBind));
        }
        if (path.equals("/stub/device/features")) {      // ?id=...&alarm_clock=0: the switches another model reports
            JsonObject d = namedOrFirst(q);
            if (d == null) {
                return err(NO_DATA, "no device");
            }
            for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                if (!e.getKey().equals("id")) {
                    deviceFeatures(d).addProperty(e.getKey(), i(q, 0, e.getKey()));
                }
            }
            return ok(features(d));
        }
        if (path.equals("/stub/device/set")) {           // e.g. ?id=...&online=false&battery=20
            JsonObject d = devices.containsKey(s(q, "id")) || s(q, "id").isEmpty() ? namedOrFirst(q)
                    : newDevice(s(q, "id"), null);       // a new id: a device of its own, bound to no one yet
            if (d == null) {
                return err(NO_DATA, "no device");
            }
            for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                if (e.getKey().equals("play")) {         // play=pause|start|stop, as the device's own buttons set it
                    setPlay(d, e.getValue().getAsString(), null);
                } else if (!e.getKey().equals("id")) {
                    d.add(e.getKey(), typed(e.getValue().getAsString()));
                }
            }
            return ok(detail(d, null));
        }
        if (path.equals("/stub/notice")) {                // ?userid|phone=&title=&content=&category=
            JsonObject u = findUser(s(q, "userid", "phone"));
            if (u == null) {
                u = users.get(lastUserId);
            }
            if (u == null) {
                return err(NOT_REGISTERED, "no user");
            }
            addNotice(u, s(q, "title").isEmpty() ? "Notice" : s(q, "title"), s(q, "content"), i(q, 1, "category"));
            if (!s(q, "url").isEmpty()) {                 // an article notice (category 1030): its page
                JsonArray all = u.getAsJsonArray("notices");
                all.get(all.size() - 1).getAsJsonObject().getAsJsonObject("msg").add("articles", arr(o("title", s(q, "title"),
                        "content", s(q, "content"), "url", s(q, "url"), "imgurl", img("article", all.size()))));
            }
            return ok(u.getAsJsonArray("notices"));
        }
        if (path.equals("/stub/chat")) {                  // the device says something in the family chat
            JsonObject d = namedOrFirst(q);
            if (d == null) {
                return err(NO_DATA, "no device");
            }
            return ok(addChat(d, null, "text", s(q, "text"), null, 0));
        }
        if (path.equals("/stub/book/read")) {              // ?id=DEVICE&bookId=B&seconds=S[&time=ms]: the device read a book
            JsonArray l = reads.computeIfAbsent("openid-" + s(q, "id"), k -> new JsonArray());
            l.add(o("bookId", i(q, 0, "bookId"), "seconds", i(q, 0, "seconds"),
                    "time", s(q, "time").isEmpty() ? System.currentTimeMillis() : lng(s(q, "time"))));
            return ok(l);
        }
        if (path.equals("/stub/app/publish")) {          // ?version=1.4.0&vcode=1400&size=65536&force=false&feature=...
            return ok(publishApp(s(q, "version"), i(q, 0, "vcode"), i(q, 65536, "size"), "true".equals(s(q, "force")), s(q, "feature")));
        }
        if (path.equals("/stub/reset")) {
            reset();
            return ok(new JsonObject());
        }
        if (path.equals("/stub/state")) {
            JsonObject st = new JsonObject();
            st.add("users", GSON.toJsonTree(users));
            st.add("devices", GSON.toJsonTree(devices));
            st.add("codes", GSON.toJsonTree(codes));
            st.add("reads", GSON.toJsonTree(reads));
            st.add("feedback", feedback);
            st.addProperty("autobind", autoBind);
            return ok(st);
        }
        return err(NO_ACTION, "unknown admin path " + path);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if ("GET".equals(ex.getRequestMethod()) && uploads.containsKey(path)) {
                send(ex, 200, path.endsWith(".amr") ? "audio/amr" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", uploads.get(path));
                return;
            }
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
                    || lower.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && waves.containsKey(path)) {
                send(ex, 200, "audio/wav", waves.get(path));
                return;
            }
            if (lower.endsWith(".wav") || lower.endsWith(".mp3") || lower.startsWith("/media/")) {
                send(ex, 200, "audio/wav", silentWav());
                return;
            }
            if (path.equals("/captcha")) {                // the captcha page: solving it hands a ticket to window.jsBridge
                String ticket, rand;
                synchronized (LOCK) {
                    ticket = "tk" + (++seq);
                    rand = "rs" + RANDOM.nextInt(100000);
                    tickets.put(ticket, rand);
                }
                send(ex, 200, "text/html; charset=utf-8", ("<html><body onload=\"jsBridge.onLoaded('{}')\"><button onclick=\""
                        + "jsBridge.onSuccess(JSON.stringify({ret: 0, ticket: '" + ticket + "', randstr: '" + rand + "'}))\">"
                        + "I am not a robot</button></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (lower.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><p>Stand-in page.</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            JsonObject reply;
            synchronized (LOCK) {
                if (path.startsWith("/stub/")) {
                    reply = admin(path, q);
                } else if (path.startsWith("/api-cloud/")) {
                    reply = pictureBook(path.substring("/api-cloud/".length()), q);
                } else if (path.startsWith("/wifi/sound")) {
                    reply = ok(o("file", wave(s(q, "str"))));
                } else {
                    reply = handlePost(path, ex.getRequestHeaders().getFirst("Content-Type"), raw, q);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(err(-2, "stand-in error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject query(String raw) throws IOException {
        JsonObject q = new JsonObject();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.addProperty(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                } else if (!kv.isEmpty()) {
                    q.addProperty(URLDecoder.decode(kv, "UTF-8"), "");
                }
            }
        }
        return q;
    }

    /** Turns a JSON, multipart ("json" + "file" parts) or form body into {action, payload, file}. */
    static JsonObject handlePost(String path, String type, byte[] raw, JsonObject q) throws IOException {
        JsonObject body = new JsonObject();
        byte[] file = null;
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Object[] part : multipart(raw, boundary)) {
                String name = (String) part[0];
                byte[] data = (byte[]) part[1];
                if ("json".equals(name)) {
                    body = parse(new String(data, StandardCharsets.UTF_8));
                } else if (part[2] != null || "file".equals(name)) {
                    file = data;
                }
            }
        } else if (t.startsWith("application/x-www-form-urlencoded") && !new String(raw, StandardCharsets.UTF_8).trim().startsWith("{")) {
            body = query(new String(raw, StandardCharsets.UTF_8));
            if (body.has("json")) {
                body = parse(body.get("json").getAsString());
            }
        } else if (raw.length > 0) {
            body = parse(new String(raw, StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            if (!body.has(e.getKey())) {
                body.add(e.getKey(), e.getValue());
            }
        }
        // fields at the top level, overlaid by the "data" object if the envelope has one
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            p.add(e.getKey(), e.getValue());
        }
        if (body.has("data") && body.get("data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("data").entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }
        String action = s(body, "action", "cmd", "api", "method");
        if (action.isEmpty()) {
            action = s(p, "action", "cmd", "api");
        }
        if (action.isEmpty()) {
            action = path;
        }
        JsonObject reply = act(action, p, file);
        if (reply.get("result").getAsInt() == NO_ACTION) {
            System.err.println("CloudStubServer: unhandled " + path + " action=" + action + " body=" + body);
        }
        return reply;
    }

    static JsonObject parse(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    /** Parts as {name, bytes, filename}. */
    static List<Object[]> multipart(byte[] raw, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(start, headEnd);
            String name = between(head, "name=\"", "\"");
            String fileName = head.contains("filename=\"") ? between(head, "filename=\"", "\"") : null;
            byte[] data = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Object[]{name, data, fileName});
            pos = next + 2;
        }
        return parts;
    }

    static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) {
            return "";
        }
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? "" : s.substring(i + a.length(), j);
    }

    // ---------------------------------------------------------------- dispatch

    static JsonObject act(String action, JsonObject p, byte[] file) {
        switch (action) {
            // ---- accounts, no token needed
            case "newcode": return sendCode(p);
            case "newcode/withcaptcha": return captchaPassed(p) ? sendCode(p) : err(PARAM, "captcha not passed");
            case "user/isregist": return findUser(phone(p)) != null ? ok(o("registed", true)) : err(NOT_REGISTERED, "phone not registered");
            case "quickregist": return register(p);
            case "login": return login(p);
            case "resetpasswd": return resetPassword(p);
            case "report": feedback.add(p); return ok(new JsonObject());
            case "common/updateinfo": return ok(appUpdates(p));                    // the published app when newer
            case "common/max_version": return ok(firmware(devices.get(s(p, "clientId", "mainctl"))));
            case "theme": return ok(new JsonObject());                             // default colours/icons
            case "features": return ok(features(devices.get(s(p, "mainctl", "clientId"))));
            case "devinfo/get":                                                   // the scanned device's record; none: no modes
                JsonObject sd = devices.get(s(p, "info"));
                JsonArray modes = sd == null ? new JsonArray() : sd.getAsJsonArray("netType");
                return ok(o("netType", modes, "netconfig", modes, "production", sd == null ? "" : s(sd, "deviceType"), "info", s(p, "info")));
            case "tools/wave": return ok(o("file", wave(s(p, "str"))));
            default: break;
        }
        JsonObject u = userOf(p);
        if (u == null) {
            return lastToken(p) ? err(OTHER_LOGIN, "token replaced by a newer login") : err(TOKEN_INVALID, "token invalid");
        }
        switch (action) {
            case "logout": u.addProperty("token", ""); return ok(new JsonObject());
            case "setpasswd": return setPassword(u, p);
            case "resetphone": return resetPhone(u, p);
            case "username": u.addProperty("name", s(p, "name", "nickname", "username")); return ok(new JsonObject());
            case "users/modifyheadimg": u.addProperty("avatar", s(p, "imgPath", "img", "headimg", "avatar", "url")); return ok(new JsonObject());
            case "resetpushid": u.addProperty("pushid", s(p, "pushid")); return ok(new JsonObject());
            case "uploadimg": case "baby/upimg": return upload(file, p);
            case "voice/fun": return ok(o("file", store(file, "amr")));
            case "users/getbaby": return ok(babiesOf(u, false));
            case "baby/add": case "/user-baby/add": return ok(babyJson(saveBaby(u, p, null)));
            case "baby/edit": case "/user-baby/update": case "tags/edit": return editBaby(u, p);
            case "baby/del": case "/user-baby/delete": return deleteBabies(u, p);
            case "/user-baby/list": return ok(o("items", babiesOf(u, true)));
            case "baby/plans": return growthPlan(u, p);
            case "moment/list": return ok(o("list", new JsonArray(), "maxid", "0"));
            case "moment/del": return ok(new JsonObject());
            case "getmclist": return deviceList(u);
            case "mc/getWifiResult": return bindResult(u);
            case "msg/gethistorybytime": return notices(u, p);
            case "msg/deletemsg": return deleteNotices(u, p);
            case "msg/updatestat": return ok(new JsonObject());
            case "/goods/info": return goodsInfo(u, p);
            case "/goods/detailForPay": return goodsDetail(p);
            case "/order/pay": return pay(u, p);
            case "/order/list": return orders(u);
            case "video/app/getdev": case "app/getdevvid": case "app/videoid":
                JsonObject vd = deviceOf(u, p);
                return ok(o("videoId", vd == null ? "" : "stub-video-" + s(vd, "id"),            // a token per login and device
                        "token", vd == null ? "" : "vt" + Integer.toHexString((s(u, "token") + s(vd, "id")).hashCode()),
                        "valide", vd != null, "isValide", vd != null));
            default: break;
        }
        // ---- everything below acts on the current device (mainctl)
        JsonObject d = deviceOf(u, p);
        if (d == null) {
            return err(NOT_BOUND, "user not bound with this device");
        }
        switch (action) {
            case "detail": return ok(detail(d, u));
            case "puddinfo": return ok(o("list", arr(o("key", "model", "val", s(d, "model")), o("key", "wifiName", "val", s(d, "wifissid")),
                    o("key", "SN", "val", s(d, "id")), o("key", "IP", "val", s(d, "ip")), o("key", "MAC", "val", s(d, "mac")))));
            case "status": return ok(status(d));
            case "mctlname": d.addProperty("name", s(p, "newname", "name")); return ok(new JsonObject());
            case "transmgr": return transferManager(u, d, p);
            case "deluser": return removeMember(u, d, p);
            case "invite": return invite(d, p);
            case "users/modifyremark": return remark(d, p);
            case "delmctl": unbind(u, d); return ok(new JsonObject());
            case "update/forcedev": if (d.has("latest")) { d.add("version", d.remove("latest")); d.remove("feature"); } return ok(new JsonObject());
            case "/device/bind-baby": return bindBaby(u, d, p, true);
            case "/device/unbind-baby": return bindBaby(u, d, p, false);
            // history, favourites, custom album are kept per device
            case "history/get": return ok(o("is_more", false, "list", d.getAsJsonArray("history")));
            case "history/del": return removeByIds(d.getAsJsonArray("history"), ids(p, "ids", "idList"), "id");
            case "history/delall": d.add("history", new JsonArray()); return ok(new JsonObject());
            case "favorites/radd": return addFavorites(d, p);
            case "favorites/rdel": return removeByIds(d.getAsJsonArray("favorites"), ids(p, "ids", "favIds", "fids", "idList"), "id");
            case "favorites/rlist": return favoriteList(d, p);
            case "resource/albumlist": return ok(o("categories", arr(customAlbum(d))));
            case "resource/editalbumresource": return editCustomAlbum(d, p);
            case "resource/resetalbum": d.add("custom", new JsonArray()); return ok(new JsonObject());
            case "resource/list": return albumPage(d, p);
            case "resource/cate": case "index/categorys": return moduleAlbums(i(p, 0, "pid", "id"), d, p);
            case "resource/good": return ok(homePage(d));
            case "resource/search": return search(d, p);
            case "resource/hotsearchword": return ok(o("hotWords", content.get("hotWords")));
            case "resource/setplaymode": d.addProperty("playMode", i(p, 0, "mode")); return ok(new JsonObject());
            // alarms
            case "alarm/list": return alarmList(d, p);
            case "alarm/add": case "alarm/edit": return saveAlarm(d, p, action.endsWith("add") ? null : s(p, "alarmId", "id"));
            case "alarm/autoshutdown": return autoShutdown(d, p);
            case "alarm/del": return removeByIds(d.getAsJsonArray("alarms"), ids(p, "alarmIds", "ids"), "alarmId");
            case "nightmode/set": d.add("nightMode", p.has("nightMode") ? p.get("nightMode") : p); return ok(new JsonObject());
            // chat (family group) and the device chat room
            case "message/list": return chatList(d, p);
            case "message/latest": return ok(o("messageId", d.getAsJsonArray("chat").size() == 0 ? "0"
                    : s(last(d.getAsJsonArray("chat")), "messageId")));
            case "message/send":                              // content/length may sit in a "body" object
                JsonObject mb = p.has("body") && p.get("body").isJsonObject() ? p.getAsJsonObject("body") : p;
                return ok(addChat(d, u, s(p, "type").isEmpty() ? "text" : s(p, "type"), s(mb, "content"), file, i(mb, 0, "length")));
            case "message/clear": d.add("chat", new JsonArray()); return ok(new JsonObject());
            case "message/readreport": return ok(new JsonObject());
            case "chatroom/list": return ok(o("list", new JsonArray()));
            case "response/list": return ok(o("list", d.getAsJsonArray("qa"), "total", d.getAsJsonArray("qa").size()));
            case "response/save": return saveQa(d, p);
            case "response/del": return removeByIds(d.getAsJsonArray("qa"), ids(p, "id", "ids"), "id");
            default: break;
        }
        // ---- commands that need the device to be online
        if (!d.get("online").getAsBoolean()) {
            return err(OFFLINE, "device offline");
        }
        switch (action) {
            case "resource/play": return play(u, d, p);
            case "resource/stop": setPlay(d, "stop", null); return ok(new JsonObject());
            case "VoiceServer/changeMasterVolume":
                d.addProperty("volume", i(p, 50, "volume"));
                command(d, o("action", action, "volume", i(p, 50, "volume")));
                return ok(new JsonObject());
            case "VoiceServer/textToSpeech": d.addProperty("lastTts", s(p, "text")); command(d, o("action", action, "text", s(p, "text"))); return ok(new JsonObject());
            case "DeviceManager/Shutdown":
                command(d, o("action", action, "restart", s(p, "restart")));
                if (!"true".equals(s(p, "restart"))) {
                    d.addProperty("online", false);
                    setPlay(d, "stop", null);
                }
                return ok(new JsonObject());
            case "setdevice": return setDevice(d, p);
            default: return err(NO_ACTION, "action not supported by the stand-in: " + action);
        }
    }

    // ---------------------------------------------------------------- accounts

    static String phone(JsonObject p) {
        return s(p, "phonenum", "phone", "phoneNum", "newPhone", "newphone", "tel");
    }

    static JsonObject findUser(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        if (users.containsKey(key)) {
            return users.get(key);
        }
        for (JsonObject u : users.values()) {
            if (key.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    static JsonObject userOf(JsonObject p) {
        String token = s(p, "token");
        if (!token.isEmpty()) {
            for (JsonObject u : users.values()) {
                if (token.equals(s(u, "token"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** True when the token once belonged to a user who has since logged in again. */
    static boolean lastToken(JsonObject p) {
        String token = s(p, "token");
        for (JsonObject u : users.values()) {
            for (JsonElement t : u.getAsJsonArray("oldTokens")) {
                if (!token.isEmpty() && token.equals(t.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject sendCode(JsonObject p) {
        String phone = phone(p);
        if (phone.isEmpty()) {
            return err(PARAM, "phone missing");
        }
        String usage = s(p, "usage");
        boolean known = findUser(phone) != null;
        if (("regist-phone".equals(usage) || "modify-phone".equals(usage)) && known) {
            return err(REGISTERED, "phone registered");
        }
        if ("password".equals(usage) && !known) {
            return err(NOT_REGISTERED, "phone not registered");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(phone, code);
        System.out.println("CloudStubServer: code for " + phone + " is " + code);
        return ok(new JsonObject());
    }

    /** A ticket (with its randstr) that the captcha page issued, used once. */
    static boolean captchaPassed(JsonObject p) {
        JsonObject c = p.has("captchaCheck") && p.get("captchaCheck").isJsonObject() ? p.getAsJsonObject("captchaCheck") : p;
        String ticket = s(c, "ticket");
        if (ticket.isEmpty() || !s(c, "randstr").equals(tickets.get(ticket))) {
            return false;
        }
        tickets.remove(ticket);
        return true;
    }

    static boolean codeMatches(String phone, JsonObject p) {
        String c = s(p, "validcode", "validCode", "vcode", "code", "authcode");
        return !c.isEmpty() && c.equals(codes.get(phone));
    }

    static JsonObject register(JsonObject p) {
        String phone = phone(p);
        if (findUser(phone) != null) {
            return err(REGISTERED, "phone registered");
        }
        if (!codeMatches(phone, p)) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        codes.remove(phone);
        JsonObject u = o("userid", "u" + (++seq), "phone", phone, "passwd", s(p, "passwd", "password"),
                "name", s(p, "name").isEmpty() ? phone : s(p, "name"), "avatar", "", "token", "", "pushid", "");
        u.add("oldTokens", new JsonArray());
        u.add("babies", new JsonArray());
        u.add("notices", new JsonArray());
        u.add("orders", new JsonArray());
        users.put(s(u, "userid"), u);
        addNotice(u, "Welcome", "Your account is ready.", 1);
        return ok(loginData(u));
    }

    static JsonObject login(JsonObject p) {
        JsonObject u = findUser(phone(p));
        if (u == null) {
            return err(NOT_REGISTERED, "phone not registered");
        }
        if (!s(p, "passwd", "password").equals(s(u, "passwd"))) {
            return err(BAD_PASSWORD, "password wrong");
        }
        return ok(loginData(u));
    }

    static JsonObject loginData(JsonObject u) {
        if (!s(u, "token").isEmpty()) {
            u.getAsJsonArray("oldTokens").add(s(u, "token"));
        }
        u.addProperty("token", "t" + Long.toHexString(RANDOM.nextLong()));
        lastUserId = s(u, "userid");
        JsonArray masters = new JsonArray();
        for (JsonObject d : devicesOf(u)) {
            masters.add(detail(d, u));
        }
        return o("userid", s(u, "userid"), "userId", s(u, "userid"), "token", s(u, "token"), "name", s(u, "name"),
                "phone", s(u, "phone"), "avatar", s(u, "avatar"), "masters", masters);
    }

    static JsonObject resetPassword(JsonObject p) {
        String phone = phone(p);
        JsonObject u = findUser(phone);
        if (u == null) {
            return err(NOT_REGISTERED, "phone not registered");
        }
        if (!codeMatches(phone, p)) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        codes.remove(phone);
        u.addProperty("passwd", s(p, "newpasswd", "newPasswd", "passwd"));
        return ok(new JsonObject());
    }

    static JsonObject setPassword(JsonObject u, JsonObject p) {
        if (!s(p, "oldpasswd", "oldPasswd", "oldPassword").equals(s(u, "passwd"))) {
            return err(BAD_PASSWORD, "old password wrong");
        }
        u.addProperty("passwd", s(p, "newpasswd", "newPasswd", "newPassword"));
        return ok(new JsonObject());
    }

    static JsonObject resetPhone(JsonObject u, JsonObject p) {
        String phone = phone(p);
        if (findUser(phone) != null) {
            return err(REGISTERED, "phone registered");
        }
        if (!codeMatches(phone, p)) {
            return err(BAD_CODE, "verification code wrong or expired");
        }
        String pw = s(p, "password", "passwd");
        if (!pw.isEmpty() && !pw.equals(s(u, "passwd"))) {
            return err(BAD_PASSWORD, "password wrong");
        }
        codes.remove(phone);
        u.addProperty("phone", phone);
        return ok(new JsonObject());
    }

    static JsonObject upload(byte[] file, JsonObject p) {
        String url = store(file, "jpg");
        String babyId = s(p, "babyId");
        return ok(o("img", url, "large", url, "thumb", url, "url", url, "babyId", babyId));
    }

    static String store(byte[] file, String ext) {
        String name = "/upload/f" + (++seq) + "." + ext;
        uploads.put(name, file == null ? PNG : file);
        return host() + name;
    }

    // ---------------------------------------------------------------- babies (kept per user)

    static JsonObject saveBaby(JsonObject u, JsonObject p, JsonObject old) {
        JsonObject b = old != null ? old : o("babyId", "b" + (++seq), "tags", "", "img", "", "city", "", "learnedEn", 0,
                "nameEn", "", "sex", "0", "birthday", "", "nickname", "");
        JsonObject src = p.has("baby") && p.get("baby").isJsonObject() ? p.getAsJsonObject("baby") : p;
        put(b, "nickname", src, "name", "nickname", "nickName");
        put(b, "nameEn", src, "nameEn", "name_en");
        put(b, "sex", src, "sex", "gender");
        put(b, "img", src, "img", "imgPath");
        put(b, "city", src, "city");
        put(b, "tags", src, "tags");
        if (src.has("learnedEn")) {
            b.addProperty("learnedEn", i(src, 0, "learnedEn"));
        }
        if (src.has("birthday")) {
            String bd = s(src, "birthday");
            if (bd.matches("\\d{9,}")) {        // seconds since 1970
                bd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bd) * 1000L));
            }
            b.addProperty("birthday", bd);
        }
        if (old == null) {
            u.getAsJsonArray("babies").add(b);
        }
        return b;
    }

    static JsonObject findBaby(JsonObject u, String id) {
        for (JsonElement e : u.getAsJsonArray("babies")) {
            if (id.equals(s(e.getAsJsonObject(), "babyId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject editBaby(JsonObject u, JsonObject p) {
        JsonObject b = findBaby(u, s(p, "babyId", "id"));
        if (b == null) {
            return err(NO_DATA, "no such baby");
        }
        saveBaby(u, p, b);
        return ok(new JsonObject());
    }

    static JsonObject deleteBabies(JsonObject u, JsonObject p) {
        List<String> del = ids(p, "babyIds", "babyId", "ids");
        for (String id : del) {
            for (JsonObject d : devicesOf(u)) {
                if (id.equals(d.has("babyId") ? d.get("babyId").getAsString() : "")) {
                    return err(BABY_IN_USE, "baby is linked to a device; unlink first");
                }
            }
        }
        removeByIds(u.getAsJsonArray("babies"), del, "babyId");
        return ok(new JsonObject());
    }

    static JsonObject bindBaby(JsonObject u, JsonObject d, JsonObject p, boolean bind) {
        String id = s(p, "babyId");
        if (bind && findBaby(u, id) == null) {
            return err(NO_DATA, "no such baby");
        }
        if (bind) {
            d.addProperty("babyId", id);
            d.addProperty("babyOwner", s(u, "userid"));
        } else {
            d.remove("babyId");
        }
        return ok(new JsonObject());
    }

    /** GrowthPlanData of a baby of the user or of one of the user's devices: the plan in content.json for its age, its tracks as resources. */
    static JsonObject growthPlan(JsonObject u, JsonObject p) {
        String id = s(p, "babyId");
        JsonObject b = findBaby(u, id);
        for (JsonObject d : devicesOf(u)) {
            if (b == null && id.equals(s(d, "babyId")) && users.containsKey(s(d, "babyOwner"))) {
                b = findBaby(users.get(s(d, "babyOwner")), id);
            }
        }
        if (b == null) {
            return err(NO_DATA, "no such baby");
        }
        JsonObject plan = null;
        String age = age(s(b, "birthday"));
        for (JsonElement e : content.getAsJsonArray("growthPlans")) {       // "ages": [from, to] in years
            JsonArray ages = e.getAsJsonObject().getAsJsonArray("ages");
            if (!age.isEmpty() && Integer.parseInt(age) >= ages.get(0).getAsInt() && Integer.parseInt(age) <= ages.get(1).getAsInt()) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            return err(NO_DATA, "no plan for this age");
        }
        JsonArray mods = new JsonArray();
        for (JsonElement e : plan.getAsJsonArray("mod")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonArray resources = new JsonArray();
            for (JsonElement t : m.getAsJsonArray("tracks")) {
                JsonObject a = trackAlbum(t.getAsInt());
                for (JsonElement te : a.getAsJsonArray("tracks")) {
                    if (te.getAsJsonObject().get("id").getAsInt() == t.getAsInt()) {
                        resources.add(o("id", t.getAsInt(), "pid", a.get("id").getAsInt(), "title", s(te.getAsJsonObject(), "name"),
                                "des", s(a, "title"), "img", img("album", a.get("id").getAsInt()), "keywords", new JsonArray()));
                    }
                }
            }
            m.remove("tracks");
            m.add("resources", resources);
            mods.add(m);
        }
        return ok(o("babyId", id, "des", s(plan, "des"), "tips", s(plan, "tips"), "mod", mods));
    }

    static JsonArray babiesOf(JsonObject u, boolean snakeCase) {
        JsonArray a = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("babies")) {
            a.add(snakeCase ? babyItem(e.getAsJsonObject(), u) : babyJson(e.getAsJsonObject()));
        }
        return a;
    }

    /** BabyInfoRspData / BabyInfoData form. */
    static JsonObject babyJson(JsonObject b) {
        JsonObject j = b.deepCopy();
        JsonArray tags = new JsonArray();                 // kept as "a,b", sent as a list
        for (String t : s(b, "tags").split(",")) {
            if (!t.trim().isEmpty()) {
                tags.add(t.trim());
            }
        }
        j.add("tags", tags);
        j.addProperty("age", age(s(b, "birthday")));
        j.addProperty("tips", "");
        return j;
    }

    /** BabyList.BabyItem form (snake-case keys). */
    static JsonObject babyItem(JsonObject b, JsonObject u) {
        return o("baby_id", s(b, "babyId"), "user_id", s(u, "userid"), "nickname", s(b, "nickname"), "name_en", s(b, "nameEn"),
                "sex", s(b, "sex"), "city", s(b, "city"), "birthday", s(b, "birthday"), "learned_en", i(b, 0, "learnedEn"),
                "tags", s(b, "tags"), "img", s(b, "img"));
    }

    static String age(String birthday) {
        if (birthday.length() < 4 || !birthday.substring(0, 4).matches("\\d{4}")) {
            return "";
        }
        int years = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birthday.substring(0, 4));
        return String.valueOf(Math.max(years, 0));
    }

    // ---------------------------------------------------------------- updates

    /**
     * Publishes an app update (as the admin path /stub/app/publish): a file of size bytes served under
     * /download/, offered by common/updateinfo to an app whose version code is lower than vcode.
     */
    public static JsonObject publishApp(String version, int vcode, int size, boolean force, String feature) {
        synchronized (LOCK) {
            byte[] file = new byte[size];
            RANDOM.nextBytes(file);
            String name = "/download/rtoy-" + version + ".apk";
            uploads.put(name, file);
            String md5;
            try {
                md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(file)));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            appRelease = o("version", version, "vcode", vcode, "feature", feature, "fileName", "rtoy-" + version + ".apk",
                    "md5", md5, "url", arr(host() + name, host() + name), "force", force);
            return appRelease;
        }
    }

    static JsonArray appUpdates(JsonObject p) {
        JsonArray modules = p.has("modules") && p.get("modules").isJsonArray() ? p.getAsJsonArray("modules") : new JsonArray();
        int vcode = modules.size() > 0 && modules.get(0).isJsonObject() ? i(modules.get(0).getAsJsonObject(), 0, "vcode") : 0;
        return appRelease == null || i(appRelease, 0, "vcode") <= vcode ? new JsonArray() : arr(appRelease);
    }

    /** MasterMaxData: the device's version and, while a newer firmware is set on it ("latest"), that module. */
    static JsonObject firmware(JsonObject d) {
        if (d == null) {
            return o("version", "", "modules", new JsonArray());
        }
        return o("version", s(d, "version"), "modules", d.has("latest")
                ? arr(o("version", s(d, "latest"), "feature", s(d, "feature"))) : new JsonArray());
    }

    // ---------------------------------------------------------------- devices

    static JsonObject newDevice(String id, String name) {
        int n = devices.size() + 2;                      // its own address on the home network
        JsonObject d = o("id", id == null ? "SB" + (100000 + (++seq)) : id, "name", name == null ? "StoryBox" : name, "online", true,
                "battery", 80, "volume", 50, "wifissid", "HomeWiFi", "deviceType", "storybox", "appId", "YOUR_APP_ID",
                "model", "StoryBox S1", "ip", "192.168.1." + n, "mac", String.format("02:00:00:00:%02x:%02x", n / 256 % 256, n % 256),
                "netType", arr("bt", "qr", "ap", "v1"),
                "isChildLockOn", false, "isEarLightOn", true, "version", "1.0.0", "playMode", 0, "manager", "");
        for (String list : new String[]{"members", "alarms", "favorites", "history", "chat", "qa", "custom"}) {
            d.add(list, new JsonArray());
        }
        d.add("remarks", new JsonObject());
        setPlay(d, "stop", null);
        devices.put(s(d, "id"), d);
        return d;
    }

    static void bind(JsonObject u, JsonObject d) {
        JsonArray m = d.getAsJsonArray("members");
        if (!contains(m, s(u, "userid"))) {
            m.add(s(u, "userid"));
        }
        if (s(d, "manager").isEmpty()) {
            d.addProperty("manager", s(u, "userid"));
        }
    }

    static void unbind(JsonObject u, JsonObject d) {
        JsonArray m = d.getAsJsonArray("members");
        m.remove(new JsonPrimitive(s(u, "userid")));
        if (s(u, "userid").equals(s(d, "manager"))) {
            d.addProperty("manager", m.size() > 0 ? m.get(0).getAsString() : "");
        }
    }

    static List<JsonObject> devicesOf(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject d : devices.values()) {
            if (contains(d.getAsJsonArray("members"), s(u, "userid"))) {
                l.add(d);
            }
        }
        return l;
    }

    /** The device an admin path names by id, else the first device; null when there is none. */
    static JsonObject namedOrFirst(JsonObject q) {
        JsonObject d = devices.get(s(q, "id"));
        return d == null && !devices.isEmpty() ? devices.values().iterator().next() : d;
    }

    static JsonObject deviceOf(JsonObject u, JsonObject p) {
        String id = s(p, "mainctl", "mcid", "clientId", "deviceId");
        List<JsonObject> mine = devicesOf(u);
        for (JsonObject d : mine) {
            if (id.equals(s(d, "id"))) {
                return d;
            }
        }
        return id.isEmpty() && !mine.isEmpty() ? mine.get(0) : null;
    }

    /** MasterDetail form. */
    static JsonObject detail(JsonObject d, JsonObject viewer) {
        JsonObject j = new JsonObject();
        for (String k : new String[]{"id", "name", "online", "battery", "volume", "wifissid", "deviceType", "appId",
                "isChildLockOn", "isEarLightOn", "version", "playMode"}) {
            j.add(k, d.get(k));
        }
        j.addProperty("mcid", s(d, "id"));
        j.addProperty("production", s(d, "deviceType"));
        j.addProperty("childLockOn", d.get("isChildLockOn").getAsBoolean());
        j.addProperty("earLightOn", d.get("isEarLightOn").getAsBoolean());
        j.addProperty("power", false);
        j.addProperty("used", false);
        j.add("custom", o("devLogo", host() + "/img/device-logo.png", "nickName", s(d, "name"), "netType", d.get("netType")));
        JsonObject baby = null;
        if (d.has("babyId") && users.containsKey(s(d, "babyOwner"))) {
            JsonObject b = findBaby(users.get(s(d, "babyOwner")), s(d, "babyId"));
            baby = b == null ? null : babyJson(b);
        }
        if (baby == null) {
            baby = o("babyId", "", "nickname", "", "age", "", "birthday", "", "sex", "", "img", "", "tags", new JsonArray(), "tips", "");
        }
        baby.addProperty("mcid", s(d, "id"));
        j.add("babyinfo", baby);
        j.addProperty("age", i(baby, 0, "age"));
        JsonArray us = new JsonArray();
        for (JsonElement m : d.getAsJsonArray("members")) {
            JsonObject u = users.get(m.getAsString());
            if (u == null) {
                continue;
            }
            boolean mgr = m.getAsString().equals(s(d, "manager"));
            String remark = s(d.getAsJsonObject("remarks"), m.getAsString());
            us.add(o("userId", s(u, "userid"), "userid", s(u, "userid"), "name", remark.isEmpty() ? s(u, "name") : remark,
                    "phone", s(u, "phone"), "avatar", s(u, "avatar"), "headimg", s(u, "avatar"), "isManager", mgr, "manager", mgr));
        }
        j.add("users", us);
        j.addProperty("isManager", viewer != null && s(viewer, "userid").equals(s(d, "manager")));
        return j;
    }

    static JsonObject deviceList(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject d : devicesOf(u)) {
            a.add(detail(d, u));
        }
        return ok(o("mcids", a));
    }

    static JsonObject bindResult(JsonObject u) {
        String id = pendingBind.get(s(u, "userid"));
        if (id == null && autoBind) {
            JsonObject d = newDevice(null, null);
            bind(u, d);
            id = s(d, "id");
        }
        if (id == null) {
            return err(NO_DATA, "device has not reported yet");
        }
        pendingBind.remove(s(u, "userid"));
        JsonObject d = devices.get(id);
        boolean mine = d != null && contains(d.getAsJsonArray("members"), s(u, "userid"));
        JsonObject mgr = d == null ? null : users.get(s(d, "manager"));
        return ok(o("isBinded", mine, "mainctl", id, "bindtel", mgr == null ? "" : s(mgr, "phone")));
    }

    static JsonObject transferManager(JsonObject u, JsonObject d, JsonObject p) {
        String other = s(p, "otherid", "userId", "userid");
        if (!s(u, "userid").equals(s(d, "manager")) || !contains(d.getAsJsonArray("members"), other)) {
            return err(PARAM, "only the manager can hand over to a member");
        }
        d.addProperty("manager", other);
        return ok(new JsonObject());
    }

    static JsonObject removeMember(JsonObject u, JsonObject d, JsonObject p) {
        String other = s(p, "userId", "userid", "otherid", "uid");
        if (!s(u, "userid").equals(s(d, "manager")) && !s(u, "userid").equals(other)) {
            return err(PARAM, "only the manager can remove members");
        }
        JsonObject o = users.get(other);
        if (o != null) {
            unbind(o, d);
        }
        return ok(new JsonObject());
    }

    static JsonObject invite(JsonObject d, JsonObject p) {
        JsonObject o = findUser(phone(p));
        if (o == null) {
            return ok(o("registed", false));
        }
        if (contains(d.getAsJsonArray("members"), s(o, "userid"))) {
            return err(ALREADY_BOUND, "already a member");
        }
        bind(o, d);
        addNotice(o, "Invitation", "You were added to " + s(d, "name") + ".", 1);
        return ok(o("registed", true));
    }

    static JsonObject remark(JsonObject d, JsonObject p) {
        d.getAsJsonObject("remarks").addProperty(s(p, "otherid", "userId"), s(p, "newname", "name"));
        return ok(new JsonObject());
    }

    static JsonObject setDevice(JsonObject d, JsonObject p) {
        JsonObject params = p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (e.getKey().equals("isChildLockOn") || e.getKey().equals("isEarLightOn")) {
                JsonElement v = e.getValue();
                boolean on = v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : !"0".equals(v.getAsString());
                d.addProperty(e.getKey(), on);
            }
        }
        command(d, params);
        return ok(new JsonObject());
    }

    static void command(JsonObject d, JsonObject params) {
        d.add("lastCommand", params);
        if (!d.has("commands")) {
            d.add("commands", new JsonArray());
        }
        d.getAsJsonArray("commands").add(params);     // every command the device got, in order
    }

    /** The device's feature switches (all on until /stub/device/features changes them), kept in its state. */
    static JsonObject deviceFeatures(JsonObject d) {
        if (d != null && d.has("features")) {
            return d.getAsJsonObject("features");
        }
        JsonObject f = new JsonObject();
        for (String k : new String[]{"cloud_res", "volume_control", "chat", "remote_nurse", "sport_control", "earlight", "childlock",
                "power_control", "reminder", "class_schedule", "alarm_clock", "pic_book_mall_display", "pic_book"}) {
            f.addProperty(k, 1);
        }
        if (d != null) {
            d.add("features", f);
        }
        return f;
    }

    static JsonObject features(JsonObject d) {
        JsonObject f = deviceFeatures(d).deepCopy();
        f.addProperty("pic_book_mall_url", host() + "/mall.html");
        return f;
    }

    // ---------------------------------------------------------------- content, playing

    static JsonObject album(int id) {
        for (JsonElement e : content.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject trackAlbum(int trackId) {
        for (JsonElement e : content.getAsJsonArray("albums")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tracks")) {
                if (t.getAsJsonObject().get("id").getAsInt() == trackId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String img(String kind, int id) {
        return host() + "/img/" + kind + "-" + id + ".png";
    }

    /** An album as a HomePageCateItem / AlbumEntity (act "tag"). */
    static JsonObject albumItem(JsonObject a, JsonObject d) {
        int id = a.get("id").getAsInt();
        return o("id", id, "pid", String.valueOf(id), "title", s(a, "title"), "description", s(a, "description"), "img", img("album", id),
                "thumb", img("album-thumb", id), "act", "tag", "type", "tag", "content", String.valueOf(id), "total", a.getAsJsonArray("tracks").size(),
                "tags", a.has("vip") ? "vip" : "", "fid", favId(d, id, 0), "favoriteId", favId(d, id, 0),
                "isVip", a.has("vip"));
    }

    /** A track as a PlayResourceEntity (act "leaf"). */
    static JsonObject trackItem(JsonObject a, JsonObject t, JsonObject d) {
        int id = t.get("id").getAsInt(), cid = a.get("id").getAsInt();
        String url = host() + "/media/track-" + id + ".wav";
        return o("id", id, "name", s(t, "name"), "title", s(t, "name"), "length", t.get("length").getAsInt(), "content", url,
                "url", url, "src", url, "pid", cid, "cid", cid, "catid", cid, "act", "leaf", "img", img("album", cid), "thumb", img("album-thumb", cid),
                "favoriteId", favId(d, cid, id), "favAble", true);
    }

    static JsonObject homePage(JsonObject d) {
        JsonArray modules = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() == 70212) {
                continue;
            }
            JsonObject j = o("id", m.get("id").getAsInt(), "title", s(m, "title"), "attr", s(m, "attr"), "topicname", s(m, "title"),
                    "description", "", "icon", img("module", m.get("id").getAsInt()), "isopen", 1, "level", "");
            j.add("categories", moduleCategories(m, d));
            modules.add(j);
        }
        return o("modules", modules);
    }

    static JsonArray moduleCategories(JsonObject m, JsonObject d) {
        JsonArray a = new JsonArray();
        for (JsonElement id : m.getAsJsonArray("albums")) {
            JsonObject al = album(id.getAsInt());
            if (al != null) {
                a.add(albumItem(al, d));
            }
        }
        return a;
    }

    static JsonObject moduleAlbums(int moduleId, JsonObject d, JsonObject p) {
        JsonArray cats = new JsonArray();
        String title = "";
        for (JsonElement e : content.getAsJsonArray("modules")) {
            if (e.getAsJsonObject().get("id").getAsInt() == moduleId) {
                cats = moduleCategories(e.getAsJsonObject(), d);
                title = s(e.getAsJsonObject(), "title");
            }
        }
        JsonArray list = slice(cats, Math.max(i(p, 1, "page"), 1), Math.max(i(p, 20, "pagesize"), 1));
        return ok(o("id", moduleId, "title", title, "categories", list, "total", cats.size(), "count", cats.size(),
                "list", new JsonArray(), "img", img("module", moduleId)));
    }

    static JsonObject albumPage(JsonObject d, JsonObject p) {
        int cid = i(p, 0, "cid", "categoryId", "id");
        JsonObject a = album(cid);
        if (a == null) {
            return err(NOT_HAVE_RESOURCE, "no such album");
        }
        int page = Math.max(i(p, 1, "page"), 1), count = Math.max(i(p, 20, "count", "pagesize"), 1);
        JsonArray all = a.getAsJsonArray("tracks"), list = new JsonArray();
        for (int k = (page - 1) * count; k < Math.min(all.size(), page * count); k++) {
            list.add(trackItem(a, all.get(k).getAsJsonObject(), d));
        }
        JsonObject j = albumItem(a, d);
        j.addProperty("count", all.size());
        j.addProperty("favId", favId(d, cid, 0));
        j.addProperty("url", "");
        j.add("list", list);
        j.add("categories", new JsonArray());
        return ok(j);
    }

    static JsonObject search(JsonObject d, JsonObject p) {
        String kw = s(p, "keyword").toLowerCase();
        JsonArray albums = new JsonArray(), res = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (!kw.isEmpty() && (s(a, "title") + " " + s(a, "description")).toLowerCase().contains(kw)) {
                JsonObject item = albumItem(a, d);
                item.addProperty("nickname", "");
                albums.add(item);
            }
            for (JsonElement t : a.getAsJsonArray("tracks")) {
                if (!kw.isEmpty() && s(t.getAsJsonObject(), "name").toLowerCase().contains(kw)) {
                    res.add(trackItem(a, t.getAsJsonObject(), d));
                }
            }
        }
        int page = Math.max(i(p, 1, "page"), 1);                     // 20 a page, like the album pages
        return ok(o("albums", slice(albums, page, 20), "resources", slice(res, page, 20), "resourcesKey", "search:" + kw));
    }

    static JsonArray slice(JsonArray all, int page, int count) {
        JsonArray a = new JsonArray();
        for (int k = (page - 1) * count; k < Math.min(all.size(), page * count); k++) {
            a.add(all.get(k));
        }
        return a;
    }

    static boolean paidFor(JsonObject u, JsonObject a) {
        for (JsonElement e : u.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1 && e.getAsJsonObject().get("albumId").getAsInt() == a.get("id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    static JsonObject play(JsonObject u, JsonObject d, JsonObject p) {
        int act = i(p, 0, "act"), cid = i(p, 0, "catid", "categoryId", "cid"), rid = i(p, 0, "id", "resId", "rid");
        JsonObject cur = playing(d);
        if ((act >= 1 && act <= 4) && cur != null) {              // previous / next of what is playing
            cid = cur.get("catid").getAsInt();
            rid = cur.get("id").getAsInt();
        }
        JsonObject a = album(cid);
        if (a == null && rid > 0) {
            a = trackAlbum(rid);
        }
        if (a == null) {
            return err(NOT_HAVE_RESOURCE, "no such resource");
        }
        if (a.has("vip") && !paidFor(u, a)) {
            return err(VIP_NO_AUTHORITY, "album not bought");
        }
        JsonArray tracks = a.getAsJsonArray("tracks");
        int idx = 0;
        for (int k = 0; k < tracks.size(); k++) {
            if (tracks.get(k).getAsJsonObject().get("id").getAsInt() == rid) {
                idx = k;
            }
        }
        if (act == 1 || act == 3) {
            idx--;
        } else if (act == 2 || act == 4) {
            idx++;
        }
        if (idx < 0 || idx >= tracks.size()) {
            return err(NO_MORE_MUSIC, "no previous/next track");
        }
        JsonObject t = trackItem(a, tracks.get(idx).getAsJsonObject(), d);
        setPlay(d, "start", t);
        JsonObject h = o("id", ++seq, "resId", t.get("id").getAsInt(), "rid", t.get("id").getAsInt(), "albumId", a.get("id").getAsInt(),
                "cid", a.get("id").getAsInt(), "name", s(t, "name"), "title", s(t, "name"), "length", t.get("length").getAsInt(),
                "albumImage", img("album", a.get("id").getAsInt()), "time", System.currentTimeMillis() / 1000, "available", 1,
                "fid", t.get("favoriteId").getAsInt(), "favAble", true, "resDb", "", "src", s(t, "url"));
        JsonArray hist = d.getAsJsonArray("history");
        removeByIds(hist, java.util.Collections.singletonList(s(t, "id")), "resId");
        JsonArray nh = new JsonArray();
        nh.add(h);
        nh.addAll(hist);
        d.add("history", nh);
        return ok(new JsonObject());
    }

    static JsonObject playing(JsonObject d) {
        JsonObject pi = d.getAsJsonObject("playinfo");
        return "start".equals(s(pi, "status")) || "pause".equals(s(pi, "status"))
                ? pi.getAsJsonObject("extras").getAsJsonObject("content") : null;
    }

    static void setPlay(JsonObject d, String status, JsonObject track) {
        JsonObject old = d.has("playinfo") ? d.getAsJsonObject("playinfo") : null;
        JsonObject content = track;
        if (content == null && old != null && old.getAsJsonObject("extras").get("content").isJsonObject()) {
            content = old.getAsJsonObject("extras").getAsJsonObject("content");
        }
        if (track != null) {
            JsonObject a = album(track.get("catid").getAsInt());
            content = track.deepCopy();
            content.addProperty("cname", a == null ? "" : s(a, "title"));
            content.addProperty("cateImageUrl", s(track, "img"));
            content.addProperty("farorite", track.get("favoriteId").getAsInt() > 0);
        }
        JsonObject extras = new JsonObject();
        extras.add("content", content == null ? JsonNull.INSTANCE : content);
        d.add("playinfo", o("status", status, "extras", extras));
    }

    /** MasterStatusData form. */
    static JsonObject status(JsonObject d) {
        JsonElement ce = d.getAsJsonObject("playinfo").getAsJsonObject("extras").get("content");
        if (ce.isJsonObject()) {                       // favourites may have changed since it started
            JsonObject c = ce.getAsJsonObject();
            int f = favId(d, c.get("catid").getAsInt(), c.get("id").getAsInt());
            c.addProperty("favoriteId", f);
            c.addProperty("farorite", f > 0);
        }
        return o("online", d.get("online"), "id", s(d, "id"), "mcid", s(d, "id"), "battery", d.get("battery"), "volume", d.get("volume"),
                "playinfo", d.get("playinfo"), "playMode", d.get("playMode"));
    }

    // ---------------------------------------------------------------- favourites, custom album

    static int favId(JsonObject d, int cid, int rid) {
        if (d == null) {
            return 0;
        }
        for (JsonElement e : d.getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("cid").getAsInt() == cid && f.get("rid").getAsInt() == rid) {
                return f.get("id").getAsInt();
            }
        }
        return 0;
    }

    static JsonObject addFavorites(JsonObject d, JsonObject p) {
        JsonObject map = new JsonObject();
        JsonArray in = p.has("ids") && p.get("ids").isJsonArray() ? p.getAsJsonArray("ids") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject r = e.getAsJsonObject();
            int cid = i(r, 0, "cid"), rid = i(r, 0, "rid");
            int id = favId(d, cid, rid);
            JsonObject a = rid > 0 ? trackAlbum(rid) : album(cid);
            if (a == null) {
                return err(NOT_HAVE_RESOURCE, "no such resource");
            }
            if (id == 0) {
                id = ++seq;
                JsonObject t = null;
                for (JsonElement te : a.getAsJsonArray("tracks")) {
                    if (te.getAsJsonObject().get("id").getAsInt() == rid) {
                        t = te.getAsJsonObject();
                    }
                }
                int ac = a.get("id").getAsInt();
                d.getAsJsonArray("favorites").add(o("id", id, "cid", ac, "rid", rid, "type", rid > 0 ? 1 : 2,
                        "title", t == null ? s(a, "title") : s(t, "name"), "pic", img("album", ac), "thumb", img("album-thumb", ac),
                        "length", t == null ? 0 : t.get("length").getAsInt(), "cateName", s(a, "title"), "available", 1,
                        "resDb", s(r, "rdb"), "act", rid > 0 ? "leaf" : "tag", "url", t == null ? "" : host() + "/media/track-" + rid + ".wav",
                        "pid", ac, "description", s(a, "description")));
            }
            map.addProperty(String.valueOf(rid > 0 ? rid : cid), id);
        }
        return ok(o("list", arr(map), "count", in.size()));
    }

    static JsonObject favoriteList(JsonObject d, JsonObject p) {
        int type = i(p, 0, "type");
        JsonArray l = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("favorites")) {
            if (type == 0 || e.getAsJsonObject().get("type").getAsInt() == type) {
                l.add(e);
            }
        }
        return ok(o("count", l.size(), "total", l.size(), "list", slice(l, Math.max(i(p, 1, "page"), 1), 20)));
    }

    static JsonObject customAlbum(JsonObject d) {
        JsonArray added = d.getAsJsonArray("custom");
        return o("id", 900, "parentId", 0, "pid", "900", "title", "My playlist", "thumb", img("custom", 900), "img", img("custom", 900),
                "act", "tag", "total", added.size(), "isDefault", true, "description", "", "tags", "", "keywords", "", "addedIds", added);
    }

    static JsonObject editCustomAlbum(JsonObject d, JsonObject p) {
        JsonArray c = d.getAsJsonArray("custom");
        for (String id : ids(p, "add")) {
            if (!contains(c, id)) {
                c.add(Integer.parseInt(id));
            }
        }
        removeByIds(c, ids(p, "remove"), null);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- alarms

    static JsonObject alarmList(JsonObject d, JsonObject p) {
        List<String> types = ids(p, "type");
        JsonArray l = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("alarms")) {
            String t = s(e.getAsJsonObject(), "type");
            if (types.isEmpty() ? !"-128".equals(t) : types.contains(t)) {
                l.add(e);
            }
        }
        return ok(o("alarms", l));
    }

    static final String[] BASE_KEYS = {"app", "myid", "token", "appid", "app_package_id", "mainctl", "production", "action", "cmd", "api", "data"};

    static JsonObject saveAlarm(JsonObject d, JsonObject p, String id) {
        JsonObject a = null;
        if (id != null) {
            for (JsonElement e : d.getAsJsonArray("alarms")) {
                if (id.equals(s(e.getAsJsonObject(), "alarmId"))) {
                    a = e.getAsJsonObject();
                }
            }
            if (a == null) {
                return err(NO_DATA, "no such alarm");
            }
        } else {
            a = o("alarmId", ++seq, "type", 0, "status", 1, "repeat", "", "extra", "", "name", "", "timer", 0, "timezone", "");
            d.getAsJsonArray("alarms").add(a);
        }
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!java.util.Arrays.asList(BASE_KEYS).contains(e.getKey()) && !e.getKey().equals("alarmId") && !e.getValue().isJsonNull()) {
                a.add(e.getKey(), e.getValue());
            }
        }
        a.addProperty("on", i(a, 0, "status") == 1);
        return ok(a);
    }

    static JsonObject autoShutdown(JsonObject d, JsonObject p) {
        String id = null;
        for (JsonElement e : d.getAsJsonArray("alarms")) {
            if ("-128".equals(s(e.getAsJsonObject(), "type"))) {
                id = s(e.getAsJsonObject(), "alarmId");
            }
        }
        JsonObject q = p.deepCopy();
        q.addProperty("type", -128);
        if (id == null) {
            return saveAlarm(d, q, null);
        }
        return saveAlarm(d, q, id);
    }

    // ---------------------------------------------------------------- chat, notices, QA

    /** MessageBean form; sender null = the device itself. */
    static JsonObject addChat(JsonObject d, JsonObject u, String type, String text, byte[] file, int length) {
        String id = String.valueOf(++seq);
        String url = file == null ? "" : store(file, "amr");
        JsonObject sender = u == null
                ? o("id", s(d, "id"), "userid", s(d, "id"), "userId", s(d, "id"), "type", "device", "name", s(d, "name"), "headimg", host() + "/img/device-logo.png")
                : o("id", s(u, "userid"), "userid", s(u, "userid"), "userId", s(u, "userid"), "type", "user", "name", s(u, "name"), "headimg", s(u, "avatar"));
        JsonObject m = o("messageId", id, "id", id, "type", type, "content", "sound".equals(type) ? url : text, "text", text,
                "url", url, "file", url, "length", length, "timestamp", System.currentTimeMillis(), "sender", sender);
        d.getAsJsonArray("chat").add(m);
        return m;
    }

    static JsonObject chatList(JsonObject d, JsonObject p) {
        JsonArray chat = d.getAsJsonArray("chat");
        long before = lng(s(p, "lastId", "oldestId"));
        int count = Math.max(i(p, 20, "count"), 1);
        List<JsonElement> sel = new ArrayList<>();
        for (JsonElement e : chat) {
            if (before <= 0 || lng(s(e.getAsJsonObject(), "messageId")) < before) {
                sel.add(e);
            }
        }
        JsonArray l = new JsonArray();
        for (JsonElement e : sel.subList(Math.max(0, sel.size() - count), sel.size())) {
            l.add(e);
        }
        return ok(o("list", l));
    }

    static void addNotice(JsonObject u, String title, String text, int category) {
        int id = ++seq;
        long now = System.currentTimeMillis() / 1000;                  // seconds (DateUtil.getDate)
        JsonObject msg = o("title", title, "content", text, "category", category, "timestamp", now, "source", "system",
                "receiverUserid", s(u, "userid"), "unread", 1, "url", "", "avatar", "");
        u.getAsJsonArray("notices").add(o("msgId", id, "mid", id, "id", id, "msg", msg, "timestamp", now));
    }

    static JsonObject notices(JsonObject u, JsonObject p) {
        int start = i(p, -1, "start"), count = Math.max(i(p, 20, "count"), 1);
        JsonArray all = u.getAsJsonArray("notices"), l = new JsonArray();
        for (int k = all.size() - 1; k >= 0 && l.size() < count; k--) {            // newest first
            if (start <= 0 || all.get(k).getAsJsonObject().get("msgId").getAsInt() < start) {
                l.add(all.get(k));
            }
        }
        return ok(o("messages", l, "total", all.size()));
    }

    static JsonObject deleteNotices(JsonObject u, JsonObject p) {
        removeByIds(u.getAsJsonArray("notices"), ids(p, "midList", "mids", "ids"), "msgId");
        return ok(new JsonObject());
    }

    static JsonObject saveQa(JsonObject d, JsonObject p) {
        JsonArray qa = d.getAsJsonArray("qa");
        for (JsonElement e : qa) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "question").equals(s(p, "question")) && s(x, "response").equals(s(p, "response"))) {
                return err(-345, "same question and answer exist");
            }
        }
        int id = i(p, 0, "id");
        removeByIds(qa, java.util.Collections.singletonList(String.valueOf(id)), "id");
        JsonObject x = o("id", id > 0 ? id : ++seq, "question", s(p, "question"), "response", s(p, "response"));
        qa.add(x);
        return ok(x);
    }

    // ---------------------------------------------------------------- goods / orders (payment stays real: unpaid
    // orders of priced goods are never completed here)

    static JsonObject goodsOf(JsonObject a) {
        JsonObject props = o("commodity_price", a.get("price").getAsDouble(), "discount_price", new JsonArray());
        return o("id", a.get("goodsId").getAsInt(), "name", s(a, "title"), "desc", "<p>" + s(a, "description") + "</p>",
                "icon", img("album", a.get("id").getAsInt()), "properties", props);
    }

    static JsonObject goodsInfo(JsonObject u, JsonObject p) {
        JsonArray out = new JsonArray();
        JsonArray rights = p.has("rights") && p.get("rights").isJsonArray() ? p.getAsJsonArray("rights") : new JsonArray();
        for (JsonElement r : rights) {
            JsonObject a = album(i(r.getAsJsonObject(), 0, "content"));
            if (a == null || !a.has("vip")) {
                out.add(o("isGoods", 0, "isPaid", 0, "goodsInfo", new JsonArray()));
            } else {
                out.add(o("isGoods", 1, "isPaid", paidFor(u, a) ? 1 : 0, "goodsInfo", arr(goodsOf(a))));
            }
        }
        return ok(out);
    }

    static JsonObject goodsById(int goodsId) {
        for (JsonElement e : content.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("goodsId") && a.get("goodsId").getAsInt() == goodsId) {
                return a;
            }
        }
        return null;
    }

    static JsonObject goodsDetail(JsonObject p) {
        JsonObject a = goodsById(i(p, 0, "goodsId", "id"));
        return a == null ? err(NO_DATA, "no such goods") : ok(goodsOf(a));
    }

    static JsonObject pay(JsonObject u, JsonObject p) {
        JsonObject a = goodsById(i(p, 0, "contentId", "goodsId"));
        if (a == null) {
            return err(NO_DATA, "no such goods");
        }
        boolean free = a.get("price").getAsDouble() <= 0;
        for (JsonElement e : u.getAsJsonArray("orders")) {
            if (free && e.getAsJsonObject().get("albumId").getAsInt() == a.get("id").getAsInt()) {
                return ok(o("orderSN", s(e.getAsJsonObject(), "orderSN"), "status", 1));
            }
        }
        String sn = "SN" + (++seq);
        u.getAsJsonArray("orders").add(o("id", seq, "orderSN", sn, "status", free ? 1 : 0, "albumId", a.get("id").getAsInt(),
                "goodsId", a.get("goodsId").getAsInt()));
        JsonObject reply = o("orderSN", sn, "status", free ? 1 : 0);
        if (!free) {
            reply.addProperty("payParams", GSON.toJson(o("appid", "stub-app", "noncestr", s(p, "noncestr"), "package", "Sign=WXPay",
                    "partnerid", "stub-partner", "prepayid", "stub-" + sn, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "unsigned")));
        }
        return ok(reply);
    }

    static JsonObject orders(JsonObject u) {
        JsonArray l = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("orders")) {
            JsonObject ord = e.getAsJsonObject();
            JsonObject a = album(ord.get("albumId").getAsInt());
            if (ord.get("status").getAsInt() != 1 || a == null) {
                continue;
            }
            JsonObject right = o("name", s(a, "title"), "id", a.get("id").getAsInt(), "resCount", a.getAsJsonArray("tracks").size());
            l.add(o("id", ord.get("id").getAsInt(), "orderSN", s(ord, "orderSN"), "goodsList",
                    arr(o("goodsId", a.get("goodsId").getAsInt(), "icon", img("album", a.get("id").getAsInt()), "rights", arr(right)))));
        }
        return ok(o("list", l, "pager", o("total", l.size())));
    }

    // ---------------------------------------------------------------- picture book (GET, reply {code, msg, data})

    static JsonObject pictureBook(String path, JsonObject q) {
        JsonArray books = content.getAsJsonArray("books");
        switch (path) {
            case "user/bind": return ok(new JsonPrimitive("openid-" + s(q, "deviceId")));
            case "user/clean": reads.remove(s(q, "openId")); return ok(new JsonPrimitive("ok"));
            case "user/book/label": return ok(slice(content.getAsJsonArray("labels"), 1, i(q, 6, "length")));
            case "record/abstract": {                      // books, reads and seconds read in [start, end]
                List<JsonObject> l = readsIn(q);
                List<Integer> read = new ArrayList<>();
                int seconds = 0;
                for (JsonObject r : l) {
                    if (!read.contains(r.get("bookId").getAsInt())) {
                        read.add(r.get("bookId").getAsInt());
                    }
                    seconds += r.get("seconds").getAsInt();
                }
                return ok(o("readBookCount", read.size(), "readCount", l.size(), "readBookTime", seconds));
            }
            case "record": {                               // the books read in [start, end], last read first
                JsonArray l = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject r : readsIn(q)) {
                    for (JsonElement b : books) {
                        if (s(b.getAsJsonObject(), "bookId").equals(s(r, "bookId")) && !seen.contains(s(r, "bookId"))) {
                            seen.add(s(r, "bookId"));
                            l.add(o("bookDetail", book(b.getAsJsonObject())));
                        }
                    }
                }
                return ok(o("data", slice(l, Math.max(i(q, 1, "page"), 1), Math.max(i(q, 20, "pageSize"), 1)), "total", l.size()));
            }
            case "user/book/label/query": {
                JsonArray l = new JsonArray();
                for (JsonElement b : books) {
                    if (s(b.getAsJsonObject(), "labelId").equals(s(q, "labelId"))) {
                        l.add(book(b.getAsJsonObject()));
                    }
                }
                return ok(o("bookVOList", slice(l, Math.max(i(q, 1, "page"), 1), Math.max(i(q, 20, "pageSize"), 1)), "total", l.size()));
            }
            case "user/book/query":
                for (JsonElement b : books) {
                    if (s(b.getAsJsonObject(), "bookId").equals(s(q, "bookId"))) {
                        return ok(o("bookDetailVO", book(b.getAsJsonObject())));
                    }
                }
                return err(NO_DATA, "no such book");
            case "user/book/feedback":
                for (JsonElement b : books) {
                    if (s(b.getAsJsonObject(), "isbn").equals(s(q, "isbn"))) {
                        return ok(o("state", 1, "isbn", s(q, "isbn")));
                    }
                }
                return ok(o("state", 0, "isbn", s(q, "isbn")));
            default: return err(NO_ACTION, "unknown picture-book path " + path);
        }
    }

    /** The reads the device of the open id reported between start and end (ms), last read first. */
    static List<JsonObject> readsIn(JsonObject q) {
        JsonArray all = reads.getOrDefault(s(q, "openId"), new JsonArray());
        long start = lng(s(q, "start")), end = s(q, "end").isEmpty() ? Long.MAX_VALUE : lng(s(q, "end"));
        List<JsonObject> l = new ArrayList<>();
        for (int k = all.size() - 1; k >= 0; k--) {
            JsonObject r = all.get(k).getAsJsonObject();
            if (r.get("time").getAsLong() >= start && r.get("time").getAsLong() <= end) {
                l.add(r);
            }
        }
        l.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return l;
    }

    static JsonObject book(JsonObject b) {
        JsonObject j = b.deepCopy();
        int id = b.get("bookId").getAsInt();
        j.addProperty("id", id);
        j.addProperty("coverImage", img("book", id));
        j.addProperty("thumbnailUrl", img("book-thumb", id));
        j.addProperty("state", 1);
        j.addProperty("createdTime", "2024-01-01 10:00:00");
        return j;
    }

    // ---------------------------------------------------------------- helpers

    static void loadContent() throws IOException {
        InputStream in = CloudStubServer.class.getResourceAsStream("content.json");
        String[] candidates = {System.getProperty("cloudstub.content", ""), "stubs/server/cloudstub/content.json",
                "../stubs/server/cloudstub/content.json", "/work/main/stubs/server/cloudstub/content.json"};
        for (int k = 0; in == null && k < candidates.length; k++) {
            if (!candidates[k].isEmpty() && new File(candidates[k]).isFile()) {
                in = new FileInputStream(candidates[k]);
            }
        }
        if (in == null) {
            throw new IOException("content.json not found (put it on the classpath beside CloudStubServer or set -Dcloudstub.content)");
        }
        content = parse(new String(readAll(in), StandardCharsets.UTF_8));
        in.close();
        for (JsonElement e : content.getAsJsonArray("albums")) {      // a long album: "trackCount" tracks numbered from "firstTrack"
            JsonObject a = e.getAsJsonObject();
            if (!a.has("tracks")) {
                JsonArray t = new JsonArray();
                for (int k = 0; k < a.get("trackCount").getAsInt(); k++) {
                    t.add(o("id", a.get("firstTrack").getAsInt() + k, "name", s(a, "title") + " " + (k + 1), "length", 30 + k));
                }
                a.add("tracks", t);
            }
        }
        JsonArray books = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("books")) {       // a series: "count" numbered books from its bookId and isbn
            JsonObject b = e.getAsJsonObject();
            for (int k = 0; k < (b.has("count") ? b.get("count").getAsInt() : 1); k++) {
                JsonObject c = b.deepCopy();
                if (c.has("count")) {
                    c.remove("count");
                    c.addProperty("bookId", b.get("bookId").getAsInt() + k);
                    c.addProperty("name", s(b, "name") + " " + (k + 1));
                    c.addProperty("isbn", String.valueOf(lng(s(b, "isbn")) + k));
                }
                books.add(c);
            }
        }
        content.add("books", books);
    }

    static String host() {
        return getUrl();
    }

    static JsonObject ok(JsonElement data) {
        JsonObject r = o("result", OK, "code", OK, "msg", "ok");
        r.add("data", data);
        return r;
    }

    static JsonObject err(int code, String msg) {
        return o("result", code, "code", code, "msg", msg);
    }

    /** Object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            j.add((String) kv[k], tree(kv[k + 1]));
        }
        return j;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(tree(x));
        }
        return a;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
    }

    /** Query-string value as number/boolean where it looks like one. */
    static JsonElement typed(String v) {
        if ("true".equals(v) || "false".equals(v)) {
            return new JsonPrimitive(Boolean.parseBoolean(v));
        }
        return v.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(v)) : new JsonPrimitive(v);
    }

    /** First present field as a string ("" if none). */
    static String s(JsonObject p, String... names) {
        for (String n : names) {
            if (p != null && p.has(n) && !p.get(n).isJsonNull()) {
                JsonElement e = p.get(n);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return "";
    }

    static int i(JsonObject p, int def, String... names) {
        String v = s(p, names);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void put(JsonObject to, String key, JsonObject from, String... names) {
        for (String n : names) {
            if (from.has(n) && !from.get(n).isJsonNull()) {
                to.addProperty(key, s(from, n));
                return;
            }
        }
    }

    /** Ids from an array or a single/comma-separated value, as strings. */
    static List<String> ids(JsonObject p, String... names) {
        List<String> l = new ArrayList<>();
        for (String n : names) {
            if (p.has(n) && !p.get(n).isJsonNull()) {
                JsonElement e = p.get(n);
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        l.add(x.getAsString());
                    }
                } else {
                    for (String x : e.getAsString().split(",")) {
                        if (!x.trim().isEmpty()) {
                            l.add(x.trim());
                        }
                    }
                }
                return l;
            }
        }
        return l;
    }

    static JsonObject removeByIds(JsonArray a, List<String> ids, String key) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            JsonElement e = it.next();
            String v = key == null ? e.getAsString() : s(e.getAsJsonObject(), key);
            if (ids.contains(v)) {
                it.remove();
            }
        }
        return ok(new JsonObject());
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * Makes the sound wave that carries the text and returns its URL: 8 kHz 8-bit mono, each byte of
     * the text (UTF-8) as two 20 ms tones, high nibble first, of 1000 + 125 * nibble Hz.
     */
    static String wave(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        int tone = 160, n = data.length * 2 * tone;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (byte d : data) {
            for (int nibble : new int[]{(d >> 4) & 15, d & 15}) {
                for (int k = 0; k < tone; k++) {
                    b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * (1000 + 125 * nibble) * k / 8000.0)));
                }
            }
        }
        String path = "/media/wave-" + (++seq) + ".wav";
        waves.put(path, b.array());
        return host() + path;
    }

    /** 0.2 s of 8 kHz mono silence. */
    static byte[] silentWav() {
        int n = 1600;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int k = 0; k < n; k++) {
            b.put((byte) 128);
        }
        return b.array();
    }
}
