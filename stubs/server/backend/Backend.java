package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers and the read-book SDK's server, which cannot be had: an HTTP
 * server on loopback (free port) that keeps its state in memory and computes every answer from
 * that state and the request.
 * <ul>
 * <li>{@code POST <root>/service/<module>?action=<action>}: the app's {@code Request} envelope in,
 * {@code {code, desc, result}} out ({@link AppActions}).</li>
 * <li>{@code POST <root>/lannezo/<module>?action=<action>}: the read-book SDK ({@link SdkActions});
 * its authorisation ({@code open?action=init}, also the device activation) always refuses.</li>
 * <li>{@code GET <root>/files/<path>}: book packages, pages, audio, feature files and uploads
 * ({@link Library}); {@code PUT <root>/qiniu/<key>}: uploads with an upload token;
 * {@code GET <root>/xmly/<method>}: album data for the Ximalaya stand-in; log uploads on
 * {@code /service/log}, {@code /lannezo/log}, {@code /sample/log}.</li>
 * </ul>
 * {@link #start()} starts it once per JVM and sets the system property {@code huidu.root.url}.
 */
public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Action> ACTIONS = new HashMap<>();
    /** Actions the app and the SDK send without a token. */
    static final Set<String> TOKEN_FREE = new HashSet<>(Arrays.asList("service/account/sendverifycode",
            "service/account/login", "service/account/bind", "service/account/hardlogin", "service/system/updateversion",
            "service/huibenhouse/register", "service/huibenhouse/login", "service/huibenhouse/resetpasswd",
            "service/teacher/login", "lannezo/open/init"));
    static String root;
    private static HttpServer server;

    private Backend() {
    }

    interface Action {
        Object run(Call c);
    }

    /** An answer with a code other than "0000". */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One API call: the envelope, its actiondata and whoever the token names. */
    static final class Call {
        final JsonObject env, a;
        final String module;
        Model.User u;
        Model.Hw hw;
        Model.Device dev;

        Call(String module, JsonObject env) {
            this.module = module;
            this.env = env;
            JsonElement d = env.get("actiondata");
            this.a = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        }

        String s(String k) {
            return str(a, k);
        }

        int i(String k, int def) {
            return num(a, k, def);
        }

        boolean b(String k) {
            JsonElement e = a.get(k);
            return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()) || "true".equals(e.getAsString()));
        }

        JsonArray arr(String k) {
            JsonElement e = a.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        JsonObject obj(String k) {
            JsonElement e = a.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        Model.User user() {
            if (u == null) throw new Fail("1401", "需要用户登录");
            return u;
        }

        /** The caller's family; a user without one gets an empty family of their own. */
        Model.Fam fam() {
            if (u != null) return Model.home(u);
            if (hw != null && hw.fam != null) return hw.fam;
            throw new Fail("1011", "设备未绑定");
        }

        /** The family's baby, for calls that need a registered baby. */
        Model.Fam baby() {
            Model.Fam f = fam();
            if (f.babyid == 0) throw new Fail("1403", "请先添加宝宝信息");
            return f;
        }

        Model.Hw robot() {
            Model.Fam f = fam();
            if (f.hw == null) throw new Fail("1011", "还没有绑定设备");
            return f.hw;
        }
    }

    /**
     * Starts the server once per JVM (later calls return the same URL), sets the system property
     * {@code huidu.root.url} and returns the base URL.
     */
    public static synchronized String start() {
        if (root == null) {
            final IOException[] error = new IOException[1];
            // Started from a daemon thread, so the server's dispatcher thread is a daemon too and a
            // test JVM can end while it runs.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                        s.createContext("/", Backend::handle);
                        s.setExecutor(Executors.newCachedThreadPool(r -> {
                            Thread w = new Thread(r, "backend");
                            w.setDaemon(true);
                            return w;
                        }));
                        s.start();
                        server = s;
                    } catch (IOException e) {
                        error[0] = e;
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (error[0] != null) throw new IllegalStateException(error[0]);
            root = "http://127.0.0.1:" + server.getAddress().getPort();
            AppActions.register();
            SdkActions.register();
            Library.load();
        }
        System.setProperty("huidu.root.url", root);
        return root;
    }

    /** Starts the server, prints its base URL and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---- for tests only: state that a device outside this program would set ----

    /** The SMS code last sent to this mobile number (the phone that would receive it is not here). */
    public static synchronized String verifyCode(String mobile) {
        return Model.VERIFY.get(mobile);
    }

    /**
     * Opens a read-book SDK session and returns its token. The SDK's own authorisation (INIT)
     * always refuses; a test that gets behind it puts this token into the SDK's store itself.
     */
    public static synchronized String seedSdkSession() {
        return Model.newDevice().token;
    }

    /**
     * Does what the robot does after Wi-Fi set-up: binds a robot with this serial number to the
     * family of the user with this mobile number (BindTA), then pushes "bind ok" to the app (PUSH to
     * "BOLO_APP", as the robot's pushBindOkMsg). Returns the robot's token.
     */
    public static synchronized String bindRobot(String mobile, String sn) {
        Model.User u = Model.USERS.get(mobile);
        if (u == null) throw new IllegalArgumentException("no account " + mobile);
        JsonObject r = api("service", "account", "bind", o("action", "bind", "channeldata", o("imei", sn), "actiondata", o("userid", u.id)));
        if (!"0000".equals(str(r, "code"))) throw new IllegalStateException(r.toString());
        JsonObject bound = r.getAsJsonObject("result");
        int id = num(bound, "hardwareid", 0);
        String ok = GSON.toJson(o("type", 1, "from_name", "NUMEN" + id, "version", 1,
                "message", GSON.toJson(o("hardwareid", id, "hardwaretype", Model.ROBOTS.get(sn).type))));
        api("service", "push", "push", o("action", "push", "actiondata", o("token", str(bound, "token"), "hardwareid", id,
                "tochannel", "BOLO_APP", "type", 0, "message", ok)));
        return str(bound, "token");
    }

    /** Everything sent through the PUSH action, oldest first (what the robot or the app would receive). */
    public static synchronized List<JsonObject> pushes() {
        return new ArrayList<>(Model.PUSHES);
    }

    /** Logs uploaded to the log endpoints, oldest first. */
    public static synchronized List<JsonObject> logs() {
        return new ArrayList<>(Model.LOGS);
    }

    /** The bytes the server holds under files/{@code path}, or null. */
    public static synchronized byte[] file(String path) {
        return Model.FILES.get(path);
    }

    // ---- HTTP ----

    static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            byte[] body = readAll(x.getRequestBody());
            String[] p = path.split("/", 4);
            String head = p.length > 1 ? p[1] : "";
            if (("service".equals(head) || "lannezo".equals(head)) && p.length == 3 && p[2].endsWith(".html")) {
                page(x, p[2], q);
            } else if (("service".equals(head) && p.length == 3 && "log".equals(p[2])) || path.equals("/lannezo/log") || path.equals("/sample/log")) {
                Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
                String params = q.containsKey("params") ? q.get("params") : form.containsKey("params") ? form.get("params") : new String(body, StandardCharsets.UTF_8);
                synchronized (Backend.class) {
                    JsonElement e = parse(params);
                    Model.LOGS.add(o("path", path, "time", System.currentTimeMillis(), "params", e != null ? e : params));
                }
                json(x, reply("0000", "成功", null));
            } else if (("service".equals(head) || "lannezo".equals(head)) && p.length == 3) {
                JsonElement e = parse(new String(body, StandardCharsets.UTF_8));
                if (e == null || !e.isJsonObject()) {
                    send(x, 400, "text/plain", "request body is not a JSON envelope".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                json(x, api(head, p[2], q.get("action"), e.getAsJsonObject()));
            } else if ("files".equals(head) && p.length > 2) {
                download(x, path.substring("/files/".length()));
            } else if ("qiniu".equals(head) && p.length > 2) {
                upload(x, path.substring("/qiniu/".length()), body);
            } else if ("xmly".equals(head) && p.length == 3) {
                JsonElement r;
                synchronized (Backend.class) {
                    r = Listen.xmly(p[2], q);
                }
                if (r == null) send(x, 404, "text/plain", ("unknown method " + p[2]).getBytes(StandardCharsets.UTF_8));
                else send(x, r.getAsJsonObject().has("error_no") ? 400 : 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else {
                send(x, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Runs one API action. The module comes from the URL, the action from the envelope (the URL's
     * action when the envelope names none): one request of the app posts a body action to another
     * action's URL.
     */
    static JsonObject api(String stack, String module, String urlAction, JsonObject env) {
        String action = str(env, "action") != null ? str(env, "action") : urlAction;
        String key = stack + "/" + module + "/" + action;
        Action h = ACTIONS.get(key);
        if (h == null) return reply("1004", "不支持的操作: " + module + "?action=" + action, null);
        Call c = new Call(module, env);
        synchronized (Backend.class) {
            try {
                if (!TOKEN_FREE.contains(key)) {
                    Object who = Model.TOKENS.get(c.s("token"));
                    if (who == null) return reply("1401", "token无效,请重新登录", null);
                    if (who instanceof Model.User) c.u = (Model.User) who;
                    else if (who instanceof Model.Hw) c.hw = (Model.Hw) who;
                    else c.dev = (Model.Device) who;
                    if (("lannezo".equals(stack)) != (c.dev != null)) return reply("1401", "token无效,请重新登录", null);
                }
                return reply("0000", "成功", h.run(c));
            } catch (Fail f) {
                return reply(f.code, f.getMessage(), null);
            }
        }
    }

    static JsonObject reply(String code, String desc, Object result) {
        return o("code", code, "desc", desc, "result", result);
    }

    static void page(HttpExchange x, String name, Map<String, String> q) throws IOException {
        String title = name.substring(0, name.length() - 5);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (q.isEmpty() ? "" : "<p>" + q.toString().replace("<", "&lt;") + "</p>") + "</body></html>";
        send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void download(HttpExchange x, String path) throws IOException {
        byte[] data;
        synchronized (Backend.class) {
            data = Model.FILES.get(path);
        }
        if (data == null) {
            send(x, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg"
                : path.endsWith(".etcb") || path.endsWith(".fead") || path.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
        String range = x.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.trim().startsWith("bytes=")) {
            String r = range.trim().substring(6);
            from = r.indexOf('-') > 0 ? Integer.parseInt(r.substring(0, r.indexOf('-')).trim()) : 0;
        }
        if (from > 0) {
            if (from >= data.length) {
                x.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(x, 416, "text/plain", new byte[0]);
                return;
            }
            x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(x, 206, type, Arrays.copyOfRange(data, from, data.length));
        } else {
            x.getResponseHeaders().set("Accept-Ranges", "bytes");
            send(x, 200, type, "HEAD".equals(x.getRequestMethod()) ? null : data);
        }
    }

    /** The Qiniu stand-in's upload: {@code Authorization: UpToken <token>} and the bytes. */
    static void upload(HttpExchange x, String key, byte[] body) throws IOException {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8).trim() : null;
        JsonObject r;
        synchronized (Backend.class) {
            if (token == null || !Model.UPLOAD_TOKENS.containsKey(token)) {
                send(x, 401, "application/json; charset=utf-8", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Model.FILES.put(key, body);
            r = o("key", key, "hash", md5(body));
        }
        json(x, r);
    }

    static void json(HttpExchange x, JsonObject r) throws IOException {
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int status, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, data == null ? -1 : data.length == 0 ? -1 : data.length);
        try (OutputStream out = x.getResponseBody()) {
            if (data != null) out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            try {
                m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return m;
    }

    // ---- JSON helpers ----

    static JsonElement parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON object from key/value pairs; null values are left out, as Gson leaves them out. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            if (kv[k + 1] != null) r.add((String) kv[k], tree(kv[k + 1]));
        }
        return r;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray r = new JsonArray();
        for (Object v : items) r.add(tree(v));
        return r;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e instanceof JsonNull || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k, int def) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long lng(JsonObject o, String k, long def) {
        String s = str(o, k);
        try {
            return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Page pageindex (counted from 0) of pagesize items, as the app's list screens count them; pagesize 0: all. */
    static <T> List<T> page(List<T> items, Call c) {
        return slice(items, (long) c.i("pageindex", 0) * Math.max(0, c.i("pagesize", 0)), c);
    }

    /** Items [from, from + pagesize); slice(items, pageindex, c) for the callers whose pageindex counts items already loaded. */
    static <T> List<T> slice(List<T> items, long from, Call c) {
        int start = (int) Math.max(0, Math.min(from, items.size())), size = c.i("pagesize", 0);
        return new ArrayList<>(items.subList(start, size <= 0 ? items.size() : (int) Math.min(items.size(), (long) start + size)));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
