// Stand-in for the tracking back-end (JSON API under /mtapi/, SOAP doCommand at /ws/command, captcha image, TCP SIM-info line) and, under /map/, for the map server; test support, not the real server.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Answers the app's back-end calls on 127.0.0.1 from its own state, which starts from the data
 * file: accounts and passwords (sent encrypted as Utils.encrypt does), login failures and the
 * captcha they make necessary, tokens, vehicles, journeys, commands to the trackers and their
 * answers, SIM balances and payments. Billing answers "unpaid" unless a test sets it paid.
 * Start by hand: java standin.backend.BackendServer [httpPort [tcpPort [dataFile]]].
 */
public class BackendServer {
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    public static final String SOAP_NAMESPACE = "http://ws.mtracking/";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern SESSION_COOKIE = Pattern.compile("JSESSIONID=([A-Za-z0-9]+)");

    /** One doCommand call as the back-end received it, with the code it answered. */
    public static class Command {
        public final String token;
        public final int userId;
        public final int vehicleId;
        public final int commandType;
        public final String params;
        public final int result;
        public final long time;

        Command(String token, int userId, int vehicleId, int commandType, String params, int result) {
            this.token = token;
            this.userId = userId;
            this.vehicleId = vehicleId;
            this.commandType = commandType;
            this.params = params;
            this.result = result;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "doCommand(user " + userId + ", vehicle " + vehicleId + ", type " + commandType
                    + ", \"" + params + "\") = " + result;
        }
    }

    private final int httpPort;
    private final int tcpPort;
    private final String dataPath;
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private BackendData data;
    private long loadTime;
    private HttpServer http;
    private ServerSocket tcp;
    private ExecutorService pool;

    private volatile boolean billingPaid;
    private volatile int forceUpdate;
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, Integer> loginFailures = new HashMap<String, Integer>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private String lastCaptcha;
    private final List<Command> commands = new ArrayList<Command>();
    private JsonObject lastChargingRequest;
    private final List<Socket> openSockets = new ArrayList<Socket>();

    public BackendServer() {
        this(9115, 9116);
    }

    public BackendServer(int httpPort, int tcpPort) {
        this(httpPort, tcpPort, DEFAULT_DATA);
    }

    public BackendServer(int httpPort, int tcpPort, String dataPath) {
        this.httpPort = httpPort;
        this.tcpPort = tcpPort;
        this.dataPath = dataPath;
    }

    public static void main(String[] args) throws IOException {
        final BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 9115,
                args.length > 1 ? Integer.parseInt(args[1]) : 9116, args.length > 2 ? args[2] : DEFAULT_DATA);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("Back-end stand-in: http://127.0.0.1:" + server.httpPort + "/mtapi/ , map server /map/ , TCP "
                + server.tcpPort + " (Ctrl-C stops it)");
    }

    /** Loads the data file and listens; the state starts afresh on every start. */
    public void start() throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        synchronized (lock) {
            data = BackendData.load(dataPath);
            loadTime = System.currentTimeMillis();
            forceUpdate = data.appInfo.get("forceUpdate").getAsInt();
            tokens.clear();
            loginFailures.clear();
            captchas.clear();
            lastCaptcha = null;
            commands.clear();
            lastChargingRequest = null;
        }
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(local, tcpPort));
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 50);
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, false);
            }
        });
        http.createContext("/map/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, true);
            }
        });
        http.start();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptTcp();
            }
        });
    }

    public void stop() {
        if (http != null) http.stop(0);
        try {
            if (tcp != null) tcp.close();
        } catch (IOException e) {
            // closing anyway
        }
        synchronized (openSockets) {
            for (Socket s : openSockets) {
                try {
                    s.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
            openSockets.clear();
        }
        if (pool != null) pool.shutdownNow();
        http = null;
        tcp = null;
        pool = null;
    }

    // ------------------------------------------------------------------ for tests

    /** Billing (scratch-card top-up, monthly fee): unpaid unless a test sets it paid. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** The forceUpdate app info answers (start() sets it from the data file: 0). */
    public void setForceUpdate(int value) {
        forceUpdate = value;
    }

    /** Every doCommand received, oldest first. */
    public List<Command> getCommands() {
        synchronized (lock) {
            return new ArrayList<Command>(commands);
        }
    }

    public Command getLastCommand() {
        synchronized (lock) {
            return commands.isEmpty() ? null : commands.get(commands.size() - 1);
        }
    }

    /** Body of the last charging request (card or owner), with "kind" added: "card" or "owner". */
    public JsonObject getLastChargingRequest() {
        synchronized (lock) {
            return lastChargingRequest == null ? null : lastChargingRequest.deepCopy();
        }
    }

    /** Text of the last captcha image served. */
    public String getLastCaptcha() {
        synchronized (lock) {
            return lastCaptcha;
        }
    }

    /** The live state (accounts, vehicles, ...), for tests to read between requests. */
    public BackendData getData() {
        return data;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** One HTTP request, read whole. */
    static class Req {
        final String method;
        final String path;
        final String rawPath;
        final Map<String, String> query = new HashMap<String, String>();
        final Map<String, String> form = new HashMap<String, String>();
        final String body;
        final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            rawPath = exchange.getRequestURI().getRawPath();
            parsePairs(exchange.getRequestURI().getRawQuery(), query);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) parsePairs(body, form);
        }

        String q(String name) {
            String v = query.get(name);
            return v != null ? v : "";
        }

        int qInt(String name, int def) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long qLong(String name, long def) {
            try {
                return Long.parseLong(q(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double qDouble(String name, double def) {
            try {
                return Double.parseDouble(q(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v != null ? v : "";
        }

        JsonObject json() {
            JsonElement e = new JsonParser().parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        private static void parsePairs(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    // a malformed pair is left out
                }
            }
        }
    }

    /** What goes back: status, content type, body and perhaps a cookie. */
    static class Reply {
        int status = 200;
        String type;
        byte[] body;
        String cookie;

        static Reply json(JsonObject o) {
            Reply r = new Reply();
            r.type = "application/json; charset=utf-8";
            r.body = o.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply text(int status, String type, String text) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void serve(HttpExchange exchange, boolean map) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            synchronized (lock) {
                reply = map ? MapService.handle(data, req) : route(req);
            }
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain; charset=utf-8", "error: " + e);
        }
        try {
            if (reply.cookie != null) exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private Reply route(Req r) throws Exception {
        String p = r.path;
        if (p.equals("/ws/command")) return soap(r);
        if (p.equals("/forgotpassword.html") || p.equals("/register.html")) return page(p);
        if (!p.startsWith("/mtapi/")) return notFound();
        String api = p.substring("/mtapi/".length());
        String rawApi = r.rawPath.substring(r.rawPath.indexOf("/mtapi/") + "/mtapi/".length());
        if (api.startsWith("login/") && api.length() > "login/".length()) return loginPathForm(rawApi);
        if (api.startsWith("logout/") && api.length() > "logout/".length()) return logoutPathForm(rawApi);
        if (api.endsWith("/")) api = api.substring(0, api.length() - 1);
        if (api.equals("login")) return login(r);
        if (api.equals("logout")) return logout(r);
        if (api.equals("captcha")) return captcha(r);
        if (api.equals("fogetpassword")) return forgotPassword(r);
        if (api.equals("appinfo")) return appInfo(r);
        if (api.equals("transports")) return transports(r);
        if (api.equals("review")) return review(r);
        if (api.equals("deviceparam")) return deviceParam(r);
        if (api.equals("accinfo")) return accInfo(r);
        if (api.equals("transportinfo")) return transportInfo(r);
        if (api.equals("charging/card")) return chargeCard(r);
        if (api.equals("charging/owner")) return chargeOwner(r);
        if (api.equals("changepassword")) return changePassword(r, r.json(), false);
        if (api.equals("v1/changepassword")) return changePassword(r, null, true);
        if (api.equals("v1/transport")) return legacyTransport(r);
        if (api.equals("places")) return places(r);
        return notFound();
    }

    private static Reply notFound() {
        JsonObject o = result(0);
        o.addProperty("message", "no such call");
        Reply reply = Reply.json(o);
        reply.status = 404;
        return reply;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        return o;
    }

    private static Reply page(String path) {
        String title = path.contains("forgot") ? "Quên mật khẩu" : "Đăng ký dịch vụ";
        return Reply.text(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    // ------------------------------------------------------------------ accounts and tokens

    /** The password the app sent, decrypted as utils.Encryption encrypts it; null if it does not decrypt. */
    static String decrypt(String encrypted) {
        if (encrypted == null) return null;
        try {
            byte[] key = System.getProperty("mtracking.key", "mTrackingV3Key16").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String newToken(BackendData.Account account) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), account.userId);
        return sb.toString();
    }

    /** The account of the request's token: header user-token, else the token query value. */
    private BackendData.Account account(Req r) {
        String token = r.header("user-token");
        if (token.isEmpty()) token = r.q("token");
        return accountOfToken(token);
    }

    private BackendData.Account accountOfToken(String token) {
        Integer userId = token == null ? null : tokens.get(token.trim());
        return userId == null ? null : data.accountById(userId);
    }

    /** Login: after 3 failures of a user name the captcha of the image served last must come along. */
    private Reply login(Req r) {
        JsonObject body = r.json();
        return Reply.json(doLogin(str(body, "username").trim(), str(body, "password"), str(body, "captcha"), r));
    }

    /** Old GET form: login/<user>/<encrypted password>, raw path (the password may hold '/' and '+'). */
    private Reply loginPathForm(String rawApi) throws Exception {
        String[] parts = rawApi.substring("login/".length()).split("/", 2);
        return Reply.json(doLogin(unescape(parts[0]), parts.length > 1 ? unescape(parts[1]) : "", "1", null));
    }

    /** Percent-decoding of a path part; '+' stays '+'. */
    private static String unescape(String raw) throws Exception {
        return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
    }

    private JsonObject doLogin(String userName, String encrypted, String captcha, Req r) {
        int failures = loginFailures.containsKey(userName) ? loginFailures.get(userName) : 0;
        if (failures >= 3 && !captchaMatches(r, captcha)) {
            loginFailures.put(userName, failures + 1);
            JsonObject o = result(-10);
            o.addProperty("message", "Mã xác nhận không đúng");
            return o;
        }
        BackendData.Account a = data.accountByName(userName);
        String password = decrypt(encrypted);
        if (a == null || password == null || !password.equals(a.password)) {
            loginFailures.put(userName, failures + 1);
            JsonObject o = result(-1);
            o.addProperty("message", "Tên đăng nhập hoặc mật khẩu không đúng");
            return o;
        }
        loginFailures.remove(userName);
        JsonObject o = result(1);
        o.addProperty("token", newToken(a));
        o.addProperty("userId", a.userId);
        o.addProperty("groupRoot", a.groupRoot);
        o.addProperty("roleId", a.roleId);
        o.addProperty("groupType", a.groupType);
        o.addProperty("lat", a.lat);
        o.addProperty("lng", a.lng);
        return o;
    }

    private Reply logout(Req r) {
        BackendData.Account a = account(r);
        JsonObject body = r.json();
        if (a == null || (body.has("userId") && body.get("userId").getAsInt() != a.userId)) {
            return Reply.json(result(-1));
        }
        tokens.remove(r.header("user-token").trim());
        return Reply.json(result(1));
    }

    /** Old GET form: logout/<userId>/<encrypted password>; ends every session of the account. */
    private Reply logoutPathForm(String rawApi) throws Exception {
        String[] parts = rawApi.substring("logout/".length()).split("/", 2);
        BackendData.Account a;
        try {
            a = data.accountById(Integer.parseInt(parts[0]));
        } catch (NumberFormatException e) {
            a = null;
        }
        String password = parts.length > 1 ? decrypt(unescape(parts[1])) : null;
        if (a == null || !a.password.equals(password)) return Reply.json(result(-1));
        tokens.values().removeAll(Collections.singleton(a.userId));
        return Reply.json(result(1));
    }

    /** Account password change; the legacy form carries token and passwords in the query. */
    private Reply changePassword(Req r, JsonObject body, boolean legacy) {
        BackendData.Account a = account(r);
        int userId = legacy ? r.qInt("userId", -1) : (body.has("userId") ? body.get("userId").getAsInt() : -1);
        if (a == null) return Reply.json(message(-1, "Phiên đăng nhập không hợp lệ"));
        if (userId != a.userId) return Reply.json(message(-2, "Tài khoản không hợp lệ"));
        String oldPassword = decrypt(legacy ? r.q("old") : str(body, "oldpassword"));
        String newPassword = decrypt(legacy ? r.q("new") : str(body, "newpassword"));
        if (oldPassword == null || !oldPassword.equals(a.password)) {
            return Reply.json(message(-5, "Mật khẩu cũ không đúng"));
        }
        if (newPassword == null || newPassword.length() < 8 || newPassword.length() > 20) {
            return Reply.json(message(-6, "Mật khẩu mới phải dài từ 8 đến 20 ký tự"));
        }
        if (!newPassword.matches("\\p{ASCII}*")) {
            return Reply.json(message(-7, "Mật khẩu mới không được chứa ký tự tiếng Việt"));
        }
        if (newPassword.matches(".*\\s.*")) return Reply.json(message(-8, "Mật khẩu mới không được chứa dấu cách"));
        if (a.usedPasswords.contains(newPassword)) return Reply.json(message(-11, "Mật khẩu mới đã được dùng trước đây"));
        a.password = newPassword;
        a.usedPasswords.add(newPassword);
        tokens.values().removeAll(Collections.singleton(a.userId));
        JsonObject o = message(1, "Đổi mật khẩu thành công");
        o.addProperty("token", newToken(a));
        return Reply.json(o);
    }

    private Reply forgotPassword(Req r) {
        if (!captchaMatches(r, r.form.get("captcha"))) return Reply.json(message(-2, "Mã xác nhận không đúng"));
        String phone = BackendData.localPhone(r.form.get("phone"));
        for (BackendData.Account a : data.accounts) {
            if (!phone.isEmpty() && BackendData.localPhone(a.phone).equals(phone)) {
                return Reply.json(message(1, "Mật khẩu mới đã được gửi bằng SMS tới số " + a.phone));
            }
        }
        return Reply.json(message(-1, "Số điện thoại chưa đăng ký dịch vụ"));
    }

    private static JsonObject message(int code, String message) {
        JsonObject o = result(code);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ------------------------------------------------------------------ captcha

    /**
     * A PNG of a new random text, kept as the captcha of the session: the one the request's
     * JSESSIONID cookie names, else a new one set with the image. Also kept as the last captcha.
     */
    private Reply captcha(Req r) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        Matcher m = SESSION_COOKIE.matcher(r.header("Cookie"));
        String session = m.find() ? m.group(1) : null;
        String cookie = null;
        if (session == null) {
            byte[] id = new byte[12];
            random.nextBytes(id);
            StringBuilder sb = new StringBuilder();
            for (byte x : id) sb.append(String.format("%02X", x));
            session = sb.toString();
            cookie = "JSESSIONID=" + session + "; Path=/";
        }
        captchas.put(session, text.toString());
        lastCaptcha = text.toString();

        BufferedImage image = new BufferedImage(130, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 235));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(130), random.nextInt(44), random.nextInt(130), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 23, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Reply reply = new Reply();
        reply.type = "image/png";
        reply.body = png.toByteArray();
        reply.cookie = cookie;
        return reply;
    }

    /** The captcha of the session named in the request's Cookie header (the old GET login has none). */
    private boolean captchaMatches(Req r, String given) {
        Matcher m = SESSION_COOKIE.matcher(r == null ? "" : r.header("Cookie"));
        String expected = m.find() ? captchas.get(m.group(1)) : null;
        return expected != null && given != null && expected.equalsIgnoreCase(given.trim());
    }

    // ------------------------------------------------------------------ vehicles

    private JsonObject transportJson(BackendData.Vehicle v) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("id", v.id);
        o.addProperty("lat", v.lat);
        o.addProperty("lng", v.lng);
        o.addProperty("regNo", v.regNo);
        o.addProperty("devicePin", v.devicePin);
        o.addProperty("deviceType", v.deviceType);
        o.addProperty("deviceTypeIdOrginal", v.deviceTypeIdOrginal);
        o.addProperty("factory", v.factory);
        o.addProperty("sosState", v.sosState);
        o.addProperty("offPowerState", v.offPowerState);
        o.addProperty("lowBatteryState", v.lowBatteryState);
        o.addProperty("accIllegalState", v.accIllegalState);
        o.addProperty("illegalMoveState", v.illegalMoveState);
        o.addProperty("vibrationState", v.vibrationState);
        o.addProperty("isForbidden", v.isForbidden);
        o.addProperty("gpsDate", BackendData.gpsDate(now - v.gpsAgo * 1000L));
        o.addProperty("gpsSpeed", v.gpsSpeed);
        o.addProperty("gpsState", v.gpsState);
        o.addProperty("state", v.state);
        o.addProperty("type", v.type);
        o.addProperty("sim", v.sim);
        o.addProperty("timeState", v.stateSince + (now - loadTime) / 1000L);
        return o;
    }

    /** Vehicles of the token's user: state filter, keyword in the plate (exact plate first), paged. */
    private Reply transports(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-2));
        String states = r.q("states");
        String keyword = plateKey(r.q("keyword"));
        List<BackendData.Vehicle> found = new ArrayList<BackendData.Vehicle>();
        for (BackendData.Vehicle v : data.vehicles) {
            if (v.userId != a.userId) continue;
            if (!states.isEmpty() && states.indexOf(Character.forDigit(v.state, 10)) < 0) continue;
            String plate = plateKey(v.regNo);
            if (!plate.contains(keyword)) continue;
            if (!keyword.isEmpty() && plate.equals(keyword)) found.add(0, v);
            else found.add(v);
        }
        int pageSize = r.qInt("pageSize", 10);
        int page = Math.max(1, r.qInt("page", 1));
        int from = pageSize > 0 ? Math.min(found.size(), (page - 1) * pageSize) : 0;
        int to = pageSize > 0 ? Math.min(found.size(), from + pageSize) : found.size();
        JsonArray list = new JsonArray();
        for (BackendData.Vehicle v : found.subList(from, to)) list.add(transportJson(v));
        JsonObject o = result(1);
        o.addProperty("total", found.size());
        o.add("data", list);
        return Reply.json(o);
    }

    private static String plateKey(String s) {
        return BackendData.fold(s).replaceAll("[^a-z0-9]", "");
    }

    /** Legacy single vehicle, token in the query: data is a one-element list. */
    private Reply legacyTransport(Req r) {
        BackendData.Account a = accountOfToken(r.q("token"));
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-2));
        BackendData.Vehicle v = data.vehicleOf(a, r.qInt("transportId", -1));
        if (v == null) return Reply.json(message(0, "Không tìm thấy phương tiện"));
        JsonArray list = new JsonArray();
        list.add(transportJson(v));
        JsonObject o = result(1);
        o.add("data", list);
        return Reply.json(o);
    }

    /** Journey points of a vehicle whose time lies in [from, to] (epoch ms), oldest first. */
    private Reply review(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-2));
        BackendData.Vehicle v = data.vehicleOf(a, r.qInt("transportId", -1));
        if (v == null) return Reply.json(message(0, "Không tìm thấy phương tiện"));
        long from = r.qLong("from", 0L);
        long to = r.qLong("to", 0L);
        JsonArray list = new JsonArray();
        for (int i = 0; i < v.journey.size(); i++) {
            BackendData.Point p = v.journey.get(i);
            if (p.time < from || p.time > to) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("lat", p.lat);
            o.addProperty("lng", p.lng);
            o.addProperty("state", p.state);
            o.addProperty("gpsSpeed", p.speed);
            o.addProperty("motoSpeed", p.speed);
            o.addProperty("gpsDate", BackendData.gpsDate(p.time));
            o.addProperty("timeState", p.timeState);
            list.add(o);
        }
        JsonObject o = result(1);
        o.add("data", list);
        return Reply.json(o);
    }

    private Reply appInfo(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-1));
        JsonObject info = data.appInfo.deepCopy();
        info.addProperty("forceUpdate", forceUpdate);
        JsonObject o = result(1);
        o.add("data", info);
        return Reply.json(o);
    }

    // ------------------------------------------------------------------ commands to the trackers

    /** SOAP 1.1 doCommand(arg0 token, arg1 userId, arg2 vehicleId, arg3 type, arg4 params) -> return code. */
    private Reply soap(Req r) throws Exception {
        if (!"POST".equals(r.method)) return Reply.text(405, "text/plain", "POST a SOAP envelope");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body.getBytes(StandardCharsets.UTF_8)));
        NodeList ops = doc.getElementsByTagNameNS("*", "doCommand");
        if (ops.getLength() == 0) return soapFault("Unknown operation");
        Element op = (Element) ops.item(0);
        Map<String, String> args = new HashMap<String, String>();
        NodeList children = op.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) args.put(n.getLocalName(), n.getTextContent());
        }
        int userId;
        int vehicleId;
        int type;
        try {
            userId = Integer.parseInt(args.get("arg1").trim());
            vehicleId = Integer.parseInt(args.get("arg2").trim());
            type = Integer.parseInt(args.get("arg3").trim());
        } catch (RuntimeException e) {
            return soapFault("Bad arguments");
        }
        String token = args.containsKey("arg0") ? args.get("arg0") : "";
        String params = args.containsKey("arg4") ? args.get("arg4") : "";
        int code = doCommand(token, userId, vehicleId, type, params);
        commands.add(new Command(token, userId, vehicleId, type, params, code));
        return Reply.text(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns2:doCommandResponse xmlns:ns2=\"" + SOAP_NAMESPACE + "\"><return>" + code
                + "</return></ns2:doCommandResponse></S:Body></S:Envelope>");
    }

    private static Reply soapFault(String text) {
        return Reply.text(500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><S:Fault>"
                + "<faultcode>S:Client</faultcode><faultstring>" + text + "</faultstring></S:Fault></S:Body></S:Envelope>");
    }

    /**
     * Hands the command to the tracker, which answers at once: 3 sets NAME=VALUE pairs, 4 reads
     * the named parameters, 5/6 turn the protection (lock) on/off, others (8 REBOOT, ...) are done.
     * Returns 1 (accepted), -1 (bad token) or 0 (not this user's vehicle, or a forbidden one).
     */
    private int doCommand(String token, int userId, int vehicleId, int type, String params) {
        BackendData.Account a = accountOfToken(token);
        if (a == null || a.userId != userId) return -1;
        BackendData.Vehicle v = data.vehicleOf(a, vehicleId);
        if (v == null || v.isForbidden) return 0;
        if (type == 3) {
            for (String item : params.split(";")) {
                int eq = item.indexOf('=');
                if (eq <= 0) continue;
                String name = item.substring(0, eq).trim();
                v.deviceParams.put(name, item.substring(eq + 1).trim());
                v.answers.put(name, item.substring(eq + 1).trim());
            }
        } else if (type == 4) {
            for (String item : params.split(";")) {
                String name = item.trim();
                if (name.isEmpty()) continue;
                v.answers.put(name, v.deviceParams.containsKey(name) ? v.deviceParams.get(name) : "FAIL");
            }
        } else if (type == 5 || type == 6) {
            v.sosState = type == 5 ? 1 : 0;
            v.answers.put(params, type == 5 ? "1" : "0");
        } else {
            v.answers.put(params, "1");
        }
        return 1;
    }

    /** What the tracker answered for a parameter; data "" while it has not answered. */
    private Reply deviceParam(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-1));
        BackendData.Vehicle v = data.vehicleOf(a, r.qInt("transportId", -1));
        if (v == null) return Reply.json(message(0, "Không tìm thấy phương tiện"));
        JsonObject o = result(1);
        String answer = v.answers.get(r.q("param"));
        if (answer != null) {
            JsonObject value = new JsonObject();
            value.addProperty("paramValue", answer);
            o.add("data", value);
        } else {
            o.addProperty("data", "");
        }
        return Reply.json(o);
    }

    // ------------------------------------------------------------------ SIM balances and payments

    private Reply accInfo(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-1));
        BackendData.Vehicle v = data.vehicleBySim(a, r.q("phone"));
        if (v == null) return Reply.json(message(0, "Không lấy được thông tin tài khoản"));
        JsonObject o = result(1);
        for (Map.Entry<String, String> e : v.simInfo.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return Reply.json(o);
    }

    /** Check before the monthly-fee payment: the SIM, device code, fee and the owner phone to charge. */
    private Reply transportInfo(Req r) {
        BackendData.Account a = account(r);
        if (a == null || r.qInt("userId", -1) != a.userId) return Reply.json(result(-1));
        BackendData.Vehicle v = data.vehicleOf(a, r.qInt("transportId", -1));
        if (v == null) return Reply.json(message(-2, "Không tìm thấy chủ phương tiện"));
        if (v.isForbidden) return Reply.json(message(-3, "Phương tiện không đủ điều kiện"));
        JsonObject info = new JsonObject();
        info.addProperty("deviceSim", v.sim);
        info.addProperty("deviceCode", v.deviceCode);
        info.addProperty("monthlyFee", v.monthlyFee);
        info.addProperty("requestedPhone", a.phone);
        JsonObject o = result(1);
        o.add("data", info);
        return Reply.json(o);
    }

    /** Scratch-card top-up of a tracker SIM; billing decides, and unpaid is a failure with its message. */
    private Reply chargeCard(Req r) {
        JsonObject body = r.json();
        lastChargingRequest = body.deepCopy();
        lastChargingRequest.addProperty("kind", "card");
        BackendData.Account a = account(r);
        if (a == null || !body.has("userId") || body.get("userId").getAsInt() != a.userId) {
            return Reply.json(message(-1, "Phiên đăng nhập không hợp lệ"));
        }
        if (!captchaMatches(r, str(body, "captcha"))) return Reply.json(message(-3, "Mã xác nhận không đúng"));
        BackendData.Vehicle v = data.vehicleOf(a, body.has("transportId") ? body.get("transportId").getAsInt() : -1);
        if (v == null || !BackendData.localPhone(v.sim).equals(BackendData.localPhone(str(body, "phoneNumber")))) {
            return Reply.json(message(-9, "Số thuê bao không hợp lệ"));
        }
        if (!billingPaid) return Reply.json(message(0, "Giao dịch chưa được thanh toán"));
        String code = str(body, "cardCode").trim();
        Long value = data.cards.remove(code);
        if (value == null) return Reply.json(message(-8, "Mã thẻ cào không hợp lệ"));
        addToBalance(v, value);
        JsonObject o = message(1, "Nạp tiền thành công");
        o.addProperty("value", String.valueOf(value));
        return Reply.json(o);
    }

    /** Monthly fee paid from the owner's phone balance: months x fee; billing decides (-10, sub-code 402 when unpaid). */
    private Reply chargeOwner(Req r) {
        JsonObject body = r.json();
        lastChargingRequest = body.deepCopy();
        lastChargingRequest.addProperty("kind", "owner");
        BackendData.Account a = account(r);
        if (a == null || !body.has("userId") || body.get("userId").getAsInt() != a.userId) {
            return Reply.json(message(-1, "Phiên đăng nhập không hợp lệ"));
        }
        if (!captchaMatches(r, str(body, "captcha"))) return Reply.json(message(-8, "Mã xác nhận không đúng"));
        BackendData.Vehicle v = data.vehicleOf(a, body.has("transportId") ? body.get("transportId").getAsInt() : -1);
        if (v == null || v.isForbidden) return Reply.json(message(-3, "Phương tiện không đủ điều kiện"));
        long money;
        int months;
        try {
            money = Long.parseLong(str(body, "chargingMoney").trim());
            months = Integer.parseInt(str(body, "month").trim());
        } catch (NumberFormatException e) {
            return Reply.json(message(-13, "Không thể thanh toán"));
        }
        if (months <= 0 || money != months * v.monthlyFee) return Reply.json(message(-13, "Không thể thanh toán"));
        if (!billingPaid) {
            JsonObject o = message(-10, "Giao dịch chưa được thanh toán");
            o.addProperty("value", "402");
            return Reply.json(o);
        }
        if (a.balance < money) return Reply.json(message(-5, "Tài khoản chủ xe không đủ tiền"));
        a.balance -= money;
        JsonObject o = message(1, "Thanh toán thành công");
        o.addProperty("value", String.valueOf(money));
        return Reply.json(o);
    }

    private static void addToBalance(BackendData.Vehicle v, long value) {
        String balance = v.simInfo.get("basicBalance");
        long current;
        try {
            current = Long.parseLong(balance == null ? "0" : balance.trim());
        } catch (NumberFormatException e) {
            current = 0L;
        }
        v.simInfo.put("basicBalance", String.valueOf(current + value));
    }

    // ------------------------------------------------------------------ legacy places

    /** Places of a type ("gas_station", "atm", "bank") within radius metres, nearest first. */
    private Reply places(Req r) {
        int type = "gas_station".equals(r.q("type")) ? 1 : "atm".equals(r.q("type")) ? 3 : "bank".equals(r.q("type")) ? 4 : -1;
        double lat = r.qDouble("lat", 0d);
        double lng = r.qDouble("lng", 0d);
        double radius = r.qDouble("radius", 0d);
        List<BackendData.Place> found = MapService.near(data, lat, lng, radius, type < 0 ? null : Collections.singletonList(type), "");
        JsonArray results = new JsonArray();
        for (BackendData.Place p : found) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", p.lat);
            location.addProperty("lng", p.lng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject o = new JsonObject();
            o.addProperty("name", p.name);
            o.addProperty("vicinity", p.address);
            o.add("geometry", geometry);
            JsonArray types = new JsonArray();
            types.add(r.q("type"));
            o.add("types", types);
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        o.add("results", results);
        return Reply.json(o);
    }

    // ------------------------------------------------------------------ TCP SIM-info line

    private void acceptTcp() {
        ServerSocket server = tcp;
        while (server != null && !server.isClosed()) {
            try {
                final Socket socket = server.accept();
                synchronized (openSockets) {
                    openSockets.add(socket);
                }
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        answerSimInfo(socket);
                    }
                });
            } catch (IOException | RuntimeException e) {
                return;
            }
        }
    }

    /**
     * "[yyyy-MM-dd HH:mm:ss,2,W4,<id>,T39,<84 phone>]" is answered with the six ";"-separated
     * key=value balances of that SIM in the app's order. The socket stays open until the app
     * closes it, so it never sees a reset.
     */
    private void answerSimInfo(Socket socket) {
        try {
            socket.setSoTimeout(60000);
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) >= 0 && c != '\n' && c != ']'; ) line.append((char) c);
            String[] parts = line.toString().replace("[", "").trim().split(",");
            String reply = "resultCode=-1";
            if (parts.length >= 6 && "T39".equals(parts[4].trim())) {
                synchronized (lock) {
                    BackendData.Vehicle v = data.vehicleBySim(null, parts[5].trim());
                    if (v != null) {
                        String[] keys = {"smsPromotion", "basicBalance", "gprsFreePromotion", "moneyPromotion",
                                "timePromotion", "smsNgoaiMang"};
                        StringBuilder sb = new StringBuilder();
                        for (String k : keys) {
                            if (sb.length() > 0) sb.append(';');
                            sb.append(k).append('=').append(v.simInfo.containsKey(k) ? v.simInfo.get(k) : "");
                        }
                        reply = sb.toString();
                    }
                }
            }
            OutputStream out = socket.getOutputStream();
            out.write(reply.getBytes(StandardCharsets.UTF_8));
            out.flush();
            byte[] drain = new byte[256];
            while (in.read(drain) >= 0) {
                // wait for the app to close
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            synchronized (openSockets) {
                openSockets.remove(socket);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed anyway
            }
        }
    }
}
