/*
 * Supplies the device screen's network requests: device info over a time range, the device's
 * function switches from DeviceApi, and message counts. Each method builds its service from the
 * shared HttpUtils instance and composes applyIoSchedulers. Location fixes come from the
 * LocationProvider base class, and DevicePresenter subscribes to all of these.
 */
package com.zaldalor.pinan.home.model;

import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.mine.notify.bean.MessageCountBean;

import io.reactivex.Observable;

/**
 * 车镜状态Model
 */

public class DeviceModel extends LocationProvider {

    /**
     * 请求车镜信息请求
     *
     * @param deviceId   设备Id
     * @param endTime    结束时间
     * @param startTime  开始时间
     * @param userId     用户Id
     */
    public Observable<BaseResponse<DeviceInfo>> getDeviceInfo(
            long deviceId, long userId, int startTime, int endTime) {
        // Arguments go out in the order deviceId, userId, startTime, endTime, and both times are
        // int values.
        return HttpUtils.Companion.getInstance().create(ApiService.class).getDeviceInfo(deviceId, userId, startTime, endTime)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }


    public Observable<BaseResponse<DeviceFunctionControlBean>> getDeviceFunctions(long deviceId, long userId) {
        return HttpUtils.Companion.getInstance().create(DeviceApi.class).getDeviceFunctions(deviceId, userId)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Takes no arguments. DevicePresenter reads only the security count from the result.
     */
    public Observable<BaseResponse<MessageCountBean>> getMessageCount() {
        return HttpUtils.Companion.getInstance().create(ApiService.class).getMessageStats()
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

}
