/*
 * Carries the interaction counters of one post, namely praises, reads, replies and shares, linked
 * to it by postId, plus a readable toString.
 */
package com.zaldalor.basemodule.bean.bbs

import java.io.Serializable

class PostExtendBean : Serializable {

    var id: Int = 0
    var postId: Int = 0
    var praiseNum: Int = 0       //点赞数
    var readNum: Int = 0        //阅读次数
    var replyNum: Int = 0       //评论数
    var sharedNum: Int = 0        //分享次数
    var uid: Long = 0

    override fun toString(): String {
        return "PostExtendBean(id=$id, postId=$postId, praiseNum=$praiseNum, readNum=$readNum, replyNum=$replyNum, sharedNum=$sharedNum)"
    }
}
