/*
 * Retrofit declaration of two GET calls to the device backend, each returning an RxJava Observable
 * of a BaseResponse carrying a String. The location call sends its four arguments as query
 * parameters whose names begin with "msg.".
 */
package com.zaldalor.basemodule.api;

import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaseApiService {

    /**
     * 发送地理位置
     * @param deviceCode
     * @param latitude
     * @param longitude
     * @param type
     */
    @GET("v1/device/send_location.json")
    Observable<BaseResponse<String>> sendLocation(@Query("msg.deviceCode") long deviceCode,
            @Query("msg.latitude") double latitude,
            @Query("msg.longitude") double longitude,
            @Query("msg.type") int type);

    /**
     * 设备状态判定
     */
    @GET("v4/app/deviceStatus.json")
    Observable<BaseResponse<String>> getDeviceStatus();
}
