package server;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in server: host (from the Host header), method, path (without the
 * leading "/"), the query, form and path values, the body, and the user its token names.
 */
public final class Request {

    /** A token is overdue this long after it was given out; member/token/refresh renews it. */
    static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

    /** Thrown by handlers (Request.fail) to answer with an error code and message. */
    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final String host;
    public final String method;
    public final String path;
    final String rawPath;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final byte[] body;
    private final Headers headers;

    Request(HttpExchange x) throws IOException {
        headers = x.getRequestHeaders();
        String h = headers.getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        method = x.getRequestMethod();
        rawPath = x.getRequestURI().getRawPath();
        path = decode(rawPath.substring(1));
        parse(x.getRequestURI().getRawQuery(), query);
        try (InputStream in = x.getRequestBody()) {
            body = readAll(in);
        }
        if (isForm()) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public java.util.Set<String> headerNames() {
        return headers.keySet();
    }

    boolean isForm() {
        String type = header("Content-Type");
        return type != null && type.startsWith("application/x-www-form-urlencoded");
    }

    /** A path, form or query value, or null. */
    public String param(String name) {
        String v = vars.get(name);
        if (v == null) v = form.get(name);
        if (v == null) v = query.get(name);
        return v;
    }

    /** A required value; missing answers BAD_PARAM. */
    public String str(String name) {
        String v = param(name);
        if (v == null) {
            throw fail(Reply.BAD_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    public long num(String name, long otherwise) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return otherwise;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw fail(Reply.BAD_PARAM, "参数错误 " + name);
        }
    }

    /** The JSON object sent as the body, or an empty map. */
    public Map<String, Object> json() {
        Map<String, Object> m = body.length == 0 ? null
                : Reply.GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
        }.getType());
        return m == null ? Collections.<String, Object>emptyMap() : m;
    }

    /**
     * The user whose token came with the request (header "token", or "token" in the query or
     * form); TOKEN_INVALID for none or an unknown one, TOKEN_OVERDUE for an old one.
     */
    public Map<String, Object> user() {
        String token = header("token");
        if (token == null || token.isEmpty()) {
            token = param("token");
        }
        Map<String, Object> user = token == null || token.isEmpty() ? null : Store.find("users", "token", token);
        if (user == null) {
            throw fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        if (System.currentTimeMillis() - ((Number) user.get("tokenTime")).longValue() > TOKEN_LIFETIME) {
            throw fail(Reply.TOKEN_OVERDUE, "登录已过期");
        }
        return user;
    }

    /** The id of user(). */
    public long uid() {
        return ((Number) user().get("id")).longValue();
    }

    /** The time as the app's beans carry it, "yyyy-MM-dd HH:mm:ss". */
    public static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.putIfAbsent(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.putIfAbsent(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
