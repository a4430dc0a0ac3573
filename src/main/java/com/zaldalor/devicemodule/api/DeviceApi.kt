package com.zaldalor.devicemodule.api

import com.zaldalor.basemodule.bean.device.RouteInfo
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean
import com.zaldalor.devicemodule.bean.DeviceParamBean
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean
import com.zaldalor.netlibrary.BaseResponse

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getRouteInfo and deleteRoute share the URL device/route/{id}, as a GET for the analysis and a
 * DELETE for removal, while getRouteList pages with a pageIndex and a pageSize.
 */
interface DeviceApi {

    /**
     * 获取设备参数列表
     */
    @GET("device/settings/{deviceCode}")
    fun getDeviceParams(
            @Path("deviceCode") deviceCode: Long, @Query("key") key: Int?): Observable<BaseResponse<List<DeviceParamBean>>>

    /**
     * 设置设备参数
     */
    @GET("v1/device/set_param.json")
    fun setDeviceParams(
            @Query("msg.deviceCode") deviceCode: Long,
            @Query("msg.params") params: String): Observable<BaseResponse<String>>

    /**
     * 同步热点
     */
    @GET("v1/device/sync_hotspot.json")
    fun syncHotspot(@Query("msg.deviceCode") deviceCode: Long,
                    @Query("hotspot.state") state: Int?,
                    @Query("hotspot.name") name: String?,
                    @Query("hotspot.password") password: String?): Observable<BaseResponse<DeviceWifiInfoBean>>

    /**
     * 通知设备消息
     */
    @GET("v1/device/send_notify_msg.json")
    fun sendNotifyMessage(
            @Query("msg.deviceCode") deviceCode: Long,
            @Query("msg.type") type: Int): Observable<BaseResponse<String>>

    /**
     * 获取设备功能控制项
     */
    @GET("device/func")
    fun getDeviceFunctions(
            @Query("deviceCode") deviceCode: Long,
            @Query("imei") imei: Long): Observable<BaseResponse<DeviceFunctionControlBean>>

    /**
     * 行程列表
     */
    @GET("device/route")
    fun getRouteList(@Query("startTime") startTime: String?,
                     @Query("endTime") endTime: String?,
                     @Query("pageIndex") pageIndex: Int,
                     @Query("pageSize") pageSize: Int,
                     @Query("returnType") returnType: Int): Observable<BaseResponse<List<RouteInfo>>>

    /**
     * 行程分析
     */
    @GET("device/route/{id}")
    fun getRouteInfo(@Path("id") routeId: Long,
                     @Query("requireLocation") requireLocation: Int): Observable<BaseResponse<RouteInfo>>

    /**
     * 删除行程
     */
    @DELETE("device/route/{id}")
    fun deleteRoute(@Path("id") routeId: Long): Observable<BaseResponse<Int>>
}
