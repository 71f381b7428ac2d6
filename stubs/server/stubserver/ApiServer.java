/*
 * Replacement of the app's API server (not the real one): a plain HTTP server on 127.0.0.1 that
 * answers every action under aipicture/ with {"success","content","errorMsg"} from in-memory
 * state (see Actions), and keeps the objects the Aliyun OSS SDK puts (path style /bucket/key).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    private static final String API = "/aipicture/";
    private static ApiServer shared;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-server");
        t.setDaemon(true);
        return t;
    });
    private final Actions actions = new Actions(this);
    /** Stored objects by "bucket/key". */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One server per class loader on a free port; sets the app's pluto.url.domain to it. */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("pluto.url.domain", shared.url());
        }
        return shared;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return endpoint() + "/";
    }

    String endpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test-only settings and views (plain calls, not reachable over HTTP) ----

    /** Marks the order paid and gives its user the VIP record of its pay item; false if unknown. */
    public boolean markOrderPaid(String orderNumber) {
        return actions.markOrderPaid(orderNumber);
    }

    /** The version updatecheckDevice answers from now on. */
    public void publishVersion(int versionCode, String versionName, String versionContent, String downloadUrl) {
        actions.publishVersion(versionCode, versionName, versionContent, downloadUrl);
    }

    /** Free uses a day, answered in every user's defaultcount (default 3). */
    public void setDefaultCount(int count) {
        actions.setDefaultCount(count);
    }

    /** The user as answered, or null; the user's history entries (params addHistory got) and orders, oldest first. */
    public JsonObject user(String userId) {
        return actions.user(userId);
    }

    public List<Map<String, String>> history(String userId) {
        return actions.history(userId);
    }

    public List<JsonObject> orders(String userId) {
        return actions.orders(userId);
    }

    /** Params of the last request to that action ("checkPay" or "checkPay.action"), or null. */
    public Map<String, String> lastParams(String action) {
        return lastParams.get(action.replaceFirst("\\.action$", ""));
    }

    public byte[] object(String bucket, String key) {
        byte[] b = objects.get(bucket + "/" + key);
        return b == null ? null : b.clone();
    }

    /** The bytes behind one of this server's object URLs, or null. */
    byte[] objectAt(String url) {
        String path = url != null && url.startsWith(url()) ? url.substring(url().length()).replaceFirst("\\?.*", "") : "";
        return objects.get(decode(path, false));
    }

    /** Stores an object and answers its public URL. */
    String putObject(String bucket, String key, byte[] data) {
        objects.put(bucket + "/" + key, data);
        return url() + bucket + "/" + key;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API)) {
                api(ex, decode(path.substring(API.length()), false).replaceFirst("\\.action$", ""));
            } else {
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
                storage(ex, decode(path.substring(1), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET query and POST form params alike; unknown actions 404. */
    private void api(HttpExchange ex, String action) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        boolean known = Actions.NAMES.contains(action);
        if (known) {
            lastParams.put(action, Collections.unmodifiableMap(params));
        }
        JsonObject answer = known ? actions.run(action, params) : actions.fail("unknown action: " + action);
        send(ex, known ? 200 : 404, "application/json; charset=utf-8", actions.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** PUT needs a security token from getAliyunOSSUser with its access key id; GET is public. */
    private void storage(HttpExchange ex, String bucketKey) throws Exception {
        String method = ex.getRequestMethod(), auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        int slash = bucketKey.indexOf('/'), colon = auth == null || !auth.startsWith("OSS ") ? -1 : auth.indexOf(':');
        byte[] data = objects.get(bucketKey);
        if (slash <= 0 || slash == bucketKey.length() - 1) {
            ossError(ex, 400, "InvalidObjectName", "The path must be /bucket/key.");
        } else if ("GET".equals(method) && data != null) {
            ex.getResponseHeaders().set("ETag", '"' + md5(data) + '"');
            // Guessed from the first byte, while OSS answers the Content-Type given when the
            // object was put.
            send(ex, 200, data.length > 1 && (data[0] & 0xff) == 0x89 ? "image/png"
                    : data.length > 1 && (data[0] & 0xff) == 0xff ? "image/jpeg" : "application/octet-stream", data);
        } else if ("GET".equals(method)) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else if (!"PUT".equals(method)) {
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
        } else if (token == null || colon < 0 || !auth.substring(4, colon).equals(actions.keyIdOf(token))) {
            ossError(ex, 403, "InvalidAccessKeyId", "The security token or access key id is not valid.");
        } else if (!Actions.BUCKET.equals(bucketKey.substring(0, slash))) {
            ossError(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
        } else {
            data = readAll(ex.getRequestBody());
            objects.put(bucketKey, data);
            ex.getResponseHeaders().set("ETag", '"' + md5(data) + '"');
            send(ex, 200, null, new byte[0]);
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>127.0.0.1</HostId></Error>\n";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq), true), eq < 0 ? "" : decode(pair.substring(eq + 1), true));
            }
        }
    }

    /** Percent-decoding (UTF-8) that keeps what is not a valid escape: clients send some values raw. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
            int lo = i + 2 < s.length() ? Character.digit(s.charAt(i + 2), 16) : -1;
            boolean escape = cp == '%' && hi >= 0 && lo >= 0;
            byte[] b = escape ? new byte[]{(byte) (hi * 16 + lo)} : cp == '+' && plusIsSpace
                    ? new byte[]{' '} : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
            i += escape ? 3 : Character.charCount(cp);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
