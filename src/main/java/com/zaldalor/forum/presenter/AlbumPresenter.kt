/*
 * Loads photo albums from PhotoAlbumModel and forwards them to the AlbumView. Each load method
 * subscribes to one model stream, hands its Disposable to the model's addDisposable, and passes
 * every emitted list to its own show method. onError and onComplete are empty, so a failed load
 * makes no view call.
 */
package com.zaldalor.forum.presenter

import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.forum.album.PhotoAlbumModel
import com.zaldalor.forum.bean.AlbumBean
import com.zaldalor.forum.callback.AlbumContract
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AlbumPresenter (view: AlbumContract.AlbumView) : BasePresenter<AlbumContract.AlbumView, PhotoAlbumModel>(view) {
    /**
     * Supplies the model that each load method casts back to PhotoAlbumModel.
     */
    override fun createModel(): PhotoAlbumModel {
       return PhotoAlbumModel()
    }

    /**
     * Uses loadDcimPhotos, and every emitted list goes to showAlbums, so several emissions mean
     * several view updates.
     */
    fun loadAlbums() {
        (model as PhotoAlbumModel).loadDcimPhotos()
            .subscribe(object : Observer<ArrayList<AlbumBean>> {
                override fun onNext(strings: ArrayList<AlbumBean>) {
                    view.showAlbums(strings)
                }

                // The Disposable is registered when the subscription starts, so the model holds it
                // before any list is emitted.
                override fun onSubscribe(d: Disposable) {
                    (model as PhotoAlbumModel).addDisposable(d)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * Uses loadAllAlbums, whose lists go to showChosenAlbums.
     */
    fun loadChosenAlbums() {
        (model as PhotoAlbumModel).loadAllAlbums()
            .subscribe(object : Observer<ArrayList<AlbumBean>> {
                override fun onNext(albumChooses: ArrayList<AlbumBean>) {
                    view.showChosenAlbums(albumChooses)
                }

                override fun onSubscribe(d: Disposable) {
                    (model as PhotoAlbumModel).addDisposable(d)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * filePath goes unchanged to loadPhotosFrom, and the results go to showFileAlbums.
     */
    fun loadFileAlbums(filePath: String) {
        (model as PhotoAlbumModel).loadPhotosFrom(filePath)
            .subscribe(object : Observer<ArrayList<AlbumBean>>{
                override fun onNext(strings: ArrayList<AlbumBean>) {
                    view.showFileAlbums(strings)
                }

                override fun onSubscribe(d: Disposable) {
                    (model as PhotoAlbumModel).addDisposable(d)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
    }
}
