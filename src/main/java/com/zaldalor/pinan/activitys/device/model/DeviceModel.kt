/*
 * Wraps four ApiService endpoints as Observables for DevicePresenter: activation info, deposit
 * plans, deposit order creation and deposit order detail. Each method asks HttpUtils.instance for
 * an ApiService implementation, calls one endpoint and composes RxSchedulers.applyIoSchedulers()
 * onto the chain. Nothing is sent until the presenter subscribes. The model keeps no state between
 * calls, so its methods do not depend on each other's order.
 */
package com.zaldalor.pinan.activitys.device.model

import com.zaldalor.basemodule.bean.UserDeposit
import com.zaldalor.basemodule.wxapi.WechatPrepayOrder
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.device.activate.DeviceActivateInfoBean
import com.zaldalor.pinan.bean.device.activate.DeviceDepositBean

import io.reactivex.Observable

class DeviceModel : BaseModel() {
    /**
     * Although the method is named fetchActivateInfo, it calls getUserInfo, the member/user/info
     * endpoint whose payload is the activation info bean.
     */
    fun fetchActivateInfo(): Observable<BaseResponse<DeviceActivateInfoBean>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getUserInfo()
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun fetchDeposit(): Observable<BaseResponse<DeviceDepositBean>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getDeposit()
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun fetchPrepayOrder(chargeId: Long): Observable<BaseResponse<WechatPrepayOrder>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .createDepositOrder(chargeId)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    fun fetchDepositOrder(billNo: String): Observable<BaseResponse<UserDeposit>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getDepositOrderDetail(billNo)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
