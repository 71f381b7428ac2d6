package com.ixrenia.pluto.logic;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixrenia.pluto.model.Result;
import com.ixrenia.pluto.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One server request. The param class names the endpoint by its static {@code URL} and the
 * message code by its static {@code WHAT}; execute() requests it on a worker thread and posts one
 * Message with that code to the handler. Its obj is the parsed Result when the model class is
 * Result, else the reply's content as the model class, or null when the request or parsing
 * fails or the server answers success=false.
 */
public class LogicManager {

    public enum LogicManagerType {
        GET__MODEL__ONLY_NETWORK,
        POST__MODEL__ONLY_NETWORK
    }

    /**
     * Gson instances are thread-safe, so one is shared by every worker thread.
     */
    private static final Gson GSON = new Gson();

    private final Handler handler;
    private final Class<?> modelClass;
    private final LogicManagerType type;
    private Class<?> paramClass;
    /** Insertion order is kept; a key set again keeps its last value. */
    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * The handler must be non-null, because the worker always posts its result to it.
     */
    public LogicManager(Handler handler, Class modelClass, LogicManagerType type) {
        this.handler = handler;
        this.modelClass = modelClass;
        this.type = type;
    }

    public LogicManager setParamClass(Class paramClass) {
        this.paramClass = paramClass;
        return this;
    }

    /**
     * Values are sent as String.valueOf(value), unencoded (callers encode what needs it); null
     * values are left out.
     */
    public LogicManager setParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void execute() {
        final String url;
        final int what;
        try {
            // getField finds only public fields, inherited ones included, and get(null) works only
            // when those fields are static.
            url = (String) paramClass.getField("URL").get(null);
            what = paramClass.getField("WHAT").getInt(null);
        } catch (Exception e) {
            // A misconfigured param class fails on the caller's thread, before any worker thread
            // starts.
            throw new IllegalArgumentException("param class needs static URL and WHAT: " + paramClass, e);
        }
        // The query is built now, so setParam calls made after execute do not change the running
        // request.
        final String query = buildQuery();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Object obj = null;
                try {
                    obj = toModel(request(url, query));
                } catch (Exception e) {
                    LogUtils.info("LogicManager", url + " failed: " + e);
                }
                // Exactly one message is sent per execute, with a null obj on any failure.
                handler.obtainMessage(what, obj).sendToTarget();
            }
        }, "pluto-logic");
        worker.setDaemon(true);
        worker.start();
    }

    private String buildQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: user_id=5 and history_id=null give "user_id=5", and a=1, b=2 give
            // "a=1&b=2".
            sb.append(e.getKey()).append('=').append(String.valueOf(e.getValue()));
        }
        return sb.toString();
    }

    private String request(String url, String query) throws Exception {
        boolean post = type == LogicManagerType.POST__MODEL__ONLY_NETWORK;
        // Example: "x/list" with "a=1" becomes "x/list?a=1", and "x/list?p=2" becomes
        // "x/list?p=2&a=1". POST sends the query as the body instead.
        if (!post && query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection may take up to 15 s to open, and each read may wait up to 60 s.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            if (post) {
                byte[] body = query.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The length counts UTF-8 bytes, not characters. For example, a body of "n=中文" is
                // 3 ASCII bytes plus 6 bytes, which is 9.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure and
            // produces a null obj.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Disconnecting in finally releases the connection even when reading or writing
            // throws.
            conn.disconnect();
        }
    }

    private Object toModel(String body) {
        // Gson returns null for an empty body, which gives a null obj.
        Result result = GSON.fromJson(body, Result.class);
        if (result == null) {
            return null;
        }
        JsonElement content = result.content;
        // A JSON null content is turned into Java null, so the single null check below catches
        // both forms.
        if (content != null && content.isJsonNull()) {
            result.content = null;
        }
        // Result callers get the whole envelope, even when success is false.
        if (modelClass == Result.class) {
            return result;
        }
        if (!result.success || result.content == null) {
            return null;
        }
        // A content whose shape does not match modelClass throws here, and the exception is caught
        // in run, which leaves obj null.
        return GSON.fromJson(result.content, modelClass);
    }
}
