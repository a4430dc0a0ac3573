/*
 * Supports the query step for an accident. It submits the scene evidence JSON, which yields an
 * accident id, fetches an accident's detail, and reads a device's location. The id returned by
 * submitScene is the same kind of long value that getAccidentDetail takes, so a caller can chain
 * the two. Each call builds its service proxy and applies the IO scheduler transformer.
 */
package com.zaldalor.accident.model;

import com.zaldalor.accident.bean.AccidentDetailBean;
import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Description:事故查询支持
 *
 **/

public class AccidentQueryApi extends BaseModel {

    /**
     * 提交现场证据，得到事故Id
     * @param report 现场证据报告(JSON)
     * @return 事故Id
     */
    public Observable<BaseResponse<Long>> submitScene(String report) {
        // Sends the evidence report (accident/scene); the answer is the accident's id.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .submitScene(report)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }


    /**
     * 根据事故Id获取事故详情
     * @param accidentId 事故Id
     * @return 事故详情信息
     */
    public Observable<BaseResponse<AccidentDetailBean>> getAccidentDetail(long accidentId) {
        // The id is sent as given. A caller chaining from submitScene has to unbox the Long from
        // that response, which would fail on a null value.
        return HttpUtils.Companion.getInstance()
                .create(com.zaldalor.accident.support.AccidentApi.class)
                .getAccidentDetail(accidentId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * 获取设备位置
     * @param deviceId 设备Id
     * @param deviceSerial 设备序列号
     * @return 设备位置
     */
    public Observable<BaseResponse<DeviceLocation>> getDeviceLocation(long deviceId, String deviceSerial) {
        // Both the numeric id and the serial string are sent, and neither is checked here.
        return HttpUtils.Companion.getInstance()
                .create(ApiService.class)
                .getDeviceLocation(deviceId, deviceSerial)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
