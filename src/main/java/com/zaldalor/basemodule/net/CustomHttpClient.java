package com.zaldalor.basemodule.net;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one Apache HttpClient request with 10 s connect and read timeouts.
 */
public class CustomHttpClient {
    private static final int TIMEOUT = 10 * 1000;

    public static HttpResponse execute(Context context, HttpUriRequest request) throws IOException {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        return new DefaultHttpClient(params).execute(request);
    }
}
