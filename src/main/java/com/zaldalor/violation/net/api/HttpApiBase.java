/*
 * Runs the request described by mHttpRequest and turns the reply into a BaseResponse whose
 * retCode, retInfo and content callers read. getHttpContent drives the path. requestHttp sends a
 * form-encoded POST. getISFromRespone returns a body stream, first copying it to a cache file when
 * the request is cacheable. inputStream2String reads that stream as UTF-8, and parseResult maps
 * the JSON resultCode onto retCode. getCachedContent later reads the file that a cacheable request
 * wrote under its MD5 key, again through parseResult. Subclasses set mHttpRequest before calling
 * either method.
 */
package com.zaldalor.violation.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.bidosatr.violation.R;
import com.zaldalor.basemodule.net.BaseRequestParams;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.CustomHttpClient;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.commonlibrary.util.FileUtils;
import com.zaldalor.support.protocol.util.TelephonyUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class HttpApiBase {
    protected Context mContext;
    private static final String TAG = "HttpApiBase";
    /**
     * Holds the current call's URL, method code, parameters, cache flag and MD5 key; every private
     * step reads it.
     */
    protected HttpResponseListener.HttpRequest mHttpRequest;

    public HttpApiBase(Context context){
        this.mContext = context;
    }

    /**
     * Returns null when mHttpRequest is unset, or when building or executing the request throws,
     * since the exception is only printed; getHttpContent turns that null into retCode -1.
     */
    private HttpResponse requestHttp() {
        HttpResponse httpResponse = null;
        if (mHttpRequest == null) return httpResponse;
        String url = mHttpRequest.getUrl();
        int method = mHttpRequest.getRequestMethod();
        BaseRequestParams baseRequestParams = mHttpRequest.getmParams();
        HttpUriRequest request = null;
        try {
            // Only method code 2 is handled here, building a form-encoded POST.
            switch (method) {
                // POST
                case 2:
                    request = new HttpPost(url);
                    // Without request parameters the POST carries no body, and the device fields
                    // below are not sent.
                    if (null != baseRequestParams) {
                        List<NameValuePair> nameValuePairs = baseRequestParams.generateRequestParams();
                        // Device and app identifiers are appended after the caller's own fields,
                        // in the list returned by generateRequestParams.
                        nameValuePairs.add(new BasicNameValuePair("osType", "1"));
                        nameValuePairs.add(new BasicNameValuePair("osVersion", CommonUtils.getOSVersion(mContext)));//操作系统版本
                        nameValuePairs.add(new BasicNameValuePair("uuid", TelephonyUtils.getUUID(mContext)));//uuid
                        nameValuePairs.add(new BasicNameValuePair("appVersion", CommonUtils.getVersionName(mContext)));//应用版本号
                        nameValuePairs.add(new BasicNameValuePair("deviceModel", CommonUtils.getDeviceModel()));//设备名称
                        // Form values are URL-encoded as UTF-8.
                        HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                        ((HttpPost) request).setEntity(entity);
                    }
                    break;
            }
            httpResponse = CustomHttpClient.execute(mContext, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * Outcomes: -1 when no response arrived; 0 or -100 when a 200 body's resultCode says so; -2
     * for any other resultCode or an unparseable body; 500 for a server error. Any other HTTP
     * status stays as retCode with the reason phrase and no content, e.g. a 404 gives retCode 404.
     */
    protected BaseResponse getHttpContent() {
        BaseResponse mBaseResponse = new BaseResponse();
        HttpResponse httpResponse = requestHttp();
        InputStream inputStream;
        String content;
        if (httpResponse == null) {
            mBaseResponse.setRetCode(-1);
            mBaseResponse.setRetInfo(mContext.getString(R.string.base_http_error));
        } else {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            mBaseResponse.setRetCode(statusCode);
            mBaseResponse.setRetInfo(httpResponse.getStatusLine().getReasonPhrase());
            inputStream = getISFromRespone(httpResponse);
            // The body is read in full and the stream closed before the status is examined, so a
            // cacheable reply is written to its cache file whatever its status.
            content = inputStream2String(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            switch (statusCode) {
                case 200:
                    // retInfo still holds the HTTP reason phrase here; parseResult keeps it on
                    // success and replaces it on failure.
                    parseResult(mBaseResponse, content);
                    break;
                case 500:
                    // For 500 the raw body is kept as content and the reason phrase is replaced by
                    // a local string.
                    mBaseResponse.setContent(content);
                    mBaseResponse.setRetCode(500);
                    mBaseResponse.setRetInfo(mContext.getResources().getString(R.string.base_http_server_exception));
                    break;
            }
        }
        return mBaseResponse;
    }

    /**
     * Starts as retCode -4 with "get cache error" and keeps that when the cache file is missing;
     * once the file opens, parseResult sets the code from the cached JSON.
     */
    protected BaseResponse getCachedContent() {
        BaseResponse mBaseResponse = new BaseResponse();
        mBaseResponse.setRetCode(-4);
        mBaseResponse.setRetInfo("get cache error");
        FileInputStream fileInputStream = null;
        try {
            // The path is the cache directory plus the request's MD5 key, the same file
            // writeInputSteamToCache produces.
            fileInputStream = new FileInputStream(FileUtils.getCacheDir(mContext, "\u5317\u6597\u5373\u65f6\u5224/") + mHttpRequest.getMd5Key());
            parseResult(mBaseResponse, inputStream2String(fileInputStream));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mBaseResponse;
    }

    /**
     * For cacheable requests the entity is copied to the cache file and read back from disk. The
     * result is null if the copy fails or any exception occurs, which makes inputStream2String
     * return null.
     */
    private InputStream getISFromRespone(HttpResponse response) {
        BufferedInputStream bufferedInputStream = null;
        try {
            if (mHttpRequest.isCacheable()) {
                String fileCache = writeInputSteamToCache(response.getEntity().getContent());
                if (!TextUtils.isEmpty(fileCache)) {
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(fileCache));
                }
            } else {
                bufferedInputStream = new BufferedInputStream(response.getEntity().getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bufferedInputStream;
    }

    private static final int BUFFER_SIZE = 4096;

    /**
     * Returns the cache file's absolute path, or null on any exception. An existing file for the
     * same MD5 key is deleted first, so a newer reply replaces the older one. The entity stream
     * passed in is closed in the finally block on every path.
     */
    private String writeInputSteamToCache(InputStream inputStream) {
        String cacheDirPath = FileUtils.getCacheDir(mContext, "\u5317\u6597\u5373\u65f6\u5224/");
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            bufferedInputStream = new BufferedInputStream(inputStream);
            String cacheMd5 = mHttpRequest.getMd5Key();
            File outputFile = new File(cacheDirPath, cacheMd5);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            // Copies in BUFFER_SIZE chunks until read returns -1 at end of stream.
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }
            bufferedOutputStream.close();
            bufferedInputStream.close();
            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8. Returns null for a null stream,
     * and an empty string if reading fails before decoding. The caller closes the input stream;
     * this method closes only its own buffer.
     */
    private String inputStream2String(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            stringBuilder.append(output.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A resultCode of 0 or -100 stores the body as content and keeps the existing retInfo; any
     * other code sets -2 with the body's errorMsg. Any exception, e.g. a body that is not JSON or
     * lacks resultCode or errorMsg, sets -2 with the parse-error string. Example:
     * {"resultCode":3,"errorMsg":"x"} gives retCode -2 and retInfo "x".
     */
    private void parseResult(BaseResponse baseResponse, String content) {
        try {
            JSONObject resultObject = new JSONObject(content);
            int resultCode = resultObject.getInt("resultCode");
            switch (resultCode) {
                case 0:
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(0);
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    break;
                case -100:
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(-100);
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    break;
                default:
                    baseResponse.setRetCode(-2);
                    baseResponse.setRetInfo(resultObject.getString("errorMsg"));
                    break;
            }
        } catch (Exception e) {
            baseResponse.setRetCode(-2);
            baseResponse.setRetInfo(mContext.getString(R.string.base_parse_data_exception));
            e.printStackTrace();
        }
    }

}
