/*
 * Singleton that uploads local files to an OSS bucket and downloads network images into the public
 * Pictures directory, reporting results through callbacks the caller supplies. Each upload entry
 * point reads the logged-in user id from preferences, derives a session name and a salted MD5 key
 * from it, and fetches the endpoint and bucket from the server when none is cached. A worker
 * thread then puts each file in turn, waiting for each put to finish; credentials come from a
 * federation provider that posts the session name and key and builds a temporary token from the
 * JSON reply. Results from worker, SDK and Glide threads are posted to a main-looper Handler,
 * which calls the callbacks and updates the progress dialog. The client, counters, result lists,
 * callbacks and dialog are instance fields, so a new call replaces those of a call still running.
 * An RxJava variant chains the same steps and delivers its result through an Observer.
 */
package com.zaldalor.imagelibrary.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zaldalor.commonlibrary.manager.ActivityManager;
import com.zaldalor.commonlibrary.util.CommonUtils;
import com.zaldalor.commonlibrary.util.DateFormatUtils;
import com.zaldalor.commonlibrary.util.MD5;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.imagelibrary.api.IImageServices;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.bean.OssConfigBean;
import com.zaldalor.imagelibrary.callback.OnImageDownloadCallBack;
import com.zaldalor.imagelibrary.callback.OnImageUploadCallBack;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

public class ImageManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImageManager sInstance;
    /**
     * Rebuilt at the start of every upload run with that run's endpoint, credential provider and
     * timeouts.
     */
    private OSS mOssClient;
    /**
     * Preference keys. The endpoint and bucket keys cache the config-call result, so later uploads
     * skip that request while the endpoint stays non-empty.
     */
    private final String OSS_END_POINT = "oss_end_point";
    private final String OSS_BUCKET = "oss_bucket";
    private final String OSS_ACCESS_KEY_ID = "oss_access_key_id";
    private final String OSS_SECURITY_TOKEN = "oss_security_token";
    private final String OSS_ACCESS_KEY_SECRET = "oss_access_Key_secret";
    private final String OSS_ROLE_SESSION_NAME = "oss_role_session_name";
    private final String OSS_EXPIRATION = "oss_expiration";
    /**
     * Total number of files in the current upload, shown as the denominator of "current/total" in
     * the dialog.
     */
    private int mTotalCount;//图片总共多少张
    /**
     * Public URLs of the files uploaded in the current run; replaced by a new list at each run and
     * cleared after success is delivered.
     */
    private List<String> mFileResultList;//上传成功的图片路径

    private String mEndPoint;//oss endPoint
    private String mBucket;//oss 存放路径
    private String mSessionName;//身份名称
    /**
     * MD5 of a fixed salt prefixed to mSessionName; set and read only by the RxJava path, which
     * passes it with mSessionName to the config call and the credential provider.
     */
    private String mKey;//身份名称加盐后的MD5
    /**
     * The per-file callbacks read mObjectKey and mFileName instead of locals, which gives the
     * right file only because the loop waits for each put before overwriting them.
     */
    private String mObjectKey;//OSS上存放的地址
    private String mFileName;//本地文件地址
    /**
     * Cleared by a failed put in the RxJava path; it decides whether the collected list is emitted
     * as success.
     */
    private boolean mIsSuccess;//是否上传成功,只适应rxJava
    private OnImageUploadCallBack mFileCallBack;
    /**
     * Holds only the most recent caller's callback; an earlier download still in flight reports to
     * the newer callback.
     */
    private OnImageDownloadCallBack mDownloadCallBack;
    private UpLoadImageDialog mImageDialog;
    /**
     * One-based index of the file being uploaded; progress messages copy it into their Bundle as
     * "current".
     */
    private int mCurrent;
    /**
     * Every result path, from whatever thread, ends by posting to this handler so callbacks and
     * the dialog run on the main thread.
     */
    private ImageHandler mImageHandler;
    /**
     * Message codes; ImageHandler.handleMessage switches on these, with payload in obj for results
     * and a Bundle for progress.
     */
    private final int HANDLER_UPLOAD_SUCCESS = 0;//上传成功
    private final int HANDLER_UPLOAD_FAIL = 1;//上传失败
    private final int HANDLER_UPLOAD_PROGRESS = 2;//上传进度
    private final int HANDLER_DOWNLOAD_SUCCESS = 3;
    private final int HANDLER_DOWNLOAD_FAIL = 4;
    private final int HANDLER_DOWNLOAD_PROGRESS = 5;

    /**
     * Result objects of the current run, each pairing the uploaded URL with its local path; the
     * success message hands this same list to the callback.
     */
    private List<ImageBean> mUploadImageResultList;//上传成功后的对象

    private ImageManager() {
        if (mImageHandler == null) {
            // Bound to the main looper, so the handler can be created here without the caller
            // being on a looper thread.
            mImageHandler = new ImageHandler(Looper.getMainLooper());
        }
    }

    public static ImageManager getInstance() {
        if (null == sInstance) {
            // Second null check inside the lock stops two threads that both saw null from each
            // creating an instance; the monitor used is ActivityManager.class.
            synchronized (ActivityManager.class) {
                if (null == sInstance) {
                    sInstance = new ImageManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 将图片刷新到相册
     *
     * @param context
     * @param file
     */
    public void addImageToGallery(Context context, File file) {
        try {
            // Two ways of registering the file: a media-scanner broadcast for the path and a
            // direct MediaStore insert. Any exception from either is caught and dropped, so the
            // download still reports success.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent); //这里加入图片的路径，重新扫一下就OK
            //第二种方式
            ContentValues values = new ContentValues();
            //DATE_TAKEN the time when the image was taken in units
            // of milliseconds since jan 1, 1970.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // 设置添加图片的类型为image/jpeg
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // 添加文件的地址
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // The insert records capture time as now, type image/jpeg and the absolute path under
            // the DATA column of the external images table.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {

        }
    }

    /**
     * Glide decodes the URL to a bitmap and re-encodes it to bytes; success hands the bytes to
     * saveFile on the thread Glide calls back on, and failure posts a fixed failure message.
     */
    public void downloadImage(final Context context, String netPath, final String saveName, OnImageDownloadCallBack callBack) {
        mDownloadCallBack = callBack;
        Glide.with(context).load(netPath).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                saveFile(context, saveName, bytes);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Removing a pending unhandled message with the same code before sending means
                // only the newest one of that code reaches the handler.
                mImageHandler.removeMessages(HANDLER_DOWNLOAD_FAIL);
                Message downloadMsg = Message.obtain();
                downloadMsg.what = HANDLER_DOWNLOAD_FAIL;
                downloadMsg.obj = "图片下载失败";
                mImageHandler.sendMessage(downloadMsg);
            }
        });
    }

    /**
     * 保存图片到本地相册
     *
     * @param context
     * @param fileName
     * @param bytes
     */
    private void saveFile(final Context context, String fileName, byte[] bytes) {
        try {
            // Writes only while external storage is mounted; otherwise reports the SD-card message
            // and writes nothing.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // Target folder is a fixed subfolder under the public Pictures directory.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/\u5317\u6597\u5373\u65f6\u5224/images/";
                File pathFile = new File(path);
                // The mkdirs result is not checked; if the folder still does not exist, opening
                // the stream below throws an IOException that the catch reports as a write
                // failure.
                if (!pathFile.exists()) {//必须保证文件夹要存在，否则有可能保存失败
                    pathFile.mkdirs();
                }
                File file = null;
                // The full path joins folder and saveName, so a saveName that matches an existing
                // file overwrites it.
                String fileNmae = path + "/" + fileName;
                file = new File(fileNmae);
                // An IOException from opening or writing skips the gallery update and the success
                // message and lands in the catch below.
                FileOutputStream outputStream = new FileOutputStream(fileNmae);
                outputStream.write(bytes);
                outputStream.close();
                // Gallery registration runs before success is posted, so the callback sees a file
                // that has already been added to the gallery.
                addImageToGallery(context, file);
                mImageHandler.removeMessages(HANDLER_DOWNLOAD_SUCCESS);
                Message downloadMsg = Message.obtain();
                downloadMsg.what = HANDLER_DOWNLOAD_SUCCESS;
                // The success payload is the full saved path; the handler passes it to
                // mDownloadCallBack.onSuccess.
                downloadMsg.obj = fileNmae;
                mImageHandler.sendMessage(downloadMsg);
            } else {
                mImageHandler.removeMessages(HANDLER_DOWNLOAD_FAIL);
                Message downloadMsg = Message.obtain();
                downloadMsg.what = HANDLER_DOWNLOAD_FAIL;
                downloadMsg.obj = "没有进行SD卡授权";
                mImageHandler.sendMessage(downloadMsg);
            }
        } catch (IOException e) {
            mImageHandler.removeMessages(HANDLER_DOWNLOAD_FAIL);
            Message downloadMsg = Message.obtain();
            downloadMsg.what = HANDLER_DOWNLOAD_FAIL;
            downloadMsg.obj = "文件写入失败";
            mImageHandler.sendMessage(downloadMsg);
        }
    }

    /***
     * 上传单个文件
     *
     * @param context
     * @param path
     * @param callBack
     */
    public void upLoadFile(Context context, String path, OnImageUploadCallBack callBack) {
        // Wraps one path in a list and always shows the progress dialog.
        List<String> fileList = new ArrayList<>();
        fileList.add(path);
        upLoadFile(context, fileList, true, callBack);
    }

    /**
     * 上传图片数组
     *
     * @param context
     * @param paths
     * @param isShowDialog 是否需要上传进度弹窗
     * @param callBack
     */
    public void upLoadFile(Context context, String[] paths, boolean isShowDialog, OnImageUploadCallBack callBack) {
        // Arrays.asList gives a fixed-size view of the array; the upload only reads it.
        List<String> fileList = Arrays.asList(paths);
        upLoadFile(context, fileList, isShowDialog, callBack);
    }

    /**
     * 上传图片 集合
     *
     * @param context
     * @param fileList
     * @param isShowDialog 是否需要上传进度弹窗
     * @param callBack     上传结果回调
     */
    public void upLoadFile(Context context, List<String> fileList, boolean isShowDialog, OnImageUploadCallBack callBack) {
        // Resets the shared counters and callback before any check, so even a failed login check
        // leaves this call's callback in place.
        mTotalCount = fileList.size();
        if (isShowDialog) {
            // A new dialog is created and shown on the calling thread, which must therefore be a
            // thread that can show dialogs.
            mImageDialog = new UpLoadImageDialog(context);
            mImageDialog.show();
        }
        mFileCallBack = callBack;
        mCurrent = 0;
        // A missing stored uid reads as 0, which is treated as not logged in.
        int userId = PreferencesUtil.getInt(context, "user_uid", 0);
        if (userId == 0) {
            if (mFileCallBack != null) {
                // This failure is delivered directly on the caller's thread, not through the
                // handler, and only when a callback was given.
                mFileCallBack.onFail("用户登录异常");
                if (mImageDialog != null && mImageDialog.isShowing()) {
                    mImageDialog.dismiss();
                }
            }

        } else {
            // Endpoint and bucket come from the cache; an empty endpoint means no config has been
            // saved yet.
            mEndPoint = PreferencesUtil.getString(context, OSS_END_POINT, "");
            mBucket = PreferencesUtil.getString(context, OSS_BUCKET, "");
            // For uid 42 the session name is "android.jsp.uid.42"; the key is the MD5 of a fixed
            // salt prefixed to it, and the same pair goes to the config call and the token
            // request.
            final String sessionName = "android.jsp.uid." + userId;
            final String key = MD5.encodeMD5String("KEY_SALT_PLACEHOLDER" + sessionName);
            if (TextUtils.isEmpty(mEndPoint)) {
                // Asks the server for endpoint and bucket through the project's HttpManager;
                // handleResult receives the wrapped response.
                HttpManager.getInstance().Build(context).addPublic(false).addHeader(false).build().create(IImageServices.class).getConfig(sessionName, key)
                        .compose(RxSchedulers.<BaseResponse<OssConfigBean>>applyIoSchedulers())
                        .subscribe(new BaseObserver<OssConfigBean>(context) {
                            @Override
                            protected void handleResult(BaseResponse<OssConfigBean> result) {
                                // Result code 0 means success: the config is cached under the
                                // preference keys so later uploads skip this request, then the
                                // upload starts on a worker.
                                if (result.getResultCode() == 0) {
                                    OssConfigBean ossConfigBean = result.getData();
                                    mEndPoint = ossConfigBean.getEndPoint();
                                    mBucket = ossConfigBean.getBucket();
                                    PreferencesUtil.putString(context, OSS_END_POINT, mEndPoint);
                                    PreferencesUtil.putString(context, OSS_BUCKET, mBucket);
                                    upLoadOnWorker(context, fileList, sessionName, key);
                                } else {
                                    // Any other result code is reported through the handler with
                                    // the server's error text, and no upload starts.
                                    mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                                    Message message = Message.obtain();
                                    message.what = HANDLER_UPLOAD_FAIL;
                                    message.obj = result.getErrorMsg();
                                    mImageHandler.sendMessage(message);
                                }
                            }
                        });

            } else {
                // With a cached endpoint the config request is skipped and the upload starts at
                // once.
                upLoadOnWorker(context, fileList, sessionName, key);
            }
        }
    }

    /**
     * Same steps as the six-argument upLoad below: build a client, put each file while waiting for
     * it, then post success only when every file produced a result.
     */
    private void upLoad(final Context context, List<String> fileList, final String endPoint, final String bucket
            , String sessionName, String key, onUploadListener uploadListener) {
        OSSCredentialProvider credentialProvider = getOSSCredentialProvider(context, sessionName, key);
        ClientConfiguration conf = new ClientConfiguration();
        // Connection timeout grows with the batch: 3 files give 3 × 15 × 1000 = 45000 ms.
        // Concurrency is count + 1, so 3 files allow 4 requests; retries are capped at 2.
        conf.setConnectionTimeout(fileList.size() * 15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(fileList.size() + 1); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        mOssClient = new OSSClient(context.getApplicationContext(), endPoint, credentialProvider, conf);
        // Fresh lists per run, so results from an earlier run never mix in; the handler clears
        // only whichever list it is given.
        mFileResultList = new ArrayList<>();
        mUploadImageResultList = new ArrayList<>();
        // Day stamp in yyyyMMdd form that groups object keys into one folder per day.
        final String time = DateFormatUtils.format(new Date(), "yyyyMMdd");

        for (int i = 0; i < fileList.size(); i++) {
            // Set before the put starts so progress callbacks of this file report its one-based
            // position.
            mCurrent = i + 1;
            mFileName = fileList.get(i);
            int[] whInt = CommonUtils.getImageWidthHeight(mFileName);
            //获取文件后缀名
            final String suffix = mFileName.lastIndexOf(".") < 0 ? "" : mFileName.substring(mFileName.lastIndexOf("."), mFileName.length());
            // Key shape is "jsp/<day>/<random UUID>_<w>x<h><suffix>", e.g.
            // "jsp/<day>/<uuid>_640x480.jpg"; the UUID keeps names unique within the day folder.
            mObjectKey = "jsp/" + time + "/" + UUID.randomUUID().toString() + "_" + whInt[0] + "x" + whInt[1] + suffix;
            PutObjectRequest put = new PutObjectRequest(bucket, mObjectKey, mFileName);
            //进度条
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Pending progress messages are dropped before a new one is sent, so a slow
                    // main thread sees only the latest progress.
                    mImageHandler.removeMessages(HANDLER_UPLOAD_PROGRESS);
                    Message progressMsg = Message.obtain();
                    progressMsg.what = HANDLER_UPLOAD_PROGRESS;
                    Bundle bundle = new Bundle();
                    bundle.putInt("current", mCurrent);
                    bundle.putLong("currentSize", currentSize);
                    bundle.putLong("totalSize", totalSize);
                    progressMsg.setData(bundle);
                    mImageHandler.sendMessage(progressMsg);
                }
            });

            // The put runs asynchronously in the SDK; its callbacks run off the main thread and
            // reach the UI only through the handler.
            OSSAsyncTask task = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String fileName = "http://" + bucket + "." + endPoint + "/" + mObjectKey;
                    Log.d("ImageManager", "--onSuccess---fileName:" + fileName);
                    System.out.println("--onSuccess---fileName:" + fileName);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setFilePath(fileName.trim());
                    imageBean.setLocalFileName(mFileName);
                    // Both lists grow only on success, so their size counts the files that
                    // uploaded.
                    mFileResultList.add(fileName.trim());
                    mUploadImageResultList.add(imageBean);

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                        Message message = Message.obtain();
                        message.what = HANDLER_UPLOAD_FAIL;
                        message.obj = "网络异常";
                        mImageHandler.sendMessage(message);
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode:" + serviceException.getErrorCode());
                        Logger.e("RequestId:" + serviceException.getRequestId());
                        Logger.e("RawMessage:" + serviceException.getRawMessage());
                        mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                        Message message = Message.obtain();
                        message.what = HANDLER_UPLOAD_FAIL;
                        message.obj = "服务异常";
                        mImageHandler.sendMessage(message);
                    }

                }
            });

            // 可以等待直到任务完成
            task.waitUntilFinished();
        }
        // a file that failed has already sent HANDLER_UPLOAD_FAIL
        if (mUploadImageResultList.size() < fileList.size()) {
            return;
        }
        // The success message carries the result list itself; the handler casts it back and passes
        // it to onSuccess.
        mImageHandler.removeMessages(ImageManager.this.HANDLER_UPLOAD_SUCCESS);
        Message message = Message.obtain();
        message.what = ImageManager.this.HANDLER_UPLOAD_SUCCESS;
        message.obj = mUploadImageResultList;
        mImageHandler.sendMessage(message);
    }

    /**
     * Same flow as the dialog variant but never creates a dialog; progress and results still go
     * through the handler and the callback.
     */
    public void upLoadFile(Context context, List<String> fileList, OnImageUploadCallBack callBack) {
        mTotalCount = fileList.size();
        mFileCallBack = callBack;
        mCurrent = 0;
        // Same rule: a stored uid of 0 fails at once on the caller's thread.
        int userId = PreferencesUtil.getInt(context, "user_uid", 0);
        if (userId == 0) {
            if (mFileCallBack != null) {
                mFileCallBack.onFail("用户登录异常");
                if (mImageDialog != null && mImageDialog.isShowing()) {
                    mImageDialog.dismiss();
                }
            }

        } else {
            mEndPoint = PreferencesUtil.getString(context, OSS_END_POINT, "");
            mBucket = PreferencesUtil.getString(context, OSS_BUCKET, "");
            // Same session name and salted key as the other variant, e.g. "android.jsp.uid.42" for
            // uid 42.
            final String sessionName = "android.jsp.uid." + userId;
            final String key = MD5.encodeMD5String("KEY_SALT_PLACEHOLDER" + sessionName);
            // An empty cached endpoint triggers the config request; otherwise the cached values
            // are used directly.
            if (TextUtils.isEmpty(mEndPoint)) {
                HttpManager.getInstance().Build(context).addPublic(false).addHeader(false).build().create(IImageServices.class).getConfig(sessionName, key)
                        .compose(RxSchedulers.<BaseResponse<OssConfigBean>>applyIoSchedulers())
                        .subscribe(new BaseObserver<OssConfigBean>(context) {
                            @Override
                            protected void handleResult(BaseResponse<OssConfigBean> result) {
                                // On code 0 the config is cached and the upload starts; otherwise
                                // the server's message is posted as a failure.
                                if (result.getResultCode() == 0) {
                                    OssConfigBean ossConfigBean = result.getData();
                                    mEndPoint = ossConfigBean.getEndPoint();
                                    mBucket = ossConfigBean.getBucket();
                                    PreferencesUtil.putString(context, OSS_END_POINT, mEndPoint);
                                    PreferencesUtil.putString(context, OSS_BUCKET, mBucket);
                                    upLoadOnWorker(context, fileList, sessionName, key);
                                } else {
                                    mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                                    Message message = Message.obtain();
                                    message.what = HANDLER_UPLOAD_FAIL;
                                    message.obj = result.getErrorMsg();
                                    mImageHandler.sendMessage(message);
                                }
                            }
                        });

            } else {
                // Cached endpoint path: starts the worker without a network round trip for config.
                upLoadOnWorker(context, fileList, sessionName, key);
            }
        }
    }

    /**
     * OSS上传文件
     *
     * @param context
     * @param fileList    需要上传文件的路径
     * @param endPoint
     * @param bucket
     * @param sessionName 用户名称
     * @param key         用户名称加盐后的MD5
     */
    /**
     * upLoad waits for each file, so it runs on a worker thread, never the caller's.
     */
    private void upLoadOnWorker(final Context context, final List<String> fileList, final String sessionName, final String key) {
        // A new thread per call, started immediately; two overlapping calls run two loops that
        // write the same shared fields.
        new Thread() {
            @Override
            public void run() {
                // mEndPoint and mBucket are read when the thread runs; both callers set them
                // before starting it.
                upLoad(context, fileList, mEndPoint, mBucket, sessionName, key);
            }
        }.start();
    }

    /**
     * Builds one OSS client for the batch, then uploads the files one after another, waiting for
     * each, and posts success only when all of them succeeded.
     */
    private void upLoad(final Context context, List<String> fileList, final String endPoint, final String bucket
            , String sessionName, String key) {
        OSSCredentialProvider credentialProvider = getOSSCredentialProvider(context, sessionName, key);
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts and concurrency scale with the batch size in the same way as the other upLoad:
        // 2 files give 30000 ms and 3 concurrent requests.
        conf.setConnectionTimeout(fileList.size() * 15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(fileList.size() + 1); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        mOssClient = new OSSClient(context.getApplicationContext(), endPoint, credentialProvider, conf);
        mFileResultList = new ArrayList<>();
        // New result lists for this run; the success message hands mUploadImageResultList to the
        // callback.
        mUploadImageResultList = new ArrayList<>();
        String time = DateFormatUtils.format(new Date(), "yyyyMMdd");

        for (int i = 0; i < fileList.size(); i++) {
            // One-based position of this file, read by the progress callback for the
            // "current/total" display.
            mCurrent = i + 1;
            mFileName = fileList.get(i);
            int[] whInt = CommonUtils.getImageWidthHeight(mFileName);
            //获取文件后缀名
            final String suffix = mFileName.lastIndexOf(".") < 0 ? "" : mFileName.substring(mFileName.lastIndexOf("."), mFileName.length());
            // The dimensions become part of the object name, e.g. "_1080x1920.png", so a reader of
            // the URL can get the size without downloading the file.
            mObjectKey = "jsp/" + time + "/" + UUID.randomUUID().toString() + "_" + whInt[0] + "x" + whInt[1] + suffix;
            PutObjectRequest put = new PutObjectRequest(bucket, mObjectKey, mFileName);
            //进度条
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Only the latest pending progress message survives, which limits how many
                    // messages the main thread handles.
                    mImageHandler.removeMessages(HANDLER_UPLOAD_PROGRESS);
                    Message progressMsg = Message.obtain();
                    progressMsg.what = HANDLER_UPLOAD_PROGRESS;
                    Bundle bundle = new Bundle();
                    bundle.putInt("current", mCurrent);
                    bundle.putLong("currentSize", currentSize);
                    bundle.putLong("totalSize", totalSize);
                    progressMsg.setData(bundle);
                    mImageHandler.sendMessage(progressMsg);
                }
            });

            // The completion callback runs before waitUntilFinished returns, so it still sees this
            // iteration's mObjectKey and mFileName.
            OSSAsyncTask task = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The URL uses plain http with the bucket as a subdomain of the endpoint.
                    String fileName = "http://" + bucket + "." + endPoint + "/" + mObjectKey;
                    Log.d("ImageManager", "--onSuccess---fileName:" + fileName);
                    System.out.println("--onSuccess---fileName:" + fileName);
                    ImageBean imageBean = new ImageBean();
                    imageBean.setFilePath(fileName.trim());
                    imageBean.setLocalFileName(mFileName);
                    mFileResultList.add(fileName.trim());
                    // Only successful puts are recorded; the size check after the loop relies on
                    // this.
                    mUploadImageResultList.add(imageBean);

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                        Message message = Message.obtain();
                        message.what = HANDLER_UPLOAD_FAIL;
                        message.obj = "网络异常";
                        mImageHandler.sendMessage(message);
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode:" + serviceException.getErrorCode());
                        Logger.e("RequestId:" + serviceException.getRequestId());
                        Logger.e("RawMessage:" + serviceException.getRawMessage());
                        mImageHandler.removeMessages(HANDLER_UPLOAD_FAIL);
                        Message message = Message.obtain();
                        message.what = HANDLER_UPLOAD_FAIL;
                        message.obj = "服务异常";
                        mImageHandler.sendMessage(message);
                    }

                }
            });

            // 可以等待直到任务完成
            task.waitUntilFinished();
        }
        // a file that failed has already sent HANDLER_UPLOAD_FAIL
        if (mUploadImageResultList.size() < fileList.size()) {
            return;
        }
        // Stale unhandled success messages are dropped so the handler delivers this run's list.
        mImageHandler.removeMessages(ImageManager.this.HANDLER_UPLOAD_SUCCESS);
        Message message = Message.obtain();
        message.what = ImageManager.this.HANDLER_UPLOAD_SUCCESS;
        message.obj = mUploadImageResultList;
        mImageHandler.sendMessage(message);
    }

    @NonNull
    private OSSCredentialProvider getOSSCredentialProvider(final Context context, final String sessionName, final String key) {
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // A new OkHttpClient for each token request; execute() below blocks the thread the
                // SDK calls from.
                OkHttpClient okHttpClient = new OkHttpClient();

                RequestBody formBody = new FormBody.Builder()
                        .add("key", key)
                        .add("roleSessionName", sessionName)
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.service.example/oss/assume_role.json")
                        .post(formBody)
                        .build();
                //生成调用请求
                Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    if (response != null) {
                        // The body is read in full as a string and parsed as JSON; parse errors go
                        // to the JSONException branch.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // A reply without resultCode skips both branches and ends at the final
                        // return null.
                        if (jsonObject.has("resultCode")) {
                            int resultCode = jsonObject.optInt("resultCode");
                            // Code 0 builds the token from four fields of "data"; if any field is
                            // missing, getString throws and the JSONException branch reports a
                            // request failure.
                            if (resultCode == 0) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                String mAccessKeyId = dataJson.getString("accessKeyId");
                                String mAccessKeySecret = dataJson.getString("accessKeySecret");
                                String mSecurityToken = dataJson.getString("securityToken");
                                String mExpiration = dataJson.getString("expiration");
                                return new OSSFederationToken(mAccessKeyId, mAccessKeySecret, mSecurityToken, mExpiration);
                            } else {
                                // A non-zero code posts the server's errorMsg as an upload failure
                                // and returns no token.
                                String resultMsg = jsonObject.optString("errorMsg");
                                mImageHandler.removeMessages(ImageManager.this.HANDLER_UPLOAD_FAIL);
                                Message message = Message.obtain();
                                message.what = ImageManager.this.HANDLER_UPLOAD_FAIL;
                                message.obj = resultMsg;
                                mImageHandler.sendMessage(message);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Network errors while fetching the token post a fixed IO failure message.
                    mImageHandler.removeMessages(ImageManager.this.HANDLER_UPLOAD_FAIL);
                    Message message = Message.obtain();
                    message.what = ImageManager.this.HANDLER_UPLOAD_FAIL;
                    message.obj = "IO异常";
                    mImageHandler.sendMessage(message);

                } catch (JSONException e) {
                    mImageHandler.removeMessages(ImageManager.this.HANDLER_UPLOAD_FAIL);
                    Message message = Message.obtain();
                    message.what = ImageManager.this.HANDLER_UPLOAD_FAIL;
                    message.obj = "请求失败";
                    mImageHandler.sendMessage(message);

                }
                // Every path other than a fully parsed success reply ends here with a null token.
                return null;
            }
        };
        return credentialProvider;
    }

    /**
     * Runs on the main looper and turns messages from any thread into callback calls and dialog
     * updates; which callback it calls depends only on the message code.
     */
    private class ImageHandler extends Handler {
        public ImageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_UPLOAD_SUCCESS:
                    // obj is the run's result list; the cast is unchecked, as only the upload
                    // methods send this code.
                    List<ImageBean> fileList = (List<ImageBean>) msg.obj;
                    if (mFileCallBack != null) {
                        mFileCallBack.onSuccess(fileList);
                    }
                    // The dialog is dismissed after the callback runs, on both success and
                    // failure.
                    if (mImageDialog != null && mImageDialog.isShowing()) {
                        mImageDialog.dismiss();
                    }
                    // Clears the URL list once success is delivered; the ImageBean list handed to
                    // the callback is left as is.
                    if(mFileResultList!=null){
                        mFileResultList.clear();
                    }
                    break;
                case HANDLER_UPLOAD_FAIL:
                    // obj is always a String for failures: a fixed message, the server's errorMsg,
                    // or its text.
                    String failMsg = (String) msg.obj;
                    if (mFileCallBack != null) {
                        mFileCallBack.onFail(failMsg);
                    }
                    if (mImageDialog != null && mImageDialog.isShowing()) {
                        mImageDialog.dismiss();
                    }

                    break;
                case HANDLER_UPLOAD_PROGRESS:
                    // Progress comes in the Bundle so it can carry an int and two longs.
                    Bundle bundle = msg.getData();
                    int current = bundle.getInt("current");
                    long currentSize = bundle.getLong("currentSize");
                    long totalSize = bundle.getLong("totalSize");
                    if (mFileCallBack != null) {
                        mFileCallBack.onProgress(current, currentSize, totalSize);
                    }
                    // Percent of the current file: 512 of 2048 bytes gives 25, so the dialog shows
                    // "上传中  25%2/3" for file 2 of 3. A total of 0 gives Infinity or NaN, which the
                    // int cast turns into Integer.MAX_VALUE or 0.
                    int progress = (int) (100 * (double) currentSize / totalSize);
                    if (mImageDialog != null && mImageDialog.isShowing()) {
                        mImageDialog.setMessage("上传中  " + progress + "%" + current + "/" + mTotalCount);
                    }
                    break;
                case HANDLER_DOWNLOAD_SUCCESS:
                    // obj is the absolute path the image was saved to.
                    String downFileName = (String) msg.obj;
                    if (mDownloadCallBack != null) {
                        mDownloadCallBack.onSuccess(downFileName);
                    }
                    break;
                case HANDLER_DOWNLOAD_FAIL:
                    // obj is one of the fixed download failure messages.
                    String failDownMsg = (String) msg.obj;
                    if (mDownloadCallBack != null) {
                        mDownloadCallBack.onFail(failDownMsg);
                    }
                    break;
                case HANDLER_DOWNLOAD_PROGRESS:
                    break;
            }
        }
    }

    /**
     * Callback pair for an upload batch: the list of uploaded images on success, or a message on
     * failure.
     */
    private interface onUploadListener {
        void onUploadSuccess(List<ImageBean> imgList);

        void onUploadFail(String errorMsg);
    }

    /*
     * ----------------------------------------使用RxJava上传图片 ------------------------------------------
     */
    public void rxUploadFile(final Context context, final List<String> fileList, final OnImageUploadCallBack callBack) {
        // Reset to true at the start of each call; a failed put in this run sets it to false.
        mIsSuccess = true;
        mTotalCount = fileList.size();
        mFileCallBack = callBack;
        // The network check fails fast only when a callback is present; with a null callback the
        // chain still runs.
        if (!CommonUtils.isNetworkConnected(context) && mFileCallBack != null) {
            mFileCallBack.onFail("网络异常");
        } else {
            // The first stage reads the uid and stores session name and key in fields that the
            // later stages read.
            Observable.create(new ObservableOnSubscribe<OssConfigBean>() {
                @Override
                public void subscribe(ObservableEmitter<OssConfigBean> e) throws Exception {
                    int userId = PreferencesUtil.getInt(context, "user_uid", 0);
                    Log.d("ImageManager", "uid:" + userId);
                    // A zero uid is signalled to the subscriber as an error.
                    if (userId == 0) {
                        e.onError(new Throwable("用户登录异常"));
                        e.onComplete();
                    }
                    mEndPoint = PreferencesUtil.getString(context, OSS_END_POINT, "");
                    mBucket = PreferencesUtil.getString(context, OSS_BUCKET, "");
                    mSessionName = "android.jsp.uid." + userId;
                    mKey = MD5.encodeMD5String("KEY_SALT_PLACEHOLDER" + mSessionName);
                    // Emits the cached config; the next stage decides from mEndPoint whether it is
                    // usable.
                    OssConfigBean ossConfigBean = new OssConfigBean();
                    ossConfigBean.setEndPoint(mEndPoint);
                    ossConfigBean.setBucket(mBucket);
                    e.onNext(ossConfigBean);
                    e.onComplete();
                }
            }).flatMap(new Function<OssConfigBean, ObservableSource<BaseResponse<OssConfigBean>>>() {
                // An empty endpoint asks the server for config; otherwise a success response is
                // built locally from the cached values, so the later stages handle both cases the
                // same way.
                @Override
                public ObservableSource<BaseResponse<OssConfigBean>> apply(@NonNull OssConfigBean ossConfigBean) throws Exception {
                    Log.d("ImageManager", "flatMap");
                    Observable<BaseResponse<OssConfigBean>> observable;
                    if (TextUtils.isEmpty(mEndPoint)) {
                        Log.d("ImageManager", "mEndPoint为空");
                        observable = HttpManager.getInstance().Build(context).addPublic(false).addHeader(false)
                                .build().create(IImageServices.class).getConfig(mSessionName, mKey);
                    } else {
                        Log.d("ImageManager", "mEndPoint不为空");
                        // The local source emits one response with code 0 and the cached bucket
                        // and endpoint, then completes.
                        observable = new Observable<BaseResponse<OssConfigBean>>() {
                            @Override
                            protected void subscribeActual(Observer<? super BaseResponse<OssConfigBean>> observer) {
                                Log.d("ImageManager", "存在Bucket,构建本地OssConfigBean,subscribeActual");
                                BaseResponse<OssConfigBean> baseResponse = new BaseResponse<OssConfigBean>();
                                baseResponse.setResultCode(0);
                                OssConfigBean ossConfigBean = new OssConfigBean();
                                ossConfigBean.setBucket(mBucket);
                                ossConfigBean.setEndPoint(mEndPoint);
                                baseResponse.setData(ossConfigBean);
                                observer.onNext(baseResponse);
                                observer.onComplete();
                            }
                        };
                    }
                    return observable;
                }
            }).doOnNext(new Consumer<BaseResponse<OssConfigBean>>() {
                @Override
                public void accept(BaseResponse<OssConfigBean> ossConfigBeanBaseResponse) throws Exception {
                    Log.d("ImageManager", "doOnNext----accept");
                    // Caches the config only on code 0; for the locally built response it writes
                    // back the same values.
                    if (ossConfigBeanBaseResponse.getResultCode() == 0) {
                        OssConfigBean ossConfigBean = ossConfigBeanBaseResponse.getData();
                        mEndPoint = ossConfigBean.getEndPoint();
                        mBucket = ossConfigBean.getBucket();
                        PreferencesUtil.putString(context, OSS_END_POINT, mEndPoint);
                        PreferencesUtil.putString(context, OSS_BUCKET, mBucket);
                    }
                }
            }).concatMap(new Function<BaseResponse<OssConfigBean>, ObservableSource<List<ImageBean>>>() {
                @Override
                public ObservableSource<List<ImageBean>> apply(@NonNull BaseResponse<OssConfigBean> ossConfigBeanBaseResponse) throws Exception {
                    Log.d("ImageManager", "concatMap");
                    ObservableSource<List<ImageBean>> imageObservable;
                    // Code 0 leads to the upload source; any other code leads to a source that
                    // only signals an error.
                    if (ossConfigBeanBaseResponse.getResultCode() == 0) {
                        final OssConfigBean ossConfigBean = ossConfigBeanBaseResponse.getData();
                        imageObservable = new Observable<List<ImageBean>>() {
                            @Override
                            protected void subscribeActual(final Observer<? super List<ImageBean>> observer) {
                                // Client setup matches upLoad: timeout of count × 15 s, count + 1
                                // concurrent requests, 2 retries.
                                final OSSCredentialProvider credentialProvider = getOSSCredentialProvider(context, mSessionName, mKey);
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(fileList.size() * 15 * 1000); // 连接超时
                                conf.setSocketTimeout(15 * 1000); // socket超时
                                conf.setMaxConcurrentRequest(fileList.size() + 1); // 最大并发请求数
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                mOssClient = new OSSClient(context.getApplicationContext(), ossConfigBean.getEndPoint(), credentialProvider, conf);
                                mFileResultList = new ArrayList<>();
                                mUploadImageResultList = new ArrayList<>();
                                final String time = DateFormatUtils.format(new Date(), "yyyyMMdd");
                                for (int i = 0; i < fileList.size(); i++) {
                                    mCurrent = i + 1;
                                    mFileName = fileList.get(i);
                                    //获取文件后缀名
                                    final String suffix = mFileName.lastIndexOf(".") < 0 ? "" : mFileName.substring(mFileName.lastIndexOf("."), mFileName.length());
                                    // Suffixes containing mp4, avi or 3gp are treated as video and
                                    // get no dimensions: ".mp4" gives "jsp/<day>/<uuid>.mp4".
                                    if (suffix.contains("mp4") || suffix.contains("avi") || suffix.contains("3gp")) {
                                        mObjectKey = "jsp/" + time + "/" + UUID.randomUUID().toString() + suffix;
                                    } else {
                                        int[] whInt = CommonUtils.getImageWidthHeight(mFileName);
                                        mObjectKey = "jsp/" + time + "/" + UUID.randomUUID().toString() + "_" + whInt[0] + "x" + whInt[1] + suffix;
                                    }
                                    PutObjectRequest put = new PutObjectRequest(ossConfigBean.getBucket(), mObjectKey, mFileName);
                                    //进度条
                                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                        @Override
                                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                            Log.d("ImageManager", "onProgress----currentSize:" + currentSize + "-------totalSize:" + totalSize);
                                            // Progress still goes through the handler, so the
                                            // caller's onProgress and any dialog are updated on
                                            // the main thread in this path too.
                                            mImageHandler.removeMessages(HANDLER_UPLOAD_PROGRESS);
                                            Message progressMsg = Message.obtain();
                                            progressMsg.what = HANDLER_UPLOAD_PROGRESS;
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("current", mCurrent);
                                            bundle.putLong("currentSize", currentSize);
                                            bundle.putLong("totalSize", totalSize);
                                            progressMsg.setData(bundle);
                                            mImageHandler.sendMessage(progressMsg);
                                        }
                                    });
                                    OSSAsyncTask task = mOssClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                            Log.d("ImageManager", "OSSCompletedCallback   onSuccess");
                                            String fileName = "http://" + ossConfigBean.getBucket() + "." + ossConfigBean.getEndPoint() + "/" + mObjectKey;
                                            Log.d("ImageManager", "--onSuccess---fileName:" + fileName);
                                            System.out.println("--onSuccess---fileName:" + fileName);
                                            ImageBean imageBean = new ImageBean();
                                            imageBean.setFilePath(fileName.trim());
                                            imageBean.setLocalFileName(mFileName);
                                            mFileResultList.add(fileName.trim());
                                            mUploadImageResultList.add(imageBean);

                                        }

                                        @Override
                                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                            // On failure the observer gets an error, and clearing
                                            // mIsSuccess makes the loop stop and skip the success
                                            // emission.
                                            Log.d("ImageManager", "OSSCompletedCallback   onFailure");
                                            // 请求异常
                                            if (clientException != null) {
                                                // 本地异常如网络异常等
                                                observer.onError(new Throwable("网络异常"));
                                                observer.onComplete();
                                            }
                                            if (serviceException != null) {
                                                // 服务异常
                                                Logger.e("ErrorCode:" + serviceException.getErrorCode());
                                                Logger.e("RequestId:" + serviceException.getRequestId());
                                                Logger.e("RawMessage:" + serviceException.getRawMessage());
                                                observer.onError(new Throwable("网络异常"));
                                                observer.onComplete();
                                            }
                                            mIsSuccess = false;

                                        }
                                    });
                                    if (!mIsSuccess) {
                                        break;
                                    }
                                    // Blocks until this file's put and its callback are done,
                                    // keeping the uploads in order.
                                    task.waitUntilFinished();
                                }
                                // The list is emitted only when no put has cleared the flag in
                                // this run.
                                if (mIsSuccess) {
                                    observer.onNext(mUploadImageResultList);
                                    observer.onComplete();
                                    Log.d("ImageManager", "上传成功" + mUploadImageResultList.size());
                                }
                            }
                        };

                    } else {
                        // Reached when the config response is non-zero; it signals a fixed upload
                        // error to its observer.
                        imageObservable = new ObservableSource<List<ImageBean>>() {
                            @Override
                            public void subscribe(Observer<? super List<ImageBean>> observer) {
                                observer.onError(new Throwable("上传图片异常"));
                                observer.onComplete();
                                Log.d("ImageManager", "ObservableSource 上传失败");
                            }
                        };
                    }
                    return imageObservable;
                }
            }).compose(RxSchedulers.<List<ImageBean>>applyIoSchedulers()).subscribe(new Observer<List<ImageBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.d("ImageManager", "onSubscribe");

                }

                @Override
                public void onNext(List<ImageBean> imageBeanList) {
                    Log.d("ImageManager", "onNext");
                    callBack.onSuccess(imageBeanList);
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("ImageManager", "onError");
                    // The fixed message hides the cause: a login error or a config failure also
                    // reaches the callback as "网络异常".
                    callBack.onFail("网络异常");
                }

                @Override
                public void onComplete() {
                    Log.d("ImageManager", "onComplete");
                }
            });
        }
    }
}
