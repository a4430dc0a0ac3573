/*
 * Wraps device API calls as Observables for the settings presenter: the function query, parameter
 * read, parameter write and a notify message used for formatting. Each method builds the DeviceApi
 * service, calls one endpoint and applies the shared applyIoSchedulers transformer. Subscribing
 * and handling the result are left to the caller.
 */
package com.zaldalor.devicemodule.setting.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class DeviceModel extends BaseModel{

    /**
     * 查询设备功能
     */
    public Observable<BaseResponse<DeviceFunctionControlBean>> getFunctionControl(long deviceId, long deviceType) {
        return HttpUtils.Companion.getInstance().create(DeviceApi.class)
                .getDeviceFunctions(deviceId, deviceType)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The function query and this read go through HttpUtils, while setParams and formatDevice go
     * through HttpManager; keep this split in mind when changing either client.
     */
    public Observable<BaseResponse<List<DeviceParamBean>>> getParams(long deviceId, Integer type) {
        return HttpUtils.Companion.getInstance().create(DeviceApi.class)
                .getDeviceParams(deviceId, type)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The data string is sent as is, and after success the presenter parses the same string as a
     * JSON array of key/value objects, so its format must suit both ends.
     */
    public Observable<BaseResponse<String>> setParams(long deviceId, String data) {
        return HttpManager.Companion.getInstance().create(DeviceApi.class)
                .setDeviceParams(deviceId, data)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * Formatting is sent as a notify message carrying messageType, and the presenter ignores the
     * string body of the reply.
     */
    public Observable<BaseResponse<String>> formatDevice(long deviceId, int messageType) {
        return HttpManager.Companion.getInstance().create(DeviceApi.class)
                .sendNotifyMessage(deviceId, messageType)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
