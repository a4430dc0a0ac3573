/*
 * Holds one forum post as a serializable bean that also acts as a multi-type list item, choosing a
 * big-image or thumbnail row from its layout field. Nested beans carry the post's counters, media,
 * violation details, praises and first-level replies, and the content getter never returns null,
 * so readers need no null check on the text.
 */
package com.zaldalor.basemodule.bean.bbs

import android.text.TextUtils
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.device.RouteInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class PostDetailBean : MultiItemEntity, Serializable {
    companion object {
        const val TYPE_STYLE_NONE = 0
        const val TYPE_STYLE_ONE = 1

        const val BIG_IMAGE = 1
        const val SMALL_IMAGE = 2
    }

    var title: String? = null
    var layout: Int = 0//展示样式,1.大图,2.缩略图
    var address: String? = null
    var anonymity: Int = 0//为1时匿名用户，为0时，显示用户昵称
    var categoryId: Int = 0
    /**
     * The getter turns both null and "" into "", so a post whose content was set to null still
     * reads back as an empty string.
     */
    var content: String? = ""
        get() {
            return if (TextUtils.isEmpty(field)) "" else field
        }
    var districtId: Int = 0
    var extend: PostExtendBean? = null
    var id: Int = 0
    var ip: String? = null
    var isHomePage: Int = 0
    var isLocation: Int = 0
    var isRecommend: Int = 0
    var lat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    var praise: Int = 0
    var refId: Int = 0//转贴,进入详情用id
    var reply: Int = 0
    var status: Int = 0
    var topicId: Int = 0
    var topicName: String? = null
    var trafficStatus: Int = 0
    var uid: Long = 0
    var user: User? = null
    var mediaList: List<PostMediaBean>? = null
    var url: String? = null
    var source: String? = null
    var createTime: String? = null
    var illegal: PostIllegalBean? = null//违章违法，有值为违章帖子
    var points: Float = 0.toFloat()
    var routeId: Int = 0//路书id
        /**
         * This and the four properties below have private setters, so code outside the class can
         * read them but never assign them.
         */
        private set
    var route: RouteInfo? = null
        private set
    var topic: String? = null
        private set
    var praiseList: List<PostPraiseBean>? = null//点赞
        private set
    var replyList: ArrayList<PostReplyBean>? = null//一级评论
        private set

    /**
     * Only layout 1 maps to BIG_IMAGE; any other value, such as the default 0 or 2, falls back to
     * SMALL_IMAGE, so the adapter always gets one of the two known types.
     */
    override fun getItemType(): Int = if (layout != 1) SMALL_IMAGE else BIG_IMAGE

    override fun toString(): String {
        return "PostDetailBean(title=$title, layout=$layout, address=$address, anonymity=$anonymity, categoryId=$categoryId, content=$content, districtId=$districtId, extend=$extend, id=$id, ip=$ip, isHomePage=$isHomePage, isLocation=$isLocation, isRecommend=$isRecommend, lat=$lat, lng=$lng, praise=$praise, refId=$refId, reply=$reply, status=$status, topicId=$topicId, uid=$uid, user=$user, mediaList=$mediaList, url=$url, source=$source, createTime=$createTime, illegal=$illegal, points=$points, routeId=$routeId, route=$route, topic=$topic, praiseList=$praiseList, replyList=$replyList)"
    }


}
