package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the WiFi dashcam/mirror that activitys/device/ConnectionDeviceManager finds: it
 * announces itself every second with a UDP datagram to 224.0.0.1:8127 (the group the app joins),
 * sent out of this machine's loopback interface from the server's address, and also straight to
 * that address's port 8127, which the app's wildcard-bound MulticastSocket receives as well; so the
 * device address the app reads from the datagram is the stand-in server's. On ws://address:8081 it
 * answers {"f":"get","what":["generic"]} with its generic settings (BindInfoBean). Its HTTP side,
 * http://address/cgi-bin/Config.cgi, is served by the stand-in server (DashcamHandler). The
 * setting -Ddashcam.announce=false turns the announcements off.
 */
public final class Dashcam {

    static final String GROUP = "224.0.0.1";
    static final int ANNOUNCE_PORT = 8127;
    static final int INFO_PORT = 8081;

    private Dashcam() {
    }

    static void start(String address) throws IOException {
        InetAddress self = InetAddress.getByName(address);
        ServerSocket ws = new ServerSocket();
        ws.bind(new InetSocketAddress(self, INFO_PORT));
        daemon("stub-dashcam-ws", () -> {
            while (true) {
                try {
                    Socket s = ws.accept();
                    daemon("stub-dashcam-ws-connection", () -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        if (!Boolean.parseBoolean(System.getProperty("dashcam.announce", "true"))) return;
        daemon("stub-dashcam-announce", () -> {
            try (MulticastSocket out = new MulticastSocket(new InetSocketAddress(self, 0))) {
                out.setNetworkInterface(NetworkInterface.getByInetAddress(self));
                byte[] hello = "dashcam".getBytes(StandardCharsets.UTF_8);
                while (true) {
                    for (InetAddress to : new InetAddress[]{InetAddress.getByName(GROUP), self}) {
                        try {
                            out.send(new DatagramPacket(hello, hello.length, to, ANNOUNCE_PORT));
                        } catch (IOException ignored) {
                            // no multicast route: the direct datagram still arrives
                        }
                    }
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException e) {
                // announcements end with the process
            }
        });
    }

    /** The device's generic settings, as ws "get generic" returns them; Config.cgi "set" changes them. */
    static Map<String, Object> generic() {
        synchronized (Store.ROOT) {
            Map<String, Object> g = Store.find("dashcam", "id", 1L);
            if (g == null) {
                g = Store.insert("dashcam", Store.record("autosleeptime", 5, "gsensor_enable", 1, "video_lock_enable", 1,
                        "gsensor_sensitive", 2, "screen_brightness", 50, "system_volume", 5, "mobile_network", 1,
                        "gps_enable", 1, "manufacturer", "stub", "model", "DVR-S1", "board", "stub",
                        "cpu_abi", "armeabi-v7a", "imei", "860000000000001"));
            }
            return g;
        }
    }

    /** The recorded files (snapshots in /deviceCapture, a locked clip in /lock), kept on first use. */
    static void files() {
        synchronized (Store.ROOT) {
            if (!Store.table("dashcam_files").isEmpty()) return;
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // recorded a day apart, the locked clip first (times in ms)
            long day = 86_400_000L, t = 1_765_000_000_000L;
            String[] paths = {"/deviceCapture/IMG_0001.jpg", "/deviceCapture/IMG_0002.jpg", "/lock/VID_0001.mp4"};
            long[] times = {t + day, t + day + 60_000L, t};
            for (int i = 0; i < paths.length; i++) {
                Store.insert("dashcam_files", Store.record("path", paths[i], "data", jpeg.toByteArray(), "time", times[i]));
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            // the handshake is read byte by byte: the frames right after it must stay in the stream
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) head.append((char) in.readUnsignedByte());
            String key = null;
            for (String line : head.toString().split("\r\n")) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) return;
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            while (true) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, new byte[0]);
                    return;
                }
                if (opcode != 1) continue;
                Map<?, ?> ask = Reply.GSON.fromJson(new String(data, StandardCharsets.UTF_8), Map.class);
                if ("get".equals(ask.get("f")) && String.valueOf(ask.get("what")).contains("generic")) {
                    frame(out, 1, Reply.GSON.toJson(Store.record("f", "get", "generic", generic())).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the app closed the connection
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xff);
        }
        out.write(data);
        out.flush();
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
