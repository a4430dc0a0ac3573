/*
 * Declares the car-service HTTP endpoints as a Retrofit interface. Each method maps to one GET on
 * an absolute URL, sends its arguments as query parameters, and emits the decoded body as an
 * RxJava Observable of BaseResponse. The query names match the keys the ApiCar* classes put in
 * their maps, but none of these methods carries the token parameter those maps add.
 * createRescueOrder and getRescueDetail hit the same order.json path and differ only in which rr.*
 * parameters they send.
 */
package com.zaldalor.car.api;

import com.zaldalor.car.bean.CarServiceDetailBean;
import com.zaldalor.car.bean.MerchantBean;
import com.zaldalor.car.bean.RescueOrderBean;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICarServices {
    /**
     * 根据城市和坐标获取商户列表
     */
    @GET("https://api.carhelp.example/mch/district.json")
    Observable<BaseResponse<List<MerchantBean>>> getDistrict(@Query("qt")String sort, @Query("region.city")String city,
                                          @Query("region.center.latitude")double latitude,
                                          @Query("region.center.longitude")double longitude,
                                          @Query("region.pageSize")int pageSize,
                                          @Query("region.pageIndex")int pageIndex,
                                          @Query("serviceTypes")String serviceTypes);

    /**
     * 获取商户详情
     */
    @GET("https://api.carhelp.example/mch/detail.json")
    Observable<BaseResponse<CarServiceDetailBean>> getDetail(@Query("mch.id")long id);


    /**
     * 获取救援类型
     */
    @GET("https://api.carhelp.example/mch/service_type.json")
    Observable<BaseResponse<List<ServiceTypeBean>>> getRescueType(@Query("type")int type);

    /**
     * 创建救援订单
     */
    @GET("https://api.carhelp.example/mch/order.json")
    Observable<BaseResponse<RescueOrderBean>> createRescueOrder(@Query("rr.mchId")long id,
                                                           @Query("rr.serviceType")String serviceType,
                                                           @Query("rr.latitude")double latitude,
                                                           @Query("rr.longitude")double longitude);

    /**
     * 获取服务类型列表
     */
    @GET("https://api.carhelp.example/mch/newservices.json")
    Observable<BaseResponse<List<ServiceTypeBean>>> getServiceType(@Query("qt")String qt);


    /**
     * 获取救援详情
     */
    @GET("https://api.carhelp.example/mch/order.json")
    Observable<BaseResponse<RescueOrderBean>> getRescueDetail(@Query("rr.id")int id);

    /**
     * 获取救援记录接口
     */
    @GET("https://api.carhelp.example/mch/rescue_record.json")
    Observable<BaseResponse<List<RescueOrderBean>>> getRescueRecord(@Query("rr.id")int pageIndex, @Query("rr.pageSize")int pageSize);
}
