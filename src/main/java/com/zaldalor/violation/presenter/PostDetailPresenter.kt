/*
 * Backs the post detail screen: it loads and stores the current user, shares a post to WeChat, and
 * handles replies, likes, collection and deletion. createModel builds both the UserModel and a
 * BbsPresenter kept in postRepository. The reply and post actions go through BbsPresenter with
 * PostListener callbacks, and each callback object overrides only the events it needs, usually
 * hiding the loading in onFinish and showing errors with showErrorTip. Sharing registers this
 * presenter as the WXAPIManager entry callback and records the shared post id in pendingPostId,
 * which onSendAuthSuccess later passes to likePost.
 */
package com.zaldalor.violation.presenter

import android.content.Context
import android.text.TextUtils
import com.zaldalor.basemodule.bbs.BbsPresenter
import com.zaldalor.basemodule.bbs.PostListener
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostMediaBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.basemodule.wxapi.WXEntryCallBack
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.imagelibrary.callback.StatusListener
import com.zaldalor.imagelibrary.upload.ImageManager
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.violation.contract.PostReplyContract
import com.zaldalor.violation.model.UserModel
import io.reactivex.disposables.Disposable

class PostDetailPresenter : BasePresenter2<PostReplyContract.View2, UserModel>(), WXEntryCallBack {

    /**
     * This is set only in createModel. Every use below dereferences it with !!, so those methods
     * must run after createModel.
     */
    private var postRepository: BbsPresenter? = null

    /**
     * 待分享的帖子id
     */
    private var pendingPostId: Int = 0


    override fun createModel() : UserModel {
        this.postRepository = BbsPresenter()
        return UserModel()
    }


    /**
     * Observer for getUserInfo that replaces the locally stored user. The store is cleared before
     * the new user is saved, and the phone and token are copied into PreferenceUtils2 under the
     * keys phone_mobile and pref_token. A non-OK response or null data leaves storage unchanged.
     */
    class UserInfoObserver : BaseObserver<User>() {

        override fun handleResult(response: BaseResponse<User>) {
            if (response.isOk) {
                val user = response.data
                if (user != null) {
                    val userStore = UserStore()
                    userStore.clearAll()
                    userStore.saveUser(user)
                    PreferenceUtils2.put("phone_mobile" , user.phone)
                    PreferenceUtils2.put("pref_token" , user.token)
                }
            }
        }
    }


    /**
     * 加载用户信息
     */
    fun loadCurrentUser(context: Context) {
        // No loading is shown and the subscription is not passed to addDisposable, unlike the
        // other requests; only bindToLifecycle ties it to the view.
        getModel().getUserInfo(context)
                .compose(this.bindToLifecycle())
                .subscribe(PostDetailPresenter.UserInfoObserver())
    }
    /**
     * Sharing proceeds only when the first media item gives a non-empty thumbnail link; otherwise
     * the loading is hidden and nothing is shared.
     */
    private fun shareWebPage4(context: Context, shareUrl: String, postDetailsBean: PostDetailBean, isWechat: Boolean) {
        val postMediaBeen: List<PostMediaBean>? = postDetailsBean.mediaList
        var thumLinkUrl: String?
        if (postMediaBeen != null && postMediaBeen.isNotEmpty()) {
            // Media of type 1 uses its cover as the thumbnail; any other type uses its url.
            thumLinkUrl = if (postMediaBeen[0].type == 1)
                postMediaBeen[0].cover
            else
                postMediaBeen[0].url
            if (!TextUtils.isEmpty(thumLinkUrl)) {
                // The file name is whatever follows the last slash, so a link ending in /img/a.jpg
                // gives a.jpg; a link with no slash gives an empty name.
                val fileName = if (thumLinkUrl!!.contains("/"))
                    thumLinkUrl.substring(thumLinkUrl.lastIndexOf("/") + 1)
                else
                    ""
                ImageManager.getInstance().downloadImage(context, thumLinkUrl, fileName, object : StatusListener {
                    override fun onStatus(file: String) {
                        // This uses the presenter's own hideLoading rather than getView(), and it
                        // runs before shareUrl is checked. An empty share URL therefore still
                        // clears the loading, but nothing is shared.
                        this@PostDetailPresenter.hideLoading()

                        if (!TextUtils.isEmpty(shareUrl)) {
                            var title = ""
                            val postUser = postDetailsBean.user
                            // A post without a user is shared under a fixed placeholder name.
                            val userName: String = if (postUser == null) "匿名用户" else postUser.name

                            // The title stays empty when the post has no illegal record. With
                            // rewardType 1 and positive points, the title states the reward, with
                            // points converted by toInt, which drops any fraction. Otherwise the
                            // title says the user has just reported a violation.
                            val illegal = postDetailsBean.illegal
                            if (illegal != null) {
                                title = if (illegal.rewardType == 1 && illegal.points > 0)
                                    "举报成功，" + userName + "获得了" + illegal.points.toInt() + "元举报奖励，违章人将被罚款100元"
                                else
                                    userName + "刚刚举报了一个违章行车"
                            }
                            // The downloaded file path from onStatus is used as the thumbnail and
                            // the post content as the description; isWechat is forwarded
                            // unchanged.
                            WXAPIManager.getInstance().shareWebPage(title, postDetailsBean.content, isWechat, shareUrl, file)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        getView().hideLoading()
                        getView().showErrorTip(errorMsg)
                    }
                })
            } else {
                getView().hideLoading()
            }
        } else {
            getView().hideLoading()
        }
    }

    /**
     * 分享网页
     */
    fun shareToWeChat(postId: Int, context: Context, postDetailsBean: PostDetailBean, isWechat: Boolean){
        getView().showLoading("准备分享...")
        // The callback is registered before the availability check, so this presenter receives
        // later auth results; if the check fails (it toasts why) the loading is hidden.
        WXAPIManager.getInstance().setWXEntryCallBack( this)
        if (WXAPIManager.getInstance().checkAvaliable()) {
            postRepository!!.getShareUrl(postId, object : PostListener() {
                override fun onMessage(url: String) {
                    shareWebPage4(context, url, postDetailsBean, isWechat)
                    // pendingPostId takes postDetailsBean.id, not the postId argument that was
                    // used to fetch the share URL.
                    pendingPostId = postDetailsBean.id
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

    fun loadPost(postId:Int) {
        getView().showLoading("加载中...")
        // The returned string is not read; an OK response only triggers showRewardReceived.
        getModel().getReportText(postId).compose(bindToLifecycle()).subscribe(object : BaseObserver<String>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                getModel().addDisposable(d)
            }
            override fun handleResult(response: BaseResponse<String>) {
                if (response.isOk){
                    getView().showRewardReceived()

                } else{
                    getView().showErrorTip(response.errorMsg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                getView().hideLoading()
            }
        })
    }

    /**
     * 编辑回复
     */
    fun editReply(postId: Int, postReply: PostReplyBean) {
        getView().showLoading("加载中...")
        // replyToPost delivers its result through onReplySelected; the loading is cleared only in
        // onFinish.
        postRepository!!.replyToPost(postId,postReply,object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            override fun onReplySelected(postReply: PostReplyBean) {
                getView().showReplyResult(postReply)
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }


    fun commentPost(postId: Int, content: String, commentId: Int) {
        getView().showLoading("加载中...")
        // commentId is passed to addReply with the post id and text. hideLoading is called from
        // both onReplyLoaded and onFinish.
        postRepository!!.addReply(postId, content, commentId,object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            override fun onReplyLoaded(postReply: PostReplyBean) {
                getView().hideLoading()
                getView().showReply(postReply)
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }



    /**
     * 加载回复列表
     */
    fun loadReplies(postId: Int, offset: Int) {
        // No loading is shown before this request, yet onFinish calls hideLoading; offset is
        // passed to getReplies unchanged.
        postRepository!!.getReplies(postId, offset,object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            override fun onRepliesLoaded(postReply: ArrayList<PostReplyBean>) {
                getView().showReplies(postReply)
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }

    /**
     * 取消点赞
     */
    fun praisePost(postId: Int) {
        getView().showLoading("加载中...")
        // This calls unlikePost. Only onFinish and onError are handled, so on success the view
        // receives nothing beyond hideLoading.
        postRepository!!.unlikePost(postId, object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }

    /**
     * 举报
     */
    fun reportPost(postId: Int) {
        getView().showLoading("")
        // This calls collectPost, and the success tip is shown from the onRetry callback.
        postRepository!!.collectPost(postId,object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            override fun onRetry() {
                getView().showErrorTip("举报成功")
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }

    /**
     * 删除
     */
    fun deletePost(postId: Int) {
        // The loading is started through the presenter's own showLoading, while the callbacks use
        // getView().
        showLoading("正在删除帖子...")

        postRepository!!.uncollectPost(postId,object : PostListener() {
            override fun onFinish() {
                getView().hideLoading()
            }

            // onCancel is the callback handled as success for uncollectPost: the view is told the
            // post is gone and is shown a tip.
            override fun onCancel() {
                getView().showPostDeleted()
                getView().showErrorTip("帖子已删除")
            }

            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })
    }

    /**
     * After a successful send, the view gets showReplyEmpty and likePost is called with
     * pendingPostId. That id is still 0 if no shareToWeChat call has reached onMessage. Only
     * errors from likePost are reported.
     */
    override fun onSendAuthSuccess() {
        getView().showReplyEmpty()
        postRepository!!.likePost(pendingPostId,object : PostListener() {
            override fun onError(msg: String) {
                getView().showErrorTip(msg)
            }
        })

    }

    /**
     * Cancelled and failed sends take no action and leave pendingPostId as it was.
     */
    override fun onSendAuthCancel() {

    }

    override fun onSendAuthFail() {

    }

}
