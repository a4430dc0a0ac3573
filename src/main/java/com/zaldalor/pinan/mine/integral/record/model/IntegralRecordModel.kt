/*
 * Fetches one page of points records from ApiService for the presenter.
 */
package com.zaldalor.pinan.mine.integral.record.model

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.user.UserIntegralBean
import io.reactivex.Observable

class IntegralRecordModel : BaseModel() {

    fun fetchRecords(page: Int, pageSize: Int): Observable<BaseResponse<List<UserIntegralBean>>> {
        // page and pageSize go to the API unchanged, and the stream is composed with
        // RxSchedulers.applyIoSchedulers() before it is returned.
        return HttpUtils.instance.create(ApiService::class.java).getIntegralRecords(page, pageSize)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
