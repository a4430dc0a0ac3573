/*
 * Wraps the insurance-update request by passing the caller's five values unchanged to
 * ApiService.updateInsurance and returning the response stream for the presenter to subscribe to.
 */
package com.zaldalor.pinan.mine.insurance.update.model

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import io.reactivex.Observable

/**
@desc 用户保险更新
 */

class InsuranceUpdateModel : BaseModel() {
    /**
     * @param pictureUrl 图片url
     * @param endDate   截止日期
     * @param district  地区
     */
    fun updateInsurance(type: Int, id: Long, pictureUrl: String, endDate: String, district: String)
                : Observable<BaseResponse<UserInsurance>> {
        // Each call gets a new ApiService proxy from HttpUtils, and the stream is composed with
        // RxSchedulers.applyIoSchedulers() before it is returned.
        return HttpUtils.instance.create(ApiService::class.java).updateInsurance(type, id, pictureUrl, endDate, district)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
