/*
 * Test screen where each button runs one step of an image upload flow. The steps fetch storage
 * endpoint and bucket settings from a server, build an OSS client whose tokens come from a server
 * call, pick one or many local images through FileListActivity, then upload, either directly or
 * through ImageManager, and finally download. The steps share state. onActivityResult sets
 * mFileName, mWidth, mHeight and mFileList, initOSSClient sets mOssClient, and the config call
 * stores endpoint and bucket in preferences. So for a direct upload, get config, init the client
 * and pick a file, in that order.
 */
package com.zaldalor.imagelibrary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.commonlibrary.util.MD5;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.commonlibrary.util.ToastUtils;
import com.zaldalor.imagelibrary.api.IImageServices;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.bean.OssConfigBean;
import com.zaldalor.imagelibrary.callback.OnImageDownloadCallBack;
import com.zaldalor.imagelibrary.callback.OnImageUploadCallBack;
import com.zaldalor.imagelibrary.manager.ImageManager;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.util.NetUtil;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TestImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Lets the anonymous callbacks below refer to the activity.
     */
    private TestImageActivity mContext = TestImageActivity.this;
    private TextView mTvName;
    private ImageView mIvImage;
    private String mEndPoint;
    private String mBucket;
    /**
     * These constants are preference keys; in this class only the endpoint and bucket keys are
     * written, and the others are only read in initOSSClient.
     */
    private final String OSS_END_POINT = "oss_end_point";
    private final String OSS_BUCKET = "oss_bucket";
    private final String OSS_ACCESS_KEY_ID = "oss_access_key_id";
    private final String OSS_SECURITY_TOKEN = "oss_security_token";
    private final String OSS_ACCESS_KEY_SECRET = "oss_access_Key_secret";
    private final String OSS_ROLE_SESSION_NAME = "oss_role_session_name";
    private final String OSS_EXPIRATION = "oss_expiration";
    /**
     * Null until initOSSClient runs; the direct-upload button refuses to run while it is null.
     */
    private OSSClient mOssClient;
    private String mFileName;
    /**
     * Pixel size of the chosen image, filled in onActivityResult and built into the uploaded
     * object's key.
     */
    private int mWidth;
    private int mHeight;
    private TextView mTvDesc;
    /**
     * Null until a multi-select returns RESULT_OK; the multi-upload button returns early while it
     * is null.
     */
    private ArrayList<String> mFileList;
    /**
     * MD5 of a fixed prefix plus mSessionName; both are sent as form or query values on the config
     * and token requests.
     */
    private String mKey;
    private String mSessionName;

    /**
     * Both permissions are requested together, but only the write permission is checked before
     * opening the picker.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_image);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        findViewById(R.id.btn_get_config).setOnClickListener(this);
        findViewById(R.id.btn_get_authorize).setOnClickListener(this);
        findViewById(R.id.btn_init_oss).setOnClickListener(this);
        findViewById(R.id.btn_upload_file).setOnClickListener(this);
        findViewById(R.id.btn_open_file_list).setOnClickListener(this);
        findViewById(R.id.btn_test_okhttp).setOnClickListener(this);
        findViewById(R.id.btn_test_one_file).setOnClickListener(this);
        findViewById(R.id.btn_test_more_file).setOnClickListener(this);
        findViewById(R.id.btn_choose_more_file).setOnClickListener(this);
        findViewById(R.id.btn_download_image).setOnClickListener(this);
        // Session name derived from the device id, with the key derived from it.
        mSessionName = "android.jsp.uid." + NetUtil.INSTANCE.getUUID(this);
        mKey = MD5.encodeMD5String("acmeimage" + mSessionName);
    }

    @Override
    public void onClick(View v) {
        String roleSessionName = UUID.randomUUID().toString();
        // Every click resets the session name and key to a fixed value before any branch runs,
        // replacing the values set in onCreate.
        mSessionName = "android.jsp.uid.3581";
        mKey = MD5.encodeMD5String("acmeimage" + mSessionName);
        // The branches are separate ifs rather than else-ifs; because the view ids differ, one
        // click matches at most one.
        int id = v.getId();
        if (id == R.id.btn_get_config) {
            final IImageServices service = HttpManager.getInstance(this).create(IImageServices.class);
            // Runs the request on the IO scheduler and delivers the result on the main thread,
            // where preferences and views may be touched.
            service.getConfig(mSessionName, mKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<OssConfigBean>(this) {
                        @Override
                        protected void handleResult(BaseResponse<OssConfigBean> ossConfigBaseResponse) {
                            // Only result code 0 counts as success; any other code leaves the
                            // fields and stored settings unchanged.
                            if (ossConfigBaseResponse.getResultCode() == 0) {
                                OssConfigBean configBean = ossConfigBaseResponse.getData();
                                Logger.d("oss配置:" + configBean.toString());
                                mEndPoint = configBean.getEndPoint();
                                mBucket = configBean.getBucket();
                                // Persisted so that initOSSClient (endpoint) and the upload branch
                                // (bucket) can read them later, even after a restart.
                                PreferencesUtil.putString(mContext, OSS_END_POINT, mEndPoint);
                                PreferencesUtil.putString(mContext, OSS_BUCKET, mBucket);
                            }
                        }
                    });
        }
        if (id == R.id.btn_get_authorize) {
        }
        if (id == R.id.btn_init_oss) {
            initOSSClient();
        }
        if (id == R.id.btn_upload_file) {
            // Both guards show a toast and stop before any request is built.
            if (mOssClient == null) {
                Toast.makeText(mContext, "没有初始化OSSClient", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mFileName)) {
                Toast.makeText(mContext, "请选择文件", Toast.LENGTH_SHORT).show();
                return;
            }
            String time = DateFormatUtils.format(new Date(), "yyyyMMdd");
            Logger.d("时间:" + time);
            // Takes everything from the last dot, dot included: "/sdcard/a/b.png" gives ".png"; a
            // name with no dot gives "".
            String type = mFileName.lastIndexOf(".") < 0 ? "" : mFileName.substring(mFileName.lastIndexOf("."), mFileName.length());
            Logger.d("type:" + type);
            // For an 800x600 ".png" this gives "jsp/<yyyyMMdd>/<device uuid>_800x600.png".
            String objectKey = "jsp/" + time + "/" + NetUtil.INSTANCE.getUUID(mContext) + "_" + mWidth + "x" + mHeight + type;
            Logger.d("objectKey:" + objectKey);
            // Empty string if the config step has not stored a bucket yet.
            String bucket = PreferencesUtil.getString(this, OSS_BUCKET, "");
            PutObjectRequest put = new PutObjectRequest(bucket, objectKey, mFileName);
            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Logger.d("onProgress------------------" + currentSize + "-----" + totalSize);
                }
            });
            // Double-brace initialisation: an anonymous HashMap subclass whose initializer fills
            // in the callback parameters sent with the upload.
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", "res01.oss-cn-beijing.aliyuncs.com");
                    put("callbackBodyType", "application/json");
                }
            });
            // Returns at once; the outcome is only logged, and nothing on screen changes.
            mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.d("onSuccess------------------");
                    Log.d("TestImageActivity", result.getETag());
                    Logger.d("PutObjectResult:" + result.toString());
                    String body = result.getServerCallbackReturnBody();
                    Logger.d("body:" + body);
                    Logger.d("ETag" + result.getETag());
                    Logger.d("RequestId:" + result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    Logger.d("onFailure------------------");
                    // Either exception may be null, so each is checked separately.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode:" + serviceException.getErrorCode());
                        Logger.e("RequestId:" + serviceException.getRequestId());
                        Logger.e("RawMessage:" + serviceException.getRawMessage());
                    }
                }
            });
        }
        if (id == R.id.btn_open_file_list) {
            // Request code 10086 is matched in onRequestPermissionsResult, which opens the picker
            // once access is granted; 100 marks a single-file pick.
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 10086);
            } else {
                Intent intent = new Intent(this, FileListActivity.class);
                startActivityForResult(intent, 100);
            }
        }
        if (id == R.id.btn_test_okhttp) {
            mSessionName = "android.jsp.uid.3581";
            mKey = MD5.encodeMD5String("acmeimage" + mSessionName);
            Log.d("TestImageActivity", mSessionName);
            // A synchronous OkHttp execute on the main thread would throw
            // NetworkOnMainThreadException, so the call runs on its own thread; the response body
            // is only logged.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = new FormBody.Builder()
                            .add("key", mKey)
                            .add("roleSessionName", mSessionName)
                            .build();
                    Request request = new Request.Builder()
                            .url("https://api.acmeimage.example/oss/assume_role.json")
                            .post(requestBody)
                            .build();
                    Call call = okHttpClient.newCall(request);
                    try {
                        Response execute = call.execute();
                        String json = execute.body().string();
                        Logger.d("json:" + json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
        if (id == R.id.btn_test_one_file) {
            // Single-file upload delegated to ImageManager with whatever mFileName currently
            // holds; results and progress are only logged.
            ImageManager.getInstance().upLoadFile(mContext, mFileName, new OnImageUploadCallBack() {
                @Override
                public void onSuccess(List<ImageBean> files) {
                    for (ImageBean s : files) {
                        Logger.d("TestImageActivity  onSuccess----" + s.toString());
                    }
                }

                @Override
                public void onFail(String msg) {
                    Logger.d("TestImageActivity  onFail--------" + msg);
                }

                @Override
                public void onProgress(int count, long current, long sum) {
                    Logger.d("onProgress   current--------" + count + "currentSize--------" + current + "totalSize--------" + sum);
                }

            });
        }
        if (id == R.id.btn_test_more_file) {
            if (mFileList == null) {
                return;
            }
            // Uploads the multi-selected paths through ImageManager; the boolean argument is
            // passed through as is.
            ImageManager.getInstance().upLoadFile(mContext, mFileList, false, new OnImageUploadCallBack() {
                @Override
                public void onSuccess(List<ImageBean> files) {
                    for (ImageBean s : files) {
                        Logger.d("多张上传  onSuccess----" + s.toString());
                    }
                }

                @Override
                public void onFail(String msg) {
                    Logger.d("多张:TestImageActivity  onFail--------" + msg);
                }

                @Override
                public void onProgress(int count, long current, long sum) {
                    Logger.d("多张:onProgress   current--------" + count + "currentSize--------" + current + "totalSize--------" + sum);
                }
            });
        }
        if (id == R.id.btn_choose_more_file) {
            // Opens the picker in multi mode under request code 10010, which onActivityResult
            // matches.
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra("more", true);
            startActivityForResult(intent, 10010);
        }
        if (id == R.id.btn_download_image) {
            // The local file name is the current time in milliseconds, e.g. 1700000000000 gives
            // "1700000000000.jpg".
            ImageManager.getInstance().downloadImage(mContext, "http://res.acmeimage.example//origin//20171018//4ad1da62-83b9-438c-a21c-91c56e892ebf_721x721.jpg", System.currentTimeMillis() + ".jpg", new OnImageDownloadCallBack() {
                @Override
                public void onSuccess(String filePath) {
                    Log.d("TestImageActivity", filePath);
                }

                @Override
                public void onFail(String error) {
                    Log.d("TestImageActivity", error);
                }

                @Override
                public void onProgress(int count, long current, long sum) {

                }
            });
        }
    }

    /**
     * Builds mOssClient from the endpoint stored by the config step; the client's credentials come
     * from the federation provider below, which replaces the STS provider made from stored values.
     */
    private void initOSSClient() {
        final String accessKeyId = PreferencesUtil.getString(this, OSS_ACCESS_KEY_ID, "");
        String accessKeySecret = PreferencesUtil.getString(this, OSS_ACCESS_KEY_SECRET, "");
        String securityToken = PreferencesUtil.getString(this, OSS_SECURITY_TOKEN, "");
        // Empty string if the config step has not run.
        String endPoint = PreferencesUtil.getString(this, OSS_END_POINT, "");
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        mSessionName = "android.jsp.uid.3581";
        mKey = MD5.encodeMD5String("acmeimage" + mSessionName);
        // The OSS SDK calls getFederationToken when it needs credentials. It does a blocking POST
        // and returns a token made from the response's data object, or null on any failure.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // 实现从自己的业务server获取的方法。
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("key", mKey)
                        .add("roleSessionName", mSessionName)
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.acmeimage.example/oss/assume_role.json")
                        .post(requestBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    // A token is built only when the JSON has "resultCode" equal to 0. A nonzero
                    // code shows the server's errorMsg in a toast on the UI thread.
                    if (response != null) {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("resultCode")) {
                            int resultCode = jsonObject.optInt("resultCode");
                            if (resultCode == 0) {
                                // getJSONObject and getString throw JSONException if data or any
                                // of the four fields is missing, which leads to the parse-error
                                // toast and a null return.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String accessKeyId = dataObject.getString("accessKeyId");
                                String accessKeySecret = dataObject.getString("accessKeySecret");
                                String securityToken = dataObject.getString("securityToken");
                                String expiration = dataObject.getString("expiration");
                                String accessKeyId1 = dataObject.optString("accessKeyId");
                                String securityToken1 = dataObject.optString("securityToken");
                                String accessKeySecret1 = dataObject.optString("accessKeySecret");
                                String roleSessionName = dataObject.optString("roleSessionName");
                                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                            } else {
                                final String errorMsg = jsonObject.optString("errorMsg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(mContext, errorMsg);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "请求失败");
                        }
                    });
                } catch (JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "解析异常");
                        }
                    });
                }
                // Reached when the code is nonzero, "resultCode" is absent, or an exception was
                // caught.
                return null;
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // Turns on the SDK's own logging.
        OSSLog.enableLog();
        // Uses the application context, so the client does not hold a reference to this activity.
        mOssClient = new OSSClient(getApplicationContext(), endPoint, credentialProvider, conf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so data is only read when the picker set RESULT_OK with
        // its reused intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mFileName = data.getStringExtra("file");
                mTvName.setText(mFileName);
                // Glide loads the preview asynchronously; the pixel size is read separately below
                // from the file header.
                Glide.with(mContext).load(mFileName).into(mIvImage);
                int[] imageWidthHeight = getImageWidthHeight(mFileName);
                mWidth = imageWidthHeight[0];
                mHeight = imageWidthHeight[1];
                mTvDesc.setText("图片宽度:" + mWidth + "----图片高度:" + mHeight);
            } else if (requestCode == 10010) {
                //多选文件成功
                mFileList = data.getStringArrayListExtra("list");
                // Appends to the existing text without clearing it, so repeated selections pile up
                // in the name view while the count shows only the latest list.
                for (String s : mFileList) {
                    mTvName.append(s + "\n");
                }
                mTvDesc.setText("个数:" + mFileList.size());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10086) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE, the first entry of
            // PERMISSIONS_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意访问设备
                Intent intent = new Intent(this, FileListActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 获取图片宽高
     * int[0] 是宽度
     * int[1] 是高度
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header, allocates no pixels and
        // returns null, but still fills outWidth and outHeight. A 721x721 file gives {721, 721},
        // and a file that cannot be decoded leaves -1 in outWidth.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    private void testHttp() {
    }
}
