// Stand-in for the app's backend (ads, app verification, membership payments, wallpaper list),
// which cannot be had. JDK 17 only. Run from the repo root:
//   java stubs/backend/java/backend/BackendServer.java [port=8787] [dataDir=stubs/backend/data]
// Tests can use it in-process: BackendServer.start(port, dataDir) ... stop().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in HTTP server for the app's backend, bound to 127.0.0.1. */
public final class BackendServer {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_][A-Za-z0-9_.-]*");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final String baseUrl;

    private final List<Map<String, String>> adReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> ecpmReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> dataHeaders = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requestPaths = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(1);
    private volatile int configCode = 200;
    private volatile String configMessage = "";

    /** One order; unpaid until markPaid gives it a transaction number. */
    private static final class Order {
        final String orderSn;
        final int productId;
        final String productName;
        final double price;
        final String payMethod;
        final String deviceId;
        /** The devices that hold it: the one that ordered it, and each that restored it. */
        final java.util.Set<String> devices = ConcurrentHashMap.newKeySet();
        String transactionSn = "";
        long payTime = 0;

        Order(String orderSn, int productId, String productName, double price, String payMethod, String deviceId) {
            this.orderSn = orderSn;
            this.productId = productId;
            this.productName = productName;
            this.price = price;
            this.payMethod = payMethod;
            this.deviceId = deviceId;
            devices.add(deviceId);
        }

        synchronized boolean paid() {
            return !transactionSn.isEmpty();
        }
    }

    /** JSON text inserted verbatim by the writer. */
    private record Raw(String json) {}

    /** An answer: HTTP status, content type, body, and the envelope code for the log (0 if none). */
    private record Answer(int status, String type, byte[] body, int code) {}

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- public API

    /** Starts a server on 127.0.0.1:port (0 = any free port) serving the files in dataDir. */
    public static BackendServer start(int port, Path dataDir) {
        try {
            BackendServer s = new BackendServer(port, dataDir);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:port, also what ${BASE} in data files becomes. */
    public String baseUrl() {
        return baseUrl;
    }

    public List<Map<String, String>> adReports() {
        synchronized (adReports) { return new ArrayList<>(adReports); }
    }

    public List<String> ecpmReports() {
        synchronized (ecpmReports) { return new ArrayList<>(ecpmReports); }
    }

    /** The raw `data` header of every /api/ request in order (null where it was absent). */
    public List<String> dataHeaders() {
        synchronized (dataHeaders) { return new ArrayList<>(dataHeaders); }
    }

    /** The path (without query) of every request except /test/ ones, in order. */
    public List<String> requestPaths() {
        synchronized (requestPaths) { return new ArrayList<>(requestPaths); }
    }

    /** Marks an order paid; returns its transaction number (the same one if already paid), null if unknown. */
    public String markPaid(String orderSn) {
        Order o = orderSn == null ? null : orders.get(orderSn);
        if (o == null) return null;
        synchronized (o) {
            if (o.transactionSn.isEmpty()) {
                o.payTime = System.currentTimeMillis();
                o.transactionSn = "TX" + o.payTime + String.format("%04d", seq.getAndIncrement() % 10000);
            }
            return o.transactionSn;
        }
    }

    /** The config endpoint answers with this code/message (data {}); 200 restores the normal answer. */
    public void setConfigCode(int code, String message) {
        configMessage = code == 200 ? "" : (message == null ? "" : message);
        configCode = code;
    }

    /** Clears the records and all orders, and restores the normal config answer. */
    public void reset() {
        adReports.clear();
        ecpmReports.clear();
        dataHeaders.clear();
        requestPaths.clear();
        orders.clear();
        setConfigCode(200, "");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer s = start(port, dir);
        System.out.println("backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Answer a;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.startsWith("/test/")) requestPaths.add(path);
            if (path.startsWith("/api/")) dataHeaders.add(ex.getRequestHeaders().getFirst("data"));
            a = route(ex, method, path, new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            a = envelope(500, 500, "Stand-in error: " + e, null);
        }
        System.out.println(method + " " + path + " " + a.status()
                + (a.code() != 0 && a.code() != a.status() ? " (code " + a.code() + ")" : ""));
        ex.getResponseHeaders().set("Content-Type", a.type());
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(a.status(), head ? -1 : (a.body().length == 0 ? -1 : a.body().length));
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(a.body());
        }
    }

    private Answer route(HttpExchange ex, String method, String path, String body) throws IOException {
        boolean post = method.equals("POST");
        boolean get = method.equals("GET") || method.equals("HEAD");
        String header = ex.getRequestHeaders().getFirst("data");
        if (path.startsWith("/api/")) {
            if (!post) return envelope(405, 405, "Use POST for " + path, null);
            switch (path) {
                case "/api/ad/config": return adConfig(header);
                case "/api/ad/report": return adReport(body);
                case "/api/ad/ecpm/report": return ecpmReport(body);
                case "/api/ad/priority": return priority(body);
                case "/api/app/verify": return verify(header);
                case "/api/pay/products": return ok(new Raw(readData("products.json")));
                case "/api/pay/order": return createOrder(body, header);
                case "/api/pay/order/status": return orderStatus(body, header);
                case "/api/pay/restore": return restore(body, header);
                default: return notFound(path);
            }
        }
        if (path.startsWith("/test/")) {
            switch (method + " " + path) {
                case "GET /test/reports": return json(200, Json.write(adReports()));
                default: return notFound(path);
            }
        }
        if (get && path.equals("/wallpapers.json")) return dataFile("wallpapers.json", "application/json; charset=utf-8");
        if (get && path.equals("/lottie/fire.json")) return dataFile("lottie/fire.json", "application/json; charset=utf-8");
        if (get && path.startsWith("/images/")) {
            String name = path.substring("/images/".length());
            byte[] png = SAFE_NAME.matcher(name).matches() && name.endsWith(".png") ? image(name) : null;
            if (png == null) return notFound(path);
            return new Answer(200, "image/png", png, 0);
        }
        if (get && path.equals("/pay/h5")) return payPage(query(ex.getRequestURI().getRawQuery()).get("orderSn"));
        if (get && (path.equals("/privacy") || path.equals("/agreement"))) {
            return dataFile(path.substring(1) + ".html", "text/html; charset=utf-8");
        }
        return notFound(path);
    }

    /**
     * A placeholder image: one solid colour from images.json, keyed by the file's stem; "_thumb"
     * names the small size. Null for an unknown name.
     */
    @SuppressWarnings("unchecked")
    private byte[] image(String name) throws IOException {
        String stem = name.substring(0, name.length() - ".png".length());
        boolean thumb = stem.endsWith("_thumb");
        if (thumb) stem = stem.substring(0, stem.length() - "_thumb".length());
        Object colour = ((Map<String, Object>) Json.parse(readData("images.json"))).get(stem);
        if (!(colour instanceof String)) return null;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(
                thumb ? 90 : 270, thumb ? 160 : 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.decode((String) colour));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- endpoints

    /** config.json, its memberInfo that of the asking device where it has paid orders. */
    private Answer adConfig(String header) throws IOException {
        if (configCode != 200) return envelope(200, configCode, configMessage, Map.of());
        Map<String, Object> config = asMap(Json.parse(readData("config.json")));
        config.put("memberInfo", memberInfo(deviceOf(header)));
        return ok(config);
    }

    private Answer adReport(String body) {
        Map<String, String> f = form(body);
        for (String k : List.of("adType", "adStatus", "adErrorCode")) {
            if (!f.containsKey(k)) return envelope(200, 400, "Missing form field " + k, null);
        }
        adReports.add(Collections.unmodifiableMap(f));
        return ok(true);
    }

    private Answer ecpmReport(String body) {
        if (!(parseOrNull(body) instanceof Map)) return envelope(200, 400, "Body must be a JSON object", null);
        ecpmReports.add(body);
        return ok(true);
    }

    @SuppressWarnings("unchecked")
    private Answer priority(String body) throws IOException {
        Object req = body.isBlank() ? Map.of() : parseOrNull(body);
        if (!(req instanceof Map)) return envelope(200, 400, "Body must be a JSON object", null);
        Map<String, Object> r = (Map<String, Object>) req;
        Object adType = r.get("adType");
        String section = "splash".equals(adType) ? "splashAd" : "reward".equals(adType) ? "rewardVideoAd" : "interstitialAd";
        Map<String, Object> ad = asMap(asMap(Json.parse(readData("config.json"))).get("adConfig"));
        Map<String, Object> sec = asMap(ad.get(section));
        List<String> order = new ArrayList<>();
        if (Boolean.TRUE.equals(ad.get("isEnable")) && Boolean.TRUE.equals(sec.get("isEnable"))) {
            List<Object> listed = new ArrayList<>(ad.get("splashPriority") instanceof List<?> l ? (List<Object>) l : List.of());
            listed.addAll(List.of("csj", "gdt", "baidu"));
            Object platforms = r.get("platforms");
            for (Object code : listed) {
                if (!(code instanceof String c) || order.contains(c) || !List.of("csj", "gdt", "baidu").contains(c)) continue;
                if (!(sec.get(c + "AdId") instanceof String id) || id.isEmpty()) continue;
                if (platforms instanceof List<?> p && !p.isEmpty() && !p.contains(c)) continue;
                order.add(c);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("adType", adType);
        data.put("priority", order);
        return ok(data);
    }

    private Answer verify(String header) {
        Map<String, Object> h = decodeHeader(header);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", false);
        data.put("packageName", h.get("packageName") instanceof String s ? s : "");
        data.put("messageTitle", "Verification failed");
        data.put("message", "This copy of the app could not be verified.");
        data.put("isShowMessage", true);
        data.put("toMarket", false);
        data.put("isFinish", false);
        return ok(data);
    }

    private Answer createOrder(String body, String header) throws IOException {
        Map<String, String> f = form(body);
        Map<String, Object> product = null;
        for (Object p : (List<?>) Json.parse(readData("products.json"))) {
            Map<String, Object> m = asMap(p);
            if (m.get("id") instanceof Number n && String.valueOf(n.longValue()).equals(f.get("productId"))) product = m;
        }
        if (product == null) return envelope(200, 400, "Unknown product: " + f.getOrDefault("productId", "(none)"), null);
        String sn = "SO" + System.currentTimeMillis() + String.format("%04d", seq.getAndIncrement() % 10000);
        String payMethod = f.getOrDefault("payMethod", "");
        orders.put(sn, new Order(sn, ((Number) product.get("id")).intValue(), String.valueOf(product.get("productName")),
                ((Number) product.get("price")).doubleValue(), payMethod, deviceOf(header)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payInfo", baseUrl + "/pay/h5?orderSn=" + sn);
        data.put("orderSn", sn);
        data.put("payMethod", payMethod);
        return ok(data);
    }

    private Answer orderStatus(String body, String header) throws IOException {
        String sn = form(body).get("orderSn");
        Order o = sn == null ? null : orders.get(sn);
        if (o == null) return envelope(200, 404, "Order not found: " + sn, null);
        return ok(orderModel(o, header));
    }

    private Answer restore(String body, String header) throws IOException {
        String tx = form(body).get("transactionSn");
        for (Order o : orders.values()) {
            synchronized (o) {
                if (tx != null && !tx.isEmpty() && tx.equals(o.transactionSn)) {
                    o.devices.add(deviceOf(header));
                    return ok(orderModel(o, header));
                }
            }
        }
        return envelope(200, 404, "No purchase found for this transaction number", null);
    }

    private Answer payPage(String sn) {
        Order o = sn == null ? null : orders.get(sn);
        String esc = sn == null ? "" : sn.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String text = o == null ? "Stand-in payment page: unknown order " + esc
                : "Stand-in payment page for order " + esc + " (" + (o.paid() ? "paid" : "unpaid") + ")";
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Stand-in payment</title></head>"
                + "<body><p>" + text + "</p><p>No real payment happens here.</p></body></html>\n";
        return new Answer(o == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), 0);
    }

    /** One order's state, with the membership of the asking device. */
    private Map<String, Object> orderModel(Order o, String header) throws IOException {
        synchronized (o) {
            boolean paid = !o.transactionSn.isEmpty();
            String device = deviceOf(header);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderSn", o.orderSn);
            m.put("transactionSn", o.transactionSn);
            m.put("isPaySuccess", paid);
            m.put("payTime", o.payTime);
            m.put("price", o.price);
            m.put("deviceId", device.isEmpty() ? o.deviceId : device);
            m.put("memberInfo", memberInfo(device));
            return m;
        }
    }

    /**
     * A device's membership from its paid orders: permanent with a lifetime one, else until the
     * latest end of a monthly (30 days) or yearly (365 days) one. With no paid order, the
     * memberInfo of config.json stands; isEnablePay always comes from there.
     */
    private Map<String, Object> memberInfo(String device) throws IOException {
        Map<String, Object> config = asMap(asMap(Json.parse(readData("config.json"))).get("memberInfo"));
        boolean anyPaid = false;
        boolean permanent = false;
        long expire = 0;
        for (Order o : orders.values()) {
            synchronized (o) {
                if (!o.paid() || !o.devices.contains(device)) continue;
                anyPaid = true;
                String name = o.productName.toLowerCase();
                if (name.contains("lifetime") || name.contains("permanent")) permanent = true;
                else expire = Math.max(expire, o.payTime + (name.contains("year") ? 365 : 30) * DAY_MS);
            }
        }
        if (!anyPaid) return config;
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("isMember", permanent || expire > System.currentTimeMillis());
        member.put("expireTime", permanent ? 0L : expire);
        member.put("isPermanentMember", permanent);
        member.put("playTime", 0);
        member.put("isEnablePay", config.get("isEnablePay"));
        return member;
    }

    // ---------------------------------------------------------------- helpers

    private String readData(String name) throws IOException {
        return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8).replace("${BASE}", baseUrl).strip();
    }

    private Answer dataFile(String name, String type) throws IOException {
        if (!Files.isRegularFile(dataDir.resolve(name))) return notFound("/" + name);
        return new Answer(200, type, readData(name).getBytes(StandardCharsets.UTF_8), 0);
    }

    private static Answer ok(Object data) {
        return envelope(200, 200, "", data);
    }

    private static Answer notFound(String path) {
        return envelope(404, 404, "No such endpoint: " + path, null);
    }

    private static Answer envelope(int status, int code, String message, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return new Answer(status, "application/json; charset=utf-8", Json.write(env).getBytes(StandardCharsets.UTF_8), code);
    }

    private static Answer json(int status, String text) {
        return new Answer(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), 0);
    }

    private static Map<String, String> form(String body) {
        return query(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isBlank()) return out;
        for (String pair : raw.trim().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    private static Map<String, Object> decodeHeader(String header) {
        if (header == null || header.isBlank()) return Map.of();
        for (Base64.Decoder d : List.of(Base64.getDecoder(), Base64.getMimeDecoder(), Base64.getUrlDecoder())) {
            try {
                Object v = Json.parse(new String(d.decode(header.trim()), StandardCharsets.UTF_8));
                if (v instanceof Map) return asMap(v);
            } catch (RuntimeException ignored) {
                // try the next alphabet
            }
        }
        return Map.of();
    }

    /**
     * The asking device: the `session` of its data header, which the app makes once, when the
     * privacy policy is agreed (its `uuid` is new for each request).
     */
    private static String deviceOf(String header) {
        return decodeHeader(header).get("session") instanceof String s ? s : "";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Map.of();
    }

    private static Object parseOrNull(String text) {
        try {
            return Json.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- minimal JSON

    /** Minimal JSON: objects → LinkedHashMap, arrays → ArrayList, numbers → Long or Double. */
    static final class Json {
        private static final Pattern NUMBER = Pattern.compile("-?(?:0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw p.error("trailing characters");
            return v;
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Raw r) {
                b.append(r.json());
            } else if (v instanceof String str) {
                quote(b, str);
            } else if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                b.append(Double.isFinite(d) ? Double.toString(d) : "null");
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Map<?, ?> m) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Collection<?> c) {
                b.append('[');
                boolean first = true;
                for (Object o : c) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else {
                quote(b, v.toString());
            }
        }

        private static void quote(StringBuilder b, String str) {
            b.append('"');
            for (int k = 0; k < str.length(); k++) {
                char c = str.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    case '\b': b.append("\\b"); break;
                    case '\f': b.append("\\f"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }

        private Object value() {
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            switch (c) {
                case '{': return object();
                case '[': return array();
                case '"': return string();
                case 't': return literal("true", Boolean.TRUE);
                case 'f': return literal("false", Boolean.FALSE);
                case 'n': return literal("null", null);
                default: return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (peek() == '}') { i++; return m; }
            while (true) {
                ws();
                if (peek() != '"') throw error("expected a key");
                String k = string();
                ws();
                expect(':');
                ws();
                m.put(k, value());
                ws();
                if (peek() == ',') { i++; continue; }
                expect('}');
                return m;
            }
        }

        private List<Object> array() {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (peek() == ']') { i++; return l; }
            while (true) {
                ws();
                l.add(value());
                ws();
                if (peek() == ',') { i++; continue; }
                expect(']');
                return l;
            }
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c < 0x20) throw error("control character in string");
                if (c != '\\') { b.append(c); continue; }
                if (i >= s.length()) throw error("unterminated escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': case '\\': case '/': b.append(e); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad \\u escape");
                        try {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException x) {
                            throw error("bad \\u escape");
                        }
                        i += 4;
                        break;
                    default: throw error("bad escape");
                }
            }
        }

        private Object number() {
            Matcher m = NUMBER.matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw error("unexpected character");
            String t = m.group();
            i = m.end();
            if (m.group(1) == null && m.group(2) == null) {
                try {
                    return Long.parseLong(t);
                } catch (NumberFormatException ignored) {
                    // too big for a long
                }
            }
            return Double.parseDouble(t);
        }

        private Object literal(String word, Object v) {
            if (!s.startsWith(word, i)) throw error("unexpected character");
            i += word.length();
            return v;
        }

        private void ws() {
            while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
        }

        private char peek() {
            return i < s.length() ? s.charAt(i) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) throw error("expected '" + c + "'");
            i++;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }
    }
}
