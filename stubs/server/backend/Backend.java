// Stands in for the app's back end (BASE_URL + web-services/mobile-url-go-new/...), which cannot be had:
// form-encoded POSTs (and the few GETs) answered as {"server":[{...}]}, state kept in memory,
// reference data read from seed.json beside this file. Each area's endpoints live in its own *Api class.
// Start it alone: see README.md. It listens on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {
    public static final String ROOT = "/web-services/mobile-url-go-new/";

    /** One endpoint: the request's params in, the answer out (a JsonObject for server[0], or raw text). */
    public interface Handler {
        Object handle(Map<String, String> params) throws Refused;
    }

    /** A refusal: RESPONSESTATUS "0" with the message under the key that the caller reads. */
    public static class Refused extends Exception {
        final String key;

        public Refused(String key, String message) {
            super(message);
            this.key = key;
        }
    }

    /** A raw answer, sent as it is (not wrapped in "server"). */
    public static class Raw {
        final String body;
        final String type;

        public Raw(String body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public static class User {
        public String username, password, mpin, name, mobile, email, type, designation, parent, device;
        public double balance, dmr;
    }

    public static class Recharge {
        public String txnNo, date, user, operator, number, status, successId;
        public double amount, opening, closing;
    }

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<JsonObject> ledger = new ArrayList<>();
    public final List<JsonObject> stockTransfers = new ArrayList<>();
    /** SMS stand-in: the last text sent to each mobile. */
    public final Map<String, String> sms = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong(1000);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public Backend(Path seedFile) throws IOException {
        seed = new Gson().fromJson(Files.readString(seedFile), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.mpin = str(o, "mpin");
            u.name = str(o, "name");
            u.mobile = str(o, "mobile");
            u.email = str(o, "email");
            u.type = str(o, "type");
            u.designation = str(o, "designation");
            u.parent = str(o, "parent");
            u.device = str(o, "device");
            u.balance = Double.parseDouble(str(o, "balance"));
            u.dmr = Double.parseDouble(str(o, "dmr"));
            users.put(u.username, u);
        }
        AccountApi.register(this);
        DmrApi.register(this);
        RechargeApi.register(this);
        MemberApi.register(this);
        ReportApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        Backend b = new Backend(Path.of(args.length > 1 ? args[1] : "stubs/server/backend/seed.json"));
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end stand-in on " + b.baseUrl());
    }

    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The app's BASE_URL for this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler h = path.startsWith(ROOT) ? routes.get(path.substring(ROOT.length())) : null;
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int code = 200;
        String type = "application/json";
        String body;
        if (h == null) {
            code = 404;
            body = "not found";
        } else {
            Object answer;
            synchronized (this) {
                try {
                    answer = h.handle(params);
                } catch (Refused r) {
                    JsonObject o = new JsonObject();
                    o.addProperty("RESPONSESTATUS", "0");
                    o.addProperty(r.key, r.getMessage());
                    answer = o;
                }
            }
            if (answer instanceof Raw) {
                body = ((Raw) answer).body;
                type = ((Raw) answer).type;
            } else {
                JsonObject wrapped = new JsonObject();
                JsonArray server = new JsonArray();
                server.add((JsonObject) answer);
                wrapped.add("server", server);
                body = wrapped.toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- helpers shared by the *Api classes ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** The logged-in user whose key the app sends as "username". */
    public User user(Map<String, String> p, String messageKey) throws Refused {
        User u = sessions.get(param(p, "username"));
        if (u == null) throw new Refused(messageKey, "Invalid User");
        return u;
    }

    public User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** A new account from the form's name, mobile, email and designation (an id of the seed's list designationsName). */
    public User newUser(Map<String, String> p, String designationsName, String password, String parent) throws Refused {
        String name = param(p, "name"), mobile = param(p, "mobile");
        JsonObject designation = null;
        for (JsonElement e : seed.getAsJsonArray(designationsName)) {
            if (str(e.getAsJsonObject(), "id").equals(param(p, "designation"))) designation = e.getAsJsonObject();
        }
        if (name.isEmpty() || !mobile.matches("[0-9]{10}")) throw new Refused("MESSAGE", "Enter Name and 10 digit Mobile");
        if (byMobile(mobile) != null) throw new Refused("MESSAGE", "Mobile Number Already Registered");
        if (designation == null) throw new Refused("MESSAGE", "Please Select Designation");
        User u = new User();
        int n = users.size();
        do u.username = "WB" + (1000 + n++); while (users.containsKey(u.username));
        u.password = password;
        u.mpin = otp().substring(0, 4);
        u.name = name;
        u.mobile = mobile;
        u.email = param(p, "email");
        u.type = str(designation, "name");
        u.designation = str(designation, "id");
        u.parent = parent;
        u.device = "";
        users.put(u.username, u);
        return u;
    }

    /** An amount typed by the user: a positive number, else refused. */
    public static double amount(Map<String, String> p, String key, String messageKey) throws Refused {
        try {
            double a = Double.parseDouble(param(p, key));
            if (a > 0) return a;
        } catch (NumberFormatException ignored) {
        }
        throw new Refused(messageKey, "Invalid Amount");
    }

    public static String money(double d) {
        return String.format("%.2f", d);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String nextId(String prefix) {
        return prefix + sequence.incrementAndGet();
    }

    public static String otp() {
        return String.valueOf(100000 + new java.util.Random().nextInt(900000));
    }

    /** SMS stand-in: prints the text and keeps it as the mobile's last one. */
    public void sendSms(String mobile, String text) {
        System.out.println("SMS to " + mobile + ": " + text);
        sms.put(mobile, text);
    }

    public static JsonObject ok(String messageKey, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RESPONSESTATUS", "1");
        if (messageKey != null) o.addProperty(messageKey, message);
        return o;
    }

    public static JsonObject withData(JsonObject o, JsonArray data) {
        o.add("data", data);
        return o;
    }

    public static JsonObject row(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** The seed's list under that name, as the app's rows. */
    public JsonArray seedList(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    /** A balance change: one ledger row for the user. */
    public void ledger(User u, String head, String from, String txnNo, String particular, double in, double out) {
        ledger.add(row("user", u.username, "head", head, "date", now(), "from", from, "txn_no", txnNo,
                "particular", particular, "balance", money(u.balance), "in_bal", money(in), "out_bal", money(out)));
    }
}
