/*
 * Wraps ApiService calls for post actions, one Observable per action. Each is built fresh by
 * creating the service from a client singleton and composing RxSchedulers.applyIoSchedulers onto
 * it. Nothing is subscribed here. BbsPresenter subscribes and registers each subscription through
 * this class's inherited addDisposable.
 */
package com.zaldalor.basemodule.bbs

import com.zaldalor.basemodule.api.ApiService
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.netlibrary.HttpManager
import com.zaldalor.netlibrary.HttpUtils
import com.zaldalor.netlibrary.scheduler.RxSchedulers
import io.reactivex.Observable

class PostRepository : BaseModel() {

    //获取帖子详情
    fun getPostDetail(postId: Int): Observable<BaseResponse<PostDetailBean>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .getPostDetailWithIllegal(postId, 1, 1)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * The only method built from HttpManager rather than HttpUtils; it calls saveShareLog with
     * postId in the middle and zeros on either side.
     */
    fun likePost(postId : Int): Observable<BaseResponse<String>> =
            HttpManager.instance
                    .create(ApiService::class.java)
                    .saveShareLog(0, postId, 0)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * This and the next two methods forward only postId, to praisePost, reportPost and deletePost
     * respectively.
     */
    fun unlikePost(postId : Int): Observable<BaseResponse<String>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .praisePost(postId)
                    .compose(RxSchedulers.applyIoSchedulers())

    fun collectPost(postId : Int): Observable<BaseResponse<String>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .reportPost(postId)
                    .compose(RxSchedulers.applyIoSchedulers())

    fun uncollectPost(postId : Int): Observable<BaseResponse<String>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .deletePost(postId)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * replyId is passed as the second argument of deletePostReply.
     */
    fun reportPost(postId : Int, replyId : Int): Observable<BaseResponse<String>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .deletePostReply(postId, replyId)
                    .compose(RxSchedulers.applyIoSchedulers())

    fun addReply(postId: Int, content: String, type: Int): Observable<BaseResponse<PostReplyBean>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .replyToPost(postId, content, type)
                    .compose(RxSchedulers.applyIoSchedulers())

    /**
     * A fixed 20 is inserted between postId and page; the caller controls only the page.
     */
    fun getReplies(postId: Int, page: Int): Observable<BaseResponse<ArrayList<PostReplyBean>>> =
            HttpUtils.instance
                    .create(ApiService::class.java)
                    .getPostReplies(postId, 20, page)
                    .compose(RxSchedulers.applyIoSchedulers())
}
