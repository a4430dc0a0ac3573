/*
 * Turns post actions into PostRepository requests and reports each outcome through a PostListener.
 * Each network method follows the same path. It subscribes to the repository's Observable and
 * registers the Disposable with that same repository. It then branches on response.isOk to a
 * method-specific success callback or to onError, and sends onFinish from onComplete. Nothing is
 * cached here; the only shared state is the one repository instance. getShareUrl is the exception:
 * it answers synchronously without any request.
 */
package com.zaldalor.basemodule.bbs

import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.disposables.Disposable

class BbsPresenter {
    /**
     * Set at construction and never reassigned in this class, so the !! on each use does not fail
     * here; every subscription is registered with this same object.
     */
    private var api: PostRepository? = PostRepository()

    fun getShareUrl(postId: Int, callBack: PostListener) {
        // Builds the link without a request by appending the post id as the query value, e.g.
        // postId 42 gives a link ending in =42, delivered to onMessage on the caller's thread.
        callBack.onMessage("http://share-host.example/share/?mxd=$postId")
    }


    fun likePost(postId: Int, callBack: PostListener) {
        // Goes through the repository's likePost; success reports onStatus(0), the same value
        // unlikePost reports, so the listener cannot tell the two apart by that status.
        api!!.likePost(postId).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Hands the subscription to the repository's inherited addDisposable; every method
                // here repeats this step right after super.onSubscribe.
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk) {
                    callBack.onStatus(0)
                } else {
                    // This method reads errorMsg instead of msg, and the !! throws if that field
                    // is null.
                    callBack.onError(response.errorMsg!!)
                }
            }

            // onFinish comes only from onComplete; onError is not overridden here, so whether the
            // listener hears onFinish after a failure depends on BaseObserver.
            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun unlikePost(postId: Int, callBack: PostListener) {
        api!!.unlikePost(postId).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk) {
                    callBack.onStatus(0)
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun collectPost(postId: Int, callBack: PostListener) {
        api!!.collectPost(postId).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk) {
                    // A successful collect is signalled through onRetry, and a successful
                    // uncollect through onCancel below, not through onStatus.
                    callBack.onRetry()
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun uncollectPost(postId: Int, callBack: PostListener) {
        api!!.uncollectPost(postId).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk) {
                    callBack.onCancel()
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun getPostDetail(postId: Int, callBack: PostListener) {
        api!!.getPostDetail(postId).subscribe(object : BaseObserver<PostDetailBean>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<PostDetailBean>) {
                if (response.isOk) {
                    // data is asserted non-null, so an OK response without a body throws here
                    // instead of reaching the listener.
                    callBack.onDetailLoaded(response.data!!)
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun replyToPost(postId: Int, postReply: PostReplyBean, callBack: PostListener) {
        // Calls the repository's reportPost with the reply's id; on success it hands back the same
        // PostReplyBean the caller passed in, not anything from the response.
        api!!.reportPost(postId, postReply.id).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk) {
                    callBack.onReplySelected(postReply)
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun addReply(postId: Int, content: String, type: Int, callBack: PostListener) {
        api!!.addReply(postId, content, type).subscribe(object : BaseObserver<PostReplyBean>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<PostReplyBean>) {
                if (response.isOk) {
                    // The created reply comes from the response body, asserted non-null.
                    callBack.onReplyLoaded(response.data!!)
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }

    fun getReplies(postId: Int, page: Int, callBack: PostListener) {
        // page is passed through unchanged; the repository adds the fixed 20 that sits beside it
        // in the request.
        api!!.getReplies(postId, page).subscribe(object : BaseObserver<ArrayList<PostReplyBean>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                api!!.addDisposable(d)
            }

            override fun handleResult(response: BaseResponse<ArrayList<PostReplyBean>>) {
                if (response.isOk) {
                    callBack.onRepliesLoaded(response.data!!)
                } else {
                    callBack.onError(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                callBack.onFinish()
            }
        })
    }
}
