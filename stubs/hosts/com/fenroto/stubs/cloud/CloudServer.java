/*
 * Stands in for the app's cloud HTTP API host (root host lookup, accounts, cameras, sharing,
 * messages, events, orders, settings, MQTT broker info, upload URLs). Runs beside the app in tests
 * or from the command line, on 127.0.0.1 with an ephemeral port; answers with the envelope the app
 * reads (XMRspBase: msg, code, result, payload, timestamp).
 */
package com.fenroto.stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import com.fenroto.stubs.cloud.CloudState.Account;
import com.fenroto.stubs.cloud.CloudState.Device;
import com.fenroto.stubs.cloud.CloudState.Event;
import com.fenroto.stubs.cloud.CloudState.Message;
import com.fenroto.stubs.cloud.CloudState.Order;
import com.fenroto.stubs.cloud.CloudState.Share;

/** The cloud API server: start() binds 127.0.0.1 on a free port; url() is its base URL. */
public final class CloudServer {
    /** The code of an answer to an unknown or expired token; sent with HTTP 401, which the app's
     *  BasePresenter.handleCommonError turns into LifecycleCallbacks.logout(). */
    public static final int CODE_TOKEN_EXPIRED = 401;
    static final int CODE_FAILED = 1;

    /** A request: the route, the caller's account (null on open routes) and the merged parameters. */
    static final class Req {
        final String method, path;
        final JsonObject body;
        final byte[] raw;
        Account account;
        String token;

        Req(String method, String path, JsonObject body, byte[] raw) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.raw = raw;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long num(String key, long fallback) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? fallback : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        int integer(String key, int fallback) {
            return (int) num(key, fallback);
        }

        /** A list parameter: a JSON array, or one value. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                }
            } else if (e != null && !e.isJsonNull()) {
                out.add(e.getAsString());
            }
            return out;
        }
    }

    /** A refused request: the envelope's code and message. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req req) throws Fail;
    }

    private final CloudState state = new CloudState();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new TreeSet<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;
    private volatile int port;
    private volatile int mqttPort;
    private final String appId = "app-local";
    private final String tenant = "local";

    public CloudServer() {
        addRoutes();
    }

    /** mqttPort: the port of the local MQTT broker that /v1/app/mqtt/info points at. */
    public CloudServer(int mqttPort) {
        this();
        this.mqttPort = mqttPort;
    }

    public void setMqttPort(int mqttPort) {
        this.mqttPort = mqttPort;
    }

    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public CloudState state() {
        return state;
    }

    /** Makes an account that can log in at once (for tests). */
    public Account seedAccount(String email, String password) {
        synchronized (state) {
            Account account = state.accountByEmail(email);
            return account != null ? account : state.createAccount(email, password, null, "", 0);
        }
    }

    /** Called by the camera stand-ins once a camera given bindToken registers; false if unknown. */
    public boolean bindDevice(String bindToken, String sn, String name) {
        synchronized (state) {
            boolean bound = state.bindDevice(bindToken, sn, name);
            System.out.println("[cloud] bind " + sn + " with token " + bindToken + ": " + bound);
            return bound;
        }
    }

    /** Records an event of a camera (for the camera stand-ins); returns its event_id. */
    public String addEvent(String sn, long startTime, long endTime, int type, String thumbPath) {
        synchronized (state) {
            Event event = state.addEvent(sn, startTime, endTime, type);
            event.thumbPath = thumbPath == null ? "" : thumbPath;
            return event.eventId;
        }
    }

    /** A camera reports the settings it keeps; the device list hands them on as device_info. */
    public void reportInfo(String sn, JsonObject info) {
        synchronized (state) {
            Device device = state.devices.get(sn);
            if (device != null) {
                device.info = info;
            }
        }
    }

    /** A camera finished a firmware update: it now runs the version that was offered. */
    public void upgraded(String sn) {
        synchronized (state) {
            Device device = state.devices.get(sn);
            if (device != null) {
                device.version = device.nextVersion;
                device.otaStatus = 0;
            }
        }
    }

    public void setOnline(String sn, boolean online) {
        synchronized (state) {
            Device device = state.devices.get(sn);
            if (device != null) {
                device.online = online ? 1 : 0;
            }
        }
    }

    // ---- transport ----

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                out = file(exchange.getRequestMethod(), path, raw);
                contentType = "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Req req = new Req(exchange.getRequestMethod(), path,
                        params(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), raw), raw);
                JsonObject answer;
                try {
                    answer = envelope(0, "success", true, dispatch(req, exchange.getRequestHeaders().getFirst("token")));
                } catch (Fail fail) {
                    status = fail.code == CODE_TOKEN_EXPIRED ? 401 : fail.code == 404 ? 404 : 200;
                    answer = envelope(fail.code, fail.getMessage(), false, null);
                }
                System.out.println("[cloud] " + req.method + " " + path + " " + req.body + " -> " + answer);
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(envelope(500, String.valueOf(e), false, null)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object dispatch(Req req, String token) throws Fail {
        Route route = routes.get(req.method + " " + req.path);
        if (route == null) {
            route = routes.get(req.path);
        }
        if (route == null) {
            throw new Fail(404, "no such api: " + req.method + " " + req.path);
        }
        synchronized (state) {
            if (!open.contains(req.path)) {
                req.token = token;
                req.account = state.accountByToken(token);
                if (req.account == null) {
                    throw new Fail(CODE_TOKEN_EXPIRED, "token expired");
                }
            }
            return route.handle(req);
        }
    }

    private JsonObject envelope(int code, String msg, boolean result, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("code", code);
        o.addProperty("result", result);
        o.add("payload", payload == null ? JsonNull.INSTANCE : gson.toJsonTree(payload));
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /** Query string, then a JSON or form body, merged into one object. */
    private static JsonObject params(String query, String contentType, byte[] raw) {
        JsonObject o = new JsonObject();
        form(query, o);
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    o.add(e.getKey(), e.getValue());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no parameters from the body
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            form(text, o);
        }
        return o;
    }

    private static void form(String text, JsonObject into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Upload targets: PUT or POST stores the bytes under the path, GET returns them. */
    private byte[] file(String method, String path, byte[] raw) {
        synchronized (state) {
            if (method.equals("PUT") || method.equals("POST")) {
                state.files.put(path, raw);
                return new byte[0];
            }
            return state.files.get(path);
        }
    }

    // ---- payload helpers ----

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String k = (String) pairs[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    /** The camera named by sn when the caller owns it or has it shared. */
    private Device ownDevice(Req req) throws Fail {
        Device device = state.visibleDevice(req.account, req.str("sn"));
        check(device != null, CODE_FAILED, "no such device");
        return device;
    }

    private Account account(Req req, String emailKey) throws Fail {
        Account account = state.accountByEmail(req.str(emailKey));
        check(account != null, CODE_FAILED, "account does not exist");
        return account;
    }

    private JsonObject login(Account account) {
        return obj("access_token", state.issueToken(account));
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(ms));
    }

    private JsonObject deviceJson(Device d, int level) {
        JsonObject info = obj("camera_name", d.name, "camera_model", d.model, "model_name", d.model);
        d.info.entrySet().forEach(e -> info.add(e.getKey(), e.getValue().deepCopy()));
        // The camera's cloud plan: the running order of its owner for it, if any.
        Account owner = state.accountById(d.ownerId);
        Order plan = owner == null ? null : owner.orders.stream().filter(o -> o.sn.equals(d.sn) && o.status == 1
                && o.endTime > System.currentTimeMillis()).findFirst().orElse(null);
        JsonObject user = obj("share_level", level, "update_status", d.otaStatus, "experience", 0, "package_ui", 0,
                "service", obj("person", 1, "pet", 1, "vehicle", 1),
                "cloud_info", obj("amount", 0, "member", plan == null ? 0 : plan.member, "combo", 0,
                        "experience_time", plan != null && plan.member == 1 ? plan.endTime : 0,
                        "start_time", plan == null ? 0 : plan.startTime, "end_time", plan == null ? 0 : plan.endTime),
                "deputy_camera", obj("position", d.deputyPosition),
                "Snooze", obj("snooze_state", d.snoozeState, "snooze_start", d.snoozeStart, "snooze_end", d.snoozeEnd));
        JsonObject extend = obj("platform", obj("device_did", d.did, "p2p_connect", 1, "p2p_password", d.p2pPassword,
                        "wake_key", d.wakeKey, "service_string", d.serviceString),
                "codec", obj("video_codec", "h264", "audio_codec", "g711a", "channel_count", 1, "sample_rate", 8000));
        return obj("product_id", d.productId, "device_sn", d.sn, "device_name", d.name, "device_model", d.model,
                "device_type", d.type, "device_icon", d.icon, "online_status", d.online, "share_level", level,
                "device_info", info, "device_user", user, "device_extend", extend, "child_list", new JsonArray());
    }

    private JsonObject eventJson(Event e) {
        JsonArray label = new JsonArray();
        for (int l : e.label) {
            label.add(l);
        }
        return obj("start_time", e.startTime, "end_time", e.endTime, "event_id", e.eventId, "sn", e.sn, "play_state", 0,
                "cloud_info", obj("video_id", e.videoId, "video_url", e.videoUrl), "label", label, "file_name", e.fileName,
                "repair", 0, "folder", e.folder, "type", e.type, "sub_type", e.subType, "tag", e.favorite ? 1 : 0,
                "thumb_path", e.thumbPath, "name", e.name);
    }

    /** Events of the listed cameras the caller sees, newest first, by the list's filters. */
    private JsonObject eventList(Req req, boolean favorites) {
        List<String> sns = req.list("list");
        List<String> labels = req.list("label");
        long start = req.num("start_time", 0), end = req.num("end_time", Long.MAX_VALUE);
        long search = req.num("search_time", Long.MAX_VALUE);
        String date = req.str("event_date");
        int count = req.integer("count", 20);
        List<Event> found = new ArrayList<>();
        for (Event e : state.events) {
            if (!(sns.isEmpty() || sns.contains(e.sn)) || state.visibleDevice(req.account, e.sn) == null
                    || (favorites && !e.favorite) || (date != null && !date.isEmpty() && !day(e.startTime).equals(date))
                    || e.startTime < start || e.startTime > end
                    || (search != end && e.startTime >= search) || (search == end && e.startTime > search)
                    || !hasLabel(e, labels)) {
                continue;
            }
            found.add(e);
        }
        found.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        JsonArray list = new JsonArray();
        for (Event e : found.subList(0, Math.min(count, found.size()))) {
            list.add(eventJson(e));
        }
        return obj("total", found.size(), "history_list", list);
    }

    private static boolean hasLabel(Event e, List<String> labels) {
        if (labels.isEmpty() || e.label.length == 0) {
            return true;
        }
        for (int l : e.label) {
            if (labels.contains(String.valueOf(l))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray eventDates(Req req, boolean favorites) {
        List<String> sns = req.list("list");
        Set<String> days = new TreeSet<>();
        for (Event e : state.events) {
            if ((sns.isEmpty() || sns.contains(e.sn)) && state.visibleDevice(req.account, e.sn) != null && (!favorites || e.favorite)) {
                days.add(day(e.startTime));
            }
        }
        JsonArray out = new JsonArray();
        days.forEach(out::add);
        return out;
    }

    private JsonObject shareList(Account owner) {
        Map<String, JsonArray> byUser = new java.util.LinkedHashMap<>();
        for (Share s : state.shares) {
            if (s.ownerId.equals(owner.userId)) {
                byUser.computeIfAbsent(s.userId, k -> new JsonArray())
                        .add(obj("device_sn", s.sn, "share_state", s.state, "share_level", s.level));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byUser.entrySet()) {
            Account user = state.accountById(e.getKey());
            // The app shows and sends an invitee's user_id as the e-mail the account logs in with.
            list.add(obj("name", user == null ? "" : user.email, "user_id", user == null ? e.getKey() : user.email,
                    "uuid", user == null ? 0 : Long.parseLong(user.uuid), "device_list", e.getValue()));
        }
        return obj("total", list.size(), "share_list", list);
    }

    private Order order(Req req) throws Fail {
        Order order = req.account.orders.stream().filter(o -> o.orderId.equals(req.str("order_id"))).findFirst().orElse(null);
        check(order != null, CODE_FAILED, "no such order");
        return order;
    }

    private JsonArray uploadUrls(String kind, int count, String type) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < count; i++) {
            String id = kind + "-" + state.nextId();
            out.add(obj("Content-Type", type, "id", id, "url", url() + "/files/feedback/" + id));
        }
        return out;
    }

    // ---- routes ----

    interface Action {
        void run(Req req) throws Fail;
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A route whose answer carries no payload. */
    private void act(String path, Action action) {
        routes.put(path, r -> {
            action.run(r);
            return null;
        });
    }

    /** A route that needs no token. */
    private void openOn(String path, Route route) {
        open.add(path);
        routes.put(path, route);
    }

    private static void check(boolean ok, int code, String msg) throws Fail {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    /** A parameter of this request, else the one kept with the pending registration. */
    private static String pick(Req r, JsonObject kept, String key) {
        String value = r.str(key);
        JsonElement old = kept == null ? null : kept.get(key);
        return value != null && !value.isEmpty() || old == null || old.isJsonNull() ? value : old.getAsString();
    }

    private void addRoutes() {
        // Root host lookup: every later call comes to this server.
        openOn("/v1/api/dev/host", r -> obj("host", url(), "app_id", appId, "tenant", tenant));
        openOn("/v1/app/check/version", r -> {
            boolean older = r.integer("ver_num", 0) < state.appVerNum;
            return obj("show", older, "required", older ? state.appRequired : 0, "window", older ? obj("icon", "",
                    "title", "Version " + state.appVersion, "content", "Version " + state.appVersion + " is out.", "confirm", "Update") : null);
        });

        // Account. Codes are printed to the log, since no mail goes out.
        openOn("/v1/app/user/login", r -> {
            Account a = state.accountByEmail(r.str("email"));
            check(a != null && a.password.equals(r.str("password")), 2, "wrong e-mail or password");
            return login(a);
        });
        openOn("/v1/app/user/register", r -> {
            String email = r.str("email");
            check(email != null && email.contains("@") && state.accountByEmail(email) == null, 3, "account exists or e-mail is invalid");
            String verify = r.str("verify");
            if (verify == null || verify.isEmpty()) {
                // First step: keep the data and send a code.
                state.newVerification(email).data = r.body;
                return null;
            }
            check(state.checkVerification(email, verify), 4, "wrong verification code");
            JsonObject kept = state.verifications.remove(email.trim().toLowerCase()).data;
            String subscribe = kept != null && kept.has("type") ? kept.get("type").getAsString() : pick(r, kept, "subscribe");
            return login(state.createAccount(email, pick(r, kept, "password"), pick(r, kept, "name"), pick(r, kept, "region"),
                    subscribe == null ? 0 : (int) Double.parseDouble(subscribe)));
        });
        openOn("/v1/app/user/register/resend", r -> {
            check(state.accountByEmail(r.str("email")) == null, 3, "account exists");
            state.newVerification(r.str("email")).data = r.body;
            return null;
        });
        openOn("/v1/app/user/verify/send", r -> {
            // A code for an existing account serves its password reset, whatever the type (the
            // forgot-password mailbox screen resends with 1); a reset code (2) needs the account.
            boolean exists = state.accountByEmail(r.str("email")) != null;
            check(exists || r.integer("type", 1) != 2, 3, "account does not exist");
            state.newVerification(r.str("email"));
            return null;
        });
        openOn("/v1/app/user/password/forget", r -> {
            state.newVerification(account(r, "email").email);
            return null;
        });
        openOn("/v1/app/user/verify/check", r -> {
            check(state.checkVerification(r.str("email"), r.str("verify")), 4, "wrong verification code");
            return null;
        });
        openOn("/v1/app/user/password/reset", r -> {
            Account a = account(r, "email");
            check(state.checkVerification(a.email, r.str("verify")), 4, "wrong verification code");
            state.verifications.remove(a.email);
            a.password = r.str("password");
            state.dropTokens(a);
            return login(a);
        });
        act("/v1/app/user/token/check", r -> { });
        act("DELETE /user/exit", r -> state.tokens.remove(r.token));

        // User.
        on("GET /v1/app/user/info", r -> {
            Account a = r.account;
            // The app takes user_id as the e-mail the account logs in with (saved accounts, own-address checks).
            return obj("avatar_time", a.avatarTime, "nice_name", a.nickName, "nick_name", a.nickName, "region", a.region,
                    "sex", a.sex, "subscribe", a.subscribe, "user_avatar", a.avatarPath == null ? "" : url() + a.avatarPath,
                    "user_id", a.email, "uuid", a.uuid);
        });
        act("DELETE /v1/app/user/info", r -> state.deleteAccount(r.account));
        act("/v1/app/user/info/edit", r -> {
            r.account.nickName = r.str("nick_name") != null ? r.str("nick_name") : r.account.nickName;
            r.account.subscribe = r.integer("subscribe", r.account.subscribe);
        });
        on("/v1/app/user/info/password/edit", r -> {
            check(r.account.password.equals(r.str("old_password")), 2, "wrong password");
            r.account.password = r.str("new_password");
            state.dropTokens(r.account);
            return login(r.account);
        });
        on("/v1/app/user/avatar", r -> obj("avatarUrl", r.account.avatarPath == null ? "" : url() + r.account.avatarPath));
        on("/v1/app/user/avatar/url", r -> obj("avatarUrl", url() + "/files/avatar/upload-" + r.account.userId));
        on("/v1/app/user/avatar/save", r -> {
            byte[] upload = state.files.get("/files/avatar/upload-" + r.account.userId);
            check(upload != null, CODE_FAILED, "no avatar uploaded");
            r.account.avatarTime = System.currentTimeMillis();
            r.account.avatarPath = "/files/avatar/" + r.account.userId + "-" + r.account.avatarTime + ".jpg";
            state.files.put(r.account.avatarPath, upload);
            return obj("avatarUrl", url() + r.account.avatarPath);
        });
        act("/v1/app/user/log/upload", r -> state.files.put("/files/log/" + r.account.userId + "-" + state.nextId(), r.raw));
        on("/v1/app/user/feedback/url", r -> obj("pic_id", state.nextId(), "pic_list", new JsonArray(),
                "images", uploadUrls("image", r.integer("image_count", 0), "image/jpeg"),
                "videos", uploadUrls("video", r.integer("video_count", 0), "video/mp4"),
                "packages", uploadUrls("package", r.integer("package_count", 0), "application/zip"),
                "package_video", uploadUrls("package_video", r.integer("package_video_count", 0), "video/mp4")));
        act("/v1/app/user/feedback", r -> System.out.println("[cloud] feedback from " + r.account.email + ": " + r.body));
        act("/v1/app/user/push/token", r -> {
            r.account.pushToken = r.str("token");
            r.account.pushType = r.str("type");
        });
        act("/v1/app/user/push/unregister", r -> r.account.pushToken = null);

        // Main page: broker, share invitations, system messages and notices.
        on("/v1/app/mqtt/info", r -> obj("host", "tcp://127.0.0.1:" + mqttPort, "port", mqttPort,
                "client_id", "app_" + r.account.userId + "_" + state.nextId(), "username", r.account.userId, "password", r.token,
                "publish", "app/" + r.account.userId + "/publish", "subscribe", "app/" + r.account.userId + "/subscribe",
                "wake_up", 3));
        on("/v1/app/shared/user/invite", r -> {
            for (Share s : state.shares) {
                if (s.userId.equals(r.account.userId) && s.state == 1) {
                    Account owner = state.accountById(s.ownerId);
                    return obj("share_id", s.shareId, "nick_name", owner == null ? "" : owner.nickName);
                }
            }
            return obj("share_id", 0, "nick_name", "");
        });
        act("/v1/app/shared/user/invite/confirm", r -> {
            long id = r.num("share_id", 0);
            boolean accept = r.integer("accept", 0) == 1;
            check(state.shares.stream().anyMatch(s -> s.shareId == id && s.userId.equals(r.account.userId)), CODE_FAILED, "no such invitation");
            state.shares.forEach(s -> s.state = s.shareId == id && s.userId.equals(r.account.userId) && accept ? 0 : s.state);
            state.shares.removeIf(s -> s.shareId == id && s.userId.equals(r.account.userId) && !accept);
        });
        on("/v1/app/message", r -> obj("system_num", r.account.messages.stream().filter(m -> m.status == 0).count()));
        on("/v1/app/message/system", r -> {
            long before = r.num("start_time", Long.MAX_VALUE);
            int count = r.integer("count", 20);
            JsonArray list = new JsonArray();
            for (Message m : r.account.messages) {
                if (m.time < before && list.size() < count) {
                    list.add(obj("type", m.type, "system_id", m.systemId, "body", obj("sn", m.sn), "status", m.status,
                            "sub_title", m.subTitle, "title", m.title, "time", m.time));
                }
            }
            return obj("size", list.size(), "list", list);
        });
        act("/v1/app/message/read", r -> r.account.messages.stream()
                .filter(m -> r.integer("clean_all", 0) == 1 || r.list("list").contains(m.systemId)).forEach(m -> m.status = 1));
        act("/v1/app/message/delete", r -> r.account.messages.removeIf(m -> r.list("list").contains(m.systemId)));
        on("/v1/app/message/system/info", r -> {
            Message m = r.account.messages.stream().filter(x -> x.systemId.equals(r.str("system_id"))).findFirst().orElse(null);
            check(m != null, CODE_FAILED, "no such notice");
            m.status = 1;
            return obj("system_id", m.systemId, "flag", 0, "url", m.url, "icon", "", "title", m.title, "content", m.content,
                    "style", 0, "required", m.required, "dialog", obj("confirm", "OK", "cancel", "Cancel"));
        });

        // Cameras.
        on("GET /v1/app/device/list", r -> {
            JsonArray list = new JsonArray();
            JsonArray layout = new JsonArray();
            List<Map.Entry<Device, Integer>> seen = new ArrayList<>(state.visibleDevices(r.account).entrySet());
            seen.sort((a, b) -> Long.compare(a.getKey().index, b.getKey().index));
            for (Map.Entry<Device, Integer> e : seen) {
                list.add(deviceJson(e.getKey(), e.getValue()));
                layout.add(obj("index", e.getKey().index, "sn", e.getKey().sn));
            }
            return obj("total", list.size(), "device_list", list, "layout", layout);
        });
        act("/v1/app/device/layout/save", r -> {
            JsonElement layout = r.body.get("layout");
            for (JsonElement e : layout != null && layout.isJsonArray() ? layout.getAsJsonArray() : new JsonArray()) {
                Device d = state.visibleDevice(r.account, e.getAsJsonObject().get("sn").getAsString());
                if (d != null) {
                    d.index = e.getAsJsonObject().get("index").getAsLong();
                }
            }
        });
        on("/v1/app/bind/device/token", r -> {
            String token = CloudState.randomToken();
            state.bindTokens.put(token, r.account.userId);
            return obj("ip", "127.0.0.1", "host", url(), "address", url(), "bind_token", token);
        });
        on("/v1/app/bind/device/token/status", r -> {
            String token = r.str("bind_token");
            check(r.account.userId.equals(state.bindTokens.get(token)), CODE_FAILED, "unknown bind token");
            return obj("bind_token", token, "sn", state.boundSn.get(token));
        });
        act("/v1/app/device/update", r -> {
            Device d = ownDevice(r);
            d.name = r.str("name") != null ? r.str("name") : d.name;
        });
        act("/v1/app/device/delete", r -> {
            Device d = ownDevice(r);
            if (d.ownerId.equals(r.account.userId)) {
                state.removeDevice(d.sn);
            } else {
                state.shares.removeIf(s -> s.sn.equals(d.sn) && s.userId.equals(r.account.userId));
            }
        });
        act("/v1/app/device/action", r -> {
            JsonElement expands = r.body.get("expands");
            String sn = expands != null && expands.isJsonObject() && expands.getAsJsonObject().has("sn")
                    ? expands.getAsJsonObject().get("sn").getAsString() : null;
            check(state.visibleDevice(r.account, sn) != null, CODE_FAILED, "no such device");
        });
        on("/v1/app/device/function", r -> {
            Device d = ownDevice(r);
            return obj("autoRespond", d.autoRespond, "autoResponse", d.autoResponse, "NotificationMode", d.notificationMode,
                    "videoQuality", d.videoQuality, "refreshTime", System.currentTimeMillis());
        });
        on("/v1/app/device/version", r -> {
            Device d = ownDevice(r);
            JsonArray ota = new JsonArray();
            ota.add(obj("build_date", 0, "latest", d.version.equals(d.nextVersion), "ota_type", "DSP",
                    "version", d.version, "next_version", d.nextVersion));
            return obj("camera_sn", d.sn, "camera_status", d.online, "ota_list", ota);
        });
        on("/v1/app/device/ota/status", r -> {
            Device d = ownDevice(r);
            JsonArray parts = new JsonArray();
            parts.add(obj("type", "DSP", "version", d.version, "build_date", 0, "desc", "", "next_version", d.nextVersion,
                    "model", d.model, "compile", "", "latest", d.version.equals(d.nextVersion), "upgrade", d.otaStatus));
            return obj("sn", d.sn, "status", d.otaStatus, "library_list", parts);
        });
        on("/v1/app/device/custom/record", r -> obj("clip_length", ownDevice(r).clipLength, "re_trigger", ownDevice(r).reTrigger));
        act("/v1/app/device/custom/record/save", r -> {
            Device d = ownDevice(r);
            d.clipLength = r.integer("clip_length", d.clipLength);
            d.reTrigger = r.integer("re_trigger", d.reTrigger);
        });
        act("/v1/app/custom/device/deputy/position", r -> ownDevice(r).deputyPosition = r.integer("position", 0));
        on("/v1/app/device/notify/status/get", r -> {
            Device d = ownDevice(r);
            return obj("activity", d.activity, "call_status", d.callStatus, "motion_sound", d.motionSound,
                    "motion_status", d.motionStatus, "ring_sound", d.ringSound, "ring_status", d.ringStatus);
        });
        act("/v1/app/device/notify/status/set", r -> {
            Device d = ownDevice(r);
            d.activity = r.integer("activity", d.activity);
            d.callStatus = r.integer("call_status", d.callStatus);
            d.motionStatus = r.integer("motion_status", d.motionStatus);
            d.ringStatus = r.integer("ring_status", d.ringStatus);
            d.motionSound = r.str("motion_sound") != null ? r.str("motion_sound") : d.motionSound;
            d.ringSound = r.str("ring_sound") != null ? r.str("ring_sound") : d.ringSound;
        });
        act("/v1/app/device/notify/disable", r -> {
            Device d = ownDevice(r);
            d.snoozeState = r.integer("disable", 0);
            d.snoozeStart = r.num("start_time", 0);
            d.snoozeEnd = r.num("end_time", 0);
        });

        // Events and favourites.
        on("/v1/app/device/event/history/list", r -> eventList(r, false));
        on("/v1/app/device/event/history/exist_date", r -> eventDates(r, false));
        act("/v1/app/device/event/history/delete", r -> state.events.removeIf(e -> r.list("list").contains(e.eventId)
                && state.visibleDevice(r.account, e.sn) != null && (r.str("sn") == null || r.str("sn").equals(e.sn))));
        on("/v1/app/device/favorite/list", r -> eventList(r, true));
        on("/v1/app/device/favorite/history/exist_date", r -> eventDates(r, true));
        act("/v1/app/device/favorite/confirm", r -> {
            Event e = state.events.stream().filter(x -> x.eventId.equals(r.str("event_id"))).findFirst().orElse(null);
            check(e != null && state.visibleDevice(r.account, e.sn) != null, CODE_FAILED, "no such event");
            e.favorite = r.integer("favorite", 0) == 1;
        });
        on("/v1/app/device/favorite/capacity", r -> {
            Device d = ownDevice(r);
            return obj("total", 100, "used", state.events.stream().filter(e -> e.sn.equals(d.sn) && e.favorite).count());
        });
        on("/v1/app/device/offline/capacity", r -> {
            Device d = ownDevice(r);
            return obj("total", 100, "used", state.events.stream().filter(e -> e.sn.equals(d.sn)).count());
        });

        // Sharing: invitations wait (share_state 1) until the invitee accepts (0).
        on("GET /v1/app/shared/user/device", r -> shareList(r.account));
        act("POST /v1/app/shared/user/device", r -> {
            Account user = state.accountByEmail(r.str("to_user"));
            check(user != null && user != r.account, CODE_FAILED, "no such user");
            Map<String, Integer> wanted = new HashMap<>();
            JsonElement list = r.body.get("share_list");
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Device d = state.devices.get(o.get("sn").getAsString());
                check(d != null && d.ownerId.equals(r.account.userId), CODE_FAILED, "no such device");
                wanted.put(d.sn, o.has("share_level") ? o.get("share_level").getAsInt() : 2);
            }
            // The list sent becomes the invitee's list from this owner (an invitation or an edit).
            state.shares.removeIf(s -> s.ownerId.equals(r.account.userId) && s.userId.equals(user.userId) && !wanted.containsKey(s.sn));
            long shareId = state.nextId();
            for (Map.Entry<String, Integer> e : wanted.entrySet()) {
                Share share = state.shares.stream().filter(s -> s.ownerId.equals(r.account.userId) && s.userId.equals(user.userId)
                        && s.sn.equals(e.getKey())).findFirst().orElse(null);
                if (share == null) {
                    share = new Share();
                    share.shareId = shareId;
                    share.ownerId = r.account.userId;
                    share.userId = user.userId;
                    share.sn = e.getKey();
                    share.state = 1;
                    state.shares.add(share);
                }
                share.level = e.getValue();
            }
        });
        act("DELETE /v1/app/shared/user/device", r -> {
            Account user = state.accountByEmail(r.str("user_id"));
            check(user != null, CODE_FAILED, "no such user");
            state.shares.removeIf(s -> s.ownerId.equals(r.account.userId) && s.userId.equals(user.userId));
        });
        on("/v1/app/shared/device/info", r -> {
            Device d = ownDevice(r);
            Account owner = state.accountById(d.ownerId);
            return obj("sn", d.sn, "share_level", state.visibleDevices(r.account).get(d), "nick_name", owner == null ? "" : owner.nickName);
        });

        // Orders and plans.
        on("/v1/app/pay/order/list", r -> {
            long start = r.num("start_time", 0), end = r.num("end_time", Long.MAX_VALUE);
            JsonArray list = new JsonArray();
            for (Order o : r.account.orders) {
                if (o.createTime >= start && o.createTime <= end) {
                    list.add(obj("type", o.type, "message", obj("title", o.title, "label", o.label, "content", o.content),
                            "create_time", o.createTime,
                            "payload", obj("order_id", o.orderId, "start_time", o.startTime, "end_time", o.endTime,
                                    "service", o.service, "member", o.member, "sub_status", o.subStatus),
                            "expands", obj("sn", o.sn), "status", o.status));
                }
            }
            return obj("size", list.size(), "list", list);
        });
        on("/v1/app/pay/price/list", r -> {
            JsonArray list = new JsonArray();
            for (int member = 1; member <= 3; member++) {
                list.add(obj("member", member, "price", member * 2.99, "pay_url", url() + "/pay?member=" + member));
            }
            return obj("list", list);
        });
        // The pay page stands for the billing host: nothing is ever paid here.
        openOn("/pay", r -> obj("member", r.integer("member", 0), "paid", false));
        act("/v1/app/pay/unsubscribe", r -> order(r).subStatus = 0);
        act("/v1/app/pay/cancel/service", r -> {
            Order o = order(r);
            o.status = 0;
            o.subStatus = 0;
            o.endTime = System.currentTimeMillis();
        });

        // Alexa account linking.
        on("/v1/webrtc/status", r -> obj("status", r.account.alexaLinked ? 1 : 0, "alexa_app_url", "", "lwa_fallback_url", ""));
        // The linking page (Alexa's side) sends the user back through the app link
        // {url}/v1/alexa/link?code=...; the app calls that link with its token, which links the account.
        on("/v1/alexa/url", r -> {
            r.account.alexaCode = CloudState.randomToken();
            return obj("status", r.account.alexaLinked ? 1 : 0, "alexa_app_url", "",
                    "lwa_fallback_url", url() + "/alexa/authorize?code=" + r.account.alexaCode);
        });
        act("GET /v1/alexa/link", r -> {
            check(r.str("code") != null && r.str("code").equals(r.account.alexaCode), CODE_FAILED, "invalid code");
            r.account.alexaCode = null;
            r.account.alexaLinked = true;
        });
        act("/v1/webrtc/unlink", r -> r.account.alexaLinked = false);
    }

    /** Starts the server and prints its URL; args: [mqttPort] [email password] to seed an account. */
    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 1883);
        server.start();
        if (args.length > 2) {
            server.seedAccount(args[1], args[2]);
        }
        System.out.println(server.url());
    }
}
