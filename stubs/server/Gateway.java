package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Stand-in for the TCP message gateway message-gateway.example:13535 that support/protocol
 * TCPManager sends the phone's trips to. A frame is 0x7e | header: id (2), properties (2: version,
 * subpackage, encryption, 10-bit body size), device id (8 BCD, id + 9*10^15), seq (2) | body | XOR
 * of header and body | 0x7e, with 0x7e and 0x7d inside sent as 0x7d02 and 0x7d01.
 * Auth 0x0102 (IMSI 8 BCD, version GBK) gets 0x8102 (acked seq 2, result 1 byte, hosts GBK).
 * Heartbeat 0x0002, location 0x0200 and event 0x0301 get the common reply 0x8001 (acked seq 2,
 * acked id 2, result 1 byte: 0 ok, 1 not authenticated, 2 bad frame, 3 unknown id). Locations and
 * events are kept in "locations" and "device_events" (latitude, longitude in degrees) under the
 * device id the connection authenticated with; authentications in "terminals".
 */
public final class Gateway {

    public static final int PORT = 13535;
    static final String HOST = "message-gateway.example";
    private static final Charset GBK = Charset.forName("GBK");

    private Gateway() {
    }

    static void start(String address) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(address, PORT));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "stub-gateway-connection");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        long[] terminal = {-1};
        int seq = 0;
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            boolean inFrame = false;
            for (int b; (b = in.read()) >= 0; ) {
                if (b != 0x7e) {
                    if (inFrame) frame.write(b);
                } else if (!inFrame || frame.size() == 0) {
                    inFrame = true;
                } else {
                    byte[] reply = answer(unescape(frame.toByteArray()), terminal, ++seq);
                    frame.reset();
                    inFrame = false;
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            // the phone went away
        }
    }

    /**
     * The reply to one unescaped frame (header, body, check), or null when it is too short to answer.
     * terminal holds the device id the connection authenticated with (-1 before): what it sends
     * is kept under that id, as TCPManager sets the device id only in the auth header.
     */
    private static byte[] answer(byte[] m, long[] terminal, int replySeq) {
        if (m.length < 15) {
            return null;
        }
        int id = u16(m, 0);
        int bodySize = u16(m, 2) & 0x3ff;
        long deviceId = bcd(m, 4) - 9_000_000_000_000_000L;
        int seq = u16(m, 12);
        byte check = 0;
        for (int i = 0; i < m.length - 1; i++) {
            check ^= m[i];
        }
        if (check != m[m.length - 1] || 14 + bodySize + 1 != m.length) {
            return common(deviceId, replySeq, seq, id, 2);
        }
        if (id == 0x0102) {
            terminal[0] = deviceId;
            Map<String, Object> t = Store.find("terminals", "deviceId", deviceId);
            if (t == null) t = Store.insert("terminals", Store.record("deviceId", deviceId));
            t.put("imsi", bcd(m, 14));
            t.put("version", new String(m, 22, bodySize - 8, GBK));
            t.put("authTime", Request.time(System.currentTimeMillis()));
            byte[] hosts = (HOST + ":" + PORT).getBytes(GBK);
            byte[] body = new byte[3 + hosts.length];
            body[0] = (byte) (seq >> 8);
            body[1] = (byte) seq;
            System.arraycopy(hosts, 0, body, 3, hosts.length);
            return frame(0x8102, deviceId, replySeq, body);
        }
        if (terminal[0] < 0) {
            return common(deviceId, replySeq, seq, id, 1);
        }
        if (id == 0x0200) {
            Store.insert("locations", position(terminal[0], m, 14, 36, 44));
        } else if (id == 0x0301) {
            Map<String, Object> event = position(terminal[0], m, 21, 15, 43);
            event.put("type", (int) m[14]);
            if (bodySize > 33) event.put("shockLevel", (int) m[14 + 33]);
            Store.insert("device_events", event);
        } else if (id != 0x0002) {
            return common(deviceId, replySeq, seq, id, 3);
        }
        return common(deviceId, replySeq, seq, id, 0);
    }

    /** alarm, status, lat, lng, altitude, speed, direction from at, the 6-byte time at timeAt, the mileage at mileageAt. */
    private static Map<String, Object> position(long deviceId, byte[] m, int at, int timeAt, int mileageAt) {
        int status = s32(m, at + 4);
        return Store.record("deviceId", deviceId, "alarm", s32(m, at), "status", status,
                "latitude", s32(m, at + 8) / 1e6 * ((status & 4) != 0 ? -1 : 1),
                "longitude", s32(m, at + 12) / 1e6 * ((status & 8) != 0 ? -1 : 1),
                "altitude", u16(m, at + 16), "speed", u16(m, at + 18), "direction", u16(m, at + 20),
                "time", String.format("20%02d-%02d-%02d %02d:%02d:%02d", m[timeAt], m[timeAt + 1], m[timeAt + 2],
                        m[timeAt + 3], m[timeAt + 4], m[timeAt + 5]),
                "mileage", s32(m, mileageAt));
    }

    private static byte[] common(long deviceId, int replySeq, int seq, int id, int result) {
        return frame(0x8001, deviceId, replySeq, new byte[]{(byte) (seq >> 8), (byte) seq, (byte) (id >> 8), (byte) id, (byte) result});
    }

    private static byte[] frame(int id, long deviceId, int seq, byte[] body) {
        byte[] m = new byte[14 + body.length + 1];
        m[0] = (byte) (id >> 8);
        m[1] = (byte) id;
        m[2] = (byte) ((body.length >> 8) & 0x3);
        m[3] = (byte) body.length;
        String digits = String.format("%016d", deviceId + 9_000_000_000_000_000L);
        for (int i = 0; i < 8; i++) {
            m[4 + i] = (byte) ((digits.charAt(2 * i) - '0') << 4 | (digits.charAt(2 * i + 1) - '0'));
        }
        m[12] = (byte) (seq >> 8);
        m[13] = (byte) seq;
        System.arraycopy(body, 0, m, 14, body.length);
        for (int i = 0; i < m.length - 1; i++) {
            m[m.length - 1] ^= m[i];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7e);
        for (byte b : m) {
            if (b == 0x7e || b == 0x7d) {
                out.write(0x7d);
                out.write(b == 0x7e ? 0x02 : 0x01);
            } else {
                out.write(b);
            }
        }
        out.write(0x7e);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] == 0x7d && i + 1 < in.length && (in[i + 1] == 0x01 || in[i + 1] == 0x02)) {
                out.write(in[++i] == 0x02 ? 0x7e : 0x7d);
            } else {
                out.write(in[i]);
            }
        }
        return out.toByteArray();
    }

    private static int u16(byte[] m, int at) {
        return (m[at] & 0xff) << 8 | (m[at + 1] & 0xff);
    }

    private static int s32(byte[] m, int at) {
        return m[at] << 24 | (m[at + 1] & 0xff) << 16 | (m[at + 2] & 0xff) << 8 | (m[at + 3] & 0xff);
    }

    private static long bcd(byte[] m, int at) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = v * 100 + ((m[at + i] >> 4) & 0xf) * 10 + (m[at + i] & 0xf);
        }
        return v;
    }
}
