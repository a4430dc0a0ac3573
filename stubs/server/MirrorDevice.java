package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mirror's HTTP API that the phone reaches on the mirror's hotspot, at address .1
 * of the phone's Wi-Fi subnet, port 8999 (livelibrary DeviceImeiFetcher, MirrorApiService). With
 * the stand-in server at 127.0.0.n it listens on 127.0.n.1:8999, so a phone whose Wi-Fi address is
 * 127.0.n.x finds it. It is the mirror bound last ("devices", deviceType 1): /api/DeviceInfo.json
 * answers its IMEI.
 */
public final class MirrorDevice {

    static final int PORT = 8999;

    private MirrorDevice() {
    }

    /** Starts the device beside the stand-in server at serverIp (127.0.0.n). */
    static void start(String serverIp) throws IOException {
        String n = serverIp.substring(serverIp.lastIndexOf('.') + 1);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0." + n + ".1", PORT), 0);
        http.createContext("/api/", x -> {
            Reply reply;
            String path = x.getRequestURI().getPath();
            if (path.equals("/api/DeviceInfo.json")) {
                List<Map<String, Object>> mirrors = Store.where("devices", "deviceType", 1);
                reply = mirrors.isEmpty() ? Reply.fail(Reply.NOT_FOUND, "no device")
                        : Reply.ok(Store.record("imei", String.valueOf(mirrors.get(mirrors.size() - 1).get("imei"))));
            } else {
                reply = Reply.bytes("text/plain", new byte[0]).status(404);
            }
            reply.send(x);
            x.close();
        });
        http.start();
    }
}
