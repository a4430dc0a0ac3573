/*
 * Supplies the catch-car screen with device position data: it inherits location lookup from
 * LocationProvider and adds one request for a device's info.
 */
package com.zaldalor.pinan.device.catchcar.model;

import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.basemodule.service.LocationProvider;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.api.ApiService;

import io.reactivex.Observable;

/**
 * 描述:抓车界面的Model
 */
public class CatchCarModel extends LocationProvider{
    public Observable<BaseResponse<DeviceInfo>> fetchDeviceInfo(long deviceId,long userId,int mapCoordinate,int coordinate){
        ApiService service = HttpUtils.Companion.getInstance().create(ApiService.class);
        // The four arguments pass through unchanged, and the RxSchedulers IO transformer is
        // applied here so callers only subscribe.
        return service.getDeviceInfo(deviceId,userId,mapCoordinate,coordinate)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
