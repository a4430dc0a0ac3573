/*
 * Declares the Retrofit endpoints for merchants, their service types and rescue orders, each
 * returning an RxJava Observable whose payload is wrapped in BaseResponse for the caller to
 * unwrap. Paths are relative to the base URL of whatever Retrofit instance builds this interface.
 * Reads are GET requests with query or path parameters, and only rescue-order creation posts a
 * form-encoded body.
 */
package com.zaldalor.car.api;

import com.zaldalor.car.bean.MchDetail;
import com.zaldalor.car.bean.MchService;
import com.zaldalor.car.bean.MchServiceType;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceApi {

    /**
     * Paged merchant search, where pageIndex and pageSize pick the page and sortType is sent as a
     * plain integer.
     */
    @GET("merchant/mch")
    Observable<BaseResponse<List<MchDetail>>> getMerchants(@Query("city") String cityName, @Query("serviceType") String serviceName,
                                           @Query("sortType") int sortType, @Query("latitude") double lat, @Query("longitude") double lng, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("merchant/services")
    Observable<BaseResponse<List<MchServiceType>>> getServiceTypes(@Query("type") long type);

    @GET("merchant/mch/{id}")
    Observable<BaseResponse<MchDetail>> getMerchant(@Path("id") long id);

    /**
     * The fields go in a form-encoded body and the reply carries a single Integer.
     */
    @FormUrlEncoded
    @POST("merchant/order")
    Observable<BaseResponse<Integer>> createRescueOrder(@Field("mchId") long mchId, @Field("serviceType") String serviceName, @Field("latitude") double lat, @Field("longitude") double lng);

    @GET("merchant/order")
    Observable<BaseResponse<List<RescueDetail>>> getRescueOrders(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("merchant/order/{id}")
    Observable<BaseResponse<RescueDetail>> getRescueOrder(@Path("id") long id);

    /**
     * Same path as getServiceTypes but with no type query, decoded into MchService items.
     */
    @GET("merchant/services")
    Observable<BaseResponse<List<MchService>>> getMchServices();

}
