// Stand-in for the Aliyun OSS Android SDK (closed, not served): the client. An upload is an HTTP
// PUT of the file to <scheme>://<bucket>.<endpoint host>/<key> (scheme from the endpoint, else
// http) made with OkHttp on the client's workers, signed as OSS signs requests: headers Date,
// Content-Type, x-oss-security-token (and x-oss-callback, the base64 JSON of the callback
// parameters), and Authorization "OSS <AccessKeyId>:<base64 HMAC-SHA1(AccessKeySecret,
// "PUT\n\n<Content-Type>\n<Date>\n<x-oss-* headers as name:value\n, sorted>/<bucket>/<key>")>".
// Progress goes to the request's progress callback; a 2xx answer ends in onSuccess, another
// answer in onFailure with a ServiceException (from the XML error body), a local failure after
// maxErrorRetry retries in onFailure with a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class OSSClient implements OSS {
    private final String scheme;
    private final String host;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final OkHttpClient http;
    private final ThreadPoolExecutor executor;
    private OSSFederationToken token;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        int split = endpoint.indexOf("://");
        this.scheme = split < 0 ? "http" : endpoint.substring(0, split);
        this.host = (split < 0 ? endpoint : endpoint.substring(split + 3)).replaceAll("/+$", "");
        this.credentialProvider = credentialProvider;
        this.conf = conf != null ? conf : new ClientConfiguration();
        this.http = new OkHttpClient.Builder()
                .connectTimeout(this.conf.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(this.conf.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(this.conf.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        int workers = Math.max(1, this.conf.maxConcurrentRequest);
        this.executor = new ThreadPoolExecutor(workers, workers, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return OSSAsyncTask.wrapRequestTask(executor.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() {
                try {
                    PutObjectResult result = putObject(request);
                    if (callback != null) callback.onSuccess(request, result);
                    return result;
                } catch (ClientException e) {
                    if (callback != null) callback.onFailure(request, e, null);
                } catch (ServiceException e) {
                    if (callback != null) callback.onFailure(request, null, e);
                }
                return null;
            }
        }));
    }

    private synchronized OSSFederationToken validToken() throws ClientException {
        // asked again five minutes before the credentials expire, as the SDK does
        if (token == null || token.getExpiration() - System.currentTimeMillis() / 1000 < 5 * 60) {
            token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        }
        if (token == null) throw new ClientException("Can't get a federation token", null);
        return token;
    }

    private PutObjectResult putObject(final PutObjectRequest request) throws ClientException, ServiceException {
        final File file = new File(request.getUploadFilePath());
        if (!file.isFile()) throw new ClientException("File doesn't exist: " + file, null);
        OSSFederationToken credentials = validToken();
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) contentType = "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        if (credentials.getSecurityToken() != null) ossHeaders.put("x-oss-security-token", credentials.getSecurityToken());
        if (request.getCallbackParam() != null) {
            ossHeaders.put("x-oss-callback", Base64.encodeToString(
                    new JSONObject(request.getCallbackParam()).toString().getBytes(), Base64.NO_WRAP));
        }
        StringBuilder toSign = new StringBuilder("PUT\n\n").append(contentType).append('\n').append(date).append('\n');
        for (String name : ossHeaders.keySet()) toSign.append(name).append(':').append(ossHeaders.get(name)).append('\n');
        toSign.append('/').append(request.getBucketName()).append('/').append(request.getObjectKey());
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getTempSK().getBytes("UTF-8"), "HmacSHA1"));
            signature = Base64.encodeToString(mac.doFinal(toSign.toString().getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("Can't sign the request", e);
        }
        HttpUrl url = HttpUrl.parse(scheme + "://" + request.getBucketName() + "." + host + "/");
        if (url == null) throw new ClientException("Bad endpoint: " + host, null);
        Request.Builder builder = new Request.Builder()
                .url(url.newBuilder().addPathSegments(request.getObjectKey()).build())
                .header("Date", date)
                .header("Authorization", "OSS " + credentials.getTempAK() + ":" + signature)
                .put(new FileBody(file, MediaType.parse(contentType), request));
        for (String name : ossHeaders.keySet()) builder.header(name, ossHeaders.get(name));
        OSSLog.logDebug("PUT " + url + request.getObjectKey());
        IOException failure = null;
        for (int attempt = 0; attempt <= conf.maxErrorRetry; attempt++) {
            try (Response response = http.newCall(builder.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                String requestId = response.header("x-oss-request-id");
                if (!response.isSuccessful()) {
                    throw new ServiceException(response.code(), tag(body, "Message"), tag(body, "Code"), requestId, body);
                }
                String eTag = response.header("ETag");
                return new PutObjectResult(response.code(), requestId, eTag == null ? null : eTag.replace("\"", ""),
                        request.getCallbackParam() == null ? null : body);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw new ClientException(failure.toString(), failure);
    }

    private static String tag(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The file as the request body, reporting progress every 8 KiB. */
    private static class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final PutObjectRequest request;

        FileBody(File file, MediaType type, PutObjectRequest request) {
            this.file = file;
            this.type = type;
            this.request = request;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            long total = file.length(), sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) progress.onProgress(request, sent, total);
                }
            }
        }
    }
}
