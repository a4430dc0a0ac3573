/*
 * Album screen callbacks; each of AlbumPresenter's three loads sends its list to one matching show
 * method here.
 */
package com.zaldalor.forum.callback

import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.forum.bean.AlbumBean

interface AlbumContract {
    interface AlbumView : MvpContract2.BaseView {

        fun showAlbums(albums: ArrayList<AlbumBean>)

        fun showChosenAlbums(albums: ArrayList<AlbumBean>)

        fun showFileAlbums(albums: ArrayList<AlbumBean>)
    }
}
