/*
 * Drives the post detail screen. loadDetail fetches the post and its first reply page through
 * PostDetailModel, while six reply, report and post actions go through the BbsPresenter made in
 * createModel. Each of those six hides loading in its listener's onFinish and turns errors into
 * error tips. share registers the presenter with WXAPIManager, fetches a share URL, downloads the
 * first media image and shares a web page. The context, post id and moments flag it saves along
 * the way are read back in onSendAuthSuccess.
 */
package com.zaldalor.forum.presenter

import android.content.Context
import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.zaldalor.basemodule.bbs.BbsPresenter
import com.zaldalor.basemodule.bbs.PostListener
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.basemodule.wxapi.WXEntryCallBack
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.forum.album.PostDetailModel
import com.zaldalor.forum.callback.PostDetailContract
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable

class PostDetailPresenter : BasePresenter2<PostDetailContract.PostDetailView, PostDetailModel>(), WXEntryCallBack {

    /**
     * context, postId and shareToMoments are set only after a share URL arrives in share, and
     * onSendAuthSuccess reads them; until then they hold null, 0 and false.
     */
    private var context: Context? = null
    private var postRepository: BbsPresenter? = null

    private var postId: Int = 0
    private var shareToMoments: Boolean = false

    /**
     * Also creates postRepository, which the reply, report and share methods dereference with !!,
     * so those calls need createModel to have run first.
     */
    override fun createModel(): PostDetailModel {
        postRepository = BbsPresenter()
        return PostDetailModel()
    }

    /**
     * Shows the post and its bundled first reply page. A page of 20 or more replies means more may
     * follow, so 25 replies set hasMore to true and 19 set it to false.
     */
    fun loadDetail(postId: Int) {
        model.loadPostDetail(postId).subscribe(object : BaseObserver<PostDetailBean>() {

            override fun handleResult(response: BaseResponse<PostDetailBean>) {
                // Only code 0 with non-null data counts as success; -4, any other code, and null
                // data all lead to showError.
                if (response.code == 0 && response.data != null) {
                    val detailBean = response.data!!
                    view.showPostDetail(detailBean)
                    val replyList = detailBean.replyList
                    if (replyList != null && replyList.size > 0) {
                        view.showReplies(replyList, false)
                        if (replyList.size < 20) {
                            view.setHasMore(false)
                        } else {
                            view.setHasMore(true)
                        }
                    } else {
                        view.setHasMore(false)
                        view.showEmptyReplies()
                    }
                } else if (response.code == -4) {
                    view.showError()
                } else {
                    view.showError()
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }


    /**
     * Loads a later reply page, and the threshold here is 10 rather than 20. So 10 replies keep
     * hasMore true, while 7 set it false and also show the all-loaded tip. An empty page only
     * clears hasMore and makes no showReplies call.
     */
    fun loadReplies(postId: Int, page: Int) {
        view.showLoading("正在查询评论…")

        postRepository!!.getReplies(postId, page, object : PostListener() {

            override fun onFinish() {
                view.hideLoading()
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }

            override fun onRepliesLoaded(postReply: ArrayList<PostReplyBean>) {
                if (!postReply.isEmpty()) {
                    if (postReply.size < 10) {
                        view.setHasMore(false)
                        view.showErrorTip("已加载所有评论")
                    } else {
                        view.setHasMore(true)
                    }
                    view.showReplies(postReply, true)
                } else {
                    view.setHasMore(false)
                }
            }
        })
    }

    /**
     * toReplyId goes to addReply unchanged, and the created reply from onReplyLoaded goes to
     * showReply.
     */
    fun sendReply(postId: Int, content: String, toReplyId: Int) {
        view.showLoading("")

        postRepository!!.addReply(postId, content, toReplyId, object : PostListener() {

            override fun onFinish() {
                view.hideLoading()
            }

            override fun onReplyLoaded(postReply: PostReplyBean) {
                view.showReply(postReply)
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }
        })
    }

    /**
     * Calls unlikePost for postId, and any onStatus value leads to showReportSuccess.
     */
    fun removePost(postId: Int, canced: Boolean) {
        view.showLoading("")

        postRepository!!.unlikePost(postId, object : PostListener() {
            override fun onFinish() {
                view.hideLoading()
            }

            override fun onStatus(status: Int) {
                view.showReportSuccess()
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }
        })
    }

    /**
     * Calls collectPost, and success arrives through onRetry, which shows the tip.
     */
    fun reportPost(postId: Int) {
        showLoading("")

        postRepository!!.collectPost(postId, object : PostListener() {
            override fun onFinish() {
                view.hideLoading()
            }

            override fun onRetry() {
                view.showErrorTip("举报成功")
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }
        })
    }

    /**
     * Calls uncollectPost with replyId; onCancel passes the postId argument to showReplyDeleted.
     */
    fun likeReply(replyId: Int, postId: Int) {
        showLoading("")

        postRepository!!.uncollectPost(replyId, object : PostListener() {
            override fun onFinish() {
                view.hideLoading()
            }

            override fun onCancel() {
                view.showReplyDeleted(postId)
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }
        })
    }

    /**
     * Sends postReplyBean through replyToPost, and the reply from onReplySelected goes to
     * showReplyUpdated.
     */
    fun replyToReply(postId: Int, postReplyBean: PostReplyBean) {
        view.showLoading("")

        postRepository!!.replyToPost(postId, postReplyBean, object : PostListener() {
            override fun onFinish() {
                view.hideLoading()
            }

            override fun onReplySelected(postReply: PostReplyBean) {
                view.showReplyUpdated(postReply)
            }

            override fun onError(msg: String) {
                view.showErrorTip(msg)
            }
        })
    }

    /**
     * When checkAvaliable() is false, no request is made and the loading indicator is hidden on
     * this path.
     */
    fun share(context: Context, detailBean: PostDetailBean, shareToMoments: Boolean, type: Int) {
        view.showLoading("准备分享...")
        val wxEntryCallBack = WXAPIManager.getInstance()
        // The presenter is registered as the WXAPIManager callback before the availability check,
        // so the onSendAuth callbacks arrive here.
        wxEntryCallBack.setWXEntryCallBack(this)

        if (WXAPIManager.getInstance().checkAvaliable()) {

            // On error, loading is hidden here; on success, shareWebPage2 decides when to hide it.
            postRepository!!.getShareUrl(type, object : PostListener() {

                override fun onMessage(url: String) {
                    shareWebPage2(context, detailBean, shareToMoments, url)
                    // remembered for the share result callbacks
                    this@PostDetailPresenter.context = context
                    this@PostDetailPresenter.postId = detailBean.id
                    this@PostDetailPresenter.shareToMoments = shareToMoments
                }

                override fun onError(msg: String) {
                    view.hideLoading()
                    view.showErrorTip(msg)
                }
            })
        } else {
            view.hideLoading()
        }
    }

    /**
     * Uses the first media item as the thumbnail: its cover when its type is 1, its url otherwise.
     * With no media, loading is hidden and nothing is shared.
     */
    private fun shareWebPage2(context: Context, detailBean: PostDetailBean, shareToMoments: Boolean, shareUrl: String) {
        val mediaList = detailBean.mediaList
        if (mediaList == null || mediaList.isEmpty()) {
            view.hideLoading()
            return
        }
        var url: String?
        if (mediaList[0].type == 1) {
            url = mediaList[0].cover
        } else {
            url = mediaList[0].url
        }
        var fileName: String = ""
        // fileName is the text after the last slash, so a/b/c.jpg gives c.jpg. A url without a
        // slash leaves fileName empty, and a null or empty url becomes an empty string.
        if (!TextUtils.isEmpty(url)) {
            if (url!!.contains("/")) {
                fileName = url.substring(url.lastIndexOf("/") + 1)
            }
        } else {
            url = ""
        }
        ImageManager.getInstance().downloadImage(context, url, fileName, object : StatusListener {
            // The downloaded file becomes the share thumbnail. An empty shareUrl hides loading
            // without sharing, and a post with no user gets an empty name in front of the title
            // suffix.
            override fun onStatus(file: String) {
                view.hideLoading()
                if (!TextUtils.isEmpty(shareUrl)) {
                    val title = if (detailBean.user != null) detailBean.user!!.name else ""
                    WXAPIManager.getInstance().shareWebPage("$title 的动态", detailBean.content, shareToMoments, shareUrl, file)
                }
            }

            override fun onError(errorMsg: String) {
                view.showErrorTip(errorMsg)
                view.hideLoading()
            }
        })
    }

    /**
     * After a share succeeds, this shows refreshing and calls likePost with the stored postId,
     * ignoring errors through ShareErrorCallback. It then logs one of two analytics events, chosen
     * by the stored moments flag.
     */
    override fun onSendAuthSuccess() {
        Logger.d("PostDetailsPresenterImpl onSendAuthSuccess")
        view.showRefreshing()

        postRepository!!.likePost(postId, ShareErrorCallback())

        if (shareToMoments) {
            MobclickAgent.onEvent(context, "3_3_4")
        } else {
            MobclickAgent.onEvent(context, "3_3_5")
        }
    }

    /**
     * Cancel and failure are only logged.
     */
    override fun onSendAuthCancel() {
        Logger.d("PostDetailsPresenterImpl onSendAuthCancel")
    }

    override fun onSendAuthFail() {
        Logger.d("PostDetailsPresenterImpl onSendAuthFail")
    }

}
