/*
 * Builds the two network calls behind WeChat binding. One is the bind request, whose responses
 * pass through WxUserSaver before they are delivered. The other is the device activation status
 * query. Both are composed with RxSchedulers' IO schedulers.
 */
package com.zaldalor.pinan.mine.login.bindwechat.model

import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import io.reactivex.Observable

class BindWechatModel : BaseModel() {

    /**
     * doOnNext runs WxUserSaver on each response before the subscriber sees it, so local user data
     * is written before the presenter picks a screen.
     */
    fun requestWxUser(code: String): Observable<BaseResponse<WXUser>> = HttpUtils.instance.create(ApiService::class.java).bindWx(code)
            .doOnNext(WxUserSaver.instance)
            .compose(RxSchedulers.applyIoSchedulers())

    fun fetchDeviceActivateStatus(): Observable<BaseResponse<DeviceActivateStatus>> {
        // Uses basemodule's ApiService, not the ApiService imported from this app's api package.
        return HttpUtils.instance
                .create(com.zaldalor.basemodule.api.ApiService::class.java)
                .getDeviceActivateStatus()
                .compose(RxSchedulers.applyIoSchedulers<BaseResponse<DeviceActivateStatus>>())
    }
}
