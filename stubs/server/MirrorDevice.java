package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mirror's HTTP API that the phone reaches on the mirror's hotspot, at address .1
 * of the phone's Wi-Fi subnet, port 8999 (livelibrary DeviceImeiFetcher, MirrorApiService). With
 * the stand-in server at 127.0.0.n it listens on 127.0.n.1:8999, so a phone whose Wi-Fi address is
 * 127.0.n.x finds it. It is the mirror bound last ("devices", deviceType 1): /api/DeviceInfo.json
 * answers its IMEI. Its files ("mirror_files": url, startTime, type 1 video / 2 locked video / 4
 * photo, category 1 front / 2 back) are listed by /api/GetMedias.json, deleted by
 * /api/DeleteFile.json (one path or a JSON array of paths) and served at their url; a video's
 * frames (ExtractFrame, one per interval seconds of its "duration", default 60), a clip cut from it
 * (ClipVideo, kept as a new file of category 3) and its conversion to .mp4 (VideoConvert).
 */
public final class MirrorDevice {

    static final int PORT = 8999;

    private MirrorDevice() {
    }

    /** The decoded value of a query parameter, "" when absent. */
    private static String query(HttpExchange x, String name) {
        String q = x.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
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
            } else if (path.equals("/api/GetMedias.json")) {
                reply = Reply.ok(Store.where("mirror_files", "category", Integer.parseInt(query(x, "category"))));
            } else if (path.equals("/api/DeleteFile.json")) {
                String paths = query(x, "path");
                List<Map<String, Object>> gone = new ArrayList<>();
                for (String url : paths.startsWith("[") ? Reply.GSON.fromJson(paths, String[].class) : new String[]{paths}) {
                    gone.addAll(Store.where("mirror_files", "url", url));
                }
                for (Map<String, Object> file : gone) {
                    Store.delete("mirror_files", (Long) file.get("id"));
                }
                reply = gone.isEmpty() ? Reply.fail(Reply.NOT_FOUND, "文件不存在") : Reply.ok("删除成功");
            } else if (path.equals("/api/ExtractFrame.json")) {
                List<Map<String, Object>> video = Store.where("mirror_files", "url", query(x, "path"));
                List<String> frames = new ArrayList<>();
                int every = Integer.parseInt(query(x, "interval"));
                for (int s = 0; !video.isEmpty() && s < ((Number) video.get(0).getOrDefault("duration", 60)).intValue(); s += every) {
                    frames.add("api/VideoCover.json?path=" + query(x, "path") + "&time=" + s);
                }
                reply = video.isEmpty() ? Reply.fail(Reply.NOT_FOUND, "文件不存在") : Reply.ok(frames);
            } else if (path.equals("/api/ClipVideo.json")) {
                List<Map<String, Object>> video = Store.where("mirror_files", "url", query(x, "path"));
                String clip = query(x, "path").replace(".mp4", ("_" + query(x, "startTime") + "_" + query(x, "endTime")).replaceAll("[^_0-9]", "") + ".mp4");
                if (!video.isEmpty()) {
                    Store.insert("mirror_files", Store.record("url", clip, "startTime", video.get(0).get("startTime"), "type", 1, "category", 3));
                }
                reply = video.isEmpty() ? Reply.fail(Reply.NOT_FOUND, "文件不存在") : Reply.ok(clip);
            } else if (path.equals("/api/VideoConvert.json")) {
                List<Map<String, Object>> video = Store.where("mirror_files", "url", query(x, "path"));
                String mp4 = query(x, "path").replaceAll("\\.\\w+$", ".mp4");
                if (!video.isEmpty()) {
                    video.get(0).put("url", mp4);
                }
                reply = video.isEmpty() ? Reply.fail(Reply.NOT_FOUND, "文件不存在") : Reply.ok(mp4);
            } else if (path.equals("/api/VideoCover.json")) {
                reply = Reply.bytes("image/png", AccidentHandler.PROTOCOL_PNG);
            } else {
                reply = Reply.bytes("text/plain", new byte[0]).status(404);
            }
            reply.send(x);
            x.close();
        });
        http.createContext("/", x -> {
            String url = x.getRequestURI().getPath().substring(1);
            List<Map<String, Object>> files = Store.where("mirror_files", "url", url);
            (files.isEmpty() ? Reply.bytes("text/plain", new byte[0]).status(404)
                    : Reply.bytes(url.endsWith(".jpg") ? "image/jpeg" : "video/mp4", ("mirror file " + url).getBytes(StandardCharsets.UTF_8)))
                    .send(x);
            x.close();
        });
        http.start();
    }
}
