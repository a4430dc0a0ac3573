/*
 * Fetches the integral tasks of one type from ApiService through the shared HttpUtils instance and
 * composes the result with RxSchedulers.applyIoSchedulers(). IntegralTaskPresenter subscribes to
 * this call and also uses the user-info request inherited from UserInfoModel.
 */
package com.zaldalor.pinan.mine.integral.task.model

import com.zaldalor.basemodule.service.UserInfoModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import io.reactivex.Observable

class IntegralTaskModel : UserInfoModel() {
    fun fetchIntegralTasks(type: Int): Observable<BaseResponse<List<IntegralTaskBean>>> {
        return HttpUtils.instance
                .create(ApiService::class.java)
                .getIntegralTasks(type)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
