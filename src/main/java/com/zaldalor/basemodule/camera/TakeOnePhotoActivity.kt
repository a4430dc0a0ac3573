/*
 * Drives CameraHelper on texture_view so the user can toggle flash, shoot, cancel or pick an image
 * from the gallery. The helper is set up in initData, starts previewing in onResume and releases
 * the camera in onPause. A captured photo and a gallery pick both end in onTakePictureSuccess.
 * That method returns the path to the caller or navigates to targetPath with it under "picture",
 * then finishes.
 */
package com.zaldalor.basemodule.camera

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.R
import com.zaldalor.basemodule.util.Constant
import com.zaldalor.basemodule.view.CameraHelper
import com.zaldalor.commonlibrary.base.AbsActivity
import kotlinx.android.synthetic.main.base_activity_take_one_photo.*

/**
 * 功能:拍照回传Activity
 */
@Route(path = "/base/TakeOnePhotoActivity")
class TakeOnePhotoActivity : AbsActivity(),View.OnClickListener,CameraHelper.OnCameraHelperStateListener{

    // Set from the "result" extra, and targetPath from "target_path"; these keys differ from the
    // ones SystemTakePhotoActivity reads.
    private var returnResult:Boolean = false//是否需要返回结果。true没有目标页面，需要return
    private var targetPath:String = ""//目标页面path，通过ARouter跳转到目标页面

    private lateinit var mCameraHelper:CameraHelper

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.base_activity_take_one_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        returnResult = intent.getBooleanExtra("result", false)
        if (intent.hasExtra("target_path")){
            targetPath = intent.getStringExtra("target_path")!!
        }
        cb_flash_model.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
        iv_take_photo.setOnClickListener(this)
        tv_album.setOnClickListener(this)
    }

    override fun initData() {
        mCameraHelper = CameraHelper.getInstance()
        mCameraHelper.init(this,texture_view)
        mCameraHelper.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Because preview starts here and the camera is released in onPause, the camera is
        // reacquired each time the screen returns to the foreground.
        mCameraHelper.startCameraPreview()
    }

    override fun onPause() {
        super.onPause()
        mCameraHelper.releaseCamera()
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.cb_flash_model -> {
                // Checked calls setFlash(4) and unchecked calls setFlash(1), each swapping label
                // and top icon; setBounds comes first because setCompoundDrawables needs bounds
                // already set.
                if (cb_flash_model.isChecked){
                    mCameraHelper.setFlash(4);
                    cb_flash_model.text = "轻触关闭"
                    val drawable = ContextCompat.getDrawable(this, R.mipmap.base_flashlight_on)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    cb_flash_model.setCompoundDrawables(null,drawable,null,null)
                }else{
                    val drawable= ContextCompat.getDrawable(this, R.mipmap.base_flashlight_off)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    cb_flash_model.setCompoundDrawables(null,drawable,null,null)
                    mCameraHelper.setFlash(1)
                    cb_flash_model.text = "轻触照亮"
                }
            }
            R.id.tv_cancel -> finish()
            R.id.iv_take_photo -> {
                // The shutter stays disabled until onTakePictureSuccess or onTakePictureFail
                // re-enables it, so a second tap cannot start another capture while one is
                // pending.
                iv_take_photo.isClickable = false
                val imagePath = Constant.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg"
                mCameraHelper.takePicture(imagePath)
            }
            R.id.tv_album -> {//从相册选择图片
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.type = "image/*"
                // Request code 1001 is read back in onActivityResult, which resolves the picked
                // image to a file path.
                startActivityForResult(pickIntent, 1001)
            }
        }
    }

    override fun onCameraError(errorMsg: String?) {
        // Errors only show a toast; the activity stays open.
        showToast(errorMsg ?: "")
    }

    override fun onTakePictureSuccess(fileName: String) {
        iv_take_photo.isClickable = true
        if (returnResult) {
            var intent = intent
            intent.putExtra("picture", fileName)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else{
            // With neither returnResult nor a target path, the activity closes without passing the
            // photo on.
            if (targetPath.isNotEmpty()){
                ARouter.getInstance().build(targetPath)
                        .withString("picture",fileName)
                        .navigation()
                finish()
            }else{
                finish()
            }
        }
    }

    override fun onTakePictureFail(errorMsg: String?) {
        iv_take_photo.isClickable = true
        showToast(errorMsg ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data returns quietly and keeps the camera screen open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == 1001){
            val uri = data.data
            // Queries the MediaStore DATA column for the picked URI and takes the first row as the
            // file path; a null URI, a failed query or an empty cursor stops here.
            val filePathColumns = arrayOf(MediaStore.Images.Media.DATA)
            val cursorLoader: Cursor? = if (uri != null) {
                contentResolver.query(uri, filePathColumns, null, null, null)
            } else {
                null
            }
            if (cursorLoader == null || filePathColumns.isEmpty()) {
                return
            }
            if (!cursorLoader.moveToFirst()) {
                cursorLoader.close()
                return
            }
            val picturePath = cursorLoader.getString(cursorLoader.getColumnIndex(filePathColumns[0]))
            Logger.d("选择照片:$picturePath")
            // Gallery picks follow the same routing as captured photos; the cursor is closed only
            // after that routing has run.
            onTakePictureSuccess(picturePath)
            cursorLoader.close()
        }
    }
}
