/*
 * Shares a forum post to WeChat and loads the first page of posts for a topic. shareToWechat
 * registers the presenter as the WeChat result callback, then chains three asynchronous calls:
 * post detail, share URL and cover download, after which shareWebPage is called.
 * downloadCoverAndShare stores the context, post id and target in fields, which onSendAuthSuccess
 * later reads to call likePost and record an analytics event. postDetailModel is created in
 * createPostListModel, so createModel must have run before any sharing method.
 */
package com.zaldalor.forum.presenter

import android.content.Context
import android.text.TextUtils
import com.zaldalor.basemodule.bbs.BbsPresenter
import com.zaldalor.basemodule.bbs.PostListener
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.basemodule.wxapi.WXEntryCallBack
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.forum.album.PostListModel
import com.zaldalor.forum.callback.PostListContract
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable

class SharePostPresenter(view: PostListContract.PostListView) : BasePresenter<PostListContract.PostListView, PostListModel>(view), WXEntryCallBack {
    private var postDetailModel: BbsPresenter? = null
    private var context: Context? = null
    private var postId: Int = 0
    private var shareToTimeline: Boolean = false
    override fun createModel(): PostListModel {
        return createPostListModel()
    }

    /**
     * Swallows errors from the likePost call made after a successful share.
     */
    internal inner class EmptyShareCallback : PostListener() {
        override fun onError(msg: String) {
        }
    }

    protected fun createPostListModel(): PostListModel {
        postDetailModel = BbsPresenter()
        return PostListModel()
    }

    fun shareToWechat(context: Context, shareToTimeline: Boolean, postId: Int) {
        getView().showLoading("准备分享...")
        WXAPIManager.getInstance().setWXEntryCallBack(this)
        // If WeChat is not available, the loading view is hidden and nothing else happens; no
        // error tip is shown.
        if (WXAPIManager.getInstance().checkAvaliable()) {
            postDetailModel!!.getPostDetail(postId, object : PostListener() {
                override fun onDetailLoaded(detail: PostDetailBean) {
                    downloadCoverAndShare(context, detail, shareToTimeline, postId)
                }

                override fun onError(msg: String) {
                    getView().hideLoading()
                    getView().showErrorTip(msg)
                }
            })
        } else {
            getView().hideLoading()
        }
    }

    /**
     * Callers may pass a null detail, but it must be non-null by the time the share URL arrives,
     * because onMessage dereferences it with !!.
     */
    fun downloadCoverAndShare(context: Context, detail: PostDetailBean?, shareToTimeline: Boolean, postId: Int) {
        postDetailModel!!.getShareUrl(postId, object : PostListener() {
            override fun onError(msg: String) {
                getView().hideLoading()
                getView().showErrorTip(msg)
            }

            override fun onMessage(shareUrl: String) {
                shareWithCover(context, detail!!, shareToTimeline, shareUrl)
                // These fields are set only after shareWithCover has started, and the WeChat
                // success callback reads them. postId is taken from detail.id, not from the postId
                // argument.
                this@SharePostPresenter.context = context
                this@SharePostPresenter.postId = detail.id
                this@SharePostPresenter.shareToTimeline = shareToTimeline
            }
        })
    }

    private fun shareWithCover(context: Context, detail: PostDetailBean, shareToTimeline: Boolean, shareUrl: String) {
        val mediaList = detail.mediaList
        if (mediaList != null && !mediaList.isEmpty()) {
            var cover: String?
            var imageName = ""
            // Only the first media item gives the cover: its cover for type 1, otherwise its url.
            // With no media, nothing is shared and the loading indicator is hidden.
            if (mediaList[0].type == 1) {
                cover = mediaList[0].cover
            } else {
                cover = mediaList[0].url
            }
            if (!TextUtils.isEmpty(cover)) {
                // imageName is the text after the last slash. For example, "http://host/a/b.jpg"
                // gives "b.jpg"; without a slash it stays "".
                if (cover!!.contains("/")) {
                    imageName = cover.substring(cover.lastIndexOf("/") + 1)
                }
            } else {
                // A null or empty cover is passed on as "" with an empty imageName.
                cover = ""
            }
            // The status string from the download becomes the last argument of shareWebPage.
            ImageManager.getInstance().downloadImage(context, cover, imageName, object : StatusListener {
                override fun onStatus(status: String) {
                    getView().hideLoading()
                    // With an empty share URL, the loading view is hidden but no page is shared.
                    // If detail.user is null, the title is " 的动态" with a leading space.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        val name = if (detail.user != null) detail.user!!.name else ""
                        var desc = detail.content
                        var title = "$name 的动态"
                        WXAPIManager.getInstance().shareWebPage(title, desc, shareToTimeline, shareUrl, status)
                    }
                }

                override fun onError(errorMsg: String) {
                    getView().showErrorTip(errorMsg)
                    getView().hideLoading()
                }
            })
        } else {
            getView().hideLoading()
        }
    }

    /**
     * One of two analytics event ids is sent depending on shareToTimeline, using the context
     * stored by downloadCoverAndShare.
     */
    override fun onSendAuthSuccess() {
        getView().showEnd()
        postDetailModel!!.likePost(postId, EmptyShareCallback())
        if (shareToTimeline) {
            MobclickAgent.onEvent(context, "3_3_4")
        } else {
            MobclickAgent.onEvent(context, "3_3_5")
        }
    }

    /**
     * Failure and cancel are ignored, so the view gets no end signal in those cases.
     */
    override fun onSendAuthFail() {
    }

    override fun onSendAuthCancel() {
    }

    /**
     * The model is always called with 1, 0, 20 and the topic, and the 20 below matches that page
     * size. On refresh, an empty page shows the empty view. On load-more, a page of 1 to 19 items
     * calls finishRefresh before it is shown; for example, 7 posts call finishRefresh, then
     * showPostList(data, false), while an empty load-more goes straight to showPostList.
     */
    fun loadPostList(topic: Int, isRefresh: Boolean) {
        getModel().loadPostList(1, 0, 20, topic).subscribe(object : BaseObserver<List<PostDetailBean>>() {
            override fun handleResult(result: BaseResponse<List<PostDetailBean>>) {
                val data = result.data
                if (result.isOk && data != null) {
                    if (isRefresh && data.isEmpty()) {
                        getView().showEmptyView()
                    } else {
                        if (!isRefresh && !data.isEmpty() && data!!.size < 20) {
                            getView().finishRefresh()
                        }
                        getView().showPostList(data, isRefresh)
                    }
                } else {
                    // A failed call or null data passes isRefresh to setHasMore; a null msg shows
                    // as the text "null" because of the string concatenation.
                    getView().setHasMore(isRefresh)
                    getView().showErrorTip(result.msg + "")
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is handed to the model's addDisposable.
                getModel().addDisposable(d)
            }

            override fun onComplete() {
                super.onComplete()
                getView().hideLoading()
            }
        })
    }
}
