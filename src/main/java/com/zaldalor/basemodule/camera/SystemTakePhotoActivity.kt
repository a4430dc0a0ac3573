/*
 * Takes a photo with the system camera app and passes the saved file's path on. initView asks for
 * permissions, takePhoto launches the capture into a timestamped file, and onActivityResult hands
 * that file to handleResult. handleResult returns the path to the caller or opens a target page
 * with it under "picture". imagePath carries the file location from the launch to the result.
 */
package com.zaldalor.basemodule.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.R
import com.zaldalor.basemodule.dialog.PermissionDialogs
import com.zaldalor.basemodule.util.Constant
import com.zaldalor.commonlibrary.base.AbsActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 功能:调用系统相机拍照
 */
@Route(path = "/base/SystemTakePhotoActivity")
class SystemTakePhotoActivity : AbsActivity(){

    /**
     * Read from the "forResult" extra; when true it takes priority over targetClass and
     * targetPath.
     */
    private var returnResult:Boolean = false//是否需要返回结果。true没有目标页面，需要return
    private var targetPath:String? = null//目标页面path，通过ARouter跳转到目标页面
    private var targetClass:Class<*>? = null//目标页面class
    private var imagePath:String = ""//照片路径

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.base_activity_system_take_photo
    }

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        RxPermissions(this).request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(object:Consumer<Boolean>{
                    override fun accept(aBoolean: Boolean?) {
                        // RxPermissions emits true here only when both permissions are granted; a
                        // denial shows the dialog and never opens the camera.
                        if (aBoolean!!) {
                            takePhoto()
                        } else {
                            PermissionDialogs.showPermissionDialog(mContext, "请检查摄像头和SD卡权限是否正常开启", "", null, null).show()
                        }
                    }
                })
    }

    private fun takePhoto() {
        // The millisecond timestamp names each shot, and the parent directory is created first
        // because the camera app writes straight into this file.
        imagePath = Constant.IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg"
        val file = File(imagePath)
        if (!file.parentFile.exists()) file.parentFile.mkdirs()
        val fileUri = FileProvider.getUriForFile(mContext, "com.zaldalor.pinan.fileProvider", file)
        val intent = Intent()
        // The camera app gets a FileProvider content URI for the target file with read access;
        // request code 1001 is checked again in onActivityResult.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(intent, 1001)
    }

    override fun initData() {
        returnResult = intent.getBooleanExtra("forResult", false)
        targetPath = intent.getStringExtra("targetPath")
        val serializableExtra = intent.getSerializableExtra("targetClass")
        if (serializableExtra != null) {
            // The "targetClass" extra must hold a Class object, or this cast throws.
            targetClass = serializableExtra as Class<*>
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as backing out of the camera, closes this activity too.
        if (Activity.RESULT_OK != resultCode) {
            finish()
            return
        }
        if (requestCode == 1001) {
            val file = File(imagePath)
            handleResult(file)
        }
    }

    private fun handleResult(file: File) {
        // A missing or empty file shows a toast and keeps the activity open. Otherwise the order
        // is: return the path to the caller, else start targetClass, else navigate to targetPath;
        // with none set it just finishes.
        if (file.exists() && file.length() > 0) {
            if (returnResult) {
                // Reuses the incoming intent, so the caller gets back its own extras plus
                // "picture".
                val intent = intent
                intent.putExtra("picture", file.absolutePath)
                setResult(Activity.RESULT_OK,intent)
            }else{
                if (targetClass != null){
                    val intent = Intent(this,targetClass)
                    intent.putExtra("picture",file.absolutePath)
                    startActivity(intent)
                }else if (!targetPath.isNullOrEmpty()){
                    ARouter.getInstance().build(targetPath)
                            .withString("picture",file.absolutePath)
                            .navigation()
                }
            }
            finish()
        } else {
            showToast("照片保存失败,请重新拍摄")
        }
    }
}
