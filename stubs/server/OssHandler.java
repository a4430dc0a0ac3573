package server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server, image upload (imagelibrary OssApi, IImageServices, manager/ImageManager): the
 * OSS config, STS credentials for one hour ("sts"), and the Aliyun OSS bucket itself at
 * http://res01.oss-cn-beijing.aliyuncs.com/: PutObject keeps the bytes ("uploads": bucket, key,
 * type, bytes, uid), GetObject gives them back. A PUT must carry what the OSS SDK sends with STS
 * credentials: Authorization "OSS accessKeyId:signature" (signature version 1: Base64 HMAC-SHA1 with
 * the secret of VERB, Content-MD5, Content-Type, Date, the x-oss-* headers and /bucket/key, each
 * line ended by \n but the last) and x-oss-security-token.
 */
public class OssHandler implements Handler {

    public static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    public static final String BUCKET = "res01";
    static final long STS_LIFETIME = 3600 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void routes(Router r) {
        r.get("vendor/oss/config", q -> config());
        r.get("vendor/oss/sts/{roleSessionName}", q -> {
            if (!q.str("roleSessionName").equals("android.jsp.uid." + q.uid())) {
                throw Request.fail(Reply.BAD_PARAM, "roleSessionName不正确");
            }
            return sts(q.str("roleSessionName"), q.uid());
        });
        r.get("oss/config.json", q -> {
            checkKey(q);
            return config();
        });
        r.get("oss/assume_role.json", q -> sts(checkKey(q), 0));
        r.post("oss/assume_role.json", q -> sts(checkKey(q), 0));
        String bucketHost = BUCKET + "." + ENDPOINT;
        r.put("{key...}", this::putObject).host(bucketHost);
        r.get("{key...}", q -> {
            Map<String, Object> object = Store.find("uploads", "bucket", BUCKET, "key", q.str("key"));
            if (object == null) {
                return error(404, "NoSuchKey", "The specified key does not exist.");
            }
            return Reply.bytes((String) object.get("type"), (byte[]) object.get("bytes"));
        }).host(bucketHost);
    }

    private static Map<String, Object> config() {
        // the Kotlin bean reads endpoint, the Java one endPoint
        return Store.record("endpoint", ENDPOINT, "endPoint", ENDPOINT, "bucket", BUCKET);
    }

    /**
     * The request key is MD5 of a salt and the session name: "KEY_SALT_PLACEHOLDER" in
     * manager/ImageManager, "acmeimage" in TestImageActivity.
     */
    private static String checkKey(Request q) {
        String name = q.str("roleSessionName");
        String key = q.str("key");
        if (!Router.md5("KEY_SALT_PLACEHOLDER" + name).equalsIgnoreCase(key) && !Router.md5("acmeimage" + name).equalsIgnoreCase(key)) {
            throw Request.fail(Reply.BAD_SIGNATURE, "key不正确");
        }
        return name;
    }

    private static Map<String, Object> sts(String roleSessionName, long uid) {
        long expires = System.currentTimeMillis() + STS_LIFETIME;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> sts = Store.insert("sts", Store.record("accessKeyId", "STS." + random(12),
                "accessKeySecret", random(30), "securityToken", random(120), "expiration", iso.format(new Date(expires)),
                "expiresAt", expires, "roleSessionName", roleSessionName, "uid", uid));
        return Store.record("accessKeyId", sts.get("accessKeyId"), "accessKeySecret", sts.get("accessKeySecret"),
                "securityToken", sts.get("securityToken"), "expiration", sts.get("expiration"));
    }

    private Object putObject(Request q) {
        String auth = q.header("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return error(403, "AccessDenied", "AccessDenied");
        }
        Map<String, Object> sts = Store.find("sts", "accessKeyId", auth.substring(4, auth.lastIndexOf(':')));
        if (sts == null || (Long) sts.get("expiresAt") < System.currentTimeMillis()
                || !sts.get("securityToken").equals(q.header("x-oss-security-token"))) {
            return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (String name : q.headerNames()) {
            if (name.toLowerCase().startsWith("x-oss-")) ossHeaders.put(name.toLowerCase(), q.header(name));
        }
        StringBuilder sign = new StringBuilder("PUT\n");
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            sign.append(q.header(h) == null ? "" : q.header(h)).append('\n');
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            sign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        sign.append('/').append(BUCKET).append('/').append(q.str("key"));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(((String) sts.get("accessKeySecret")).getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(sign.toString().getBytes("UTF-8")));
            if (!auth.endsWith(":" + signature)) {
                return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            }
            StringBuilder etag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(q.body)) {
                etag.append(String.format("%02X", b));
            }
            Map<String, Object> old = Store.find("uploads", "bucket", BUCKET, "key", q.str("key"));
            if (old != null) Store.delete("uploads", (Long) old.get("id"));
            String type = q.header("Content-Type");
            Store.insert("uploads", Store.record("bucket", BUCKET, "key", q.str("key"),
                    "type", type == null ? "application/octet-stream" : type, "bytes", q.body, "size", q.body.length,
                    "uid", sts.get("uid"), "createTime", Request.time(System.currentTimeMillis())));
            return Reply.bytes(null, new byte[0]).header("ETag", "\"" + etag + "\"").header("x-oss-request-id", random(24));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <HostId>" + BUCKET + "." + ENDPOINT + "</HostId>\n</Error>\n";
        return Reply.bytes("application/xml", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8)).status(status);
    }

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
