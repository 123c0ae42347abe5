// Stand-in for the app's backend (its REST API), for tests and the start command.
// One HTTP server on 127.0.0.1 that answers the host API under /api/ (ServerResponseModel envelope,
// payload JSON in ?payload= or the body, Authorization = the app user's auth token), the visitor API
// under /api/vms (Authorization: Host <token>), the lift API under /v1/, the config list under /config,
// and placeholder /static/, /web/ and uploaded /files/ content, and the concierge loans' QR codes under /qr/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class Backend {
    /** Who may call a host endpoint: anyone, any known auth token, or a registered user only. */
    static final int OPEN = 0, APP = 1, REG = 2;

    interface H { JsonElement run(Ctx c) throws Exception; }

    record Route(int level, H h) {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    final Store store = Store.fromClassPath();
    final Map<String, Route> host = new HashMap<>();
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    // A plain socket server: the app sends JSON in query strings with raw '{', '}' and '|' (OkHttp leaves
    // them unescaped in @Url paths), which com.sun.net.httpserver rejects as invalid URIs.
    private Backend(int port) throws IOException {
        HostApi.register(this);
        MoreApi.register(this);
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
    }

    public int port() { return socket.getLocalPort(); }

    /** The base URL the app uses as BASE_URL, with a trailing slash. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** A copy of the stand-in's data (its seed plus what was posted), taken between two calls, for the tests to read. */
    public JsonObject data() { synchronized (store) { return store.db.deepCopy(); } }

    /** The stand-in's own data, for a test to change before the app calls. */
    public JsonObject seed() { return store.db; }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend stand-in listening on " + b.baseUrl());
        Thread.currentThread().join();
    }

    void on(String action, int level, H h) { host.put(action, new Route(level, h)); }

    // ---- HTTP plumbing: one request per connection, answered with Connection: close ----

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isBlank()) return;
            String[] request = line.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body = readBody(in, headers);
            String target = request.length > 1 ? request[1].replaceFirst("^[a-zA-Z]+://[^/]+", "") : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            String base = "http://" + headers.getOrDefault("host", "127.0.0.1:" + port()) + "/";
            Ctx c = new Ctx(store, request[0].toUpperCase(Locale.ROOT), path, base, query(q < 0 ? null : target.substring(q + 1)),
                    body, headers.get("content-type"));
            c.token = token(headers.get("authorization"));
            c.device = headers.get("device-id");
            try {
                synchronized (store) { route(c); }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(500, c, envelope("error", 500, "Server error: " + e, null));
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + c.status + " " + (c.status < 300 ? "OK" : c.status == 404 ? "Not Found" : "Error")
                    + "\r\nContent-Type: " + c.type + "\r\nContent-Length: " + c.out.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(c.method)) out.write(c.out);
            out.flush();
        } catch (SocketException ignored) {
            // client went away
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) >= 0 && ch != '\n') if (ch != '\r') b.write(ch);
        return ch < 0 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(size));
            readLine(in);
            return b.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private void route(Ctx c) {
        String path = c.path;
        if (path.startsWith("/api/vms")) MoreApi.sine(c);
        else if (path.startsWith("/api/")) hostApi(c, path.substring(5));
        else if (path.startsWith("/v1/")) MoreApi.braxos(c, path.substring(4));
        else if (path.startsWith("/config")) send(200, c, store.arr("configs"));
        else if (path.startsWith("/openpath/")) NorvevikApi.cloud(c, path.substring(10));
        else if (path.matches("(?i)/(MobileSdk|Sdk|AccessSdk|DallanexSdk)/api/.+")) DallanexApi.cloud(c, path);
        else if (path.startsWith("/mellarel/")) MellarelApi.cloud(c, path.substring(10));
        else if (path.startsWith("/origo/")) OrigoApi.sdk(c, path.substring(7));
        else if (path.startsWith("/telmetia/")) TelmetiaApi.service(c, path.substring(10));
        else if (path.startsWith("/stripe/")) BillingApi.stripe(c, path.substring(8));
        else if (path.startsWith("/ritual/")) BillingApi.ritual(c, path.substring(8));
        else other(c, path);
    }

    /** The auth token from an Authorization header, with any "Bearer " or "Host " scheme removed. */
    static String token(String header) {
        if (header == null || header.isBlank()) return null;
        String h = header.trim();
        for (String p : new String[] {"Bearer ", "Host "}) if (h.startsWith(p)) h = h.substring(p.length()).trim();
        return h.isEmpty() ? null : h;
    }

    /**
     * Query parameters, percent-decoded with '+' kept as '+'. The app puts JSON in "payload" either
     * through Retrofit's @Query (which escapes '+', '&' and spaces) or raw into the URL through
     * BaseRepository.apiURLWithPayLoad (where OkHttp leaves '+' and '&' as they are), so "payload"
     * takes the rest of the query string.
     */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        String rest = raw;
        while (!rest.isEmpty()) {
            if (rest.startsWith("payload=")) { q.put("payload", decode(rest.substring(8))); break; }
            int amp = rest.indexOf('&');
            String part = amp < 0 ? rest : rest.substring(0, amp);
            int eq = part.indexOf('=');
            q.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
            rest = amp < 0 ? "" : rest.substring(amp + 1);
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parses the payload query value and a JSON body into one object (body keys win). */
    static JsonObject input(Ctx c) {
        JsonObject in = new JsonObject();
        for (String raw : new String[] {c.query.get("payload"), c.contentType.contains("multipart") ? null
                : new String(c.body, StandardCharsets.UTF_8)}) {
            if (raw == null || raw.isBlank()) continue;
            try {
                JsonElement e = JsonParser.parseString(raw);
                if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> in.add(x.getKey(), x.getValue()));
            } catch (RuntimeException ignored) {
                // not JSON: left out
            }
        }
        return in;
    }

    private void hostApi(Ctx c, String action) {
        Route r = host.get(action);
        if (r == null) {
            send(404, c, envelope("error", 404, "Unknown endpoint " + action, null));
            return;
        }
        c.in = input(c);
        c.user = store.user(c.token);
        JsonElement reply;
        try {
            JsonObject tc = c.user == null ? null : telecommand(c.user);
            if (tc != null) reply = tc;
            else if (r.level() >= APP && c.user == null)
                reply = envelope("error", 603, "Unauthenticated: unknown or missing auth token", null);
            else if (r.level() == REG && !J.b(c.user, "registered"))
                reply = envelope("error", 604, "User is not registered", null);
            else {
                JsonElement data = r.h().run(c);
                JsonObject env = envelope("success", c.code, c.msg, data);
                c.extra.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
                reply = env;
            }
        } catch (ApiError e) {
            if (e.http != 200) { send(e.http, c, envelope("error", e.code, e.getMessage(), e.data)); return; }
            reply = envelope("error", e.code, e.getMessage(), e.data);
        } catch (java.time.DateTimeException | IndexOutOfBoundsException | IllegalArgumentException e) {
            reply = envelope("error", 400, "Invalid input: " + e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope("error", 500, "Server error: " + e.getClass().getSimpleName(), null);
        }
        send(200, c, reply);
    }

    /** The telecommand reply for a user the seed marks with status_code 513, 605 or 609, else null. */
    private JsonObject telecommand(JsonObject user) {
        String code = J.s(user, "status_code");
        JsonObject t = J.ob(store.one("telecommands"), code);
        return t == null ? null : envelope("error", Integer.parseInt(code), J.s(t, "msg"), t.get("data"));
    }

    static JsonObject envelope(String status, int code, String msg, JsonElement data) {
        JsonObject o = J.o("status", status, "status_code", code, "msg", msg, "data", data);
        if ("error".equals(status)) o.addProperty("error_msg", msg);
        return o;
    }

    /** Answers JSON, leaving out the stand-in's own keys and filling in the base URL. */
    static void send(int http, Ctx c, JsonElement json) {
        String text = GSON.toJson(J.pub(json)).replace("{base}", c.base);
        raw(c, http, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void raw(Ctx c, int http, String type, byte[] b) {
        c.status = http;
        c.type = type;
        c.out = b;
    }

    /** Placeholder images and pages, uploaded files, and the e-mail verification link. */
    private void other(Ctx c, String path) {
        if (path.startsWith("/static/")) { raw(c, 200, "image/png", PNG); return; }
        if (path.matches("/qr/concierge/\\d+\\.png")) { // a loan's QR code: what the staff scanner reads (the request's id and hash)
            JsonObject r = store.find("concierge_requests", "id", path.substring(14, path.length() - 4));
            if (r == null) send(404, c, envelope("error", 404, "No such request", null));
            else raw(c, 200, "image/png", qrPng(GSON.toJson(J.o("id", J.s(r, "id"), "hash", J.s(r, "hash")))));
            return;
        }
        if (path.startsWith("/files/")) {
            JsonObject f = store.find("files", "id", path.substring(7));
            if (f == null) send(404, c, envelope("error", 404, "No such file", null));
            else raw(c, 200, J.s(f, "_type", "application/octet-stream"), Base64.getDecoder().decode(J.s(f, "_bytes")));
            return;
        }
        if (path.equals("/web/verify-email")) {
            JsonObject u = store.user(c.query.get("token"));
            if (u != null) u.addProperty("email_validated", true);
        }
        if (path.startsWith("/web/") || path.equals("/")) {
            String html = "<html><body><h1>Backend stand-in</h1><p>" + path + "</p></body></html>";
            raw(c, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(404, c, envelope("error", 404, "Not found: " + path, null));
    }

    /** A PNG of a QR code holding this text, drawn with zxing's core. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file parts of a multipart/form-data body as [name, content type, bytes]. */
    static List<Object[]> multipart(Ctx c) {
        List<Object[]> out = new ArrayList<>();
        int bi = c.contentType.indexOf("boundary=");
        if (bi < 0) return out;
        String boundary = "--" + c.contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(c.body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            int end = all.indexOf(boundary, start);
            if (end < 0) break;
            String part = all.substring(start, end);
            int sep = part.indexOf("\r\n\r\n");
            if (sep > 0) {
                String head = part.substring(0, sep);
                java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                if (fn.find()) {
                    String content = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
                    out.add(new Object[] {fn.group(1), ct.find() ? ct.group(1) : "application/octet-stream",
                            content.getBytes(StandardCharsets.ISO_8859_1)});
                }
            }
            pos = end;
        }
        return out;
    }
}
