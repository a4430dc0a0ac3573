/*
 * Declares the Retrofit endpoints the app calls, grouped under the Chinese section banners. The
 * groups cover device and data-plan flow, traffic limits and weather, home, user and login,
 * notifications and push, insurance, vehicle catalogue, OCR and licence certification, Wechat
 * binding, violations, feedback, deposits, messages, forum and follows, alarms and reward points.
 * Every method returns an RxJava Observable of BaseResponse around its payload type. Callers such
 * as DeviceModel get an implementation through HttpUtils, compose schedulers and subscribe, and
 * the request is sent only on subscription. Paths carry no leading slash, so they resolve against
 * the Retrofit instance's base URL.
 */
package com.zaldalor.pinan.api

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.UserCarPhoto
import com.zaldalor.basemodule.bean.UserDeposit
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.basemodule.bean.UserIdCard
import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.bean.bbs.Post
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.device.DeviceInfo
import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean
import com.zaldalor.basemodule.wxapi.WechatPrepayOrder
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.car.BrandGroupBean
import com.zaldalor.pinan.bean.car.VehicleSeriesBean
import com.zaldalor.pinan.bean.car.VehicleTypeBean
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean
import com.zaldalor.pinan.bean.device.activate.DeviceActivateInfoBean
import com.zaldalor.pinan.bean.device.activate.DeviceDepositBean
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean
import com.zaldalor.pinan.bean.device.flow.FlowOrderBean
import com.zaldalor.pinan.bean.device.flow.FlowOrderDetailBean
import com.zaldalor.pinan.bean.device.flow.FlowPkgCategoryBean
import com.zaldalor.pinan.bean.home.Active
import com.zaldalor.pinan.bean.home.HomeData
import com.zaldalor.pinan.bean.home.Limit
import com.zaldalor.pinan.bean.home.Weather
import com.zaldalor.pinan.bean.mine.Fans
import com.zaldalor.pinan.bean.mine.FeedbackBean
import com.zaldalor.pinan.bean.mine.IntegralTaskBean
import com.zaldalor.pinan.bean.user.UserIntegralBean
import com.zaldalor.pinan.bean.user.WxAuth
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.bean.violationquery.VehicleViolationBean
import com.zaldalor.pinan.mine.modify.bean.IndustryBean
import com.zaldalor.pinan.mine.modify.bean.ProvinceBean
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean
import com.zaldalor.pinan.mine.notify.bean.Notification
import com.zaldalor.pinan.mine.notify.bean.NotifyBean
import com.zaldalor.pinan.setting.notifysetting.bean.UserSetBean

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * ****************车机模块*******************
     */
    @GET("device")
    fun getDeviceInfo(@Query("deviceCode") deviceCode: Long,
                      @Query("imei") imei: Long,
                      @Query("requireConnected") requireConnected: Int,
                      @Query("requireLocation") requireLocation: Int): Observable<BaseResponse<DeviceInfo>>

    /**
     * 获取车机剩余流量
     */
    @GET("device/flow/imei/{imei}/remain")
    fun getFlowRemain(
            @Path("imei") imei: Long): Observable<BaseResponse<FlowInfoBean>>


    /**
     * 获取车机文件
     */
    @GET("device/file")
    fun getDeviceFiles(@Query("alarmId") alarmId: Int,
                       @Query("deviceCode") deviceCode: Long,
                       @Query("pageIndex") pageIndex: Int,
                       @Query("pageSize") pageSize: Int,
                       @Query("returnType") returnType: Int,
                       @Query("qtStart") qtStart: String,
                       @Query("qtEnd") qtEnd: String)
            : Observable<BaseResponse<List<DeviceFileTypeBean>>>


    /**
     * 删除车机文件
     */
    @DELETE("device/file/{id}")
    fun deleteDeviceFile(@Path("id") id: Long): Observable<BaseResponse<String>>

    /**
     * Takes no arguments and returns a bare Int. getOnlineStatus below uses a v1/... .json path
     * with the dotted query names msg.deviceCode and online.rousing, and its Boolean rousing is
     * sent as true or false. createFlowOrder is a GET whose path ends in /wx, and getFlowOrders
     * pages with pageIndex and pageSize.
     */
    @GET("device/route/mileage/sum")
    fun getMileageSum(): Observable<BaseResponse<Int>>

    /**
     * 查询设备在线状态
     */
    @GET("v1/device/online_status.json")
    fun getOnlineStatus(@Query("msg.deviceCode") deviceCode: Long,
                        @Query("online.rousing") rousing: Boolean): Observable<BaseResponse<Int>>

    /**
     * 获取流量包分类
     */
    @GET("device/flow/package")
    fun getFlowPackages(): Observable<BaseResponse<List<FlowPkgCategoryBean>>>

    /**
     * 创建流量包订单, 微信发起支付
     */
    @GET("device/flow/order/{packageId}/wx")
    fun createFlowOrder(@Path("packageId") packageId: Long)
            : Observable<BaseResponse<FlowOrderBean>>

    /**
     * 获取用户的流量包消费记录
     */
    @GET("device/flow/order")
    fun getFlowOrders(@Query("pageIndex") pageIndex: Int,
                      @Query("pageSize") pageSize: Int)
            : Observable<BaseResponse<List<FlowDetailBean>>>

    /**
     * 获取流量包订单详情
     */
    @GET("device/flow/order/{billNo}/detail")
    fun getFlowOrderDetail(@Path("billNo") orderNo: String)
            : Observable<BaseResponse<FlowOrderDetailBean>>



    /**
     * ****************车机运营模块*******************
     */
    @GET("v1/service/weekly_traffic_restrict.json")
    fun getTrafficRestrictions(@Query("tr.city") trCity: String): Observable<BaseResponse<List<Limit>>>

    @GET("v1/service/weather.json")
    fun getWeather(@Query("wf.city") trCity: String): Observable<BaseResponse<Weather>>

    /**
     * ****************首页*******************
     */
    @GET("index/home")
    fun getHome(@Query("city") city: String): Observable<BaseResponse<HomeData>>

    /**
     * ****************个人中心模块*******************
     */
    /**
     * 获取用户个人信息
     */
    @GET("member/user")
    fun getUser(@Query("requireDriver") requireDriver: Int,
                @Query("requireVehicle") requireVehicle: Int,
                @Query("requireWx") requireWx: Int): Observable<BaseResponse<User>>

    /**
     * 获取激活设备所需的用户信息
     */
    @GET("member/user/info")
    fun getUserInfo(): Observable<BaseResponse<DeviceActivateInfoBean>>

    /**
     * 获取用户与APP相关的设置（静音等）
     */
    @GET("member/setting")
    fun getUserSetting(): Observable<BaseResponse<UserSetBean>>

    /**
     * 通过手机号与验证码获取令牌
     */
    @GET("member/token/{phone}/{type}/{code}")
    fun getToken(@Path("phone") phone: String,
                 @Path("type") type: Int,
                 @Path("code") code: String): Observable<BaseResponse<String>>

    /**
     * 发送短信验证码
     */
    @POST("sms/captcha/{phone}/{funcCode}")
    fun sendCaptcha(@Path("funcCode") funcCode: Int,
                    @Path("phone") phone: String): Observable<BaseResponse<String>>

    /**
     * ****************通知中心模块*******************
     */

    /**
     * 标记消息为已读
     */
    @PUT("notification/{id}")
    fun markNotificationRead(
            @Path("id") id: Long
    ): Observable<BaseResponse<String>>

    /**
     * 删除消息
     */
    @DELETE("notification/{id}")
    fun deleteNotification(
            @Path("id") id: Long
    ): Observable<BaseResponse<String>>

    /**
     * 获取消息
     */
    @GET("notification/latest")
    fun getLatestNotifications(
            @Query("businessType") businessType: Int
            , @Query("readed") readed: Int
            , @Query("pageSize") pageSize: Int
            , @Query("pageIndex") pageIndex: Int
    ): Observable<BaseResponse<List<Notification>>>

    /**
     * 注册推送
     */
    @POST("push/register/{registerId}")
    fun registerPush(
            @Path("registerId") registerId: String?,
            @Query("deviceType") deviceType: Int
    ): Observable<BaseResponse<String>>

    /**
     * 移除设备推送
     */
    @DELETE("push/register/{registerId}")
    fun unregisterPush(@Path("registerId") registerId: String): Observable<BaseResponse<String>>

    /**
     * 用户通知消息静音设置
     */
    @FormUrlEncoded
    @PUT("member/setting")
    fun updateUserSetting(
            @Field("silenceEnabled") silenceEnabled: Int,
            @Field("silenceStart") silenceStart: String,
            @Field("silenceEnd") silenceEnd: String
    ): Observable<BaseResponse<UserSetBean>>


    /*************************保险**************************/

    /**
     * 获取保险列表
     */
    @GET("member/insurance")
    fun getInsurances(@Query("type") type: Int): Observable<BaseResponse<List<UserInsurance>>>

    /**
     * 更新保险
     */
    @FormUrlEncoded
    @PUT("member/insurance")
    fun updateInsurance(
            @Field("type") type: Int,
            @Field("inCompanyId") inCompanyId: Long,
            @Field("pictureUrl") pictureUrl: String,
            @Field("endDate") endDate: String,
            @Field("districtName") districtName: String
    ): Observable<BaseResponse<UserInsurance>>


    /*************************车辆**************************/
    /**
     * 获取车辆类型列表
     */
    @GET("vendor/brand/series/{seriesId}/year/{year}/type")
    fun getVehicleTypes(@Path("seriesId") seriesId: Long,
                        @Path("year") year: String)
            : Observable<BaseResponse<List<VehicleTypeBean>>>

    /**
     * 获取地区列表
     */
    @GET("vendor/district/province")
    fun getProvinces(): Observable<BaseResponse<List<ProvinceBean>>>

    /**************************OCR识别*************************/

    /**
     * 识别行驶证
     */
    @GET("vendor/ocr/vehicleLicense")
    fun recognizeVehicleLicense(@Query("path") path: String)
            : Observable<BaseResponse<VehicleLicenseInfo>>

    /**
     * 识别驾驶证
     */
    @GET("vendor/ocr/driverLicense")
    fun recognizeDriverLicense(@Query("path") path: String)
            : Observable<BaseResponse<DriverLicenseInfo>>

    /**
     * 获取驾驶证信息
     */
    @GET("member/driver")
    fun getDriverLicense(): Observable<BaseResponse<UserDriverLicense>>

    /**
     * 添加驾驶证
     */
    @FormUrlEncoded
    @PUT("member/driver/certified")
    fun certifyDriver(@Field("name") name: String,
                      @Field("licenseNO") licenseNO: String,
                      @Field("sex") sex: Int,
                      @Field("birthday") birthday: String,
                      @Field("firstReceiveTime") firstReceiveTime: String,
                      @Field("licensePic") licensePic: String,
                      @Field("validUntil") validUntil: String)
            : Observable<BaseResponse<UserDriverLicense>>

    /*************************车辆**************************/
    /**
     * 获取车辆品牌列表
     */
    @GET("vendor/brand")
    fun getBrands(): Observable<BaseResponse<List<BrandGroupBean>>>

    /**
     * 获取车辆车系
     */
    @GET("vendor/brand/{brandId}/series")
    fun getVehicleSeries(
            @Path("brandId") brandId: Long
    ): Observable<BaseResponse<List<VehicleSeriesBean>>>

    /**
     * 获取车辆车款
     */
    @GET("vendor/brand/series/{seriesId}/year")
    fun getVehicleYears(
            @Path("seriesId") seriesId: Long
    ): Observable<BaseResponse<String>>

    /**
     * 添加行驶证
     */
    @FormUrlEncoded
    @PUT("member/vehicle/certified")
    fun addVehicleForViolation(@Field("drivingLicense") drivingLicense: String,
                               @Field("licensePlate") licensePlate: String,
                               @Field("framenumber") framenumber: String,
                               @Field("engineNO") engineNO: String,
                               @Field("registerTime") registerTime: String
    )
            : Observable<BaseResponse<Car>>

    /*************************微信**************************/
    /**
     * 获取微信授权信息
     */
    @GET("member/wx/auth/{code}")
    fun getWxAuth(@Path("code") code: String): Observable<BaseResponse<WxAuth>>


    /**
     * 绑定微信
     */
    @PUT("member/wx/bind/{code}")
    fun bindWx(@Path("code") code: String): Observable<BaseResponse<WXUser>>


    /**
     * 绑定微信手机号
     */
    @PUT("member/wx/{wxId}/phone/{phone}/{type}/{code}")
    fun bindWechatPhone(@Path("wxId") wxId: Long,
                        @Path("phone") phone: String,
                        @Path("type") type: Int,
                        @Path("code") code: String): Observable<BaseResponse<String>>


    /**
     * *************************保险************************
     */
    /**
     * 创建里程保险
     */
    @FormUrlEncoded
    @POST("member/insurance/mileage")
    fun createInsuranceMileage(
            @Field("name") name: String,
            @Field("licensePlate") licensePlate: String,
            @Field("channelName") channelName: String,
            @Field("districtName") districtName: String,
            @Field("channelId") channelId: Long,
            @Field("buyCarDate") buyCarDate: String,
            @Field("endDate") endDate: String,
            @Field("typeId") typeId: Long): Observable<BaseResponse<Long>>

    /**
     * *************************违章************************
     */
    /**
     * 获取用户车辆信息
     */
    @GET("vendor/violation/vehicle")
    fun getVehicleViolationInfo(): Observable<BaseResponse<VehicleBean?>>


    /**
     * 修改违章车辆
     */
    @FormUrlEncoded
    @PUT("vendor/violation/vehicle")
    fun updateVehicleViolation(@Field("city") city: String,
                               @Field("licensePlate") licensePlate: String,
                               @Field("vin") vin: String,
                               @Field("engineNo") engineNo: String,
                               @Field("autoQuery") autoQuery: Int
    ): Observable<BaseResponse<VehicleBean>>


    /**
     * 创建违章车辆
     */
    @FormUrlEncoded
    @POST("vendor/violation/vehicle")
    fun createVehicleViolation(@Field("city") city: String,
                               @Field("licensePlate") licensePlate: String,
                               @Field("vin") vin: String,
                               @Field("engineNo") engineNo: String,
                               @Field("autoQuery") autoQuery: Int
    ): Observable<BaseResponse<VehicleBean>>

    /**
     * 获取违章记录
     */
    @GET("vendor/violation")
    fun getViolations(@Query("city") city: String,
                      @Query("licensePlate") licensePlate: String,
                      @Query("licensePlateType") licensePlateType: String,
                      @Query("vin") vin: String,
                      @Query("engineNo") engineNo: String,
                      @Query("pageIndex") pageIndex: Int,
                      @Query("pageSize") pageSize: Int)
            : Observable<BaseResponse<VehicleViolationBean>>

    /**
     * Passes the image location as the path query, like the vehicle and driver licence OCR calls
     * above. certifyIdCard below sends each map entry as a form field, so the caller chooses the
     * field names, and Retrofit rejects a null key or value. DeviceModel wraps the deposit calls
     * further down. getDeposit lists plans, createDepositOrder(chargeId) is a GET returning a
     * WechatPrepayOrder, and getDepositOrderDetail(billNo) reads the resulting UserDeposit. The
     * forum post calls take Int ids, while the follow calls take Long user ids.
     */
    @GET("vendor/ocr/idCard")
    fun recognizeIdCard(@Query("path") path: String): Observable<BaseResponse<UserIdCard>>

    /**
     * 认证身份证信息
     */
    @FormUrlEncoded
    @PUT("member/id_card/certified")
    fun certifyIdCard(@FieldMap fields: Map<String, String>)
            : Observable<BaseResponse<UserIdCard>>


    /**
     * 认证车身照
     */
    @FormUrlEncoded
    @PUT("member/car_photo/certified")
    fun certifyCarPhoto(@Field("url") url: String): Observable<BaseResponse<UserCarPhoto>>


    /**
     * *************************反馈************************
     */
    /**
     * 获取反馈建议栏目列表
     */
    @GET("member/feedback/items")
    fun getFeedbackItems(): Observable<BaseResponse<List<FeedbackBean>>>

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("member/feedback")
    fun submitFeedback(@Field("content") content: String,
                       @Field("issueType") issueType: Long,
                       @Field("attachementJson") attachementJson: String)
            : Observable<BaseResponse<Int>>


    /**
     * **************************押金
     */
    /**
     * 获取押金套餐
     */
    @GET("member/deposit")
    fun getDeposit(): Observable<BaseResponse<DeviceDepositBean>>


    /**
     * 押金下单, 微信发起支付
     */
    @GET("member/deposit/order/{chargeId}/wx")
    fun createDepositOrder(@Path("chargeId") chargeId: Long)
            : Observable<BaseResponse<WechatPrepayOrder>>

    /**
     * 获取押金订单详情
     */
    @GET("member/deposit/order/{billNo}/detail")
    fun getDepositOrderDetail(@Path("billNo") billNo: String)
            : Observable<BaseResponse<UserDeposit>>

    /*************************消息************************/
    /**
     * 获取消息条目数
     */
    @GET("message/stat")
    fun getMessageStats(): Observable<BaseResponse<MessageCountBean>>


    /**
     * **************************论坛相关******************************
     */
    /**
     * 获取帖子
     */
    @GET("forum/category/{categoryId}/topic/{topicId}/post")
    fun getTopicPosts(@Path("categoryId") categoryId: Int,
                      @Path("topicId") topicId: Int,
                      @Query("pageSize") pageSize: Int,
                      @Query("pageIndex") pageIndex: Int,
                      @Query("targetUid") targetUId: Long)
            : Observable<BaseResponse<List<Post>>>

    /**
     * 获取帖子详情
     */
    @GET("forum/post/{postId}")
    fun getPostDetail(@Path("postId") postId: Int,
                      @Query("requireReplies") requireReplies: Int)
            : Observable<BaseResponse<PostDetailBean>>


    /**
     * **************************社区相关******************************
     */
    /**
     * 获取粉丝
     */
    @GET("forum/follow/fans")
    fun getFans(@Query("pageIndex") pageIndex: Int,
                @Query("pageSize") pageSize: Int,
                @Query("targetUid") targetUId: Long)
            : Observable<BaseResponse<List<Fans>>>

    /**
     * 获取关注
     */
    @GET("forum/follow")
    fun getFollowing(@Query("pageIndex") pageIndex: Int,
                     @Query("pageSize") pageSize: Int,
                     @Query("targetUid") targetUId: Long)
            : Observable<BaseResponse<List<Fans>>>

    /**
     * 获取推荐关注
     */
    @GET("forum/follow/recommend")
    fun getRecommendedFans(@Query("pageIndex") pageIndex: Int,
                           @Query("pageSize") pageSize: Int)
            : Observable<BaseResponse<List<Fans>>>

    /**
     * 关注用户
     */
    @PUT("forum/follow/{followUid}")
    fun followUser(@Path("followUid") followUid: Long)
            : Observable<BaseResponse<Long>>


    /**
     * 获取行业列表
     */
    @GET("vendor/industry/")
    fun getIndustries(): Observable<BaseResponse<List<IndustryBean>>>

    /**
     * ***************************************************
     */
    @GET("alarm/latest")
    fun getAlarms(@Query("type") type: Int,
                  @Query("readed") readed: Int,
                  @Query("pageSize") pageSize: Int,
                  @Query("pageIndex") pageIndex: Int
    ): Observable<BaseResponse<List<NotifyBean>>>


    /**
     * Has no form or body annotation, so Retrofit sends this PUT with an empty body. For example,
     * updateAlarm(5, 1) becomes PUT alarm/5?type=1. markNotificationRead, bindWx, bindWechatPhone
     * and followUser are likewise bodyless PUTs. Paths go out exactly as written, including the
     * trailing slash in getIndustries. getIntegralTasks places userLevel in the path, and
     * getDemoAlarms takes no parameters but returns the same List<NotifyBean> payload as
     * getAlarms.
     */
    @PUT("alarm/{id}")
    fun updateAlarm(@Path("id") id: Long, @Query("type") type: Int): Observable<BaseResponse<String>>

    /**
     * ***************************************************
     */
    /**
     * 获取活动
     */
    @GET("vendor/event")
    fun getActiveEvents(): Observable<BaseResponse<Active>>

    /**
     * 获取积分任务列表
     */
    @GET("member/reward/task/{userLevel}")
    fun getIntegralTasks(@Path("userLevel") userLevel: Int)
            : Observable<BaseResponse<List<IntegralTaskBean>>>

    /**
     * 获取积分收益记录
     */
    @GET("member/reward")
    fun getIntegralRecords(@Query("pageIndex") pageIndex: Int,
                           @Query("pageSize") pageSize: Int)
            : Observable<BaseResponse<List<UserIntegralBean>>>

    /**
     * ***************************************************
     */
    /**
     * 获取演示报警数据
     */
    @GET("alarm/demo")
    fun getDemoAlarms(): Observable<BaseResponse<List<NotifyBean>>>
}
