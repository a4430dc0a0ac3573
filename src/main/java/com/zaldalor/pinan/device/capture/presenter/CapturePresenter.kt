package com.zaldalor.pinan.device.capture.presenter

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean
import com.zaldalor.pinan.device.capture.bean.CaptureBean
import com.zaldalor.pinan.device.capture.contract.view.CaptureView
import com.zaldalor.pinan.device.capture.model.CaptureModel

/**
 * The model is created through createModel, so each method casts model back to CaptureModel.
 */
class CapturePresenter : BasePresenter2<CaptureView, CaptureModel>() {

    override fun createModel(): BaseModel {
        return CaptureModel()
    }

    /**
     * 查询截图在线状态
     * @param deviceId Long
     * @param online Boolean
     */
    fun queryCaptureStatus(deviceId: Long, online: Boolean) {
        (model as CaptureModel).queryCaptureStatus(deviceId, online)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : BaseObserver<Int>() {
                    override fun handleResult(response: BaseResponse<Int>) {
                        // resultCode 0 is success, and data then selects the state: 0 online, 30
                        // cannot be woken (offline), 31 waking (polled again). Any other data value
                        // leaves the view unchanged. -6 means the token expired (the sign-in is handled
                        // elsewhere).
                        when (response.resultCode) {
                            0 -> {
                                when (response.data) {
                                    0 -> view.showOnline()
                                    30 -> view.showOffline()
                                    31 -> view.showConnecting()
                                }
                            }
                            -6 -> {
                                view.showConnectFail()
                            }
                            else -> {
                                // Only this branch hides the loading indicator.
                                view.hideLoading()
                                view.showErrorTip(response.msg)
                            }
                        }
                    }
                })
    }

    /**
     * 获取设备图片文件列表
     * @param fileType Int
     * @param deviceId Long
     * @param pageNum Int
     * @param pageSize Int
     * @param category Int
     * @param qtStart String
     * @param qtEnd String
     */
    fun fetchFileList( fileType: Int,  deviceId: Long,  pageNum: Int,  pageSize: Int,  category: Int, qtStart: String, qtEnd: String) {
        (model as CaptureModel).fetchFileList(fileType, deviceId, pageNum, pageSize, category, qtStart, qtEnd)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<DeviceFileTypeBean>>() {
                    override fun handleResult(response: BaseResponse<List<DeviceFileTypeBean>>) {
                        // Only the first file of the first group is shown. A null or empty list at
                        // either level shows nothing.
                        if (response.isOk && response.data != null && response.data!!.isNotEmpty()) {
                            if (response.data!![0].list != null && response.data!![0].list!!.isNotEmpty()) {
                                view.showDeviceFile(response.data!![0].list!![0])
                            }
                        }
                    }
                })
    }


    /**
     * 发起截图
     * @param deviceId Long
     */
    fun fetchCapture(deviceId: Long) {
        (model as CaptureModel).fetchCapture(deviceId)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<CaptureBean?>() {
                    // Two steps: the capture request returns the image URL, then waitForImageLoad
                    // polls it until it answers 200, so showCapture only receives an image that
                    // can load.
                    override fun handleResult(response: BaseResponse<CaptureBean?>) {
                        if (response.isOk) {
                            (model as CaptureModel).waitForImageLoad(response)
                                    .subscribe(object : BaseObserver<CaptureBean?>() {
                                        override fun handleResult(response: BaseResponse<CaptureBean?>) {
                                            if (response.code == 0) {
                                                // Success here expects data to be non-null.
                                                view.showCaptureResult(response.data!!)
                                            } else {
                                                view.hideOverlayShowTimeout()
                                                view.showErrorTip(response.errorMsg)
                                            }
                                        }
                                    })
                        } else {
                            // A failed capture request shows the failure state without an error
                            // tip.
                            view.hideOverlayShowTimeout()
                        }
                    }
                })
    }

    /**
     * 上报截图内容
     * @param deviceId Long
     * @param content String
     */
    fun uploadCaptureContent(deviceId: Long, content: String) {
        (model as CaptureModel).uploadCaptureContent(deviceId, content)
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(object : BaseObserver<String?>() {
                    override fun handleResult(response: BaseResponse<String?>) {
                        if (response.isOk) {
                            // Success expects data to be non-null.
                            view.showSendSuccess(response.data!!)
                        } else {
                            view.hideOverlayShowFail()
                        }
                    }
                })
    }

}
