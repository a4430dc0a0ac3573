package com.zaldalor.imagelibrary.upload

import com.orhanobut.logger.Logger
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * Ends the upload chain with an error and never emits an item.
 */
object UploadFailObservable : ObservableSource<Any?> {
    override fun subscribe(observer: Observer<in Any?>) {
        observer.onError(Throwable("上传图片失败"))
        observer.onComplete()
        Logger.d("ImageManager:ObservableSource 上传失败")
    }
}
