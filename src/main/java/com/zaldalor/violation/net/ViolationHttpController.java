package com.zaldalor.violation.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.net.BaseResponse;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.net.HttpUtils;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.violation.bean.ApiUploadImg;
import com.zaldalor.violation.bean.ImgUploadResult;
import com.zaldalor.violation.net.api.ApiCarList;
import com.zaldalor.violation.provider.api.ApiCarDb;
import com.zaldalor.violation.provider.api.ApiUserDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static-only helper that runs blocking HTTP calls on a cached thread pool and posts results
 * through one shared Handler.
 */
public class ViolationHttpController {

    private static final String TAG = "HttpRequestController";

    private static final ThreadPoolExecutor mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private static Handler mHandler = null;

    /**
     * new Handler() binds to the calling thread's Looper and throws on a thread without one; the
     * catch then binds mHandler to the main Looper. Once created, the handler is kept, so results go to the
     * thread of the first successful call.
     */
    private static void checkHandler() {
        try {
            if (mHandler == null)
                mHandler = new Handler();
        } catch (Exception e) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // HttpUtils receives the same handler.
        HttpUtils.getInstance().setHandler(mHandler);
    }

    private ViolationHttpController() {
    }

    public static void downloadImg(Context context, final String url, final String saveUrl,
                                   final HttpResponseListener<BaseResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BaseResponse r = HttpUtils.getInstance().download(
                        url, saveUrl);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(r);
                    }
                });
            }
        });
    }

    /**
     * Fetches the user's car. The local car table is replaced only when the code is 0, a car came
     * back and a user exists for the stored token. The table is cleared before the insert, so it
     * holds at most the latest car.
     */
    private static ApiCarList.ApiCarListResponse getCar(Context context) {
        ApiCarList.ApiCarListParams params = new ApiCarList.ApiCarListParams(PreferencesUtil.getString(context, "pref_token", ""));
        ApiCarList api = new ApiCarList(context, params);
        ApiCarList.ApiCarListResponse r = api.getHttpResponse();
        if (r.getRetCode() == 0) {
            if (r.car != null) {
                User user = ApiUserDb.getUser(context, PreferencesUtil.getString(context, "pref_token", ""));
                if (user != null) {
                    ApiCarDb db = new ApiCarDb(context);
                    db.delete();
                    db.insert(context, r.car);
                }
            }
        }
        // Runs whatever the outcome of the request.
        openPush(context);
        return r;
    }

    private static void openPush(Context context) {
        Log.e(TAG, "打开消息推送");
        String token = PreferencesUtil.getString(context, "pref_token", "");
    }

    public static void uploadFile(final Context context, final String[] filePath, final int timeout, final int type,
                                  final HttpResponseListener<ApiUploadImg.ApiUploadImgResponse> listener) {
        checkHandler();
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String token = PreferencesUtil.getString(context, "pref_token", "");
                // Only whether a token exists is logged, never its value.
                Log.d(TAG, "用户token:" + (token == null || token.isEmpty() ? "" : "***"));
                ApiUploadImg.ApiUploadImgResponse r = new ApiUploadImg.ApiUploadImgResponse();
                List<ImgUploadResult> resultList = new ArrayList<ImgUploadResult>();
                resultList.clear();
                Log.d("mush", "上传图片的集合filePath:" + filePath.toString());

                for (int i = 0; i < filePath.length; i++) {
                    Log.d("mush", "上传图片的集合filePath" + filePath[i].toString());
                }

                // Upload one file per request and collect all results; stop at the first failure
                for (int i = 0; i < filePath.length; i++) {
                    // Each request carries a single path, so one bad file doesn't hide the results
                    // already collected.
                    ApiUploadImg api = new ApiUploadImg(context, token,
                            new String[]{filePath[i]}, timeout, 0, type);
                    r = api.uploadImg();
                    if (r.getRetCode() == 0) {
                        for (ImgUploadResult imgUploadResult : r.list) {
                            resultList.add(imgUploadResult);
                        }
                    } else {
                        break;
                    }
                }
                // r is the last response. After a failure it keeps the failing code and info, but
                // its list holds the results of the files uploaded before it. After full success
                // it holds every file's results; with no paths it is a success with an empty list.
                r.list = resultList;
                final ApiUploadImg.ApiUploadImgResponse response = r;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onResult(response);
                    }
                });
            }
        });
    }
}
