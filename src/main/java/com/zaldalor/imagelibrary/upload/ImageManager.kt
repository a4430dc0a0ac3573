/*
 * Uploads local files to object storage through the OSS SDK, and downloads remote images into the
 * public Pictures folder. The results go back to the caller through listener callbacks.
 * uploadFiles resolves the endpoint and bucket from preferences, or fetches them from the server
 * when the endpoint is empty, then runs uploadFilesWithCredentials on a new thread; that method
 * posts progress, errors and the final list through UploadHandler on the main looper.
 * uploadFilesReactive builds an RxJava chain instead: a preference read, then EndpointResolver, a
 * caching doOnNext and a sequential upload observable, ending in ImageObserver. Both paths keep
 * per-run state in the singleton's fields, and each call resets it.
 */
package com.zaldalor.imagelibrary.upload

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.orhanobut.logger.Logger
import com.zaldalor.commonlibrary.util.DateUtils
import com.zaldalor.commonlibrary.util.KeyUtils
import com.zaldalor.commonlibrary.util.PlateValidator
import com.zaldalor.commonlibrary.util.PreferenceUtils2
import com.zaldalor.imagelibrary.api.OssApi
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.bean.OssConfigBean
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.callback.UploadListener
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.UUID

/**
 * Process-wide singleton: the constructor is private, and both companion accessors hand out the
 * one instance held by Holder, so every caller shares the same handler, dialog, callbacks and
 * upload state.
 */
class ImageManager private constructor() {

    companion object {
        private var emptyString: String = ""

        @JvmStatic
        fun getInstance(): ImageManager {
            return Holder.getInstance()
        }

        fun instance(): ImageManager {
            return Holder.getInstance()
        }
    }

    object Holder {
        /**
         * Built when Holder is first accessed, which happens on the first call to either accessor.
         */
        private val instance = ImageManager()
        @JvmStatic
        fun getInstance(): ImageManager {
            return instance
        }
    }

    //文件存储擎
    private val endpointKey: String = "oss_end_point"
    //存储空间名
    private val bucketKey: String = "oss_bucket"
    //存储访问密钥Id
    private val accessKeyIdKey: String = "oss_access_key_id"
    //安全令牌
    private val securityTokenKey: String = "oss_security_token"
    //访问密钥
    private val accessKeySecretKey: String = "oss_access_Key_secret"
    //角色会话名
    private val roleSessionNameKey: String = "oss_role_session_name"
    //过期时间
    private val expirationKey: String = "oss_expiration"

    /**
     * The what-codes that UploadHandler switches on; each code picks one branch there.
     */
    private var msgSuccess = 0
    private val msgError = 1
    private val msgProgress = 2
    private val msgSaveSuccess = 3
    private val msgSaveError = 4
    private val msgNoop = 5

    /**
     * Bound to the main looper, so listener calls made in handleMessage run on the UI thread even
     * when the message is posted from the upload thread, an OSS callback or a Glide callback.
     */
    private val handler: UploadHandler = UploadHandler(Looper.getMainLooper())

    /**
     * Created only when uploadFiles is called with showDialog true; otherwise it keeps the value
     * from an earlier run.
     */
    private var loadingDialog: UploadDialog? = null
    /**
     * Written by uploadFilesReactive's source and read later by its upload observable to build the
     * credential provider.
     */
    private var uidKey: String? = null
    private var signKey: String? = null
    /**
     * 文件上传中的标识符，上传失败时置为false
     */
    private var uploading: Boolean = false
    /**
     * 当前上传的第几张图片
     */
    private var currentIndex: Int = 0
    /**
     * OSS客户端
     */
    private var ossClient: OSS? = null

    /**
     * Receives the result of whichever upload was started last, because both upload methods
     * overwrite it.
     */
    private var callback: UploadListener? = null
    /**
     * Replaced with fresh lists at the start of each upload loop; the OSS success callbacks append
     * one entry per finished file.
     */
    private var uploadedPaths: MutableList<String>? = null
    private var uploadedBeans: MutableList<ImageBean>? = null
    /**
     * Holds the key of the file in flight; the success callback reads it back, which is correct
     * only because each put is awaited before the next key is written.
     */
    private var objectKey: String? = null

    /**
     * Set by downloadImage and read by UploadHandler's save branches; a later download replaces
     * it.
     */
    private var urlCallback: StatusListener? = null

    private var localPath: String? = null
    private var endpoint: String? = null
    private var bucket: String? = null
    /**
     * File count of the current upload, shown as the denominator in the dialog text.
     */
    private var totalCount: Int = 0

    /**
     * 更新相册
     */
    fun addToGallery(context: Context, imageFile: File) {
        // Any exception is swallowed, so a failure to register the file never reaches the caller;
        // the file itself stays written.
        try {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(imageFile)
            intent.data = contentUri
            context.sendBroadcast(intent)

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
            // Also inserts a MediaStore row directly, with the capture time set to now and a JPEG
            // MIME type, whatever format the bytes really have.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
        }
    }

    /**
     * 下载图片
     */
    fun downloadImage(context: Context, url: String, saveName: String, callBack: StatusListener) {
        // Kept in a field because the result comes back later through UploadHandler rather than
        // directly from this method.
        urlCallback = callBack
        // Glide decodes the URL as a bitmap and re-encodes it to bytes; the bytes are written on
        // success, and a failure becomes a msgSaveError message.
        Glide.with(context).load(url).asBitmap().toBytes().into(object : SimpleTarget<ByteArray>() {
            override fun onResourceReady(bytes: ByteArray, glideAnimation: GlideAnimation<in ByteArray>) {
                saveImageToFile(context, saveName, bytes)
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                // Drops any save error still queued, so only the latest failure reaches
                // urlCallback.
                handler.removeMessages(msgSaveError)
                val msg: Message = Message.obtain()
                msg.what = msgSaveError
                msg.obj = "图片下载失败"
                handler.sendMessage(msg)
            }
        })
    }


    /**
     * 存储图像并将信息添加入媒体数据库
     */
    private fun saveImageToFile(context: Context, filename: String, data: ByteArray) {
        try {
            // Writes only when external storage is mounted; otherwise it reports the permission
            // message without touching the file system.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Files land in a fixed subfolder under the public Pictures directory; an existing
                // file with the same saveName is overwritten by FileOutputStream.
                val storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/北斗即时判/images/"
                val storeDir: File = File(storePath)
                if (!storeDir.exists()) {
                    storeDir.mkdirs()
                }
                val imagePath = storePath + "/" + filename
                val fos: FileOutputStream = FileOutputStream(imagePath)
                // use closes the stream even if write throws; the IOException is then handled by
                // the catch below.
                fos.use { it.write(data) }
                // The gallery is updated only after the bytes are fully written and the stream is
                // closed.
                addToGallery(context, File(imagePath))
                handler.removeMessages(msgSaveSuccess)
                val msg: Message = Message.obtain()
                msg.what = msgSaveSuccess
                // The saved absolute path is handed to urlCallback.onStatus on the main thread.
                msg.obj = imagePath
                handler.sendMessage(msg)
            } else {
                handler.removeMessages(msgSaveError)
                val msg: Message = Message.obtain()
                msg.what = msgSaveError
                msg.obj = "没有进行SD卡授权"
                handler.sendMessage(msg)
            }
        } catch (e: IOException) {
            handler.removeMessages(msgSaveError)
            val msg: Message = Message.obtain()
            msg.what = msgSaveError
            msg.obj = "文件写入失败"
            handler.sendMessage(msg)
        }
    }


    /**
     * 上传文件
     *
     * @param fileList 文件列表
     * @param callBack 上传文件回调接口
     */
    fun uploadFiles(context: Context, fileList: MutableList<String>, showDialog: Boolean, callBack: UploadListener) {
        // Set before any check, so the dialog can show the count as soon as progress arrives.
        totalCount = fileList.size
        if (showDialog) {
            loadingDialog = UploadDialog(context)
            loadingDialog?.show()
        }
        callback = callBack
        // Progress numbering restarts at zero for this run; the loop sets it to 1 for the first
        // file.
        currentIndex = 0
        // A uid of 0 is treated as not logged in. The failure is reported synchronously on the
        // calling thread, and nothing is uploaded.
        val uid = PreferenceUtils2.getLong("user_uid")
        if (uid.toInt() == 0) {
            if (callback != null) {
                callback!!.onFail("用户登录异常")
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
            }
            return
        }
        // Cached config from an earlier fetch; an empty endpoint sends the call through the config
        // request first.
        endpoint = PreferenceUtils2.getString(endpointKey, "")
        bucket = PreferenceUtils2.getString(bucketKey, "")
        // The uid is embedded in the STS key, for example uid 42 gives "android.jsp.uid.42";
        // signKey is derived from it via KeyUtils.
        val uidKey = "android.jsp.uid.$uid"
        val signKey = KeyUtils.createKey("exampleco" + uidKey)

        if (TextUtils.isEmpty(endpoint)) {
            // Fetches the storage config, then continues the upload from the response callback.
            HttpUtils.getInstance()
                    .create(OssApi::class.java)
                    .getOssConfig()
                    .compose(RxSchedulers.applyIoSchedulers<BaseResponse<OssConfigBean>>())
                    .subscribe(object : BaseObserver<OssConfigBean>() {
                        override fun handleResult(response: BaseResponse<OssConfigBean>) {
                            // On success, the config is cached so that later calls take the direct
                            // branch below.
                            if (response.isOk) {
                                val ossConfigBean = response.data!!
                                endpoint = ossConfigBean.endpoint
                                bucket = ossConfigBean.bucket
                                PreferenceUtils2.putString(endpointKey, endpoint)
                                PreferenceUtils2.putString(bucketKey, bucket)
                                // A new thread is used because uploadFilesWithCredentials blocks
                                // on each task until it finishes.
                                Thread { uploadFilesWithCredentials(context, fileList, endpoint, bucket, uidKey, signKey) }.start()
                            } else {
                                // A config failure posts msgError with the server message, which
                                // calls onFail and dismisses the dialog.
                                handler.removeMessages(msgError)
                                val msg: Message = Message.obtain()
                                msg.what = msgError
                                msg.obj = response.msg
                                handler.sendMessage(msg)
                            }
                        }
                    })
        } else {
            // The cached config is used directly; the upload still runs off the calling thread.
            Thread { uploadFilesWithCredentials(context, fileList, endpoint, bucket, uidKey, signKey) }.start()
        }
    }


    /**
     *使用Rxjava2进行网络请求
     * @param fileList 文件列表
     * @param callBack 上传文件回调接口
     */
    fun uploadFilesReactive(context: Context, fileList: List<String>, callBack: UploadListener) {
        // Cleared by an OSS failure callback; the upload loop checks it to stop early and to
        // decide whether to emit a result.
        uploading = true
        totalCount = fileList.size
        callback = callBack
        // With no network the failure is reported at once, and the Rx chain is never built.
        if (!PlateValidator.isNetworkConnected(context) && callback != null) {
            callback!!.onFail("网络异常")
            return
        }
        // Reads the uid and the cached config inside subscribe, so this work happens when
        // ImageObserver subscribes at the end of the chain.
        Observable.create(object : ObservableOnSubscribe<OssConfigBean> {
            override fun subscribe(e: ObservableEmitter<OssConfigBean>) {
                val uid = PreferenceUtils2.getLong("user_uid")
                Logger.d("ImageManager:uid:" + uid)
                if (uid.toInt() == 0) {
                    e.onError(Throwable("用户登录异常"))
                    e.onComplete()
                }
                endpoint = PreferenceUtils2.getString(endpointKey, "")
                Logger.d("ImageManager:mEndPoint:" + endpoint)
                bucket = PreferenceUtils2.getString(bucketKey, "")
                Logger.d("ImageManager:mBucket:" + bucket)
                // Stored in fields because the upload observable further down needs them to build
                // the credential provider.
                uidKey = "android.jsp.uid.$uid"
                signKey = KeyUtils.createKey("exampleco" + uidKey!!)
                val ossConfigBean = OssConfigBean()
                ossConfigBean.endpoint = endpoint
                ossConfigBean.bucket = bucket
                e.onNext(ossConfigBean)
                e.onComplete()
            }
        }).concatMap(EndpointResolver)
                .doOnNext(object : Consumer<BaseResponse<OssConfigBean>> {
                    override fun accept(t: BaseResponse<OssConfigBean>) {
                        Logger.d("ImageManager:doOnNext----accept")
                        if (t.isOk) {
                            val ossConfigBean = t.data!!
                            endpoint = ossConfigBean.endpoint
                            bucket = ossConfigBean.bucket
                            PreferenceUtils2.putString(endpointKey, endpoint)
                            PreferenceUtils2.putString(bucketKey, bucket)
                        }
                    }

                })

                .concatMap(object : Function<BaseResponse<OssConfigBean>, ObservableSource<List<ImageBean>>> {
                    override fun apply(ossConfigBeanBaseResponse: BaseResponse<OssConfigBean>): ObservableSource<List<ImageBean>> {
                        Logger.d("ImageManager:concatMap")
                        return if (ossConfigBeanBaseResponse.isOk) {
                            val data = ossConfigBeanBaseResponse.data
                            object : Observable<List<ImageBean>>() {
                                override fun subscribeActual(observer: Observer<in List<ImageBean>>) {
                                    // The observer gets an already disposed Disposable, so
                                    // disposing the subscription has no hook into the loop below.
                                    observer.onSubscribe(Disposables.disposed())
                                    val credential = createCredentialProvider(uidKey, signKey)
                                    var conf = ClientConfiguration()
                                    // The connection timeout grows with the batch: three files
                                    // give 15000 × 3 = 45000 ms.
                                    conf.setConnectionTimeout(15 * 1000 * fileList.size) // 连接超时
                                    conf.setSocketTimeout(15 * 1000) // socket超时
                                    conf.setMaxConcurrentRequest(fileList.size + 1) // 最大并发请求数
                                    conf.setMaxErrorRetry(2) // 失败后最大重试次数
                                    ossClient = OSSClient(context.applicationContext, data!!.endpoint!!, credential, conf)
                                    uploadedPaths = ArrayList()
                                    uploadedBeans = ArrayList()
                                    // Every key of this run shares a folder named by the date in
                                    // yyyyMMdd form under "jsp/".
                                    val datePath = DateUtils.formatDate(Date(), "yyyyMMdd")
                                    for (index in 0 until fileList.size) {

                                        // The index shown in progress is 1-based: the first file
                                        // reports 1.
                                        currentIndex = index + 1
                                        localPath = fileList[index]
                                        // The suffix runs from the last '.' in the file name. A
                                        // name with no '.' gets an empty suffix.
                                        val subPosition = localPath!!.lastIndexOf(".").takeIf { it > localPath!!.lastIndexOf("/") } ?: localPath!!.length
                                        val subPath = localPath!!.substring(subPosition, localPath!!.length)
                                        // A suffix containing mp4, avi or 3gp skips the size
                                        // lookup and gives "jsp/<date>/<uuid>.mp4". Images get
                                        // their dimensions instead, for example an 800x600 JPEG
                                        // gives "<uuid>_800x600.jpg".
                                        if (subPath.contains("mp4") || subPath.contains("avi") || subPath.contains("3gp")) {
                                            objectKey = "jsp/$datePath/${UUID.randomUUID()}${subPath}"
                                        } else {
                                            val picSize = PlateValidator.getImageSize(localPath)
                                            objectKey = "jsp/$datePath/${UUID.randomUUID()}_${picSize[0]}x${picSize[1]}$subPath"
                                        }
                                        Logger.d("拼接的objectKey:" + objectKey)
                                        val put = PutObjectRequest(data.bucket, objectKey, localPath)

                                        //设置上传过程回调
                                        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
                                            Logger.d("ImageManager:onProgress----currentSize:" + currentSize + "-------totalSize:" + totalSize)
                                            // Only the newest progress message stays queued, so a
                                            // slow main thread shows the latest value instead of a
                                            // backlog.
                                            handler.removeMessages(msgProgress)
                                            val msg: Message = Message.obtain()
                                            msg.what = msgProgress
                                            val bundle = Bundle()
                                            bundle.putInt("current", currentIndex)
                                            bundle.putLong("currentSize", currentSize)
                                            bundle.putLong("totalSize", totalSize)
                                            msg.data = bundle
                                            handler.sendMessage(msg)
                                        }
                                        // Started asynchronously but awaited below, so files go up
                                        // one at a time, and the callbacks still see this file's
                                        // objectKey and localPath.
                                        val task = ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                                            override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult) {
                                                Logger.d("ImageManager:OSSCompletedCallback   onSuccess")
                                                val fileName = "http://" + data.bucket + "." + data.endpoint + "/" + objectKey
                                                Logger.d("ImageManager", "--onSuccess---fileName:" + fileName)
                                                Logger.d("ImageManager:--onSuccess---fileName:" + fileName)
                                                val imageBean = ImageBean()
                                                imageBean.filePath = fileName.trim()
                                                imageBean.localFileName = localPath
                                                uploadedPaths!!.add(fileName.trim())
                                                uploadedBeans!!.add(imageBean)
                                            }

                                            // Both client and service failures are reported to the
                                            // observer as the same network message; clearing
                                            // uploading stops the loop and suppresses onNext.
                                            override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                                                Logger.d("ImageManager:OSSCompletedCallback   onFailure")
                                                if (clientException != null) {
                                                    observer.onError(Throwable("网络异常"))
                                                }
                                                if (serviceException != null) {
                                                    Logger.e("ErrorCode:" + serviceException.errorCode)
                                                    Logger.e("RequestId:" + serviceException.requestId)
                                                    Logger.e("RawMessage:" + serviceException.rawMessage)
                                                    observer.onError(Throwable("网络异常"))
                                                }
                                                uploading = false
                                            }
                                        })
                                        // Checked before waiting in case the failure callback has
                                        // already run.
                                        if (!uploading) {
                                            break
                                        }
                                        task.waitUntilFinished()
                                        // Checked again after the task ends, so no further file is
                                        // started after a failure.
                                        if (!uploading) {
                                            break
                                        }
                                    }
                                    // The list is emitted only when no file failed; a failure has
                                    // already gone to observer.onError.
                                    if (uploading) {
                                        observer.onNext(uploadedBeans ?: emptyList())
                                        observer.onComplete()
                                        Logger.d("ImageManager:上传成功" + uploadedBeans!!.size)
                                    }
                                }
                            }
                        } else {
                            // The cast lets the single failure source stand in for the list-typed
                            // branch.
                            UploadFailObservable as ObservableSource<List<ImageBean>>
                        }
                    }
                })
                .compose(RxSchedulers.applyIoSchedulers<List<ImageBean>>())
                .subscribe(ImageObserver(callBack))
    }


    /**
     * Blocks the calling thread until every file has finished, then posts the bean list as
     * msgSuccess, unless a file failed.
     */
    private fun uploadFilesWithCredentials(context: Context, fileList: MutableList<String>, endpoint: String?, bucket: String?, uidKey: String, signKey: String) {
        val credential = createCredentialProvider(uidKey, signKey)
        var conf = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000 * fileList.size) // 连接超时
        conf.setSocketTimeout(15 * 1000) // socket超时
        conf.setMaxConcurrentRequest(fileList.size + 1) // 最大并发请求数
        conf.setMaxErrorRetry(2) // 失败后最大重试次数
        // The endpoint must be non-null here; both callers pass either the cached value or the
        // fetched one.
        ossClient = OSSClient(context.applicationContext, endpoint!!, credential, conf)
        uploadedPaths = ArrayList()
        uploadedBeans = ArrayList()
        val datePath = DateUtils.formatDate(Date(), "yyyyMMdd")
        // Set by onFailure; forEachIndexed cannot break, so each later iteration returns at once
        // instead.
        var failed = false
        fileList.forEachIndexed { index, it ->
            if (failed) return@forEachIndexed

            currentIndex = index + 1
            localPath = it
            // The size is read for every file here, including video suffixes, unlike the reactive
            // path.
            val picSize = PlateValidator.getImageSize(localPath)
            val subPosition = localPath!!.lastIndexOf(".").takeIf { it > localPath!!.lastIndexOf("/") } ?: localPath!!.length
            val subPath = localPath!!.substring(subPosition, localPath!!.length)
            objectKey = "jsp/$datePath/${UUID.randomUUID()}_${picSize[0]}x${picSize[1]}$subPath"
            Logger.d("拼接的objectKey:" + objectKey)
            val put = PutObjectRequest(bucket, objectKey, localPath)

            put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
                handler.removeMessages(msgProgress)
                val msg: Message = Message.obtain()
                msg.what = msgProgress
                val bundle = Bundle()
                bundle.putInt("current", currentIndex)
                bundle.putLong("currentSize", currentSize)
                bundle.putLong("totalSize", totalSize)
                msg.data = bundle
                handler.sendMessage(msg)
            }
            val task = ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult) {
                    val fileName = "http://" + bucket + "." + endpoint + "/" + objectKey
                    Logger.d("ImageManager:--onSuccess---fileName:" + fileName)
                    val imageBean = ImageBean()
                    imageBean.filePath = fileName.trim()
                    imageBean.localFileName = localPath
                    uploadedPaths!!.add(fileName.trim())
                    uploadedBeans!!.add(imageBean)
                }

                // A client failure posts the network message and a service failure posts the
                // service message; both end the batch through failed.
                override fun onFailure(putObjectRequest: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    failed = true
                    if (clientException != null) {
                        handler.removeMessages(msgError)
                        val msg: Message = Message.obtain()
                        msg.what = msgError
                        msg.obj = "网络异常"
                        handler.sendMessage(msg)
                    }
                    if (serviceException != null) {
                        Logger.e("ErrorCode:" + serviceException.errorCode)
                        Logger.e("RequestId:" + serviceException.requestId)
                        Logger.e("RawMessage:" + serviceException.rawMessage)
                        handler.removeMessages(msgError)
                        val msg: Message = Message.obtain()
                        msg.what = msgError
                        msg.obj = "服务异常"
                        handler.sendMessage(msg)
                    }
                }
            })
            // Blocks this worker thread until the put finishes, which keeps the shared per-file
            // fields consistent for the callbacks.
            task.waitUntilFinished()
        }
        // After a failure no success message is sent; the error has already been posted from
        // onFailure.
        if (failed) {
            return
        }
        handler.removeMessages(msgSuccess)
        val msg: Message = Message.obtain()
        msg.what = msgSuccess
        // The live bean list is posted, and UploadHandler passes it straight to onSuccess.
        msg.obj = uploadedBeans
        handler.sendMessage(msg)
    }

    /**
     * 封装STS接口访问
     */
    private fun createCredentialProvider(uidKey: String?, signKey: String?): OSSCredentialProvider {
        // The OSS SDK calls getFederationToken whenever it needs credentials, so each refresh
        // makes a new STS request keyed by uidKey.
        return object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                val call = HttpUtils.getInstance()
                        .create(OssApi::class.java)
                        .getStsToken(uidKey!!)
                // Executes synchronously on the thread where the SDK asks for the token.
                val response = call.execute()
                if (response.isSuccessful) {
                    val stsTokenBeanBaseResponse = response.body()!!
                    if (stsTokenBeanBaseResponse.isOk) {
                        val data = stsTokenBeanBaseResponse.data!!
                        // The token is built from the four STS fields of the response, including
                        // its expiration.
                        return OSSFederationToken(data.accessKeyId, data.accessKeySecret, data.securityToken, data.expiration)
                    } else {
                        // A non-OK body or HTTP failure posts msgError with the server message or
                        // the fixed request-failed text, then returns null.
                        val msg = stsTokenBeanBaseResponse.msg
                        handler.removeMessages(msgError)
                        val message = Message.obtain()
                        message.what = msgError
                        message.obj = msg
                        handler.sendMessage(message)
                    }
                } else {
                    handler.removeMessages(msgError)
                    val message = Message.obtain()
                    message.what = msgError
                    message.obj = "请求失败"
                    handler.sendMessage(message)
                }
                return null
            }
        }
    }


    /**
     * Inner class, so it reads the manager's current callback, dialog and totalCount when each
     * message arrives, not when it was sent.
     */
    private inner class UploadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                msgSuccess -> {
                    // The object is the bean list posted by uploadFilesWithCredentials.
                    val imageList = msg.obj as MutableList<ImageBean>
                    callback?.onSuccess(imageList)
                    loadingDialog?.run {
                        if (loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                        }
                    }
                    // Only the path list is cleared; the bean list just handed to onSuccess is
                    // left as is.
                    uploadedPaths?.clear()
                    return
                }
                msgError -> {
                    val errorMsg = msg.obj as String
                    callback?.onFail(errorMsg)
                    loadingDialog?.run {
                        if (loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                        }
                    }
                    return
                }
                msgProgress -> {
                    val bundle = msg.data
                    val current = bundle.getInt("current")
                    val currentSize = bundle.getLong("currentSize")
                    val totalSize = bundle.getLong("totalSize")
                    callback?.onProgress(current, currentSize, totalSize)
                    // Percent of the current file only: 512000 of 1024000 bytes gives 50. A
                    // totalSize of 0 divides a double by zero, and NaN converts to 0.
                    val progress = (currentSize.toDouble() / totalSize * 100).toInt()
                    loadingDialog?.run {
                        if (loadingDialog!!.isShowing) {
                            // The text joins the percent with the file position, for example
                            // "50%2/3" for the second of three files.
                            loadingDialog!!.showMessage("上传中  $progress%$current/$totalCount")
                        }
                    }

                    return
                }
                // Save results go to urlCallback, not the upload callback.
                msgSaveSuccess -> {
                    val filePath = msg.obj as String
                    urlCallback?.onStatus(filePath)
                    return
                }
                msgSaveError -> {
                    val filePath = msg.obj as String
                    urlCallback?.onError(filePath)
                    return
                }
                msgNoop -> {
                }
            }

        }

    }


    /**
     * A stateless mapper used by concatMap in uploadFilesReactive: it turns the cached config into
     * a response-shaped observable, so both branches feed the same downstream steps.
     */
    object EndpointResolver : Function<OssConfigBean, Observable<BaseResponse<OssConfigBean>>> {
        override fun apply(ossConfigBean: OssConfigBean): Observable<BaseResponse<OssConfigBean>> {
            Logger.d("ImageManager:flatMap")
            return if (TextUtils.isEmpty(ossConfigBean.endpoint)) {
                Logger.d("ImageManager:mEndPoint为空")
                HttpUtils.getInstance().create(OssApi::class.java).getOssConfig()
            } else {
                Logger.d("ImageManager:mEndPoint不为空")
                // The synthetic response carries code 0 and a copy of the cached bucket and
                // endpoint, and it completes synchronously on subscription.
                object : Observable<BaseResponse<OssConfigBean>>() {
                    override fun subscribeActual(observer: Observer<in BaseResponse<OssConfigBean>>) {
                        observer.onSubscribe(Disposables.disposed())
                        Logger.d("ImageManager:存在Bucket,构建本地OssConfigBean,subscribeActual")
                        val response = BaseResponse<OssConfigBean>()
                        response.code = 0
                        val bean = OssConfigBean()
                        bean.bucket = ossConfigBean.bucket
                        bean.endpoint = ossConfigBean.endpoint
                        response.data = bean
                        Logger.d("ImageManager:concatMap:构建本地OssConfigBean:subscribeActual:response:" + response.toString())
                        observer.onNext(response)
                        observer.onComplete()
                    }

                }
            }
        }
    }

    /**
     * The final subscriber of the reactive upload. It reports the single list on success and
     * replaces any error with the fixed network message, whatever the cause.
     */
    class ImageObserver(private val callBack: UploadListener) : Observer<List<ImageBean>> {


        override fun onComplete() {
            Logger.d("ImageManager:onComplete")
        }

        override fun onSubscribe(d: Disposable) {
            Logger.d("ImageManager:onSubscribe")
        }

        override fun onNext(imageBeanList: List<ImageBean>) {
            Logger.d("ImageManager:onNext")
            // The list is copied into a mutable list because onSuccess takes one.
            callBack.onSuccess(imageBeanList.toMutableList())
        }

        override fun onError(e: Throwable) {
            Logger.d("ImageManager:onError")
            callBack.onFail("网络异常")
        }
    }

}
