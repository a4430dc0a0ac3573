/*
 * Declares the Retrofit endpoints the violation module calls, each returning an RxJava Observable
 * of a BaseResponse that wraps the payload. They cover a device's location at a given time,
 * creating a post from form fields, listing violation types, paging topic posts (optionally for
 * one target user), the current user's info, and the reward for a post. Paths are relative, so the
 * base URL comes from the Retrofit instance that creates this interface.
 */
package com.zaldalor.violation.api;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.bbs.PostDetailBean;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.violation.bean.PeccancyType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getTopicPosts and getTopicPostsByUser share one path template; the second only adds the
 * targetUid query parameter. Flags such as isLocation, anonymity and isRecommend are sent as plain
 * int values.
 */
public interface ViolationApi {

    /**
     * 获取设备定位
     *
     * @param deviceCode   设备号
     * @param locationTime 定位时间
     */
    @GET("v1/device/device_location.json")
    Observable<BaseResponse<DeviceLocation>> getDeviceLocation(@Query("deviceCode") long deviceCode,
                                                      @Query("locationTime") String locationTime);

    /**
     * 用户发表帖子
     */
    @FormUrlEncoded
    @POST("forum/post")
    Observable<BaseResponse<Integer>> createPost(@Field("content") String content,
                                        @Field("address") String address,
                                        @Field("isLocation") int isLocation,
                                        @Field("lat") double lat,
                                        @Field("lng") double lng,
                                        @Field("topicId") int topicId,
                                        @Field("routeId") int routeId,
                                        @Field("anonymity") int anonymity,
                                        @Field("mediaJsonObject") String mediaJson,
                                        @Field("type") int type,
                                        @Field("url") String uuid,
                                        @Field("illegalJsonObject") String illegalJsonObject);

    /**
     * 获取违章类型
     */
    @GET("v1/illegal/types.json")
    Observable<BaseResponse<ArrayList<PeccancyType>>> getPeccancyTypes();

    /**
     * 获取帖子列表
     *
     * @param categoryId  栏目id
     * @param topicId     专题id
     * @param pageSize    页大小
     * @param pageIndex   页码
     * @param isRecommend 是否精华
     */
    @GET("forum/category/{categoryId}/topic/{topicId}/post")
    Observable<BaseResponse<List<PostDetailBean>>> getTopicPosts(@Path("categoryId") int categoryId,
                                                        @Path("topicId") int topicId,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("isRecommend") int isRecommend);

    /**
     * 获取帖子列表
     *
     * @param categoryId  栏目id
     * @param topicId     专题id
     * @param pageSize    页大小
     * @param pageIndex   页码
     * @param isRecommend 是否精华
     * @param targetUid   目标用户ID
     */
    @GET("forum/category/{categoryId}/topic/{topicId}/post")
    Observable<BaseResponse<List<PostDetailBean>>> getTopicPostsByUser(@Path("categoryId") int categoryId,
                                                        @Path("topicId") int topicId,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("isRecommend") int isRecommend,
                                                        @Query("targetUid") long targetUid);

    /**
     * Takes no parameters and returns a single User in the response body.
     */
    @GET("v1/account/userInfo.json")
    Observable<BaseResponse<User>> getUserInfo();


    /**
     * 获取用户审核积分情况
     */
    @GET("v3/forum/getReward.json")
    Observable<BaseResponse<String>> getReward(@Query("fp.id") int postId);
}
