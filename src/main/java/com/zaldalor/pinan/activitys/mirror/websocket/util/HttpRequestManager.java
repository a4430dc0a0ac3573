package com.zaldalor.pinan.activitys.mirror.websocket.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the dashcam's cgi-bin requests on a worker thread; the listener gets the answer's text
 * there, or null when the request failed.
 */
public class HttpRequestManager {
    private static final String TAG = "HttpRequestManager";
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    public interface OnHttpResponseListener {
        void onHttpResponse(String result);
    }

    public static HttpRequestManager instance() {
        return INSTANCE;
    }

    public void requestHttp(final String url, final OnHttpResponseListener listener) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        result = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "request " + url + " failed", e);
                }
                if (listener != null) {
                    listener.onHttpResponse(result);
                }
            }
        });
    }
}
