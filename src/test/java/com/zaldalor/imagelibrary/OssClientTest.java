package com.zaldalor.imagelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Aliyun OSS stand-in uploads with a signed HTTP PUT that the stand-in server's bucket
 * (res01.oss-cn-beijing.aliyuncs.com) accepts, with STS credentials from the server, as
 * manager/ImageManager fetches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssClientTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server.Server.start();
    }

    /** POST oss/assume_role.json as manager/ImageManager does. */
    private static OSSFederationToken sts() throws Exception {
        String name = "android.jsp.uid.7";
        String key = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(("KEY_SALT_PLACEHOLDER" + name).getBytes("UTF-8"))));
        Request request = new Request.Builder().url("https://api.service.example/oss/assume_role.json")
                .post(new FormBody.Builder().add("key", key).add("roleSessionName", name).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            return new OSSFederationToken(data.getString("accessKeyId"), data.getString("accessKeySecret"),
                    data.getString("securityToken"), data.getString("expiration"));
        }
    }

    private static Object[] put(OSSCredentialProvider credentials, String key, byte[] bytes) throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), bytes);
        final AtomicReference<Object> outcome = new AtomicReference<>();
        final AtomicLong progress = new AtomicLong();
        PutObjectRequest put = new PutObjectRequest("res01", key, file.getPath());
        put.setProgressCallback((request, currentSize, totalSize) -> {
            assertEquals(bytes.length, totalSize);
            progress.set(currentSize);
        });
        Application app = RuntimeEnvironment.getApplication();
        new OSSClient(app, "oss-cn-beijing.aliyuncs.com", credentials, new ClientConfiguration())
                .asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        outcome.set(result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        outcome.set(clientException != null ? clientException : serviceException);
                    }
                }).waitUntilFinished();
        return new Object[]{outcome.get(), progress.get()};
    }

    @Test
    public void putObjectStoresTheFile() throws Exception {
        final OSSFederationToken token = sts();
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Object[] outcome = put(new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return token;
            }
        }, "jsp/20240101/test_1x1.jpg", bytes);
        PutObjectResult result = (PutObjectResult) outcome[0];
        assertEquals(String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))), result.getETag());
        assertNotNull(result.getRequestId());
        assertNull(result.getServerCallbackReturnBody());
        assertEquals((long) bytes.length, outcome[1]);
        try (Response response = HTTP.newCall(new Request.Builder()
                .url("http://res01.oss-cn-beijing.aliyuncs.com/jsp/20240101/test_1x1.jpg").build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
            assertEquals("image/jpeg", response.header("Content-Type"));
        }
    }

    @Test
    public void wrongSecretIsAServiceException() throws Exception {
        OSSFederationToken token = sts();
        ServiceException e = (ServiceException) put(new OSSStsTokenCredentialProvider(token.getTempAK(), "wrong",
                token.getSecurityToken()), "jsp/x.jpg", new byte[]{1})[0];
        assertEquals(403, e.getStatusCode());
        assertEquals("SignatureDoesNotMatch", e.getErrorCode());
        assertTrue(e.getRawMessage().contains("<Code>SignatureDoesNotMatch</Code>"));
    }

    @Test
    public void noCredentialsIsAClientException() throws Exception {
        Object outcome = put(new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return null;
            }
        }, "jsp/y.jpg", new byte[]{1})[0];
        assertTrue(outcome instanceof ClientException);
    }
}
