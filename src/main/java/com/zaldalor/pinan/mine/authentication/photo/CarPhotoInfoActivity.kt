/*
 * Displays the user's car photo from the server and lets the user retake it with the camera.
 * initData fetches the record under a loading dialog, and bindUserCarPhoto loads the image and
 * makes it open a full-size preview. The "modify" option is shown only for certain certification
 * states. The option launches the camera to write into photoPath, and onActivityResult checks the
 * file and recompresses it. The new file's path is then routed to CarPhotoEditActivity, which
 * uploads it.
 */
package com.zaldalor.pinan.mine.authentication.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.UserCarPhoto
import com.zaldalor.basemodule.util.Constant
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.PreviewBigImageActivity
import com.bumptech.glide.Glide
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

@Route(path = "/main/CarPhotoInfoActivity")
class CarPhotoInfoActivity : AbsActivity() {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvOption: TextView
    /**
     * Target file for the camera capture. It is set just before the camera launches and read again
     * in onActivityResult.
     */
    private var photoPath: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The path is saved so that onActivityResult can still find the capture file if this
        // activity is recreated while the camera is in front.
        outState.putString("photoPath", photoPath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        photoPath = savedInstanceState.getString("photoPath") ?: ""
    }

    override fun getLayoutView(bundle: Bundle?): Int {
        return R.layout.activity_car_photo_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvOption = findViewById(R.id.tv_option)
        mTvTitle.text = "人车合影"
        mTvOption.text = "修改"

    }

    override fun initData() {
        mIvBack.setOnClickListener { v -> handleClick(v) }
        mTvOption.setOnClickListener { v -> handleClick(v) }
        showLoadingDialog("加载中...")
        HttpUtils.getInstance().create(ApiService::class.java).getCarPhoto()
                .compose(RxSchedulers.applyIoSchedulers())
                .compose(bindToLifecycle())
                .subscribe(object : BaseObserver<UserCarPhoto>() {
                    override fun handleResult(response: BaseResponse<UserCarPhoto>) {
                        if (response.isOk) {
                            val data = response.data
                            if (data != null) {
                                bindUserCarPhoto(data)
                            }
                        } else {
                            showToast(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The loading dialog is dismissed here on normal completion.
                        dismissLoadingDialog()
                    }
                })

    }

    private fun handleClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.iv_back -> finish()
            R.id.tv_option -> {
                //从相机获取图片
                photoPath = Constant.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg"
                val file = File(photoPath)
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                // The camera app writes through a content URI, and the authority string must match
                // the FileProvider declared for this app.
                var fileUri: Uri = FileProvider.getUriForFile(mContext, "com.zaldalor.pinan.fileProvider", file)
                var intent: Intent = Intent()
                // This flag lets the camera app open the URI passed as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.action = MediaStore.ACTION_IMAGE_CAPTURE
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                // Request code 1001 is the one that onActivityResult matches.
                startActivityForResult(intent, 1001)
            }
        }
    }

    /**
     * 绑定用户车辆照片信息
     */
    fun bindUserCarPhoto(userCarPhoto: UserCarPhoto) {
        // Statuses 0 and 3 offer the modify option, and 1 and 2 hide it. INVISIBLE keeps the
        // option's space in the title bar. Any other value leaves the current visibility
        // unchanged.
        when (userCarPhoto.certified) {
            0, 3 -> mTvOption.setVisibility(View.VISIBLE)
            1, 2 -> mTvOption.setVisibility(View.INVISIBLE)
        }
        Glide.with(this)
                .load(userCarPhoto.url)
                .error(R.mipmap.base_default_rectangle_card)
                .placeholder(R.mipmap.base_default_rectangle_card)
                .centerCrop()
                .into(this.findViewById<View>(R.id.iv_car_photo) as ImageView)
        // The click listener is set on every bind, and each time it captures the URL from the
        // latest record.
        this.findViewById<View>(R.id.iv_car_photo).setOnClickListener {
            val intent = Intent(this@CarPhotoInfoActivity, PreviewBigImageActivity::class.java)
            intent.putExtra("imageUrl", userCarPhoto.url)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture is ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1001 -> {
                val file = File(photoPath)
                // A result of OK alone is not enough: the file must exist and be non-empty before
                // it is compressed.
                if (file.exists() && file.length() > 0) {
                    val compressedPath = saveBitmapToFile(photoPath)
                    // The compressed copy, not the raw capture, is handed to the edit screen as
                    // its "picture" extra.
                    ARouter.getInstance().build("/main/CarPhotoEditActivity").withString("picture", compressedPath).navigation()
                } else {
                    showToast("照片保存失败,请重新拍摄")
                }
            }
        }
    }

    /**
     * 压缩保存成jpg
     */
    private fun saveBitmapToFile(path: String): String {
        // Output goes to a new timestamped path, and the original capture file is left in place.
        val newImagePath = Constant.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg"
        val file = File(newImagePath)
        // The image is decoded at full resolution because the options object is left at its
        // defaults.
        val bm = BitmapFactory.decodeFile(path, BitmapFactory.Options())
        val baos = ByteArrayOutputStream()
        // The JPEG is re-encoded at quality 35 into memory before being written out.
        bm.compress(Bitmap.CompressFormat.JPEG, 35, baos)
        val fos = FileOutputStream(file)
        // use closes the stream after the write, even if writing throws.
        fos.use {
            fos.write(baos.toByteArray())
            fos.flush()
        }
        return file.absolutePath
    }

}
