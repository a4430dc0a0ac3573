package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in server answers the app's hosts over https and http under Robolectric, checks the
 * signatures and tokens the app's interceptors add, keeps what it is sent, and the message gateway
 * answers frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private static OkHttpClient CLIENT;

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start();
        CLIENT = new OkHttpClient();
    }

    /** Signs as basemodule SignatureInterceptor does (api2.app.example), with TokenInterceptor's header. */
    private static JsonObject api2(String method, String path, FormBody form, String token) throws Exception {
        HttpUrl url = HttpUrl.parse("https://api2.app.example/" + path);
        StringBuilder sign = new StringBuilder("YOUR_SIGNATURE_SECRET").append(url.encodedPath());
        java.util.TreeMap<String, String> values = new java.util.TreeMap<>();
        if (form == null) {
            for (String n : url.queryParameterNames()) values.put(n, url.queryParameter(n));
        } else {
            for (int i = 0; i < form.size(); i++) values.put(form.name(i), form.value(i));
        }
        for (String v : values.values()) sign.append(v);
        Request request = new Request.Builder().url(url).method(method, form)
                .header("token", token).header("appId", "YOUR_SIGNATURE_APP_ID")
                .header("signature", Router.md5(sign.toString())).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static String signIn(String phone) throws Exception {
        assertEquals(0, api2("POST", "sms/captcha/" + phone + "/12008", new FormBody.Builder().build(), "").get("code").getAsInt());
        return api2("GET", "member/token/" + phone + "/12008/" + LoginHandler.captcha(phone), null, "")
                .get("data").getAsString();
    }

    @Test
    public void phoneSignInGivesTokenAndUser() throws Exception {
        String token = signIn("13800000001");
        JsonObject user = api2("GET", "member/user?requireDriver=1&requireVehicle=1&requireWx=1", null, token)
                .getAsJsonObject("data");
        assertEquals("13800000001", user.get("phone").getAsString());
        assertEquals(token, user.get("token").getAsString());
        assertEquals(Store.find("users", "phone", "13800000001").get("id"), user.get("id").getAsLong());
    }

    @Test
    public void wrongCaptchaBadSignatureAndUnknownTokenAreRefused() throws Exception {
        api2("POST", "sms/captcha/13800000002/12008", new FormBody.Builder().build(), "");
        assertEquals(Reply.BAD_CAPTCHA, api2("GET", "member/token/13800000002/12008/x", null, "").get("code").getAsInt());
        assertEquals(Reply.TOKEN_INVALID, api2("GET", "member/user", null, "nope").get("code").getAsInt());
        Request unsigned = new Request.Builder().url("https://api2.app.example/member/user").build();
        try (Response response = CLIENT.newCall(unsigned).execute()) {
            assertEquals(Reply.BAD_SIGNATURE, new Gson().fromJson(response.body().string(), JsonObject.class)
                    .get("code").getAsInt());
        }
    }

    @Test
    public void overdueTokenIsRefreshed() throws Exception {
        String token = signIn("13800000003");
        Store.find("users", "phone", "13800000003").put("tokenTime", 0L);
        assertEquals(Reply.TOKEN_OVERDUE, api2("GET", "member/user", null, token).get("code").getAsInt());
        String renewed = api2("POST", "member/token/refresh", new FormBody.Builder().build(), token).get("data").getAsString();
        assertEquals(0, api2("GET", "member/user", null, renewed).get("code").getAsInt());
    }

    @Test
    public void postsAreKept() throws Exception {
        String token = signIn("13800000004");
        FormBody post = new FormBody.Builder().add("content", "路况良好").add("address", "北京").add("isLocation", "1")
                .add("lat", "39.9").add("lng", "116.4").add("topicId", "2").add("routeId", "0")
                .add("mediaJsonObject", "[]").add("type", "0").add("cover", "").build();
        int id = api2("POST", "forum/post", post, token).get("data").getAsInt();
        JsonObject list = api2("GET", "forum/category/1/topic/2/post?pageSize=20&pageIndex=1", null, token);
        assertEquals(id, list.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("路况良好", list.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void uploadGoesToTheBucketWithStsCredentials() throws Exception {
        String token = signIn("13800000005");
        long uid = (Long) Store.find("users", "phone", "13800000005").get("id");
        JsonObject config = api2("GET", "vendor/oss/config", null, token).getAsJsonObject("data");
        JsonObject sts = api2("GET", "vendor/oss/sts/android.jsp.uid." + uid, null, token).getAsJsonObject("data");
        String host = config.get("bucket").getAsString() + "." + config.get("endpoint").getAsString();
        String key = "jsp/20240101/a_1x1.jpg";
        byte[] bytes = {1, 2, 3};
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = http.format(new Date());
        String toSign = "PUT\n\nimage/jpeg\n" + date + "\nx-oss-security-token:" + sts.get("securityToken").getAsString()
                + "\n/" + config.get("bucket").getAsString() + "/" + key;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(sts.get("accessKeySecret").getAsString().getBytes("UTF-8"), "HmacSHA1"));
        Request put = new Request.Builder().url("http://" + host + "/" + key)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), bytes)).header("Date", date)
                .header("x-oss-security-token", sts.get("securityToken").getAsString())
                .header("Authorization", "OSS " + sts.get("accessKeyId").getAsString() + ":"
                        + Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes("UTF-8")))).build();
        try (Response response = CLIENT.newCall(put).execute()) {
            assertEquals(200, response.code());
            assertNotNull(response.header("ETag"));
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url("http://" + host + "/" + key).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }
        Map<String, Object> upload = Store.find("uploads", "key", key);
        assertEquals(uid, upload.get("uid"));
        Request anonymous = new Request.Builder().url("http://" + host + "/x.jpg")
                .put(RequestBody.create(MediaType.parse("image/jpeg"), bytes)).build();
        try (Response response = CLIENT.newCall(anonymous).execute()) {
            assertEquals(403, response.code());
        }
    }

    /** Auth 0x0102 and a heartbeat: 0x8102 then 0x8001 acking the heartbeat's seq. */
    @Test
    public void gatewayAnswersAuthAndHeartbeat() throws Exception {
        try (Socket s = new Socket("message-gateway.example", Gateway.PORT)) {
            OutputStream out = s.getOutputStream();
            InputStream in = s.getInputStream();
            byte[] version = "1.12".getBytes(StandardCharsets.US_ASCII);
            byte[] auth = new byte[8 + version.length];
            System.arraycopy(version, 0, auth, 8, version.length);
            out.write(frame(0x0102, 7, auth));
            byte[] reply = readFrame(in);
            assertEquals(0x8102, (reply[1] & 0xff) << 8 | reply[2] & 0xff);
            assertEquals(7, reply[16]);
            assertEquals(0, reply[17]);
            out.write(frame(0x0002, 0x7e7d, new byte[]{0}));
            reply = readFrame(in);
            assertEquals(0x8001, (reply[1] & 0xff) << 8 | reply[2] & 0xff);
            assertEquals(0x7e7d, (reply[15] & 0xff) << 8 | reply[16] & 0xff);
            assertEquals(0, reply[19]);
        }
    }

    /** 0x7e | id, properties, device id 123 (BCD of 9000000000000123), seq | body | check | 0x7e, escaped. */
    private static byte[] frame(int id, int seq, byte[] body) {
        byte[] m = new byte[15 + body.length];
        m[0] = (byte) (id >> 8);
        m[1] = (byte) id;
        m[3] = (byte) body.length;
        byte[] device = {(byte) 0x90, 0, 0, 0, 0, 0, 0x01, 0x23};
        System.arraycopy(device, 0, m, 4, 8);
        m[12] = (byte) (seq >> 8);
        m[13] = (byte) seq;
        System.arraycopy(body, 0, m, 14, body.length);
        for (int i = 0; i < m.length - 1; i++) m[m.length - 1] ^= m[i];
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x7e);
        for (byte b : m) {
            if (b == 0x7e || b == 0x7d) {
                out.write(0x7d);
                out.write(b == 0x7e ? 2 : 1);
            } else {
                out.write(b);
            }
        }
        out.write(0x7e);
        return out.toByteArray();
    }

    /** One frame, unescaped, with its leading 0x7e at index 0. */
    private static byte[] readFrame(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int b = in.read();
        assertEquals(0x7e, b);
        out.write(b);
        while ((b = in.read()) != 0x7e) {
            if (b == 0x7d) b = in.read() == 2 ? 0x7e : 0x7d;
            out.write(b);
        }
        return out.toByteArray();
    }
}
