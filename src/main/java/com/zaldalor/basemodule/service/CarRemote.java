package com.zaldalor.basemodule.service;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Model base for the user's car and its device: binds a device by IMEI to the car (with the plate
 * and the insurer), reads the device's information and unbinds it.
 */
public class CarRemote extends BaseModel {

    public Observable<BaseResponse<String>> bindCar(long deviceId, String licensePlate, long insuranceId) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .bindDevice(deviceId, licensePlate, insuranceId)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }

    public Observable<BaseResponse<DeviceInfo>> listDevices(long deviceCode, long imei, int requireConnected, int requireLocation) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getDeviceInfo(deviceCode, imei, requireConnected, requireLocation)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<DeviceInfo>>applyIoSchedulers());
    }

    public Observable<BaseResponse<String>> unbindCar(long deviceCode) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .unbindDevice(deviceCode)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<String>>applyIoSchedulers());
    }
}
