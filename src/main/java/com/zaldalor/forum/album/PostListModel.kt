/*
 * Fetches one page of a topic's posts. topicId, sortType, pageIndex and pageSize go unchanged to
 * getTopicPosts on a service built from HttpUtils, and the observable gets the RxSchedulers IO
 * transformer before it is returned.
 */
package com.zaldalor.forum.album

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers

import io.reactivex.Observable

class PostListModel : BaseModel() {

    fun loadPostList(topicId: Int, sortType: Int, pageIndex: Int, pageSize: Int): Observable<BaseResponse<List<PostDetailBean>>> {
        return HttpUtils.instance.create(ApiService::class.java)
                .getTopicPosts(topicId, sortType, pageIndex, pageSize)
                .compose(RxSchedulers.applyIoSchedulers())
    }
}
