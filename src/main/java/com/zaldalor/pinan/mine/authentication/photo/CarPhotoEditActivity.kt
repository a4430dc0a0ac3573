/*
 * Previews a locally saved car photo and submits it for certification. The photo path arrives in
 * the "picture" extra. It is shown and immediately passed to an upload dialog. The dialog reports
 * back through onSuccess or onFail, and onSuccess stores the returned file path. The confirm
 * button works only after that callback has filled filePath: it sends the path to certifyCarPhoto,
 * and on a successful response it opens CarPhotoInfoActivity and closes this screen.
 */
package com.zaldalor.pinan.mine.authentication.photo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.basemodule.bean.UserCarPhoto
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.utils.ToastUtils
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.api.ApiService
import com.bumptech.glide.Glide

@Route(path = "/main/CarPhotoEditActivity")
class CarPhotoEditActivity : AbsActivity(), UploadDialog.UploadCallback {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    /**
     * Local path of the photo to show and upload, read from the "picture" extra in initData.
     */
    private var picturePath: String = ""
    //上传回调返回的文件路径，确认时提交
    private var filePath: String = ""
    private var maxWidth = 1080

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_car_photo_edit
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "人车合照"
    }

    override fun initData() {
        // Both the back icon and the confirm button go through the same onClick dispatcher, which
        // switches on the view id.
        mIvBack.setOnClickListener(this::onClick)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this::onClick)
        picturePath = intent.getStringExtra("picture")
        // Without a photo path there is nothing to preview or upload, so filePath stays empty and
        // confirm only shows the toast.
        if (picturePath.isNotEmpty()) {
            Glide.with(this)
                    .load(picturePath)
                    .placeholder(R.mipmap.ic_default_global_rectangle)
                    .error(R.mipmap.ic_default_global_rectangle)
                    .centerCrop()
                    .into(findViewById<View>(R.id.iv_car_photo) as ImageView)
            // The upload starts as soon as the screen opens, and this activity is the callback, so
            // its result lands in onSuccess or onFail below.
            UploadDialog(this).uploadFile(picturePath, true, this)
        }
    }

    /**
     * Null views and ids other than the two handled ones fall through the when and do nothing.
     */
    fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.iv_back -> finish()
            // filePath is empty until the upload callback succeeds, so tapping confirm while the
            // upload is still running or after it failed shows the hint toast instead of sending a
            // request.
            R.id.btn_confirm ->
                if (picturePath.isEmpty() || filePath.isEmpty()) {
                    ToastUtils.showToast(this, "请拍摄人车合影照片")
                } else {
                    // The request runs on the IO schedulers and is bound to this activity's
                    // lifecycle.
                    HttpUtils.getInstance().create(ApiService::class.java).certifyCarPhoto(filePath)
                            .compose(RxSchedulers.applyIoSchedulers())
                            .compose(bindToLifecycle())
                            .subscribe(object : BaseObserver<UserCarPhoto>() {
                                override fun handleResult(response: BaseResponse<UserCarPhoto>) {
                                    if (response.isOk) {
                                        // An OK response with null data leaves the user on this
                                        // screen with no message.
                                        if (response.data != null) {
                                            startActivity(CarPhotoInfoActivity::class.java)
                                            finish()
                                        }
                                    } else {
                                        showToast(response.msg)
                                    }
                                }
                            })

                }
        }
    }


    override fun onSuccess(imageList: MutableList<ImageBean>) {
        // Only the first returned image is used, since a single photo was uploaded.
        filePath = imageList[0].filePath!!
    }

    override fun onFail(errorMsg: String) {
        showToast(errorMsg)
    }
}
