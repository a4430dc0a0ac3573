package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers: every host in stubs/server/hosts (the *.example hosts the code
 * names and the Aliyun OSS bucket host), over http on port 80 and https on 443, answered by Host
 * header and path (Router, one *Handler class per module), with the state kept in memory (Store);
 * and the TCP message gateway on 13535 (Gateway), and the dashcam's ws :8081 and announcements
 * (Dashcam).
 * <p>
 * The app reaches it with its URLs unchanged: the JVM resolves names through
 * -Djdk.net.hosts.file=${build.dir}/hosts, the build's copy of stubs/server/hosts, rewritten here
 * with the loopback address bound (the first free 127.0.0.n, so test runs side by side each get
 * their own), and trusts the key that build/android.sh makes with keytool for all those names,
 * -Djavax.net.ssl.trustStore=${build.dir}/stub-server.p12.
 */
public final class Server {

    static final String PASSWORD = "changeit";
    static final File HOSTS = new File("stubs/server/hosts");

    private static final Router ROUTER = new Router();
    private static String address;
    /** Requests being answered now. */
    private static final AtomicInteger BUSY = new AtomicInteger();

    private Server() {
    }

    /** Runs the server until the process ends (the README's start command runs it through Launch). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("server: listening on " + address + " (80, 443, " + Gateway.PORT + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM. Inside a Robolectric sandbox it starts the system class
     * loader's copy, so every sandbox talks to one server and sees one Store.
     */
    public static synchronized void start() throws Exception {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (Server.class.getClassLoader() != system) {
            system.loadClass(Server.class.getName()).getMethod("start").invoke(null);
            return;
        }
        if (address != null) {
            return;
        }
        File keys = new File(System.getProperty("build.dir", "target"), "stub-server.p12");
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        ROUTER.load();

        for (int n = 1; address == null; n++) {
            String ip = "127.0.0." + n;
            HttpServer http = null;
            HttpsServer https = null;
            try {
                http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
                https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                Gateway.start(ip);
                MirrorDevice.start(ip);
                Dashcam.start(ip);
                address = ip;
            } catch (BindException e) {
                if (http != null) http.stop(0);
                if (https != null) https.stop(0);
                if (n == 254) throw e;
                continue;
            }
            for (HttpServer s : Arrays.asList(http, https)) {
                s.createContext("/", Server::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        }

        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile == null) {
            System.err.println("server: -Djdk.net.hosts.file is not set, the app's hosts will not reach " + address);
        } else {
            String copy = new String(Files.readAllBytes(HOSTS.toPath()), StandardCharsets.UTF_8)
                    .replaceAll("(?m)^127\\.0\\.0\\.1 (?!localhost)", address + " ");
            Files.write(new File(hostsFile).toPath(), copy.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Waits, for ms at the most, until no request is being answered (a test waits so before the next one starts). */
    public static void awaitIdle(long ms) throws Exception {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (Server.class.getClassLoader() != system) {
            system.loadClass(Server.class.getName()).getMethod("awaitIdle", long.class).invoke(null, ms);
            return;
        }
        for (long end = System.currentTimeMillis() + ms; BUSY.get() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    private static void handle(HttpExchange x) {
        BUSY.incrementAndGet();
        try {
            Reply reply;
            Request q = new Request(x);
            synchronized (Store.ROOT) {
                reply = ROUTER.dispatch(q);
            }
            reply.send(x);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                x.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            x.close();
            BUSY.decrementAndGet();
        }
    }
}
