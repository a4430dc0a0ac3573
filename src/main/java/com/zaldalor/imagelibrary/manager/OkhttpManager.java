/*
 * Lazily created singleton that sends HTTP requests through OkHttp, using a fluent GetBuild
 * obtained from get(context). GetBuild collects a URL, form parameters, timeouts and a tag. doSync
 * and doAsync then turn the parameters into a form body, configure the shared OkHttpClient.Builder
 * under a lock, build a client and run the call, passing the body text or an error message to an
 * OnResultCallBack. The client built by doSync is kept so the cancel methods can reach its queue.
 * parseResult maps a JSON resultCode onto a BaseResponse.
 */
package com.zaldalor.imagelibrary.manager;

import android.content.Context;

import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.imagelibrary.callback.OnResultCallBack;
import com.zaldalor.netlibrary.BaseResponse;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpManager {

    /**
     * Messages are URL-decoded as UTF-8 before logging; text that is not valid percent-encoding,
     * such as a lone '%', makes decode throw IllegalArgumentException and is logged raw instead.
     */
    private HttpLoggingInterceptor mLoggingInterceptor =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    //解码
                    try {
                        String UTFMessage = URLDecoder.decode(message, "UTF-8");
                        Logger.e("HttpLoggingInterceptor:" + UTFMessage);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        Logger.e("HttpLoggingInterceptor:" + message);
                    }
                }
            });

    private OnResultCallBack mFunctionCallBack;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile OkhttpManager sInstance;

    /**
     * Client last built by doSync; cancleAll and cancle do nothing while it is null, and doAsync
     * builds a local client without updating this field.
     */
    private OkHttpClient mOkHttpClient;

    private OkhttpManager() {

    }

    public static OkhttpManager getInstance() {

        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            //多线程访问的嵌套判断
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new OkhttpManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Shared by every request; doSync and doAsync mutate and build from it only inside
     * synchronized(mBuilder), so each client gets the timeouts of the request that built it.
     */
    private OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();

    /**
     * 创建 Get请求
     *
     * @param context
     * @return
     */
    protected GetBuild get(Context context) {
        // Each call returns a new GetBuild bound to this manager, so requests never share a
        // parameter map.
        return new GetBuild<>(context);
    }

    /**
     * 取消所有的请求的任务
     */
    protected void cancleAll() {
        if (mOkHttpClient != null) {
            Dispatcher dispatcher = mOkHttpClient.dispatcher();
            // Only calls still waiting in the dispatcher queue are cancelled; the dispatcher's
            // running calls are not touched.
            for (Call call : dispatcher.queuedCalls()) {
                call.cancel();
            }
        }
    }

    /**
     * 根据tag取消okhttp请求
     */
    protected void cancle(Object tag) {
        if (mOkHttpClient != null) {
            Dispatcher dispatcher = mOkHttpClient.dispatcher();
            for (Call call : dispatcher.queuedCalls()) {
                // equals is called on the argument, so tag must be non-null.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 构建请求对象
     *
     * @param <T>
     */
    public class GetBuild<T> {

        private String mBaseUrl;
        private Map<String, String> mParamsMap;
        /**
         * Values are seconds, since doSync and doAsync apply them with TimeUnit.SECONDS: 20 s to
         * connect and 40 s to write unless overridden.
         */
        private long mConnectTimeOut = 20;
        private long mWonnectTimeOut = 40;
        /**
         * Set on the request so that cancle(tag) can match it later.
         */
        private Object mTag;

        public GetBuild(Context context) {
            // A new GetBuild starts with mParamsMap null, so construction creates an empty map;
            // the context argument is not stored.
            if (mParamsMap == null) {
                mParamsMap = new HashMap<>();
            } else {
                mParamsMap.clear();
            }
        }

        public GetBuild url(String url) {
            this.mBaseUrl = url;
            return this;
        }

        public GetBuild addParams(String key, String value) {
            // HashMap keys are unique, so adding the same key twice keeps only the later value.
            mParamsMap.put(key, value);
            return this;
        }

        public GetBuild connectTimeout(long timeout) {
            mConnectTimeOut = timeout;
            return this;
        }

        public GetBuild writeTimeout(long timeout) {
            mWonnectTimeOut = timeout;
            return this;
        }

        public GetBuild tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * 同步请求方式
         *
         * @param callBack 请求的结果回调
         */
        public void doSync(final OnResultCallBack callBack) {
            final FormBody.Builder paramBuilder = new FormBody.Builder();
            // Parameters go into a form-encoded body in HashMap iteration order, which is
            // unspecified.
            Set<String> keySet = mParamsMap.keySet();
            for (String key : keySet) {
                paramBuilder.add(key, mParamsMap.get(key));
            }

            Request.Builder putBuilder = new Request.Builder();

            // put(body) after get() replaces the method, so the request is sent as PUT carrying
            // the form body.
            final Request request = putBuilder.url(mBaseUrl)
                    .get()
                    .put(paramBuilder.build())
                    .tag(mTag)
                    .build();

            // BODY level logs headers and full bodies of both requests and responses.
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            Call call;
            // The lock stops another thread's timeouts from being applied between this request
            // setting its own and building its client.
            synchronized (mBuilder) {
                mBuilder.addNetworkInterceptor(mLoggingInterceptor);
                mBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
                mBuilder.writeTimeout(mWonnectTimeOut, TimeUnit.SECONDS);
                // Stored so that cancleAll and cancle can reach this client's dispatcher.
                mOkHttpClient = mBuilder.build();
                call = mOkHttpClient.newCall(request);
            }
            try {
                // execute blocks the calling thread until a response arrives, so doSync must not
                // run on the Android main thread.
                Response response = call.execute();
                if (response != null) {
                    // The body can be read only once; it must be JSON with an integer resultCode,
                    // otherwise the JSONException branch reports a parse failure.
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("resultCode");
                    // When a callback is present, the raw body goes to onSuccess whatever value
                    // resultCode holds.
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    } else {
                        String errorMsg = jsonObject.getString("errorMsg");
                        if (callBack != null) {
                            callBack.onFail(errorMsg);
                        }
                    }

                }
            } catch (IOException e) {
                // Connection failures and timeouts arrive as IOException and become a fixed
                // failure message.
                if (callBack != null) {
                    callBack.onFail("IO异常");
                }
            } catch (JSONException e) {
                if (callBack != null) {
                    callBack.onFail("数据解析异常");
                }
            }
        }

        /**
         * 异步请求方式
         *
         * @param callBack 请求的结果回调
         */
        public void doAsync(final OnResultCallBack callBack) {
            final FormBody.Builder paramBuilder = new FormBody.Builder();
            Set<String> keySet = mParamsMap.keySet();
            for (String key : keySet) {
                paramBuilder.add(key, mParamsMap.get(key));
            }

            Request.Builder putBuilder = new Request.Builder();

            final Request request = putBuilder.url(mBaseUrl)
                    .get()
                    .put(paramBuilder.build())
                    .tag(mTag)
                    .build();

            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            Call call;
            synchronized (mBuilder) {
                mBuilder.addNetworkInterceptor(mLoggingInterceptor);
                mBuilder.connectTimeout(mConnectTimeOut, TimeUnit.SECONDS);
                mBuilder.writeTimeout(mWonnectTimeOut, TimeUnit.SECONDS);
                OkHttpClient okHttpClient = mBuilder.build();
                call = okHttpClient.newCall(request);
            }
            // enqueue returns immediately; OkHttp invokes onFailure or onResponse on its own
            // worker thread, so callbacks that touch views must switch to the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callBack != null) {
                        callBack.onFail("IO异常");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null) {
                        try {
                            // Here an IOException from reading the body is not caught and
                            // propagates out of onResponse, as its throws clause allows.
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("resultCode");

                            if (callBack != null) {
                                callBack.onSuccess(result);
                            } else {
                                String errorMsg = jsonObject.getString("errorMsg");
                                if (callBack != null) {
                                    callBack.onFail(errorMsg);
                                }
                            }
                        } catch (JSONException e) {
                            if (callBack != null) {
                                callBack.onFail("数据解析异常");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Reads resultCode and fills baseResponse: 0 stores serverTime, 100 sets a fixed re-login
     * message, and -100, -2 or any other code copies the server's errorMsg; for example
     * {"resultCode":100} gives code 100 with "请重新登录".
     */
    private void parseResult(BaseResponse baseResponse, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("resultCode");
            switch (resultCode) {
                case 0:
                    baseResponse.setResultCode(0);
                    baseResponse.setErrorMsg(baseResponse.getErrorMsg());
                    String serverTime = jsonObject.getString("serverTime");
                    baseResponse.setServerTime(serverTime);
                    break;
                case -100:
                case -2:
                    baseResponse.setResultCode(resultCode);
                    baseResponse.setErrorMsg(jsonObject.getString("errorMsg"));
                    break;
                case 100:
                    baseResponse.setResultCode(resultCode);
                    baseResponse.setErrorMsg("请重新登录");
                    break;
                default:
                    baseResponse.setResultCode(resultCode);
                    baseResponse.setErrorMsg(jsonObject.getString("errorMsg"));
                    break;
            }
        } catch (Exception e) {
            // Any parse failure, including a missing serverTime or errorMsg field, becomes code -2
            // with a parse-error message, the same code the server itself can send.
            baseResponse.setResultCode(-2);
            baseResponse.setErrorMsg("数据解析异常");
            e.printStackTrace();
        }
    }
}
