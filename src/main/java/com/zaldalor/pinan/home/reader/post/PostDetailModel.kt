/*
 * Requests a page of post detail: creates ApiService from the shared HttpUtils client, calls
 * getPostDetail with the page and a fixed 1, and applies the RxSchedulers IO transformer before
 * returning the Observable to the caller.
 */
package com.zaldalor.pinan.home.reader.post

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.pinan.api.ApiService
import io.reactivex.Observable

class PostDetailModel : BaseModel() {

    fun loadPostDetail(page: Int): Observable<BaseResponse<PostDetailBean>> {
        return HttpUtils.instance.create(ApiService::class.java)
            .getPostDetail(page, 1)
            .compose(RxSchedulers.applyIoSchedulers())
    }
}
