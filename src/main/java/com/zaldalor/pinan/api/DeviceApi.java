package com.zaldalor.pinan.api;

import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.pinan.device.capture.bean.CaptureBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 说明: 设备相关接口
 */

public interface DeviceApi {

    /**
     * 获取设备预览图片列表
     * @param imei
     * @return
     */
    @GET("v1/device/capture.json")
    Observable<BaseResponse<CaptureBean>> getCapture(@Query("msg.deviceCode") long imei);

    /**
     * 下发消息通知
     * @param imei
     * @param content
     * @return
     */
    @GET("v1/device/send_text.json")
    Observable<BaseResponse<String>> sendText(@Query("msg.deviceCode") long imei, @Query("msg.content")String content);
}
