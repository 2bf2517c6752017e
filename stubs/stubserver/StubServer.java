// Stand-in for the app's server, for tests and the start command: a small HTTP server on
// 127.0.0.1 that answers the endpoints the app calls, from an in-memory state and the sample catalogue in
// catalog.json. Orders stay unpaid unless a test calls markOrderPaid. The `token` sign is not checked.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One request: query and form fields merged (form wins), uploaded files (a repeated part name numbered), the caller's account. */
    static final class Req {
        String method, path, base;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Data.Account user;

        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { return def; }
        }
        boolean has(String k) { return !s(k).isEmpty(); }
    }

    /** A handler answers with a JSON envelope, an HTML page (String) or raw bytes (Bin). */
    interface Handler { Object handle(Req r) throws Exception; }

    static final class Bin {
        final String type; final byte[] bytes;
        Bin(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final java.util.regex.Pattern CONTENT_LENGTH = java.util.regex.Pattern.compile("(?im)^content-length:\\s*(\\d+)");

    final Data data;
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ServerSocket front;
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswered;
    private ExecutorService pool;

    public StubServer() {
        data = new Data(Data.loadCatalog());
        UserApi.register(this);
        BookApi.register(this);
        ChapterApi.register(this);
        TaskApi.register(this);
        Pages.register(this);
    }

    void on(String path, Handler h) { routes.put(path, h); }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Starts on 127.0.0.1 at a free port and returns the port. */
    public synchronized int start() throws IOException {
        if (http != null) return port();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            try { for (;;) { Socket c = front.accept(); pool.execute(() -> relay(c)); } } catch (IOException closed) { }
        });
        // The dispatcher thread takes its daemon flag from the thread that starts it; a daemon one
        // lets a test JVM exit even if stop() is never called.
        Thread starter = new Thread(http::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        return port();
    }

    public synchronized void stop() {
        if (http != null) { http.stop(0); http = null; }
        try { if (front != null) front.close(); } catch (IOException ignored) { }
    }

    /** The port the app talks to: the relay in front of the JDK server. */
    public int port() { return front.getLocalPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    /** The last SMS code "sent" to this phone (with or without country code), or null. */
    public String smsCode(String phone) {
        synchronized (data) { return data.smsCodes.get(Data.phoneKey(phone, "")); }
    }

    /** All SMS codes "sent" so far, by phone number without country code. */
    public Map<String, String> sentSmsCodes() {
        synchronized (data) { return new LinkedHashMap<>(data.smsCodes); }
    }

    /** Lets a one-key login token stand for this phone number (as the carrier would). */
    public void bindOneKeyToken(String token, String phone) {
        synchronized (data) { data.oneKeyTokens.put(token, Data.phoneKey(phone, "")); }
    }

    /** Ids of all orders created so far, oldest first. */
    public List<String> orderIds() {
        synchronized (data) { return new ArrayList<>(data.orders.keySet()); }
    }

    /** Marks an order paid, as the payment provider's notice would, and credits what it bought. */
    public boolean markOrderPaid(String orderId) {
        synchronized (data) { return data.payOrder(orderId); }
    }

    /** The account's fields as my/getMyInfo shows them plus userid, phone and shelf; null if unknown. */
    public JsonObject account(int userid) {
        synchronized (data) {
            Data.Account a = data.accounts.get(userid);
            if (a == null) return null;
            JsonObject o = data.userJson(a);
            o.add("shelf", json(a.shelf));
            return o;
        }
    }

    /** Chapter read reports (chapter/dotChapter) received so far, as "articleid/chapterid/nowpage/allpage". */
    public List<String> pageReports() {
        synchronized (data) { return new ArrayList<>(data.pageReports); }
    }

    /** Turns the reader's bottom ad slot on or off in chapter answers, as the ad back office would. */
    public void readerBottomAd(boolean on) {
        synchronized (data) { data.readerBottomAd = on; }
    }

    /** Makes activity/getActivity answer one promotional pop-up (else an empty list), as the back office would. */
    public void activityPopup(boolean on) {
        synchronized (data) { data.activityPopup = on; }
    }

    /** Makes backend/activity/alert ("book") recommend the hottest book (else no alert). */
    public void newBookAlert(boolean on) {
        synchronized (data) { data.newBookAlert = on; }
    }

    /** Makes function/init name Pangle as the open-app (splash) ad platform; else ads are off (platform 0). */
    public void splashAd(boolean on) {
        synchronized (data) { data.splashAd = on; }
    }

    /** Usage counters (function/addCounter) received so far: key → total count. */
    public Map<String, Integer> counters() {
        synchronized (data) { return new LinkedHashMap<>(data.counters); }
    }

    /** Feedback messages received so far. */
    /** Test use: whether no request has been in progress for this many milliseconds. */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.nanoTime() - lastAnswered > millis * 1_000_000L;
    }

    public List<String> feedback() {
        synchronized (data) { return new ArrayList<>(data.feedback); }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            if (h == null && r.path.startsWith("img/")) h = req -> Pages.image(data, req);
            if (h == null) {
                status = 404;
                out = "<html><body>Not found: /" + r.path + "</body></html>";
            } else {
                synchronized (data) {
                    r.user = data.accounts.get(r.i("userid", -1));
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(500, "server error: " + e, new JsonObject());
        }
        String type;
        byte[] bytes;
        if (out instanceof Bin) { type = ((Bin) out).type; bytes = ((Bin) out).bytes; }
        else if (out instanceof String) { type = "text/html;charset=utf-8"; bytes = ((String) out).getBytes(StandardCharsets.UTF_8); }
        else { type = "application/json;charset=utf-8"; bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8); }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /**
     * The JDK server answers 400 to a request line its java.net.URI refuses, but the app sends raw query
     * values such as function/addCounter?data={"a":"1"}. This relay passes each connection on to it,
     * percent-encoding the characters URI refuses in every request line; the body goes on unchanged.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            pool.execute(() -> {
                try { back.getInputStream().transferTo(c.getOutputStream()); } catch (IOException ignored) { }
                try { c.close(); } catch (IOException ignored) { }
            });
            InputStream in = new java.io.BufferedInputStream(c.getInputStream());
            OutputStream out = back.getOutputStream();
            for (String head; (head = readHead(in)) != null; ) {
                int a = head.indexOf(' ') + 1, b = head.indexOf(' ', a);
                StringBuilder uri = new StringBuilder();
                for (char ch : head.substring(a, b).toCharArray())
                    uri.append(ch < 128 && (Character.isLetterOrDigit(ch) || "-._~!$&'()*+,;=:@/?%[]".indexOf(ch) >= 0)
                            ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
                head = head.substring(0, a) + uri + head.substring(b);
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                java.util.regex.Matcher m = CONTENT_LENGTH.matcher(head);
                byte[] buf = new byte[8192];
                for (long n = m.find() ? Long.parseLong(m.group(1)) : 0, k; n > 0; n -= k) {
                    if ((k = in.read(buf, 0, (int) Math.min(buf.length, n))) < 0) return;
                    out.write(buf, 0, (int) k);
                }
                out.flush();
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /** One request's line and headers up to the blank line, as ISO-8859-1 text; null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch; !sb.toString().endsWith("\r\n\r\n"); sb.append((char) ch))
            if ((ch = in.read()) < 0) return null;
        return sb.toString();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        r.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        // Raw GET concatenation keeps a literal '+', so '+' is not a space in the query.
        parseForm(ex.getRequestURI().getRawQuery(), r.p, false);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.p, true);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    /** Lenient: a piece without a plausible key= belongs to the value before it (raw '&' in a value). */
    static void parseForm(String raw, Map<String, String> into, boolean plusIsSpace) {
        if (raw == null || raw.isEmpty()) return;
        String last = null;
        for (String part : raw.split("&", -1)) {
            int eq = part.indexOf('=');
            String key = eq > 0 ? decode(part.substring(0, eq), plusIsSpace) : null;
            if (key == null || !key.matches("[A-Za-z0-9_.\\[\\]-]+")) {
                if (last != null) into.put(last, into.get(last) + "&" + decode(part, plusIsSpace));
                continue;
            }
            into.put(key, decode(part.substring(eq + 1), plusIsSpace));
            last = key;
        }
    }

    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                bo.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bo.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) b = s.substring(i, ++i + 1).getBytes(StandardCharsets.UTF_8);
                bo.write(b, 0, b.length);
            }
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    private static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes 1:1, so indexes into the string are indexes into the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        int pos = all.indexOf(sep);
        while (pos >= 0) {
            int start = pos + sep.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(sep, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (name != null) {
                    if (attr(head, "filename") != null) r.files.put(r.files.containsKey(name) ? name + "#" + r.files.size() : name, bytes);
                    else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- envelope and JSON helpers

    static JsonObject ok(Object data) { return env(200, "ok", data); }

    static JsonObject ok(Object data, String msg) { return env(200, msg, data); }

    /** A refusal: always with code, msg and a data of the type the caller expects. */
    static JsonObject fail(int code, String msg, Object data) { return env(code, msg, data); }

    static JsonObject env(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return o;
    }

    /** A JSON object from key/value pairs; values go through json(). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(json(x));
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), json(e.getValue()));
            return o;
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        if (v instanceof Object[]) return a((Object[]) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Text form of a number for String-typed bean fields (Retrofit turns JSON numbers into "5.0"). */
    static String str(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(java.util.Locale.ROOT, "%.2f", d);
    }
}
