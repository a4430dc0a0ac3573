/*
 * Wraps two feedback network calls. Each one builds the ApiService from the shared HttpUtils
 * instance and composes the result with RxSchedulers.applyIoSchedulers, so callers only need to
 * subscribe.
 */
package com.zaldalor.pinan.mine.feedback.model

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import com.zaldalor.pinan.bean.mine.FeedbackBean
import io.reactivex.Observable

/**
 * Description:意见反馈MODEL层
 */
class FeedbackRepository : BaseModel() {

    /**
     * 获取条目数据
     */
    fun fetchFeedbacks(): Observable<BaseResponse<List<FeedbackBean>>> {
        return HttpUtils.instance
                .create(ApiService::class.java)
                .getFeedbackItems()
                .compose(RxSchedulers.applyIoSchedulers<BaseResponse<List<FeedbackBean>>>())
    }

    /**
     * 提交意见反馈
     * @param content 反馈内容
     */
    fun submitFeedback(content: String, userId: Long, json:String): Observable<BaseResponse<Int>> {
        // content, userId and json go to ApiService.submitFeedback unchanged and in that order,
        // and the Int payload comes back as it is.
        return HttpUtils.instance
                .create(ApiService::class.java)
                .submitFeedback(content,userId,json)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
