/*
 * Sends a form-encoded POST for the request held in mHttpRequest and turns the reply into a
 * BaseResponse with a result code, a message and the raw JSON text. getHttpContent drives the
 * flow: requestHttp builds and sends the request, and getISFromRespone yields the body stream. For
 * a cacheable request, that stream is first copied to a cache file named by the request's MD5 key.
 * inputStream2String then reads the body as UTF-8, and parseResult maps the server's resultCode.
 * getCachedContent reads that same cache file without a network call. A subclass must set
 * mHttpRequest before calling either method.
 */
package com.zaldalor.basemodule.net;

import android.content.Context;
import android.text.TextUtils;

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
import java.net.URL;
import java.util.List;

import com.zaldalor.netlibrary.HttpManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class HttpApiBase {
    private static final String TAG = "HttpApiBase";

    /**
     * Chunk size used both for copying a response to the cache file and for reading a body into
     * memory.
     */
    private static final int BUFFER_SIZE = 4096;

    protected Context mContext;
    /**
     * Describes the current call: URL, method code, params, cacheability and cache key. A null
     * value makes getHttpContent report -1.
     */
    protected HttpResponseListener.HttpRequest mHttpRequest;

    public HttpApiBase(Context context) {
        mContext = context;
    }
    /**
     * 发送网络请求
     */
    private HttpResponse requestHttp() {
        // Returns null when no request is set or when building or sending throws, because every
        // exception is caught here; getHttpContent treats null as a network error.
        HttpResponse httpResponse = null;
        if (mHttpRequest == null) {
            return httpResponse;
        }

        String uri = mHttpRequest.getUrl();
        int requestMethod = mHttpRequest.getRequestMethod();
        BaseRequestParams baseRequestParams = mHttpRequest.getmParams();

        try {
            HttpUriRequest httpRequest = null;
            switch (requestMethod) {
                // Only method code 2 builds a request; for any other code, httpRequest is still
                // null when it is passed to CustomHttpClient.execute.
                case 2:
                    // a relative path (v1/vehicle/brands.json) is on the app's base URL
                    HttpPost post = new HttpPost(new URL(new URL(HttpManager.Companion.getBaseUrl()), uri).toString());
                    httpRequest = post;
                    if (baseRequestParams != null) {
                        // The common device fields are appended to the subclass's list, so
                        // generateRequestParams must return a modifiable list, and a fresh one per
                        // call to avoid repeated fields. With null params, the POST has no body
                        // and none of these fields.
                        List<NameValuePair> requestParams = baseRequestParams.generateRequestParams();
                        // osType is always sent as the string 1.
                        requestParams.add(new BasicNameValuePair("osType", String.valueOf(1)));
                        requestParams.add(new BasicNameValuePair("osVersion", CommonUtils.getOSVersion(mContext)));
                        requestParams.add(new BasicNameValuePair("uuid", TelephonyUtils.getUUID(mContext)));
                        requestParams.add(new BasicNameValuePair("appVersion", CommonUtils.getVersionName(mContext)));
                        requestParams.add(new BasicNameValuePair("deviceModel", CommonUtils.getDeviceModel()));
                        HttpEntity httpEntity = new UrlEncodedFormEntity(requestParams, "UTF-8");
                        post.setEntity(httpEntity);
                    }
                    break;
                default:
                    break;
            }
            httpResponse = CustomHttpClient.execute(mContext, httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResponse;
    }

    /**
     * 获取网络返回的内容
     */
    protected BaseResponse getHttpContent() {
        // Resulting codes: -1 for no response; 0 or -100 from a parsed 200 reply; -2 for
        // unparsable JSON or any other resultCode; 500 for a server error. Any other HTTP status
        // keeps its own code and reason phrase, with no content.
        BaseResponse baseResponse = new BaseResponse();
        InputStream responseStream = null;
        HttpResponse httpResponse = requestHttp();
        if (httpResponse == null) {
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("网路异常");
        } else {
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            baseResponse.setRetCode(statusCode);
            baseResponse.setRetInfo(httpResponse.getStatusLine().getReasonPhrase());

            responseStream = getISFromRespone(httpResponse);
            // The body is read fully and its stream closed before the status is examined, so a
            // cacheable request writes the cache file whatever the status.
            String responseContent = inputStream2String(responseStream);
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Only 200 and 500 set content; for example, a 404 returns retCode 404, the server's
            // reason phrase and null content.
            switch (statusCode) {
                case 200:
                    parseResult(baseResponse, responseContent);
                    break;
                case 500:
                    baseResponse.setContent(responseContent);
                    baseResponse.setRetCode(500);
                    baseResponse.setRetInfo("服务器异常");
                    break;
                default:
                    break;
            }
        }
        return baseResponse;
    }

    /**
     * 获取缓存内容
     */
    protected BaseResponse getCachedContent() {
        // Starts as -4 so that a missing cache file reports that code. Only FileNotFoundException
        // is caught, and mHttpRequest must be non-null here because getMd5Key is called without a
        // check.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setRetCode(-4);
        baseResponse.setRetInfo("get cache error");
        InputStream responseStream = null;
        try {
            responseStream = new FileInputStream(FileUtils.getCacheDir(mContext, "北斗即时判/")
                    + mHttpRequest.getMd5Key());
            // A cached body goes through the same parseResult as a live 200 reply, so a readable
            // file yields 0, -100 or -2.
            parseResult(baseResponse, inputStream2String(responseStream));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return baseResponse;
    }

    /**
     * 从http返回中获取内容流，如果需要缓存，则先写入缓存文件再以文件流的形式返回
     *
     * @param httpResponse 网络访问返回结果
     * @return 获取的实体流
     */
    private InputStream getISFromRespone(HttpResponse httpResponse) {
        try {
            // mHttpRequest is non-null here, because requestHttp returns null without it and
            // getHttpContent then skips this method.
            if (mHttpRequest.isCacheable()) {
                String imageFilePath = writeInputSteamToCache(httpResponse.getEntity().getContent());
                // An empty path means the copy to the cache failed; the caller then gets null,
                // inputStream2String returns null, and a 200 reply ends as -2 in parseResult's
                // catch.
                return TextUtils.isEmpty(imageFilePath) ? null : new BufferedInputStream(new FileInputStream(
                        imageFilePath));
            } else {
                // When the request is not cacheable, the entity stream is wrapped directly and can
                // be read only once.
                return new BufferedInputStream(httpResponse.getEntity().getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存输入流为缓存文件
     *
     * @param responseInputStream 服务器返回的输入流 (需要保存成文件)
     * @return 缓存文件的绝对路径 如果写入失败则为空
     */
    private String writeInputSteamToCache(InputStream responseInputStream) {
        String cacheDir = FileUtils.getCacheDir(mContext, "北斗即时判/");
        try {
            File path = new File(cacheDir);
            if (!path.exists()) {
                path.mkdirs();
            }

            BufferedInputStream bis = new BufferedInputStream(responseInputStream);
            String cacheKey = mHttpRequest.getMd5Key();
            File saveFile = new File(cacheDir, cacheKey);
            // Any earlier copy under the same key is removed so that the new body replaces it
            // fully.
            if (saveFile.exists()) {
                saveFile.delete();
            }

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(saveFile));

                int len = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } finally {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                } finally {
                    bis.close();
                }
            }
            // The path is returned only after the whole body is written; any exception gives null
            // instead.
            return saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 输入流转化为字符串。
     */
    private String inputStream2String(InputStream responseStream) {
        if (responseStream == null) {
            return null;
        }

        StringBuilder responseBuilder = new StringBuilder();
        // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
        // two 4096-byte reads still decodes correctly.
        ByteArrayOutputStream responseStreamTempArray = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;
        try {
            while ((count = responseStream.read(buffer)) != -1) {
                responseStreamTempArray.write(buffer, 0, count);
            }
            responseBuilder.append(responseStreamTempArray.toString("UTF-8"));
            return responseBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseStreamTempArray != null) {
                try {
                    responseStreamTempArray.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a read error. The builder is still empty then, so the caller gets an
        // empty string rather than partial text.
        return responseBuilder.toString();
    }

    /**
     * 解析返回结果
     *
     * @param baseResponse  响应
     * @param responseStr   需要解析的字符串
     */
    private void parseResult(BaseResponse baseResponse, String responseStr) {
        try {
            // The body must be a JSON object with an integer resultCode; anything else, including
            // a null string, fails inside the try and the catch sets -2.
            JSONObject responseJsonObject = new JSONObject(responseStr);
            int resultCode = responseJsonObject.getInt("resultCode");
            switch (resultCode) {
                // Both 0 and -100 keep the raw JSON as content for the caller to parse, and
                // retInfo is left as it was.
                case 0:
                    baseResponse.setContent(responseStr);
                    baseResponse.setRetCode(0);
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    break;
                case -100:
                    baseResponse.setContent(responseStr);
                    baseResponse.setRetCode(-100);
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    break;
                // Any other code becomes -2 with errorMsg as the message and no content; for
                // example, resultCode 3 with errorMsg x gives retCode -2 and retInfo x. A missing
                // errorMsg throws and falls to the catch.
                default:
                    baseResponse.setRetCode(-2);
                    baseResponse.setRetInfo(responseJsonObject.getString("errorMsg"));
                    break;
            }
        } catch (Exception e) {
            baseResponse.setRetCode(-2);
            baseResponse.setRetInfo("数据解析异常");
            e.printStackTrace();
        }
    }
}
