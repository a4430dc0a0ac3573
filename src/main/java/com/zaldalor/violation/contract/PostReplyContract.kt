package com.zaldalor.violation.contract

import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class PostReplyContract {
    /**
     * showSending and hideSending bracket sending one reply, and showReplyResult gets the reply.
     */
    interface View2 : MvpContract.MvpView{
        fun showReplies(replies:ArrayList<PostReplyBean>)
        fun showReply(reply:PostReplyBean)
        fun showReplyResult(reply:PostReplyBean)
        fun showReplyEmpty()
        fun showSending()
        fun hideSending()
    }
}
