package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in server, the dashcam's HTTP side (http://CAM/cgi-bin/Config.cgi, CAM being the address
 * Dashcam announces): action=set sets a property of its settings (Camera.Take.Photo takes a picture into
 * /deviceCapture), action=delete removes a recorded
 * file ("dashcam_files": path, data; see Dashcam.files), action=thumbnail and action=download return a kept
 * file's bytes, action=dir lists a folder's files (a JSON array of name, size, time). Each other answers as the device does, "0\nOK\n" or "709\n?\n" for an unknown file.
 */
public class DashcamHandler implements Handler {

    private static final byte[] OK = "0\nOK\n".getBytes(StandardCharsets.UTF_8);
    private static final byte[] UNKNOWN = "709\n?\n".getBytes(StandardCharsets.UTF_8);

    @Override
    public void routes(Router r) {
        r.get("cgi-bin/Config.cgi", q -> {
            String action = q.str("action"), property = q.str("property");
            if ("set".equals(action) && "Camera.Take.Photo".equals(property)) {
                // the picture taken is kept in /deviceCapture under the next number
                Dashcam.files();
                java.util.Collection<Map<String, Object>> files = Store.table("dashcam_files").values();
                String path = String.format("/deviceCapture/IMG_%04d.jpg", files.size() + 1);
                Store.insert("dashcam_files", Store.record("path", path, "data", files.iterator().next().get("data"),
                        "time", System.currentTimeMillis()));
                return Reply.bytes("text/plain", OK);
            }
            if ("set".equals(action)) {
                Dashcam.generic().put(property, q.param("value") == null ? "" : q.param("value"));
                return Reply.bytes("text/plain", OK);
            }
            Dashcam.files();
            if ("dir".equals(action)) {
                String folder = q.param("value").endsWith("/") ? q.param("value") : q.param("value") + "/";
                java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
                for (Map<String, Object> f : Store.table("dashcam_files").values()) {
                    String path = String.valueOf(f.get("path"));
                    if (path.startsWith(folder) && path.indexOf('/', folder.length()) < 0) {
                        list.add(Store.record("name", path.substring(folder.length()),
                                "size", ((byte[]) f.get("data")).length, "time", f.get("time")));
                    }
                }
                return Reply.json(list);
            }
            Map<String, Object> file = Store.find("dashcam_files", "path", q.param("value"));
            if (!"path".equals(property) || file == null) {
                return Reply.bytes("text/plain", UNKNOWN);
            }
            if ("delete".equals(action)) {
                Store.delete("dashcam_files", (Long) file.get("id"));
                return Reply.bytes("text/plain", OK);
            }
            // a clip's thumbnail and every snapshot are the kept image; a clip downloads as its bytes
            boolean video = String.valueOf(file.get("path")).endsWith(".mp4");
            return Reply.bytes(video && "download".equals(action) ? "video/mp4" : "image/jpeg", (byte[]) file.get("data"));
        });
    }
}
