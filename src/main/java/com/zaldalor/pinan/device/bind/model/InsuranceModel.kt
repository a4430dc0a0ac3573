/*
 * Supplies the insurance list request, passing pageStep straight to ApiService.getInsurances with
 * IO scheduling applied. bindCar, which InsurancePresenter also calls, is inherited from CarRemote
 * and not declared here.
 */
package com.zaldalor.pinan.device.bind.model

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.basemodule.service.CarRemote
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService

import io.reactivex.Observable

class InsuranceModel : CarRemote() {

    fun fetchInsurances(pageStep:Int): Observable<BaseResponse<List<UserInsurance>>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getInsurances(pageStep)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
