/*
 * Loads one page of a topic's posts for a given user through getTopicPostsByUser.
 */
package com.zaldalor.violation.model

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import com.zaldalor.violation.api.ViolationApi
import io.reactivex.Observable

/**
 * 帖子列表
 */
class PostPageModel: BaseModel(){
    fun getPostPage(categoryId: Int,topicId:Int,pageIndex:Int,userId:Long): Observable<BaseResponse<List<PostDetailBean>>> {
        // Uses the same fixed page size of 20 and final 0 as PostListModel, with userId appended
        // as the last argument. The result is a read-only List.
        return HttpUtils.instance.create(ViolationApi::class.java).getTopicPostsByUser(categoryId,topicId,20,pageIndex,0,userId).compose(RxSchedulers.applyIoSchedulers())
    }
}
