/*
 * Drives the traffic violation report screen: most methods show a loading state on the view, start
 * a request through PeccancyModel or an UploadDialog, and report back through
 * PeccancyContract.View2. Network requests are RxJava streams bound to the view lifecycle with
 * bindToLifecycle, and each subscription is also handed to the model with addDisposable.
 * Successful responses go to a show method and failed ones to showErrorTip. The loading state is
 * cleared in onComplete, which RxJava calls only when a stream ends without error.
 */
package com.zaldalor.violation.presenter

import android.content.Context
import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.imagelibrary.bean.ImageBean
import com.zaldalor.imagelibrary.dialog.UploadDialog
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.basemodule.bean.device.DeviceLocation
import com.zaldalor.violation.bean.PeccancyItem
import com.zaldalor.violation.bean.PeccancyType
import com.zaldalor.violation.contract.PeccancyContract
import com.zaldalor.violation.model.PeccancyModel
import io.reactivex.disposables.Disposable

/**
 * 交通违章上报Presenter
 */

class PeccancyPresenter : BasePresenter2<PeccancyContract.View2, PeccancyModel>() {

    override fun createModel() = PeccancyModel()

    //获取违章类型
    fun loadPeccancyTypes() {
        getView().showLoading("正在加载中...")
        getModel().getPeccancyTypes()
                .compose<BaseResponse<ArrayList<PeccancyType>>>(bindToLifecycle())
                .subscribe(object : BaseObserver<ArrayList<PeccancyType>>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The subscription goes to the model through addDisposable as well as to
                        // BaseObserver's own onSubscribe; every request in this presenter follows
                        // the same pattern.
                        getModel().addDisposable(d)
                    }
                    override fun handleResult(response: BaseResponse<ArrayList<PeccancyType>>) {
                        if (response.isOk) {
                            // An OK response must carry data, because the !! throws a
                            // NullPointerException if data is null.
                            getView().showPeccancyTypes(response.data!!)
                        } else {
                            // Failures show errorMsg here, while submitPeccancy shows the
                            // response's msg field.
                            getView().showErrorTip(response.errorMsg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Only normal completion clears the loading; an errored stream ends in
                        // onError, which this observer leaves to BaseObserver.
                        getView().hideLoading()
                    }
                })
    }

    /**
     * Arguments go to the model in the same order they arrive. No loading is shown before the
     * request, but onComplete still calls hideLoading.
     */
    fun submitPeccancy(content: String, address: String,type: Int,
                       latitude: Double, longitude: Double, deviceId: Int,
                       status: Int, postMediaBeen: MutableList<PostMediaBean>, peccancyItems:PeccancyItem) {
        getModel().submitPeccancy(content, address,type,latitude, longitude, deviceId,status, postMediaBeen,peccancyItems)
                .compose<BaseResponse<Int>>(bindToLifecycle())
                .subscribe(object : BaseObserver<Int>() {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getModel().addDisposable(d)
                    }
                    override fun handleResult(response: BaseResponse<Int>) {
                        if (response.isOk) {
                            // On success the Int in the response data is passed to
                            // showSelectedType.
                            getView().showSelectedType(response.data!!)
                        } else {
                            getView().showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }
                })

    }


    /**
     * The image paths are uploaded through an UploadDialog created on the given context, and the
     * uploaded ImageBean list is returned to showImages with the caller's index unchanged. On
     * success hideLoading is not called here; only the failure path clears the loading before it
     * shows the error.
     */
    fun uploadImages(context: Context, images: List<String>, index:Int) {
        getView().showLoading("上传中...")
        val uploadDialog = UploadDialog(context)
        uploadDialog.uploadFileList(images, true, object : UploadDialog.UploadCallback {
            override fun onSuccess(imageList: MutableList<ImageBean>) {
                getView().showImages(index, imageList)
            }
            override fun onFail(errorMsg: String) {
                getView().hideLoading()
                getView().showErrorTip(errorMsg)
            }
        })
    }

    /**
     * 加载轨迹
     */
    fun loadDeviceLocation(device: Long, createTime: String) {
        getView().showLoading("加载中...")
        // The device id is a Long here, while submitPeccancy takes an Int deviceId; createTime is
        // passed to the model as the given string.
        getModel().getDeviceLocation(device, createTime).compose<BaseResponse<DeviceLocation>>(bindToLifecycle()).subscribe(object : BaseObserver<DeviceLocation>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel().addDisposable(d)
            }
            override fun handleResult(response: BaseResponse<DeviceLocation>) {
                // A failed response shows its error message; hideLoading in onComplete then reaches
                // the view.
                if (response.isOk) {
                    val location = response.data
                    getView().showLocation(location!!)
                } else {
                    getView().showErrorTip(response.errorMsg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                getView().hideLoading()
            }
        })
    }
}
