package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the stand-in server. ok/fail give the app's envelope, read by netlibrary
 * BaseResponse (code, msg, data, serverTime) and by the older basemodule.net stack (resultCode,
 * errorMsg): {"code":0,"msg":"成功","resultCode":0,"errorMsg":"成功","data":...,"serverTime":...}.
 */
public final class Reply {

    public static final int OK = 0;
    /** netlibrary BaseResponse.RET_TOKEN_INVALID: BaseObserver sends the user to login. */
    public static final int TOKEN_INVALID = 100;
    /** netlibrary BaseResponse.RET_TOKEN_OVERDUE: BaseObserver refreshes the token (member/token/refresh). */
    public static final int TOKEN_OVERDUE = -6;
    public static final int BAD_SIGNATURE = 10003;
    public static final int BAD_PARAM = 10004;
    public static final int BAD_CAPTCHA = 10005;
    public static final int NOT_FOUND = 10006;
    /** BaseObserver shows "服务器异常" for this code. */
    public static final int SERVER_ERROR = 9999;

    static final Gson GSON = new Gson();

    private int status = 200;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String type;
    private final byte[] bytes;

    private Reply(String type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    public static Reply ok(Object data) {
        return envelope(OK, "成功", data);
    }

    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    private static Reply envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("resultCode", code);
        body.put("errorMsg", msg);
        body.put("data", data);
        body.put("serverTime", System.currentTimeMillis());
        return json(body);
    }

    /** Any JSON value as it is, without the envelope. */
    public static Reply json(Object value) {
        return bytes("application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] bytes) {
        return new Reply(type, bytes);
    }

    public Reply status(int status) {
        this.status = status;
        return this;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    void send(HttpExchange x) throws IOException {
        for (Map.Entry<String, String> h : headers.entrySet()) {
            x.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (type != null) {
            x.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = bytes == null || bytes.length == 0 || "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
