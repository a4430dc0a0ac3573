/*
 * Wraps blocking HttpURLConnection calls behind one shared instance and turns each outcome into a
 * BaseResponse whose retCode tells callers what happened. The three public getResponseFor methods
 * build a query string or form body, store the caller's Context in the shared field, and funnel
 * into one private getResponse. That method checks connectivity, sends GET or POST against the
 * app's base URL, reads the body and hands it to parseResult. parseResult maps the server's JSON
 * resultCode onto the response and, for code 100, posts a forced-logout dialog through the Handler
 * given to setHandler. download and uploadFile open their own connections and reuse the stored
 * Context.
 */
package com.zaldalor.basemodule.net;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.eventbus.Event;
import com.zaldalor.commonlibrary.eventbus.EventBusUtil;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.commonlibrary.utils.PreferenceUtils2;
import com.zaldalor.support.protocol.util.TelephonyUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.zaldalor.netlibrary.HttpManager;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Single instance handed out by getInstance, so context, alertDialog and handler are shared by
     * every caller.
     */
    private static HttpUtils httpUtils;
    /**
     * Context from the most recent getResponseFor call; parseResult, exitDialog and the gallery
     * step in download all read it, so it reflects whichever caller ran last.
     */
    private Context context;
    /**
     * Kept so exitDialog can tell whether the logout dialog is already on screen and not stack a
     * second one.
     */
    private AlertDialog alertDialog;
    /**
     * Must be set before any response can carry resultCode 100, because parseResult posts the
     * logout dialog through it to the thread that owns its looper.
     */
    private Handler handler;

    public static HttpUtils getInstance() {
        if (httpUtils == null)
            httpUtils = new HttpUtils();
        return httpUtils;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 通过Map接口来获取接口的返回结果
     */
    public BaseResponse getResponseForGet(Context context, String urls,
                                          Map<String, Object> paramMap, int timeout) {
        this.context = context;
        // The device fields are put into the caller's own map, so the map comes back modified and
        // a caller key with the same name is overwritten; paramMap must not be null because these
        // puts run before the null check below.
        paramMap.put("deviceModel", CommonUtils.getDeviceModel());
        paramMap.put("osType", "1");
        paramMap.put("osVersion", CommonUtils.getOSVersion(context));
        paramMap.put("uuid", TelephonyUtils.getUUID(context));
        paramMap.put("appVersion", CommonUtils.getVersionName(context));
        StringBuffer sb = new StringBuffer();
        String param = "";
        if (paramMap != null && paramMap.size() > 0) {
            for (String key : paramMap.keySet()) {
                Object value = paramMap.get(key);
                // Each pair gets a & prefix and a UTF-8 URL-encoded value, so {a=1, b=x y} yields
                // &a=1&b=x+y; keys follow the map's iteration order and are not encoded.
                sb.append("&" + key + "=");
                try {
                    String s = URLEncoder.encode(value.toString(), "utf-8");
                    if (value == null)
                        s = "";
                    sb.append(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Drops the leading & and prepends ?, giving ?a=1&b=x+y for the example above.
            param = sb.substring(1, sb.length());
            param = "?" + param;
        }
        // The query is already part of the URL, so an empty param is passed and the request goes
        // out as GET.
        return getResponse(urls + param, "", timeout);
    }

    /**
     * Same query building as getResponseForGet but with no device fields added, so the map is sent
     * as given and left unchanged; a null or empty map sends the bare URL.
     */
    public BaseResponse getResponseForGetNoHead(Context context, String urls,
                                                Map<String, Object> paramMap, int timeout) {
        this.context = context;
        StringBuffer sb = new StringBuffer();
        String param = "";
        if (paramMap != null && paramMap.size() > 0) {
            for (String key : paramMap.keySet()) {
                Object value = paramMap.get(key);
                sb.append("&" + key + "=");
                try {
                    String s = URLEncoder.encode(value.toString(), "utf-8");
                    if (value == null)
                        s = "";
                    sb.append(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            param = sb.substring(1, sb.length());
            param = "?" + param;
        }
        return getResponse(urls + param, "", timeout);
    }

    public BaseResponse getResponseForPost(Context context, String urls,
                                           Map<String, Object> paramMap, int timeout) {
        this.context = context;
        // Adds osType, osVersion, uuid and appVersion but not deviceModel; values below are
        // appended as plain strings without URL encoding.
        paramMap.put("osType", "1");
        paramMap.put("osVersion", CommonUtils.getOSVersion(context));
        paramMap.put("uuid", TelephonyUtils.getUUID(context));
        paramMap.put("appVersion", CommonUtils.getVersionName(context));
        StringBuffer sb = new StringBuffer();
        if (paramMap != null && paramMap.size() > 0) {
            for (String key : paramMap.keySet()) {
                Object value = paramMap.get(key);
                // Unlike the GET path the leading & is never stripped, so the body always starts
                // with &.
                sb.append("&" + key + "=");
                sb.append(value == null ? "" : value.toString());
            }
        }
        Log.e("mush", urls + sb.toString());
        // The URL is sent bare and the pairs travel as the POST body.
        return postResponse(urls, sb.toString(), timeout);
    }


    private BaseResponse getResponse(String urls, String param, int timeout) {
        return getResponse(urls, param, timeout, 0);
    }

    private BaseResponse postResponse(String urls, String param, int timeout) {
        // requestType 1 selects POST in the shared worker; 0 selects GET.
        return getResponse(urls, param, timeout, 1);
    }

    /**
     * Shared worker for GET and POST: retCode is -4 when offline, -1 for transport failures, the
     * HTTP status for non-200 replies, and otherwise whatever parseResult sets.
     */
    private BaseResponse getResponse(String urls, String param, int timeout,
                                     int requestType) {
        BaseResponse baseResponse = new BaseResponse();
        // With no stored Context the connectivity check is skipped and the request is attempted
        // anyway.
        if (context != null) {
            if (!CommonUtils.isNetworkConnected(context)) {
                baseResponse.setRetCode(-4);
                baseResponse.setRetInfo("网络不太好,请检查网络设置!");
                return baseResponse;
            }
        }

        DataOutputStream ds = null;
        InputStream fStream = null;
        HttpURLConnection con = null;
        try {
            // a relative path (v4/app/deviceStatus.json) is on the app's base URL
            URL url = new URL(new URL(HttpManager.Companion.getBaseUrl()), urls + param);
            con = (HttpURLConnection) url.openConnection();
            // Connection setup is capped at 5 seconds; the caller's timeout, in milliseconds, only
            // limits reads.
            con.setConnectTimeout(5000);
            con.setReadTimeout(timeout);
            con.setDoInput(true);
            // Output must be enabled before getOutputStream is called, which happens only on the
            // POST branch.
            con.setDoOutput(requestType == 1);
            con.setUseCaches(false);
            con.setRequestProperty("Content-type",
                    "application/x-java-serialized-object");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/json");
            switch (requestType) {
                case 0:
                    con.setRequestMethod("GET");
                    break;
                case 1:
                    con.setRequestMethod("POST");
                    // Opening the output stream starts the connection, so the method must already
                    // be POST; the body is copied as UTF-8 bytes through a BUFFER_SIZE buffer.
                    ds = new DataOutputStream(con.getOutputStream());
                    fStream = new ByteArrayInputStream(param.getBytes("UTF-8"));
                    int bufferSize = BUFFER_SIZE;
                    byte[] buffer = new byte[bufferSize];
                    int length = -1;
                    while ((length = fStream.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    fStream.close();
                    ds.flush();
                    break;
            }
            // For POST the connection is already open and this call has no further effect; for GET
            // it opens the connection.
            con.connect();
            // Only status 200 reads and parses the body; any other status, such as 404, becomes
            // the retCode with the server's reason phrase and the body is left unread.
            if (con.getResponseCode() == 200) {
                // 响应成功
                baseResponse.setRetCode(0);
                // 获得输入流，并转换为String形式
                InputStream inputStream = con.getInputStream();
                String strResult = inputStream2String(inputStream);
                // The retCode of 0 set above is provisional: parseResult overwrites it from the
                // JSON resultCode, or with -2 when the body is not valid JSON.
                baseResponse.setContent(strResult);
                // 解析
                parseResult(baseResponse, baseResponse.getContent());
            } else {
                baseResponse.setRetCode(con.getResponseCode());
                baseResponse.setRetInfo(con.getResponseMessage());
            }
            con.disconnect();
        } catch (UnknownHostException u) {
            // The specific network exceptions are caught before the general one; all of them give
            // retCode -1 and differ only in the message.
            u.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("网络不太好,请检查网络设置!");
        } catch (SocketTimeoutException s) {
            s.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("请求超时");
        } catch (ConnectException ce) {
            ce.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("请求失败");
        } catch (Exception e) {
            e.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("IO异常");
        } finally {
            // Close failures are only printed, so the response already built is still returned.
            try {
                if (ds != null)
                    ds.close();
                if (fStream != null)
                    fStream.close();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
            if (con != null)
                con.disconnect();
        }
        return baseResponse;
    }

    public BaseResponse download(String urlStr, String savePath) {
        Logger.e(urlStr);
        ProgressManager pm = ProgressManager.getInstance();
        int downProgress = 0;//progress
        int length = 0;//progress
        BaseResponse baseResponse = new BaseResponse();
        String fileName = "";
        // An empty URL leaves fileName empty, so pathName is savePath itself and new URL below
        // fails with MalformedURLException, giving -1.
        if (!TextUtils.isEmpty(urlStr)) {
            String[] urlArray = urlStr.split("/");
            fileName = urlArray[urlArray.length - 1];
        }
        String pathName = savePath + fileName;
        File file = new File(pathName);
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection conn = null;
        try {
            // urlStr is used as given; it is not resolved against the base URL and no connectivity
            // check is made.
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(50 * 1000);
            conn.setRequestMethod("GET");
            // The input stream is opened before the old file is deleted, so a connection failure
            // leaves an existing file in place.
            input = conn.getInputStream();
            if (file.exists()) {
                file.delete();
            }
            File dirfile = new File(savePath);
            if (!dirfile.exists())
                dirfile.mkdirs();
            file.createNewFile();
            output = new FileOutputStream(file);
            // 读取大文件
            byte[] buffer = new byte[1024];
            // getContentLength returns -1 when the server sends no length, and that value reaches
            // the progress callback unchanged.
            int len = 0, maxLength = conn.getContentLength();
            Log.e(TAG, "startLocation time = " + DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            while ((len = input.read(buffer)) != -1) {
                // length counts reads, not bytes: with a 1024-byte buffer an update comes after at
                // most 64 KB, and reads after the last full group of 64 produce no update.
                length++;
                output.write(buffer, 0, len);
                downProgress += len;//progress
                // 每读取64块更新一次进度
                if (length >= 64) {
                    length = 0;
                    pm.progress(maxLength, downProgress);
                }
            }
            Log.e(TAG, "end time " + DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            output.flush();
            baseResponse.setRetCode(0);
            baseResponse.setContent(pathName);
        } catch (MalformedURLException e) {
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("地址无法解析:" + urlStr);
            e.printStackTrace();
        } catch (IOException e) {
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("下载失败，请稍后重试");
            e.printStackTrace();
        } finally {
            // Gallery registration runs whenever the output file was opened, even after a failed
            // read, and uses the Context stored by the last request method because download sets
            // none; any exception there is only printed.
            if (output != null) {
                try {
                    output.close();
                    addImageToGallery(context, file);
                    addImageToGallery(pathName, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null)
                conn.disconnect();
        }
        return baseResponse;
    }

    /**
     * Asks the media scanner by broadcast to index the file; failures are printed and swallowed.
     */
    private static void addImageToGallery(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a MediaStore row pointing at filePath with MIME type image/jpeg and the current time
     * as date taken, whatever the file's real type; exceptions propagate to the caller.
     */
    private static void addImageToGallery(String filePath, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.
                EXTERNAL_CONTENT_URI, values);
    }

    /**
     * @param urlPath      请求地址
     * @param formFieldMap param参数
     * @param filePaths    文件位置
     * @return 包含返回json的结果
     */
    public BaseResponse uploadFile(String urlPath, Map<String, Object> formFieldMap,
                                   String[] filePaths, int timeout, int maxCount) {
        // Every file is added under the same field name someFile, and maxCount is passed through
        // unchanged to addFilePart.
        BaseResponse baseResponse = new BaseResponse();
        try {
            URL url = new URL(urlPath);
            UploadIMgForMultipartUtility http = new UploadIMgForMultipartUtility(url, timeout);

            // Values are turned into strings with toString, so formFieldMap must not hold null
            // values.
            for (String key : formFieldMap.keySet()) {
                http.addFormField(key, formFieldMap.get(key).toString());
            }
            File sourceFile = null;
            for (int i = 0; i < filePaths.length; i++) {
                sourceFile = new File(filePaths[i]);
                http.addFilePart("someFile", sourceFile, maxCount);
            }
            byte[] result;
            result = http.finish();
            // The reply bytes are decoded with the platform default charset and then parsed like
            // any other response, using the stored Context.
            String content = new String(result);
            baseResponse.setRetCode(0);
            baseResponse.setContent(content);
            // 解析
            parseResult(baseResponse, baseResponse.getContent());
        } catch (FileNotFoundException i) {
            // FileNotFoundException and UnknownHostException are subclasses of IOException, so
            // they must be caught before it to keep their own messages.
            i.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("未找到文件");
        } catch (UnknownHostException u) {
            u.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("本地网络连接失败");
        } catch (IOException e) {
            e.printStackTrace();
            baseResponse.setRetCode(-1);
            baseResponse.setRetInfo("图片传输错误");
        }
        return baseResponse;
    }

    /**
     * 将输入流转化为String
     */
    private static String inputStream2String(InputStream is) {
        // Returns null for a null stream and an empty string if reading fails, since bytes are
        // copied into sb only after the whole stream is read; a non-null stream is closed in every
        // case.
        if (is == null)
            return null;
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[BUFFER_SIZE];
        int len = 0;
        try {
            while ((len = is.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            sb.append(baos.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 解析返回的串,若为null，或不为json格式，则会报错
     */
    private void parseResult(BaseResponse baseResponse, String content) {
        try {
            // new JSONObject throws on null or non-JSON content and getInt throws when resultCode
            // is missing; both end in the catch as retCode -2.
            JSONObject obj = new JSONObject(content);
            int result = obj.getInt("resultCode");
            switch (result) {
                case -2:
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(-2);
                    // errorMsg is required for every code except 0 and 100; if it is missing, the
                    // catch turns the response into -2.
                    baseResponse.setRetInfo(obj.getString("errorMsg"));
                    break;
                case 0:// 应答成功
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(0);
                    // Keeps whatever retInfo the response already had.
                    baseResponse.setRetInfo(baseResponse.getRetInfo());
                    baseResponse.unusual(context);
                    break;
                case 100:// 用户两次登录时
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(100);
                    baseResponse.setRetInfo("请重新登录");
                    // The dialog is shown on the Handler's thread rather than the network thread,
                    // while this call still returns 100 at once.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            exitDialog();
                        }
                    });
                    break;
                case -100:
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(-100);
                    baseResponse.setRetInfo(obj.getString("errorMsg"));
                    break;
                default:
                    baseResponse.setContent(content);
                    baseResponse.setRetCode(result);
                    baseResponse.setRetInfo(obj.getString("errorMsg"));
                    break;
            }
        } catch (Exception e) {
            baseResponse.setRetCode(-2);
            baseResponse.setRetInfo("数据解析异常");
            e.printStackTrace();
        }
    }

    private void exitDialog() {
        // Builds a new dialog only when none exists or the last one is no longer showing, so
        // repeated 100 replies show a single dialog.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("该账号已在其它设备登录，请退出重新登录。");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The token is cleared before the event and navigation, and the new-task and
                    // clear-task flags drop the existing back stack so the login screen starts
                    // fresh.
                    PreferenceUtils2.remove("token", "pref_token");
                    EventBusUtil.sendStickyEvent(new Event(107));
                    ARouter.getInstance()
                            .build("/login/LoginActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                }
            });
            // Not cancelable, so the confirm button is the only way to close it.
            builder.setCancelable(false);
            alertDialog = builder.show();
        }
    }

    /**
     * Shared by the POST body copy and inputStream2String; it sets only the chunk size, not the
     * result.
     */
    private static final int BUFFER_SIZE = 4096;
}
