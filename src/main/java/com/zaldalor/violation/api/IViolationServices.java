package com.zaldalor.violation.api;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.violation.bean.Bbs;
import com.zaldalor.violation.bean.DeviceLocation;
import com.zaldalor.violation.bean.PeccancyType;
import com.zaldalor.violation.bean.Replie;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @detail 车辆违章 API接口
 */
public interface IViolationServices {


    /**
     * 获取车辆当前位置
     *
     * @param deviceCode   设备号
     * @param locationTime 请求时间
     */
    @GET(ApiViolationConstant.URL_DEVICE_LOCATION)
    Observable<BaseResponse<DeviceLocation>> getDeviceLocation(@Query("deviceCode") long deviceCode, @Query("locationTime") String locationTime);

    /**
     * 获取车辆违章类型（如：西行鸣笛、逆行、乱弹、压白线、占用泊车位等\）
     */
    @GET(ApiViolationConstant.URL_SERVICE_ILLEGAL_TYPES)
    Observable<BaseResponse<List<PeccancyType>>> getPeccanyTypes();

    /**
     * 删除er1上报
     */
    @GET(ApiViolationConstant.URL_FORUM_DELETE_BBS)
    Observable<BaseResponse<String>> deleteBBs(@Query("fp.id") int postId);


    /**
     * 获取我er1上报的记录
     */
    @GET(ApiViolationConstant.URL_FORUM_GET_MINE_VIOLATION)
    Observable<BaseResponse<List<Bbs>>> getReportRecordList(@Query("fp.pageSize") int pageSize,
                                                            @Query("fp.id") int id,
                                                            @Query("fp.topicId") int topicId,
                                                            @Query("fp.categoryId") int categoryId);

    /**
     * 获取论坛主题 帖子列表
     *
     * @param pageSize   最大拉去多少条
     * @param id         最后一条id,第一次为0
     * @param topicId    0未默认
     * @param categoryId 分类ID 0为全部
     */
    @GET(ApiViolationConstant.URL_FORUM_GET_DESIGN_TOPIC_BBS)
    Observable<BaseResponse<List<Bbs>>> getBbsByTopic(@Query("fp.pageSize") int pageSize,
                                                      @Query("fp.id") int id,
                                                      @Query("fp.topicId") int topicId,
                                                      @Query("fp.categoryId") int categoryId);


    /**
     * 获取帖子详情
     */
    @GET(ApiViolationConstant.URL_FORUM_BBS_DETAIL)
    Observable<BaseResponse<Bbs>> getBbsDetails(@Query("fp.id") int bbsId);

    /**
     * 上报违章
     *
     * @param content       内容
     * @param address       地址
     * @param lat           纬度
     * @param lng           经度
     * @param topicId       主题ID
     * @param anonymity     是否匿名
     * @param isLocation    是否是当前社区
     * @return  帖子ID
     */
    @GET(ApiViolationConstant.URL_FORUM_CREATE_BBS)
    Observable<BaseResponse<Integer>> releaseBBs(@Query("fp.content") String content,
                                           @Query("fp.address") String address,
                                           @Query("fp.lat") double lat,
                                           @Query("fp.lng") double lng,
                                           @Query("fp.topicId") int topicId,
                                           @Query("fp.anonymity") int anonymity,
                                           @Query("fp.mediaJsonObject") String mediaJsonObject,
                                           @Query("fp.illegalJsonObject") String illegalJsonObject,
                                           @Query("fp.isLocation") int isLocation);

    /**
     * 发表评论
     *
     * @param postId  帖子id
     * @param content 评论内容
     * @param refId   引用的评论id
     */
    @GET(ApiViolationConstant.URL_FORUM_RELEASE_COMMENT)
    Observable<BaseResponse<Replie>> releaseComment(@Query("fr.postId") int postId,
                                                    @Query("fr.content") String content,
                                                    @Query("fr.refId") int refId);

    /**
     * 评论列表
     *
     * @param postId   贴子id
     * @param id       最后一条评论id 第一次 传0
     * @param pageSize 最大拉取多少条
     */
    @GET(ApiViolationConstant.URL_FORUM_QUERY_COMMENTS)
    Observable<BaseResponse<List<Replie>>> queryComments(@Query("fr.postId") int postId,
                                                         @Query("fr.id") int id,
                                                         @Query("fr.pageSize") int pageSize);


    /**
     * 删除评论
     *
     * @param postId  帖子id
     * @param replyId 删除评论 id
     */
    @GET(ApiViolationConstant.URL_FORUM_DELETE_COMMENT)
    Observable<BaseResponse<String>> deleteComment(@Query("fr.postId") int postId,
                                                   @Query("fr.id") int replyId);

    /**
     * 举报贴子
     */
    @GET(ApiViolationConstant.URL_FORUM_REPORT_BBS)
    Observable<BaseResponse<String>> reportBbs(@Query("fpto.postId") int postId);


    /**
     * 点赞
     */
    @GET(ApiViolationConstant.URL_FORUM_PRAISE)
    Observable<BaseResponse<String>> praiseByClick(@Query("fpr.postId") int postId);


    /**
     * 领取打赏
     */
    @GET(ApiViolationConstant.URL_FORUM_RECEIVE_AWARD)
    Observable<BaseResponse<String>> receiveAward(@Query("fp.id") int postId);

    /**
     * 获取用户信息
     */
    @GET(ApiViolationConstant.URL_GET_USERINFO)
    Observable<BaseResponse<User>> getUserInfo();

    /**
     * 分享
     *
     * @param postId 贴子id
     */
    @GET(ApiViolationConstant.URL_SHARED)
    Observable<BaseResponse<String>> sharedBBS(@Query("id") int postId);

    /**
     * 分享结果记录
     *
     * @param businessType 1:帖子 2:招募
     * @param businessId   帖子或者招募id
     * @param platform     1:微信 2:朋友圈 3:新浪微博 4:QQ
     */
    @GET(ApiViolationConstant.URL_SHARED_RECORED)
    Observable<BaseResponse<String>> sharedBbsRecord(@Query("share.businessType") int businessType,
                                                     @Query("share.businessId") int businessId,
                                                     @Query("share.platform") int platform);
}
