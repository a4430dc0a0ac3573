/*
 * Builds the device activation status request from the ApiService proxy that HttpUtils creates,
 * applies RxSchedulers' IO scheduling, and leaves subscribing to the caller, such as
 * ActivatePresenter.
 */
package com.zaldalor.pinan.device.bind.model

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers

import io.reactivex.Observable

class ActivateModel : BaseModel() {

    fun activateDevice(): Observable<BaseResponse<DeviceActivateStatus>> {
        val observable = HttpUtils.instance.create(ApiService::class.java)
            .getDeviceActivateStatus()
            .compose(RxSchedulers.applyIoSchedulers())
        return observable
    }
}
