/*
 * Publishes a forum post through a fixed chain of callbacks. publishPost stores every input in
 * fields, then uploadImages sends either the picture list or the cover image; a media type of 1
 * also goes through uploadVideo before buildMediaList. buildMediaList turns the uploaded paths
 * into PostMediaBean items, and submitPost sends them as JSON with converted coordinates. The
 * fields hold the state of one publish run, so publishPost must run before any private step, and a
 * second call overwrites the first run's values. Every failure goes to onPublishFailed, which
 * saves a draft, shows the cover path and hides the loading view.
 */
package com.zaldalor.forum.presenter

import android.content.Context
import com.orhanobut.logger.Logger
import com.baidu.location.BDLocation
import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.basemodule.service.LocationPresenter
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.forum.album.PublishModel
import com.zaldalor.forum.callback.PublishContract
import com.zaldalor.forum.engin.PostDraft
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.callback.UploadListener
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.google.gson.Gson

/**
 * 类描述： 发表动态
 */

class PublishPostPresenter : BasePresenter2<PublishContract.PublishView, PublishModel>(), LocationPresenter.LocationCallback {
    /**
     * Set only by publishPost; the upload steps read it with !!, so they throw if reached before
     * that call.
     */
    private var appContext: Context? = null
    private var routeId: Long = 0
    private var mediaType: Int = 0
    private var locationType: Int = 0
    /**
     * Kept as the caller passed them; submitPost converts a copy from BD-09 to WGS-84, while the
     * draft stores these unconverted values.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var imagePaths: ArrayList<String>? = null
    private var uploadedImages: List<ImageBean>? = null
    private var mediaList: ArrayList<PostMediaBean>? = null
    /**
     * Starts as the caller's local cover path and is replaced by the uploaded path once the cover
     * upload succeeds on the video branch.
     */
    private var coverUrl: String? = ""
    /**
     * Replaced by the uploaded path in uploadVideo's success callback, before buildMediaList reads
     * it.
     */
    private var videoPath: String? = ""
    /**
     * Holds the first uploaded path: the first picture for picture posts, or the cover for videos.
     * It stays "" if the first upload fails, and that value then goes to the view and the draft.
     */
    private var uploadedFilePath: String? = ""
    private var content: String? = ""
    private var address: String? = ""

    override fun createModel(): BaseModel {
        return createPublishModel()
    }

    protected fun createPublishModel(): PublishModel {
        return PublishModel()
    }

    /**
     * The presenter passes itself as the callback, so results come back through onLocation or
     * onLocationError; neither of them hides the loading view.
     */
    fun requestLocation(context: Context) {
        getView().showLoading("获取定位信息")
        getModel().startLocation(context, this)
    }

    override fun onLocation(location: BDLocation) {
        getView().showLocation(location)
    }

    override fun onLocationError() {
        getView().showMediaCleared()
    }

    /**
     * 发表动态
     */
    fun publishPost(context: Context, imgPaths: ArrayList<String>, content: String, address: String,
                    locationType: Int, latitude: Double, longitude: Double, routeId: Long, mediaType: Int, videoPath: String, cover: String) {
        getView().showLoading("加载中...")
        imagePaths = imgPaths
        appContext = context
        this.coverUrl = cover
        this.routeId = routeId
        this.mediaType = mediaType
        this.videoPath = videoPath
        this.content = content
        this.address = address
        this.locationType = locationType
        this.latitude = latitude
        this.longitude = longitude

        // Starts the upload chain; the outcome reaches the view later through showMediaList or
        // showCoverPath.
        uploadImages()
    }

    /**
     * 上传图文消息中的图片
     * 如果时图文消息先上传，视频则在图片上传成功之后上传
     */
    private fun uploadImages() {
        Logger.i("devTag； upLoadPicture$mediaType")
        // mediaType 0 uploads every picture path; any other value uploads only coverUrl, which
        // must then be non-null.
        val uploadList = ArrayList<String>()
        //发的是图文
        if (mediaType == 0) {
            uploadList.addAll(imagePaths!!)
        } else {
            uploadList.add(coverUrl!!)
        }
        // This counter is local to this upload run, so if onFail fires more than once, only the
        // first call shows the toast and runs onPublishFailed.
        var uploadFailCount = 0
        UploadDialog(appContext!!).uploadFileList(uploadList, true, object : UploadDialog.UploadCallback {
            override fun onSuccess(images: MutableList<ImageBean>) {
                // Only mediaType 1 goes on to the video upload; any other value builds the list
                // straight away. images[0] requires at least one uploaded file.
                if (mediaType != 1) {
                    uploadedImages = images
                    uploadedFilePath = images[0].filePath!!
                    Logger.i("devTag： onSuccess mFilePath-->" + uploadedFilePath)
                    buildMediaList()
                } else {
                    //上传视频
                    coverUrl = images[0].filePath!!
                    uploadedFilePath = coverUrl
                    Logger.i("devTag： onSuccess mCover-->" + coverUrl)
                    uploadVideo()
                }
            }

            override fun onFail(errorMsg: String) {
                if (uploadFailCount <= 0) {
                    uploadFailCount++
                    ToastUtils.showToast(appContext, "图片上传失败")
                    onPublishFailed()
                }
            }
        })

    }

    /**
     * 发的是视频，需要先上传
     */
    private fun uploadVideo() {
        Logger.i("devTag: upLoadVideo")
        val uploadList = ArrayList<String>()
        uploadList.add(videoPath!!)
        // Reached only after the cover upload succeeded, so a failure here leaves coverUrl and
        // uploadedFilePath already pointing at the uploaded cover.
        ImageManager.getInstance().uploadFiles(appContext!!, uploadList, true,
                object : UploadListener {
                    override fun onSuccess(images: MutableList<ImageBean>) {
                        videoPath = images[0].filePath
                        buildMediaList()
                    }

                    override fun onFail(errorMsg: String) {
                        onPublishFailed()
                    }

                    override fun onProgress(progress: Int, progressCount: Long, totalCount: Long) {

                    }
                })
    }

    private fun buildMediaList() {
        // Rebuilt on each call, so items from an earlier run are dropped.
        mediaList = ArrayList()

        // A non-zero mediaType yields one item of type 1 with the video url and cover. Type 0
        // yields one item per uploaded picture, each with the full post text as desc; for example,
        // three pictures give three type-0 items with the same desc.
        if (mediaType != 0) {
            val media = PostMediaBean()
            media.type = 1
            media.desc = content
            media.url = videoPath
            media.cover = coverUrl
            mediaList!!.add(media)
        } else {
            for (image in uploadedImages!!) {
                val media = PostMediaBean()
                media.type = 0
                media.url = image.filePath
                media.desc = content
                mediaList!!.add(media)
            }
        }
        submitPost()
    }

    private fun submitPost() {
        // The stored coordinates are converted from BD-09 to WGS-84, and index 0 then index 1 of
        // the result are passed on in that order.
        val wgsPoint = CoordTransform.bd09ToWgs84(latitude, longitude)
        val mediasToJson = Gson().toJson(mediaList)
        // bindToLifecycle ties the request to the view's lifecycle; the loading view is hidden in
        // onComplete.
        getModel().publishPost(content!!, address!!, locationType, wgsPoint[0], wgsPoint[1], routeId, mediasToJson!!, mediaType, coverUrl!!).compose(this.bindToLifecycle<BaseResponse<Int>>()).subscribe(object : BaseObserver<Int>() {

            override fun handleResult(response: BaseResponse<Int>) {
                if (response.isOk) {
                    // A draft is written on success as well as on failure.
                    saveToDraft()
                    applyPublishResult(response)
                } else {
                    onPublishFailed()
                }
            }

            override fun onComplete() {
                super.onComplete()
                getView().hideLoading()
            }
        })
    }


    private fun applyPublishResult(response: BaseResponse<*>) {
        // The response data must be a non-null Int, because this unchecked cast throws otherwise.
        val authorId = response.data as Int
        getView().showMediaList(mediaList!!, authorId)
    }


    private fun onPublishFailed() {
        saveToDraft()
        // On the video path uploadedFilePath holds the uploaded cover of this post.
        getView().showCoverPath(uploadedFilePath!!)
        getView().hideLoading()
    }

    /**
     * 保存动态数据到草稿箱
     */
    private fun saveToDraft() {
        // Stores the caller's original image paths together with whatever cover and video paths
        // the upload chain had reached.
        PostDraft.save(locationType, latitude, longitude, address,
                uploadedFilePath, imagePaths!!, content, mediaType, videoPath, routeId)
    }

}
