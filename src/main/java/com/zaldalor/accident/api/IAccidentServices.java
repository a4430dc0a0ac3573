/*
 * Declares the Retrofit calls for the accident workflow: location limits, details, evidence and
 * state reporting, OCR of licence photos, insurance companies, records, liability orders,
 * verification codes and cancellation. Every method is a GET whose URL comes from
 * ApiAccidentConstant and whose arguments become query parameters under the given names. Each
 * returns an RxJava Observable of BaseResponse wrapping the expected payload type. With the usual
 * RxJava 2 call adapter, the request goes out when the Observable is subscribed, not when the
 * method is called.
 */
package com.zaldalor.accident.api;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.accident.bean.AccidentLimitBean;
import com.zaldalor.accident.bean.AccidentRecordBean;
import com.zaldalor.accident.bean.AccidentStateBean;
import com.zaldalor.accident.bean.AccidentUnfinishedBean;
import com.zaldalor.accident.bean.DeviceLocation;
import com.zaldalor.accident.bean.DriverLicenseBean;
import com.zaldalor.accident.bean.DrivinglicenseBean;
import com.zaldalor.accident.bean.InsuranceCompanyBean;
import com.zaldalor.accident.bean.ReportSuccessResultBean;
import com.zaldalor.accident.bean.TakeEvidenceResult;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Query names containing a dot, such as accident.id or ocr.path, are sent literally with the dot.
 * The submitting calls takePictureEvidence, accidentStateReport and createAccidentOrder carry
 * their whole report as one String query parameter, so it travels URL-encoded in the request line.
 * Primitive arguments are always sent, while Retrofit leaves a null String argument out of the
 * query. The device code is a long, whereas the accident id is an int in every call that takes
 * one.
 */
public interface IAccidentServices {
    /**
     * 查询事故位置的限制信息
     */
    @GET(ApiAccidentConstant.URL_ACCIDENT_LIMIT)
    Observable<BaseResponse<AccidentLimitBean>> getAccidentLimit(@Query("accident.latitude") double latitude,
                                                                 @Query("accident.longitude") double longitude);

    /**
     * 获取事故详情
     */
    @GET(ApiAccidentConstant.URL_ACCID_DETAIL)
    Observable<BaseResponse<AccidentDetailBean>> getAccidentDetails(@Query("accident.id") int accidentId);

    /**
     * 上传现场照片和事故责任划分提交
     */
    @GET(ApiAccidentConstant.URL_ACCID_TAKE_EVIDENCE)
    Observable<BaseResponse<TakeEvidenceResult>> takePictureEvidence(@Query("report") String report);

    /**
     * 获取车辆位置
     */
    @GET(ApiAccidentConstant.URL_DEVICE_LOCATION)
    Observable<BaseResponse<DeviceLocation>> getDeviceLocation(@Query("deviceCode") long deviceCode, @Query("locationTime") String locationTime);

    /**
     * 获得保险公司列表
     */
    @GET(ApiAccidentConstant.URL_SERVICE_INSURANCE_COMPANY)
    Observable<BaseResponse<List<InsuranceCompanyBean>>> getInsuranceCompany();

    /**
     * 获得驾驶证信息
     */
    @GET(ApiAccidentConstant.URL_DRIVER_LISENCE_INFO)
    Observable<BaseResponse<DriverLicenseBean>> getDriverLicenseInfo(@Query("ocr.path") String driverPath);

    /**
     * 获得行驶证信息
     */
    @GET(ApiAccidentConstant.URL_DRIVERING_LISENCE_INFO)
    Observable<BaseResponse<DrivinglicenseBean>> getDrivingInfo(@Query("ocr.path") String drivingPath);

    /**
     * 更多-转交交警
     */
    @GET(ApiAccidentConstant.URL_ACCID_CONVERT_STATE)
    Observable<BaseResponse<String>> converState(@Query("accident.id") int accidentId);

    /**
     * 更多-状态上报
     */
    @GET(ApiAccidentConstant.URL_ACCID_PERFECT_INFO)
    Observable<BaseResponse<AccidentStateBean>> accidentStateReport(@Query("report") String report);

    /**
     * 获取理赔记录清单
     */
    @GET(ApiAccidentConstant.URL_ACCID_RECORD_LIST)
    Observable<BaseResponse<List<AccidentRecordBean>>> getAccidentRecord();

    /**
     * 生成理赔订单
     */
    @GET(ApiAccidentConstant.URL_ACCID_GEN_ORDER)
    Observable<BaseResponse<ReportSuccessResultBean>> createAccidentOrder(@Query("mobile") String mobile, @Query("type") int type, @Query("code") String code,
                                                                          @Query("report") String report);

    /**
     * 发送验证码
     */
    @GET(ApiAccidentConstant.URL_ACCOUNT_GET_VERIFY_CODE)
    Observable<BaseResponse<String>> getVerifyCode(@Query("mobile") String mobile, @Query("type") int type, @Query("functiontype") int functiontype);

    /**
     * 取消报案
     */
    @GET(ApiAccidentConstant.URL_ACCID_CANCEL)
    Observable<BaseResponse<String>> cancelCase(@Query("accident.id") int accidentId);

    /**
     * 获取进行中的报案
     */
    @GET(ApiAccidentConstant.URL_ACCIDENT_QUERY_UNFINISHED_EVIDENCE)
    Observable<BaseResponse<List<AccidentUnfinishedBean>>> getDealingAccident(@Query("type") int param);

    /**
     * 获取报案的状态
     */
    @GET(ApiAccidentConstant.URL_REPORT_STATUS)
    Observable<BaseResponse<AccidentStateBean>> getAccidentState(@Query("accident.id") int accidentId);
}
