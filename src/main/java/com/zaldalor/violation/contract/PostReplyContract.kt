package com.zaldalor.violation.contract

import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PostReplyContract {
    /**
     * showPostDeleted follows deleting the post, showRewardReceived claiming its reward, and
     * showReplyResult gets the deleted reply.
     */
    interface View2 : MvpContract.MvpView{
        fun showReplies(replies:ArrayList<PostReplyBean>)
        fun showReply(reply:PostReplyBean)
        fun showReplyResult(reply:PostReplyBean)
        fun showReplyEmpty()
        fun showPostDeleted()
        fun showRewardReceived()
    }
}
