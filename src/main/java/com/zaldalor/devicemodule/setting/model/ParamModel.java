/*
 * Supplies the parameter read and write Observables for ParamPresenter. It uses the same DeviceApi
 * endpoints and client split as the device settings model: reads go through HttpUtils and writes
 * through HttpManager, both passed through applyIoSchedulers.
 */
package com.zaldalor.devicemodule.setting.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * description 参数模块
 */
public class ParamModel extends BaseModel{
    public Observable<BaseResponse<List<DeviceParamBean>>> getParams(long deviceId, Integer type) {
        return HttpUtils.Companion.getInstance().create(DeviceApi.class)
                .getDeviceParams(deviceId, type)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }

    /**
     * The data string is forwarded untouched, and ParamPresenter parses it as a JSON array again
     * after the server accepts it.
     */
    public Observable<BaseResponse<String>> setParams(long deviceId, String data) {
        return HttpManager.Companion.getInstance().create(DeviceApi.class)
                .setDeviceParams(deviceId, data)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
