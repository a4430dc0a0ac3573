/*
 * Connects the device detail view to DeviceDetailModel for three requests: activation status,
 * device info and unbinding. Each request is tied to the view's lifecycle before subscribing. Each
 * result goes through a BaseObserver whose handleResult checks isOk before calling back into the
 * view. The device-info and unbind requests show a loading message first and hide it in
 * onComplete. The activation-status request shows no loading message and no error tip.
 */
package com.zaldalor.pinan.device.detail.presenter

import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.bean.device.DeviceInfo
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.device.detail.contract.DeviceDetailContract
import com.zaldalor.pinan.device.detail.model.DeviceDetailModel

class DeviceDetailPresenter(deviceDetailView: DeviceDetailContract.DeviceDetailView) : BasePresenter<DeviceDetailContract.DeviceDetailView, BaseModel>(deviceDetailView){

    /**
     * The model is returned as BaseModel, so each load method casts it back to DeviceDetailModel
     * before using its calls.
     */
    override fun createModel(): BaseModel {
        return DeviceDetailModel()
    }

    /**
     * 获取设备激活状态信息
     */
    fun loadActivateStatus() {
        (model as DeviceDetailModel).fetchActivateStatus()
        .compose(view.bindToLifecycle())
        .subscribe(object : BaseObserver<DeviceActivateStatus>(){
            override fun handleResult(t: BaseResponse<DeviceActivateStatus>) {
                // If the response is not ok, or its data is null, nothing reaches the view.
                if (t.isOk){
                    t.data?.let {
                        (view as DeviceDetailContract.DeviceDetailView).showActivateStatus(it)
                    }
                }
            }

        })
    }

    fun loadDeviceInfo(imei: Long, id: Long, reqType: Int, lastTime: Int) {
        // The loading message stays up until onComplete hides it, after super.onComplete() has
        // run.
        view.showLoading("获取设备信息...")
        (model as DeviceDetailModel).listDevices(imei,id,reqType,lastTime)
            .compose(view.bindToLifecycle())
            .subscribe(object : BaseObserver<DeviceInfo>(){
                override fun onComplete() {
                    super.onComplete()
                    view.hideLoading()
                }
                override fun handleResult(t: BaseResponse<DeviceInfo>) {
                    // If the response is ok but has null data, the view gets neither info nor an
                    // error tip. Only a response that is not ok shows its msg.
                    if (t.isOk){
                        t.data?.let {
                            (view as DeviceDetailContract.DeviceDetailView).showDeviceInfo(it)
                        }
                    } else {
                        view.showErrorTip(t.msg)
                    }
                }

            })
    }

    /**
     * 解绑设备
     */
    fun unbindDevice(imei: Long) {
        view.showLoading("正在解绑设备...")
        (model as DeviceDetailModel).unbindCar(imei)
            .compose(view.bindToLifecycle())
            .subscribe(object : BaseObserver<String>(){
                override fun onComplete() {
                    super.onComplete()
                    view.hideLoading()
                }
                // The String payload is never read. Only isOk decides between onUnbindSuccess and
                // showing msg.
                override fun handleResult(t: BaseResponse<String>) {
                    if (t.isOk){
                        (view as DeviceDetailContract.DeviceDetailView).onUnbindSuccess()
                    } else {
                        view.showErrorTip(t.msg)
                    }
                }

            })
    }

}
