/*
 * Upload callbacks: per-file byte progress, a failure message, or the finished image list.
 */
package com.zaldalor.imagelibrary.callback

import com.zaldalor.imagelibrary.bean.ImageBean

interface UploadListener {
    fun onProgress(index: Int, current: Long, total: Long)
    fun onFail(message:String)
    fun onSuccess(imageList:MutableList<ImageBean>)
}
