package com.zaldalor.imagelibrary.upload

import com.b.a.f
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * Ends the upload chain with an error and never emits an item.
 */
object UploadFailObservable : ObservableSource<Any?> {
    override fun subscribe(observer: Observer<in Any?>) {
        observer.onError(Throwable("上传图片失败"))
        observer.onComplete()
        f.a("ImageManager:ObservableSource 上传失败")
    }
}
