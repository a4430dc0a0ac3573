package com.zaldalor.pinan.activitys.device.contract;

import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.device.bean.DeviceStatusBean;

/**
 * My device: its status and validity, or no device; unbinding it.
 */
public interface DeviceInfoContract {

    interface DeviceInfoView extends MvpContract2.BaseView {
        void showDeviceStatus(DeviceStatusBean statusBean);

        void showNoDeviceInfo();

        void requestDeviceStatus();

        void onUnbindSuccess(Car car);
    }
}
