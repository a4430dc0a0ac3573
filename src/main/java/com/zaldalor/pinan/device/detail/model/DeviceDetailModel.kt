/*
 * Provides the network calls for the device detail screen: it adds the activation-status request,
 * and the presenter also calls listDevices and unbindCar on it, which are not declared in this
 * class.
 */
package com.zaldalor.pinan.device.detail.model

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.service.CarRemote
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable

class DeviceDetailModel : CarRemote() {

    /**
     * Creates the ApiService through HttpUtils on every call and applies the RxSchedulers I/O
     * transformer, so callers only need to bind the stream to a lifecycle and subscribe.
     */
    fun fetchActivateStatus(): Observable<BaseResponse<DeviceActivateStatus>> = HttpUtils.instance.create<ApiService>(ApiService::class.java)
        .getDeviceActivateStatus()
        .compose(RxSchedulers.applyIoSchedulers<BaseResponse<DeviceActivateStatus>>())
}
