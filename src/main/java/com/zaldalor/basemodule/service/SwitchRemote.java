package com.zaldalor.basemodule.service;

import com.zaldalor.basemodule.api.ApiService;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Model base that wakes the device (v1/device/online_status.json with online.rousing) and reports
 * its state: 0 online, 30 cannot be woken, 31 waking.
 */
public class SwitchRemote extends BaseModel {

    public Observable<BaseResponse<Integer>> updateSwitch(long deviceCode, boolean isTcp) {
        return HttpUtils.Companion.getInstance().create(ApiService.class)
                .getDeviceOnlineStatus(deviceCode, isTcp)
                .compose(RxSchedulers.INSTANCE.<BaseResponse<Integer>>applyIoSchedulers());
    }
}
