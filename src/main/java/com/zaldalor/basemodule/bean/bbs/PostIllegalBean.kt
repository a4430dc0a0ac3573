package com.zaldalor.basemodule.bean.bbs

import java.io.Serializable

/**
 * Violation details for a post. When PostDetailBean.illegal is set, the post is a violation post.
 * Each code field starts at 0, which its inline list names as unknown, none or not received.
 */
class PostIllegalBean : Serializable {

    var fine: Int = 0
    var handleTime: String? = null
    var handlerHeadImgUrl: String? = null
    var handlerId: Long = 0
    var handlerName: String? = null
    var handlerRemarks: String? = null
    var id: Long = 0
    var illegalType: Int = 0//违章的类型 0-未知 1-交通违章 2-交通事故 3-交通堵塞 4-测速提醒 9-其它
    var illegalTypeName: String? = null
    var licensePlate: String? = null//车牌号
    var platform: Int = 0//奖励平台
    var pointPenalty: Int = 0//可扣分
    var points: Float = 0.toFloat()
    var postId: Long = 0
    var received: Int = 0//0-未领取 1-已领取
    var rewardStatus: Int = 0//奖励状态 0-无奖励 1-待审核 2-审核通过 3-已处理
    var rewardType: Int = 0//奖励类型 0-未知 1-现金 2-Q币 3-流量 4-电影券 5-沃币 6-加油卡充值(200) 7-加油卡券(100) 8-全国加油站全自动充值 9证件查询 10代元首、3万 20代元首、六万
    var status: Int = 0//上传的奖励状态 0-无效/标记删除 1-待审核 2-审核通过 3-已处理 
    var trafficStatus: Int = 0//交通状况 0-畅通 1-堵塞 2-违规
    var uid: Long = 0
}
