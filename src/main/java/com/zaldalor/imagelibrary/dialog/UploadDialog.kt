/*
 * Shows a progress dialog that cannot be cancelled while ImageManager uploads a list of files. The
 * single-file and array entry points wrap their input as a list and pass it to uploadFileList.
 * uploadFileList records the file count, starts the upload and writes its progress into the
 * message view. On failure or success the caller's UploadCallback is invoked first, and the dialog
 * is dismissed afterwards.
 */
package com.zaldalor.imagelibrary.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.zaldalor.imagelibrary.R
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.callback.UploadListener
import com.zaldalor.imagelibrary.upload.ImageManager

/**
 * 自定义的上传图片的dialog
 */
class UploadDialog(context: Context) : Dialog(context, R.style.ImageDialog) {
    private val messageView: TextView?
    private var fileCount = 0

    init {
        setContentView(R.layout.image_upload_dialog_layout)
        messageView = findViewById(R.id.tv_message)
        // Back presses and outside touches cannot close it, so it stays up until the upload
        // reports success or failure.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    interface UploadCallback{
        fun onFail(message:String)
        fun onSuccess(imageList:MutableList<ImageBean>)
    }

    fun uploadFile(fileName: String, showDialog: Boolean, callBack:UploadCallback) {
        val list = ArrayList<String>()
        list.add(fileName)
        uploadFileList(list, showDialog,callBack)
    }

    fun uploadFiles(fileArr: Array<String>, showDialog: Boolean, callBack:UploadCallback) {
        val fileList = fileArr.toList();
        uploadFileList(fileList, showDialog,callBack)
    }

    fun uploadFileList(fileList: List<String>, showDialog: Boolean, callBack:UploadCallback) {
        if (!isShowing && showDialog) {
            show()//显示dialog
        }
        // Stored so the progress text can show the index against the total, e.g. "2/5" for five
        // files.
        fileCount = fileList.size;
        ImageManager.getInstance().uploadFilesReactive(context, fileList, object : UploadListener {
            override fun onProgress(index: Int, current: Long, total: Long) {
                //上传进度
                val progress = (current * 100 / total).toInt()//当前进度
                Logger.d("UpLoadImageDialog:progress:$progress")
                showMessage("上传中  $progress%\t$index/$fileCount")//显示当前进度
                val thread = Thread.currentThread()
                Logger.d("UpLoadImageDialog:onProgress:" + thread.name)
            }

            override fun onFail(message: String) {
                //上传失败
                Logger.d("UpLoadImageDialog:onFail")
                callBack.onFail(message)
                // Guarded because showDialog may have been false, in which case the dialog was
                // never shown.
                if (isShowing) {
                    dismiss()
                }
            }

            override fun onSuccess(imageList: MutableList<ImageBean>) {
                //上传结果集合
                Logger.d("UpLoadImageDialog:onSuccess")
                callBack.onSuccess(imageList)
                if (isShowing) {
                    dismiss()
                }
            }
        })
    }


    fun showMessage(message: String) {
        if (messageView != null) {
            messageView.setText(message)
        }
    }
}
