package com.zaldalor.violation.api;

/**
 * @detail API路径常量
 */
public class ApiViolationConstant {

    /**
     * 获取车辆当前位置 {@link IViolationServices#getDeviceLocation(long, String)}
     */
    public static final String URL_DEVICE_LOCATION = "http://api.carforum.example/v1/device/device_location.json";

    /**
     * 获取车辆违章类型 {@link IViolationServices#getPeccanyTypes()} ;
     */
    public static final String URL_SERVICE_ILLEGAL_TYPES = "http://api.carforum.example/v1/illegal/types.json";

    /**
     * 删除我er1上报 {@link IViolationServices#deleteBBs(int)} ;
     */
    public static final String URL_FORUM_DELETE_BBS = "http://api.carforum.example/v3/forum/delPost.json";

    /**
     * 获取我er1上报的记录 {@link IViolationServices#getReportRecordList(int, int, int, int)} ;
     */
    public static final String URL_FORUM_GET_MINE_VIOLATION = "http://api.carforum.example/v3/forum/mine_posts.json";

    /**
     * 上报 ER1 {@link IViolationServices#releaseBBs(String, String, double, double, int, int, String, String, int)} }
     */
    public static final String URL_FORUM_CREATE_BBS = "http://api.carforum.example/v3/forum/newPost.json";

    /**
     * 获取主题 帖子 {@link IViolationServices#getBbsByTopic(int, int, int, int)} }
     */
    public static final String URL_FORUM_GET_DESIGN_TOPIC_BBS = "http://api.carforum.example/v3/forum/posts.json";

    /**
     * 获取帖子详情 {@link IViolationServices#getBbsDetails(int)}
     */
    public static final String URL_FORUM_BBS_DETAIL = "http://api.carforum.example/v3/forum/postDetail.json";

    /**
     * 发布帖子评论 {@link IViolationServices#releaseComment(int, String, int)}
     */
    public static final String URL_FORUM_RELEASE_COMMENT = "http://api.carforum.example/v3/forum/newReply.json";

    /**
     * 帖子评论列表 {@link IViolationServices#queryComments(int, int, int)}
     */
    public static final String URL_FORUM_QUERY_COMMENTS = "http://api.carforum.example/v3/forum/replys.json";

    /**
     * 删除帖子评论 {@link IViolationServices#deleteComment(int, int)}
     */
    public static final String URL_FORUM_DELETE_COMMENT = "http://api.carforum.example/v3/forum/delReply.json";


    /**
     * 举报帖子评论 {@link IViolationServices#reportBbs(int)}
     */
    public static final String URL_FORUM_REPORT_BBS = "http://api.carforum.example/v3/forum/tipOff.json";

    /**
     * 点赞 {@link IViolationServices#praiseByClick(int)}
     */
    public static final String URL_FORUM_PRAISE = "http://api.carforum.example/v3/forum/praise.json";

    /**
     * 领取打赏 {@link IViolationServices#receiveAward(int)}
     */
    public static final String URL_FORUM_RECEIVE_AWARD = "http://api.carforum.example/v3/forum/getReward.json";

    /**
     * 获取个人资料 以及主要设置状态 {@link IViolationServices#getUserInfo()}
     */
    public static final String URL_GET_USERINFO = "http://api.carforum.example/v1/account/userInfo.json";

    /**
     * 分享 {@link IViolationServices#sharedBBS(int)}
     */
    public static final String URL_SHARED = "http://api.carforum.example/v3/common/shortWXUrl.json";

    /**
     * 分享结果记录 {@link IViolationServices#sharedBbsRecord(int, int, int)}
     */
    public static final String URL_SHARED_RECORED = "http://api.carforum.example/v3/forum/saveShareLog.json";


}
