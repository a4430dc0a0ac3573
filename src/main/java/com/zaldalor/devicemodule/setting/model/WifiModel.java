/*
 * Sends a device's hotspot name and password through the syncHotspot endpoint and returns the
 * resulting Wi-Fi info as an Observable on the shared IO schedulers. Extending SwitchRemote also
 * gives WifiPresenter the updateSwitch call it uses to check the Wi-Fi state.
 */
package com.zaldalor.devicemodule.setting.model;

import com.zaldalor.basemodule.service.SwitchRemote;
import com.zaldalor.devicemodule.api.DeviceApi;
import com.zaldalor.devicemodule.bean.DeviceWifiInfoBean;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.netlibrary.HttpManager;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;

import io.reactivex.Observable;

public class WifiModel extends SwitchRemote{
    public Observable<BaseResponse<DeviceWifiInfoBean>> setWifi(long deviceId, Integer userId, String ssid, String pwd) {
        return HttpManager.Companion.getInstance().create(DeviceApi.class)
                .syncHotspot(deviceId, userId, ssid, pwd)
                .compose(RxSchedulers.INSTANCE.applyIoSchedulers());
    }
}
