/*
 * Fetches one post's detail. A service built from HttpUtils calls getPostDetail for postId, and
 * the returned observable gets the RxSchedulers IO transformer before the subscriber receives it.
 */
package com.zaldalor.forum.album

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers

import io.reactivex.Observable

class PostDetailModel : BaseModel() {

    fun loadPostDetail(postId: Int): Observable<BaseResponse<PostDetailBean>> {
        // The second argument to getPostDetail is fixed at 1, so callers cannot change it.
        return HttpUtils.instance.create(ApiService::class.java)
                .getPostDetail(postId, 1)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
