/*
 * Declares the survey service's HTTP endpoints for Retrofit, which generates the implementation at
 * runtime. Each method maps to a relative path, an HTTP verb and a parameter encoding, and returns
 * an RxJava Observable of BaseResponse wrapping the typed payload; no request is sent until that
 * Observable is subscribed. Placeholders such as {id} and {wreckerId} are filled from the matching
 * @Path arguments. GET lookups take extra filters through @QueryMap, and form-encoded writes put
 * @Field or @FieldMap values in the body. addWrecker returns a Long payload, while deleteWrecker,
 * the driver, vehicle and insurance updates, and getWrecker take a wrecker id in the path.
 */
package com.zaldalor.survey.api;

import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.survey.bean.AssessCompanyBean;
import com.zaldalor.survey.bean.SurveyAccidentTypeBean;
import com.zaldalor.survey.bean.SurveyChannel;
import com.zaldalor.survey.bean.SurveyDetailBean;
import com.zaldalor.survey.bean.SurveyDriverLicense;
import com.zaldalor.survey.bean.SurveyDrivingLicense;
import com.zaldalor.survey.bean.SurveyInsurance;
import com.zaldalor.survey.bean.SurveyMerchant;
import com.zaldalor.survey.bean.SurveyStatisticsBean;
import com.zaldalor.survey.bean.SurveyWreckerBean;
import com.zaldalor.survey.bean.SurveyorBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SurveyApi {
    /**
     * 公估公司列表
     */
    @GET("member/assess/channel")
    Observable<BaseResponse<List<AssessCompanyBean>>> listAssessChannels();

    /**
     * 公估公司关联列表
     */
    @GET("member/assess/channel/association")
    Observable<BaseResponse<List<SurveyChannel>>> listChannelAssociations();

    /**
     * 修改接单状态
     */
    @PUT("survey/surveyor/status/receive")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyorBean>> updateReceiveStatus(@Field("receiveStatus") int receiveStatus);

    /**
     * 公估员认证申请
     */
    @POST("survey/surveyor/certify")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyorBean>> certifySurveyor(@Field("bankcardId") long bankcardId);


    /**
     * 获取当前公估员信息
     */
    @GET("survey/surveyor")
    Observable<BaseResponse<SurveyorBean>> getSurveyor();

    /**
     * 申请认证
     */
    @POST("survey/surveyor/certify")
    Observable<BaseResponse<SurveyorBean>> requestCertify();

    /**
     * 考题答案提交
     */
    @POST("survey/exam/answer")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyorBean>> submitExamAnswer(@Field("districtId") long districtId,
                                                   @Field("answers") String answersJson);

    /**
     * 获取公估单详情
     */
    @GET("survey/order/{id}")
    Observable<BaseResponse<SurveyDetailBean>> getOrderDetail(@Path("id") long id, @QueryMap Map<String, String> params);

    /**
     * 获取公估订单列表
     */
    @GET("survey/order")
    Observable<BaseResponse<List<SurveyDetailBean>>> listOrders(@QueryMap Map<String, String> params);

    /**
     * 添加拖车记录
     */
    @POST("survey/order/{id}/wrecker")
    @FormUrlEncoded
    Observable<BaseResponse<Long>> addWrecker(@Path("id") long id, @Field("stance") int stance);

    /**
     * 删除拖车记录
     */
    @DELETE("survey/order/{id}/wrecker/{wreckerId}")
    Observable<BaseResponse<String>> deleteWrecker(@Path("id") long id, @Path("wreckerId") long wreckerId);

    /**
     * 提交拖车
     */
    @PUT("survey/order/{id}/wrecker/submit")
    Observable<BaseResponse<String>> submitWrecker(@Path("id") long id);

    /**
     * 提交认证照片审核
     */
    @PUT("survey/order/{id}/photo/certified/submit")
    Observable<BaseResponse<String>> submitCertifiedPhotos(@Path("id") long id);

    /**
     * 现场照（多组）
     */
    @POST("survey/order/{id}/scene")
    @FormUrlEncoded
    Observable<BaseResponse<String>> addScene(@Path("id") long id, @FieldMap Map<String, String> params);

    /**
     * 生成公估报告
     */
    @POST("survey/report")
    @FormUrlEncoded
    Observable<BaseResponse<String>> createReport(@FieldMap Map<String, String> params);

    /**
     * 撤销公估单
     */
    @PUT("survey/order/{id}/cancel")
    Observable<BaseResponse<String>> cancelOrder(@Path("id") long id);

    /**
     * 提交公估单
     */
    @PUT("survey/order/{id}/submit")
    @FormUrlEncoded
    Observable<BaseResponse<String>> submitOrder(@Path("id") long id, @FieldMap Map<String, String> params);

    /**
     * 指定修改拖车司机
     */
    @PUT("survey/wrecker/driver/{wreckerId}")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyDriverLicense>> updateWreckerDriver(@Path("wreckerId") long wreckerId,
                                                             @FieldMap Map<String, String> params);

    /**
     * 指定修改拖车车辆
     */
    @PUT("survey/wrecker/vehicle/{wreckerId}")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyDrivingLicense>> updateWreckerVehicle(@Path("wreckerId") long wreckerId,
                                                               @FieldMap Map<String, String> params);

    /**
     * 指定修改拖车保险
     */
    @PUT("survey/wrecker/insurance/{wreckerId}")
    @FormUrlEncoded
    Observable<BaseResponse<SurveyInsurance>> updateWreckerInsurance(@Path("wreckerId") long wreckerId,
                                                            @FieldMap Map<String, String> params);

    /**
     * 修改公估报告
     */
    @PUT("survey/report/{id}")
    @FormUrlEncoded
    Observable<BaseResponse<String>> updateReport(@Path("id") long id, @FieldMap Map<String, String> params);

    /**
     * 公估员数据统计
     */
    @GET("survey/order/statistics")
    Observable<BaseResponse<SurveyStatisticsBean>> getOrderStatistics();

    /**
     * 获取拖车记录详情
     */
    @GET("survey/wrecker/{id}")
    Observable<BaseResponse<SurveyWreckerBean>> getWrecker(@Path("id") long id);

    /**
     * 获取所有案件类型
     */
    @GET("survey/accident/type")
    Observable<BaseResponse<List<SurveyAccidentTypeBean>>> listAccidentTypes();

    /**
     * 修改现场照
     */
    @PUT("survey/order/{id}/scene")
    @FormUrlEncoded
    Observable<BaseResponse<String>> updateScene(@Path("id") long id, @Field("scenes") String scenes);

    /**
     * 获取所有维修商
     */
    @GET("survey/merchant")
    Observable<BaseResponse<List<SurveyMerchant>>> listMerchants();
}
