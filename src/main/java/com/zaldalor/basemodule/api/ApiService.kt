/*
 * Declares Retrofit endpoints that return RxJava Observables of BaseResponse, covering member
 * profile, vehicle and cards, devices, forum posts and replies, OCR, SMS captcha, surveyors and
 * accidents. Paths are relative to the Retrofit base URL. Each method only describes a request,
 * and nothing is sent until the returned Observable is subscribed, as callers such as
 * AccidentDetailModel do after creating the interface through HttpUtils.
 */
package com.zaldalor.basemodule.api

import com.zaldalor.basemodule.bean.BankCard
import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.bean.InsuranceCompanyBean
import com.zaldalor.basemodule.bean.Surveyor
import com.zaldalor.basemodule.bean.User
import com.zaldalor.basemodule.bean.UserCarPhoto
import com.zaldalor.basemodule.bean.UserIdCard
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.basemodule.bean.accident.AccidentBean
import com.zaldalor.basemodule.bean.bbs.PostDetailBean
import com.zaldalor.basemodule.bean.bbs.PostReplyBean
import com.zaldalor.basemodule.bean.city.CityGroupBean
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.bean.device.DeviceInfo
import com.zaldalor.basemodule.bean.device.DeviceLocation
import com.zaldalor.basemodule.bean.device.flow.FlowInfoBean
import com.zaldalor.netlibrary.BaseResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 不需要归类的HTTP接口
 */
interface ApiService {

    @GET("member/car_photo")
    fun getCarPhoto(): Observable<BaseResponse<UserCarPhoto>>

    @GET("member/id_card")
    fun getIdCard(): Observable<BaseResponse<UserIdCard>>

    /**
     * The platform value is placed into the path, so platform 2 requests member/bank_card/2.
     */
    @GET("member/bank_card/{platform}")
    fun getBankCard(@Path("platform") platform: Int): Observable<BaseResponse<BankCard>>

    @PUT("member/user/device/{deviceCode}/unbind")
    fun unbindDevice(@Path("deviceCode") deviceCode: Long): Observable<BaseResponse<String>>

    /**
     * Uses a .json path with dotted query names, so a call with (1, 5, 2) sends
     * share.businessType=1&share.businessId=5&share.platform=2.
     */
    @GET("v3/forum/saveShareLog.json")
    fun saveShareLog(@Query("share.businessType") businessType: Int,
                     @Query("share.businessId") businessId: Int,
                     @Query("share.platform") platform: Int): Observable<BaseResponse<String>>

    @DELETE("forum/post/{postId}")
    fun deletePost(@Path("postId") postId: Int): Observable<BaseResponse<String>>

    @GET("device/status")
    fun getDeviceActivateStatus(): Observable<BaseResponse<DeviceActivateStatus>>

    /**
     * Each entry of requestMap becomes one url-encoded form field in the POST body.
     */
    @FormUrlEncoded
    @POST("member/bank_card")
    fun bindBankCard(@FieldMap requestMap: Map<String, String>): Observable<BaseResponse<Long>>

    @GET("vendor/ocr/vehicleLicense")
    fun recognizeVehicleLicense(@Query("path") url: String): Observable<BaseResponse<VehicleLicenseInfo>>

    @GET("device/flow/imei/{imei}/remain")
    fun getFlowInfo(@Path("imei") imei: Long): Observable<BaseResponse<FlowInfoBean>>

    @GET("forum/post/{postId}")
    fun getPostDetail(@Path("postId") postId: Int,
                      @Query("requireReplies") requireReplies: Int): Observable<BaseResponse<PostDetailBean>>

    /**
     * Same resource as getPostDetail; requireIllegal is just one more integer query parameter on
     * the same GET.
     */
    @GET("forum/post/{postId}")
    fun getPostDetailWithIllegal(@Path("postId") postId: Int,
                                 @Query("requireReplies") requireReplies: Int,
                                 @Query("requireIllegal") requireIllegal: Int): Observable<BaseResponse<PostDetailBean>>

    @POST("forum/post/{postId}/tipOff")
    fun reportPost(@Path("postId") postId: Int): Observable<BaseResponse<String>>

    @GET("vendor/district/city")
    fun getCityGroups(): Observable<BaseResponse<List<CityGroupBean>>>

    /**
     * Shares member/user with getUserWithRequirements. Here every map entry becomes a query
     * parameter, so an empty map requests the bare path.
     */
    @GET("member/user")
    fun getUserByQuery(@QueryMap params: Map<String, String>): Observable<BaseResponse<User>>

    /**
     * The form keys differ from the Kotlin parameter names (framenumber, engineNO). Renaming the
     * parameters changes nothing on the wire, but renaming the keys changes what the server
     * receives.
     */
    @PUT("member/vehicle")
    @FormUrlEncoded
    fun updateVehicle(@Field("drivingLicense") drivingLicense: String,
                      @Field("licensePlate") licensePlate: String,
                      @Field("framenumber") frameNumber: String,
                      @Field("engineNO") engineNo: String,
                      @Field("typeId") typeId: Long): Observable<BaseResponse<Car>>

    @PUT("member/user")
    @FormUrlEncoded
    fun updateUser(@Field("name") name: String?,
                   @Field("headImgUrl") imgUrl: String?,
                   @Field("industryId") industryId: Long,
                   @Field("sex") sex: Int,
                   @Field("districtId") districtId: Long,
                   @Field("signature") signature: String?,
                   @Field("cover") cover: String?): Observable<BaseResponse<User>>

    /**
     * mediaJsonObject is sent as the string it is given, and Retrofit does not serialize it
     * further. lat and lng are written in their Double text form, for example 31.2.
     */
    @POST("forum/post")
    @FormUrlEncoded
    fun createPost(@Field("content") content: String,
                   @Field("address") address: String,
                   @Field("isLocation") isLocation: Int,
                   @Field("lat") lat: Double,
                   @Field("lng") lng: Double,
                   @Field("topicId") topicId: Int,
                   @Field("routeId") routeId: Long,
                   @Field("mediaJsonObject") mediaJsonObject: String,
                   @Field("type") type: Int,
                   @Field("cover") cover: String): Observable<BaseResponse<Int>>

    /**
     * Both phone and funcCode are substituted into the path, so phone is URL-encoded as a path
     * segment.
     */
    @POST("sms/captcha/{phone}/{funcCode}")
    fun sendCaptcha(@Path("phone") phone: String,
                    @Path("funcCode") funcCode: Int): Observable<BaseResponse<String>>

    /**
     * 识别驾驶证
     *
     * @param url  驾驶证照片在线地址
     * @return 驾驶证详细信息
     */
    @GET("vendor/ocr/driverLicense")
    fun recognizeDriverLicense(@Query("path") url: String): Observable<BaseResponse<DriverLicenseInfo>>

    /**
     * rousing is a Boolean query value and is sent as online.rousing=true or online.rousing=false.
     */
    @GET("v1/device/online_status.json")
    fun getDeviceOnlineStatus(@Query("msg.deviceCode") deviceCode: Long,
                              @Query("online.rousing") rousing: Boolean): Observable<BaseResponse<Int>>

    /**
     * imei is a path segment, while licensePlate and inCompanyId travel as form fields in the PUT
     * body.
     */
    @FormUrlEncoded
    @PUT("member/user/device/{imei}/bind")
    fun bindDevice(@Path("imei") imei: Long,
                   @Field("licensePlate") licensePlate: String,
                   @Field("inCompanyId") inCompanyId: Long): Observable<BaseResponse<String>>

    /**
     * date is sent unchanged as a query string, and no format is enforced at this layer.
     */
    @GET("device/location/deviceCode/{deviceCode}")
    fun getDeviceLocation(@Path("deviceCode") deviceCode: Long,
                          @Query("date") date: String): Observable<BaseResponse<DeviceLocation>>

    @GET("device")
    fun getDeviceInfo(@Query("deviceCode") deviceCode: Long,
                      @Query("imei") imei: Long,
                      @Query("requireConnected") requireConnected: Int,
                      @Query("requireLocation") requireLocation: Int): Observable<BaseResponse<DeviceInfo>>

    /**
     * The parameter order here is pageSize then pageIndex, whereas getUnfinishedAccidents takes
     * pageIndex first. Positional callers must follow each signature.
     */
    @GET("forum/post/{postId}/reply")
    fun getPostReplies(@Path("postId") postId: Int,
                       @Query("pageSize") pageSize: Int,
                       @Query("pageIndex") pageIndex: Int): Observable<BaseResponse<ArrayList<PostReplyBean>>>

    @FormUrlEncoded
    @POST("forum/post/{postId}/reply")
    fun replyToPost(@Path("postId") postId: Int,
                    @Field("content") content: String,
                    @Field("refId") refId: Int): Observable<BaseResponse<PostReplyBean>>

    /**
     * The Kotlin parameter is spelled mileageVisible, but the query key sent stays
     * mileageVisiable.
     */
    @GET("member/channel/second")
    fun getInsuranceCompanies(@Query("mileageVisiable") mileageVisible: Int): Observable<BaseResponse<List<InsuranceCompanyBean>>>

    @GET("survey/surveyor")
    fun getSurveyor(): Observable<BaseResponse<Surveyor>>

    @DELETE("forum/post/{postId}/reply/{replyId}")
    fun deletePostReply(@Path("postId") postId: Int,@Path("replyId") replyId:Int): Observable<BaseResponse<String>>

    /**
     * A PUT with no body to accident/{id}/cancel, used by AccidentDetailModel.cancelAccident.
     */
    @PUT("accident/{id}/cancel")
    fun cancelAccident(@Path("id") id: Long): Observable<BaseResponse<String>>

    /**
     * pageIndex comes before pageSize in this signature, and the result list is wrapped in
     * BaseResponse like the other endpoints.
     */
    @GET("accident/unfinished")
    fun getUnfinishedAccidents(@Query("pageIndex") pageIndex: Int,
                               @Query("pageSize") pageSize: Int,
                               @Query("type") type: Int): Observable<BaseResponse<List<AccidentBean>>>

    @GET("forum/category/{cId}/topic/{tId}/post")
    fun getTopicPosts(@Path("cId") categoryId: Int,
                      @Path("tId") topicId: Int,
                      @Query("pageSize") pageSize: Int,
                      @Query("pageIndex") pageIndex: Int): Observable<BaseResponse<List<PostDetailBean>>>

    @PUT("forum/post/{postId}/praise")
    fun praisePost(@Path("postId") postId: Int): Observable<BaseResponse<String>>

    @GET("member/vehicle")
    fun getVehicle(): Observable<BaseResponse<Car>>

    /**
     * Three Int query flags are added to the same member/user GET, for example
     * requireDriver=1&requireVehicle=0&requireWx=0.
     */
    @GET("member/user")
    fun getUserWithRequirements(@Query("requireDriver") requireDriver: Int,
                                @Query("requireVehicle") requireVehicle: Int,
                                @Query("requireWx") requireWx: Int): Observable<BaseResponse<User>>

    @GET("member/user/{id}")
    fun getUserById(@Path("id") userId: Long): Observable<BaseResponse<User>>

    /**
     * A GET that carries the location in its query string, for example
     * msg.latitude=31.2&msg.longitude=121.5.
     */
    @GET("v1/device/send_location.json")
    fun sendDeviceLocation(@Query("msg.deviceCode") deviceCode: Long,
                           @Query("msg.latitude") latitude: Double,
                           @Query("msg.longitude") longitude: Double,
                           @Query("msg.type") type: Int): Observable<BaseResponse<String>>
}
