/*
 * Declares the callbacks a device-status presenter uses to drive its view: clearing the device,
 * showing the unread count, delivering a phone location or a failure, showing device info with a
 * flag for a realtime position, and showing function controls.
 */
package com.zaldalor.pinan.device.status.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;

public class DeviceStatusContract {
    public interface StatusView extends MvpContract.MvpView {
        void clearDevice();

        void showUnreadCount(int unreadDeviceUpgrade);

        void onLocation(BDLocation location);

        void showDeviceInfo(DeviceInfo deviceInfo, boolean hasRealtimeLocation);

        /**
         * 显示功能控制
         */
        void showFunctionControls(DeviceFunctionControlBean deviceFunctionControlBean);

        void onFailure();
    }
}
