/*
 * Builds the network request for one page of device files and applies the shared IO scheduler
 * transformer, returning an Observable for the presenter to subscribe to.
 */
package com.zaldalor.pinan.device.capture.model;

import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean;

import io.reactivex.Observable;

import java.util.List;

public class CaptureModel2 extends BaseModel{

    public Observable<BaseResponse<List<DeviceFileTypeBean>>> requestFiles(
            int deviceType, long deviceId, int category, int pageSize, int currentPage, String startTime, String endTime) {
        // All seven arguments go to getDeviceFiles unchanged and in the same order, and the
        // scheduler transformer is applied before the presenter adds its lifecycle binding.
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getDeviceFiles(deviceType, deviceId, category, pageSize, currentPage, startTime, endTime)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
