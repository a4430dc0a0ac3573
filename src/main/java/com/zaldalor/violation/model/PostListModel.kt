/*
 * Fetches one page of a topic's posts from ViolationApi.getTopicPosts on the I/O scheduler.
 */
package com.zaldalor.violation.model

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.violation.api.ViolationApi
import io.reactivex.Observable

class PostListModel: BaseModel(){
    fun getPostList(categoryId: Int,topicId:Int,pageIndex:Int): Observable<BaseResponse<MutableList<PostDetailBean>>> {
        // The page size is fixed at 20, so each request asks for at most 20 posts at pageIndex.
        // The final 0 is the same on every call.
        return HttpUtils.instance.create(ViolationApi::class.java).getTopicPosts(categoryId,topicId,20,pageIndex,0).compose(RxSchedulers.applyIoSchedulers())
    }
}
