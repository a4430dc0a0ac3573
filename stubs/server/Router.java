package server;

import java.io.File;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Routes of the stand-in server by method, path pattern ("member/token/{phone}/{type}/{code}",
 * "{key...}" for the rest of the path) and optionally host; of the routes that match, one with
 * fewer path values answers, else the first added (handlers are added in name order). Every class
 * server.*Handler (a Handler with a no-argument constructor) is found at start and adds its
 * routes; adding a module means adding one such file.
 * <p>
 * Requests to the two Retrofit hosts are checked as the app's interceptors sign them, and need a
 * known token unless the route is open():
 * api.app.example (HttpManager: PublicTokenInterceptor, EncryptedInterceptor) - query or form
 * "token"; signature MD5(secret + GET query values sorted by name | form field names sorted);
 * api2.app.example (HttpUtils: TokenInterceptor, SignatureInterceptor) - header "token";
 * signature MD5(secret + encoded path + GET query values | form values, sorted by name).
 * The older .json requests of basemodule/net (HttpUtils, HttpApiBase), which go to the same base
 * URL unsigned, are known by their "token" parameter alone.
 */
public final class Router {

    /** Handler code for a route: returns the data of an ok reply, or a Reply, or throws Request.fail. */
    public interface Action extends Function<Request, Object> {
    }

    public static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Action action;
        String host;
        boolean open;

        Route(String method, String path, Action action) {
            this.method = method;
            this.action = action;
            // {name} is one path segment, {name...} the rest of the path
            Matcher m = Pattern.compile("\\{(\\w+)(\\.\\.\\.)?}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int end = 0;
            while (m.find()) {
                names.add(m.group(1));
                regex.append(Pattern.quote(path.substring(end, m.start()))).append(m.group(2) == null ? "([^/]*)" : "(.*)");
                end = m.end();
            }
            regex.append(Pattern.quote(path.substring(end)));
            pattern = Pattern.compile(regex.toString());
        }

        /** Answers without a logged-in user (login, captcha). */
        public Route open() {
            open = true;
            return this;
        }

        /** Answers only for this host (for paths that mean different things on different hosts). */
        public Route host(String host) {
            this.host = host;
            return this;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Route get(String path, Action action) {
        return add("GET", path, action);
    }

    public Route post(String path, Action action) {
        return add("POST", path, action);
    }

    public Route put(String path, Action action) {
        return add("PUT", path, action);
    }

    public Route delete(String path, Action action) {
        return add("DELETE", path, action);
    }

    private Route add(String method, String path, Action action) {
        Route route = new Route(method, path, action);
        routes.add(route);
        return route;
    }

    /** Adds the routes of every server.*Handler class next to this one (directory or jar). */
    void load() throws Exception {
        URL base = Router.class.getProtectionDomain().getCodeSource().getLocation();
        File root = new File(base.toURI());
        List<String> names = new ArrayList<>();
        if (root.isDirectory()) {
            for (String f : new File(root, "server").list()) {
                names.add(f);
            }
        } else {
            try (JarFile jar = new JarFile(root)) {
                names = jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("server/"))
                        .map(n -> n.substring(7)).collect(Collectors.toList());
            }
        }
        Collections.sort(names);
        for (String f : names) {
            if (f.endsWith("Handler.class") && !f.contains("$") && !f.equals("Handler.class")) {
                Class<?> c = Class.forName("server." + f.substring(0, f.length() - 6));
                ((Handler) c.getDeclaredConstructor().newInstance()).routes(this);
            }
        }
        // fixed paths before patterns: member/user/info before member/user/{id}
        routes.sort(Comparator.comparingInt(r -> r.names.size()));
    }

    Reply dispatch(Request q) {
        boolean methodMismatch = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(q.path);
            if (!m.matches() || (r.host != null && !r.host.equals(q.host))) {
                continue;
            }
            if (!r.method.equals(q.method)) {
                methodMismatch = true;
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                q.vars.put(r.names.get(i), m.group(i + 1));
            }
            try {
                check(q, r.open);
                Object data = r.action.apply(q);
                return data instanceof Reply ? (Reply) data : Reply.ok(data);
            } catch (Request.Fail f) {
                return Reply.fail(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Reply.fail(Reply.SERVER_ERROR, e.toString());
            }
        }
        System.err.println("server: no stand-in for " + q.method + " " + q.host + "/" + q.path);
        int status = methodMismatch ? 405 : 404;
        return Reply.fail(status, "no stand-in for " + q.method + " " + q.path).status(status);
    }

    private static void check(Request q, boolean open) {
        boolean get = "GET".equals(q.method);
        String appId;
        StringBuilder sign;
        boolean formNames = false;
        if ("api.app.example".equals(q.host)) {
            appId = "YOUR_ENCRYPTED_APP_ID";
            sign = new StringBuilder("YOUR_ENCRYPTED_SIGN_SECRET");
            formNames = true;
        } else if ("api2.app.example".equals(q.host)) {
            appId = "YOUR_SIGNATURE_APP_ID";
            sign = new StringBuilder("YOUR_SIGNATURE_SECRET").append(q.rawPath);
        } else {
            return;
        }
        if (q.header("appId") == null && q.path.endsWith(".json")) {
            if (!open) q.user();
            return;
        }
        Map<String, String> signed = get ? q.query : q.isForm() ? q.form : new TreeMap<String, String>();
        for (Map.Entry<String, String> e : new TreeMap<>(signed).entrySet()) {
            sign.append(formNames && !get ? e.getKey() : e.getValue());
        }
        if (!appId.equals(q.header("appId")) || !md5(sign.toString()).equalsIgnoreCase(q.header("signature"))) {
            throw new Request.Fail(Reply.BAD_SIGNATURE, "签名错误");
        }
        if (!open) {
            q.user();
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
