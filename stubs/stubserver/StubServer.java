/*
 * Stand-in for the laundry-manager backend server (the real one belongs to the machines' maker and
 * is not available). A small HTTP server on 127.0.0.1 that answers every path the app calls with
 * the envelope {"retCode","retInfo","data","sysTime"} from an in-memory store seeded from
 * stubs/server/seed.json. No payment is ever completed here and no machine is driven: device
 * commands are only recorded, and only a test's own call (markPaid) marks an order paid.
 * Also serves the small H5 pages (/h5/*, /web/* from stubs/server/web), uploaded files (/files/*)
 * and a local object store standing in for Aliyun OSS (see Oss).
 *
 * Settings (system properties): washcall.port (default 8090, 0 = any free port),
 * washcall.serverDir (default stubs/server: seed.json, rsa_private_key.txt, web/).
 * start() sets washcall.server = http://127.0.0.1:<port>, the address the app reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One route: gets the parsed request, answers the envelope's data (or an {@link Ok}). */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** An error answer: its retCode and the retInfo the app shows. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** A success answer with its own retInfo. */
    public static final class Ok {
        final Object data;
        final String info;

        public Ok(Object data, String info) {
            this.data = data;
            this.info = info;
        }
    }

    /** An uploaded or stored file (images, OSS objects). */
    static final class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A parsed request: path, parameters (query + form/multipart), uploaded files, the caller. */
    public static final class Req {
        public final String path;
        public final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Blob> files = new LinkedHashMap<>();
        final StubServer server;
        /** The logged-in user (a row of "users"), set on /api/ paths. */
        public JsonObject user;

        Req(StubServer server, String path) {
            this.server = server;
            this.path = path;
        }

        /** The trimmed value, "" when absent or the literal "null". */
        public String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v.trim()) ? "" : v.trim();
        }

        public boolean has(String k) {
            return !s(k).isEmpty();
        }

        public int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The value decrypted with the server's RSA key (as is when it is not cipher text). */
        public String rsa(String k) {
            return server.store.rsa(s(k));
        }

        /** A comma-separated id list. */
        public List<String> ids(String k) {
            List<String> out = new ArrayList<>();
            for (String x : s(k).split(",")) if (!x.trim().isEmpty() && !"null".equals(x.trim())) out.add(x.trim());
            return out;
        }

        /** The merchant the caller belongs to. */
        public int mid() {
            return user == null ? 1 : Store.in(user, "merchantId");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store;
    final Map<String, Handler> routes = new TreeMap<>();
    final Map<String, Blob> blobs = Collections.synchronizedMap(new LinkedHashMap<>());
    private final java.util.concurrent.atomic.AtomicInteger fileIds = new java.util.concurrent.atomic.AtomicInteger();
    private final Path dir;
    private ServerSocket socket;
    private ExecutorService pool;
    private int port;

    public StubServer() {
        this(Paths.get(System.getProperty("washcall.serverDir", "stubs/server")));
    }

    public StubServer(Path dir) {
        this.dir = dir;
        this.store = new Store(dir);
        Routes.install(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Starts on washcall.port (0 = any free port) and points washcall.server at it. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.listen(Integer.getInteger("washcall.port", 8090));
        return s;
    }

    public synchronized StubServer listen(int wantedPort) throws IOException {
        socket = new ServerSocket(wantedPort, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        ServerSocket ss = socket;
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket c = ss.accept();
                    pool.execute(() -> handle(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        port = socket.getLocalPort();
        System.setProperty("washcall.server", getUrl());
        log("listening on " + getUrl() + " (data " + dir.toAbsolutePath().normalize() + ")");
        return this;
    }

    public synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        if (pool != null) pool.shutdownNow();
        socket = null;
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    public Store store() {
        return store;
    }

    /** Device commands received so far (start, reset, clean ...), oldest first. */
    public List<JsonObject> deviceCommands() {
        synchronized (store) {
            return new ArrayList<>(store.t("commands"));
        }
    }

    /** The last SMS / device verification code made for a phone number or device code. */
    public String lastCode(String phoneOrDeviceCode) {
        synchronized (store) {
            return store.codes.get(phoneOrDeviceCode);
        }
    }

    /** Makes the next login of this phone need an SMS code (answer 10225 until the code is sent). */
    public void requireSmsCode(String phone) {
        synchronized (store) {
            store.t("users").stream().filter(u -> phone.equals(Store.str(u, "phone"))).forEach(u -> u.addProperty("_needSms", true));
        }
    }

    /** Publishes a newer optional app version (isMandatory "N", not pushed on the home screen). */
    public void publishVersion(int versionNumber, String updateText) {
        synchronized (store) {
            Store.put(store.config.getAsJsonObject("latestVersion"), "versionNumber", String.valueOf(versionNumber),
                    "updateText", updateText, "isMandatory", "N", "homeShow", "N");
        }
    }

    /** Marks a SIM fee or quota order paid, as only a test may. Returns false if unknown. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            return Routes.markPaid(store, orderId);
        }
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("washcall.port", args[0]);
        start();
        log("seeded account: phone 13800000000 password 123456; Ctrl-C stops");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * One HTTP/1.1 exchange on a plain socket, so that request targets the app did not encode
     * (spaces, quotes, raw UTF-8) are still read; every answer closes the connection.
     */
    static final class Http {
        String method, path, query;
        final Map<String, String> headers = new HashMap<>(), out = new LinkedHashMap<>();
        byte[] body = new byte[0];
        OutputStream os;

        String header(String k) {
            return String.valueOf(headers.get(k.toLowerCase()));
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            StringBuilder h = new StringBuilder("HTTP/1.1 " + status + (status < 400 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n");
            for (Map.Entry<String, String> e : out.entrySet()) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            os.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(method)) os.write(bytes);
            os.flush();
        }
    }

    private void handle(Socket c) {
        try (c) {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, n = 0; n < 4 && (b = in.read()) >= 0; ) {
                head.write(b);
                n = (b == '\r' || b == '\n') ? n + 1 : 0;
            }
            String[] lines = new String(head.toByteArray(), StandardCharsets.UTF_8).split("\r\n");
            String line = lines[0];
            int sp = line.indexOf(' '), ver = line.lastIndexOf(" HTTP/");
            if (sp < 0) return;
            Http h = new Http();
            h.os = c.getOutputStream();
            h.method = line.substring(0, sp);
            String target = line.substring(sp + 1, ver > sp ? ver : line.length()).replaceFirst("^https?://[^/]+", "");
            int qm = target.indexOf('?');
            h.path = (qm < 0 ? target : target.substring(0, qm)).replaceAll("/{2,}", "/");
            h.query = qm < 0 ? null : target.substring(qm + 1);
            for (int i = 1; i < lines.length; i++) {
                int col = lines[i].indexOf(':');
                if (col > 0) h.headers.put(lines[i].substring(0, col).trim().toLowerCase(), lines[i].substring(col + 1).trim());
            }
            if (h.header("expect").contains("100")) h.os.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            if (h.header("transfer-encoding").contains("chunked")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) body.write(in.readNBytes(n));
                h.body = body.toByteArray();
            } else if (h.headers.containsKey("content-length")) {
                h.body = in.readNBytes(Integer.parseInt(h.header("content-length")));
            }
            serve(h);
        } catch (Exception e) {
            log("connection error: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    private void serve(Http h) throws IOException {
        try {
            Req q = new Req(this, h.path);
            if (h.query != null) parseForm(h.query, q.p, false);
            String ct = h.header("content-type");
            if (ct.contains("multipart/")) parseMultipart(h.body, ct, q);
            else if (h.body.length > 0 && !"PUT".equals(h.method)) parseForm(new String(h.body, StandardCharsets.UTF_8), q.p, true);
            if (h.path.matches("/(web|h5|files)/.*")) serveFile(h);
            else if (!h.path.endsWith(".api")) Oss.serve(this, h);
            else h.send(200, "application/json;charset=UTF-8", answer(q).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            h.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the route and wraps its result in the envelope. */
    String answer(Req q) {
        String code = "00000", info = "操作成功";
        Object data = null;
        Handler h = routes.get(q.path);
        synchronized (store) {
            try {
                if (h == null) throw new ApiError("10404", "接口不存在: " + q.path);
                if (q.path.contains("/api/")) {
                    q.user = store.userOfToken(q.s("tokenId"));
                    if (q.user == null) throw new ApiError("10017", "登录已失效，请重新登录");
                }
                data = h.handle(q);
                if (data instanceof Ok) {
                    info = ((Ok) data).info;
                    data = ((Ok) data).data;
                }
            } catch (ApiError e) {
                code = e.code;
                info = e.getMessage();
                data = null;
            } catch (Exception e) {
                e.printStackTrace();
                code = "99999";
                info = "服务器错误: " + e;
                data = null;
            }
        }
        JsonObject env = new JsonObject();
        env.addProperty("retCode", code);
        env.addProperty("retInfo", info);
        env.add("data", Store.clean(data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data)));
        env.addProperty("sysTime", System.currentTimeMillis());
        log(q.path + " " + q.p.keySet() + " -> " + code + (code.equals("00000") ? "" : " " + info));
        return GSON.toJson(env).replace("{server}", getUrl());
    }

    private void serveFile(Http h) throws IOException {
        if (h.path.startsWith("/files/")) {
            Blob b = blobs.get(h.path.substring(7));
            if (b == null) h.send(404, "text/plain", new byte[0]);
            else h.send(200, b.type, b.bytes);
            return;
        }
        Path web = dir.resolve("web").normalize();
        Path f = web.resolve(URLDecoder.decode(h.path.replaceFirst("/(web|h5)/", ""), StandardCharsets.UTF_8)).normalize();
        if (!f.startsWith(web) || !Files.isRegularFile(f)) {
            h.send(404, "text/html;charset=UTF-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getFileName().toString();
        h.send(200, n.endsWith(".html") ? "text/html;charset=UTF-8" : n.endsWith(".png") ? "image/png" : "application/octet-stream",
                Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- lenient parameter parsing

    /**
     * Splits on '&' and the first '='. Values are taken as sent; %-escapes are decoded when they
     * decode cleanly; '+' stays '+' unless the whole body is plainly URL-encoded.
     */
    static void parseForm(String s, Map<String, String> out, boolean body) {
        boolean plusIsSpace = body && s.matches("(?s).*%[0-9A-Fa-f]{2}.*") && s.chars().allMatch(c -> c > 32 && c < 127);
        for (String piece : s.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String k = dec(eq < 0 ? piece : piece.substring(0, eq), plusIsSpace);
            String v = eq < 0 ? "" : dec(piece.substring(eq + 1), plusIsSpace);
            if (!k.isEmpty()) out.put(k, v);
        }
    }

    static String dec(String s, boolean plusIsSpace) {
        if (plusIsSpace) s = s.replace('+', ' ');
        if (s.indexOf('%') < 0) return s;
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String ct, Req q) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            String content = part.substring(he + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                q.files.put(n.group(1) + "#" + q.files.size(), new Blob(bytes, t.find() ? t.group(1) : "application/octet-stream"));
            } else {
                q.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Stores an uploaded file and answers its {id, url}. */
    JsonObject saveBlob(Blob b) {
        String id = String.valueOf(fileIds.incrementAndGet());
        blobs.put(id, b);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("url", getUrl() + "/files/" + id);
        return o;
    }

}
