/*
 * Emits the upload-failed error to each subscriber at once; ImageManager's reactive upload uses it
 * when the config response is not OK.
 */
package com.zaldalor.imagelibrary.upload

import com.orhanobut.logger.Logger
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

object UploadFailObservable : ObservableSource<Any?> {
    override fun subscribe(observer: Observer<in Any?>) {
        observer.onSubscribe(Disposables.disposed())
        observer.onError(Throwable("上传图片失败"))
        Logger.d("ImageManager:ObservableSource 上传失败")
    }
}
