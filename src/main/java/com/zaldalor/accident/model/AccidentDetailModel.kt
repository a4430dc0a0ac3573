/*
 * Builds the two network calls that AccidentDetailPresenter subscribes to: fetching one accident's
 * detail and cancelling it. Each call creates its API interface through HttpUtils and composes the
 * RxSchedulers IO transformer, so callers get an Observable they can subscribe to directly.
 */
package com.zaldalor.accident.model

import com.zaldalor.accident.bean.AccidentDetailBean
import com.zaldalor.accident.support.AccidentApi
import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable

/**
 * Desc 事故详情数据
 */

class AccidentDetailModel : BaseModel() {

    fun getAccidentDetail(accidentId: Long): Observable<BaseResponse<AccidentDetailBean>> {
        return HttpUtils.instance.create(AccidentApi::class.java)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.applyIoSchedulers())
    }

    /**
     * Goes through the shared ApiService rather than AccidentApi, and its response payload is a
     * String.
     */
    fun cancelAccident(accidentId: Long): Observable<BaseResponse<String>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .cancelAccident(accidentId)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
