/*
 * Declares the callbacks the car-finding screen implements, through which its presenter delivers
 * the device's location, the user's own location, or a failure to locate the user.
 */
package com.zaldalor.pinan.device.catchcar.contract;

import com.baidu.location.BDLocation;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class CatchCarContract {
    public interface View2 extends MvpContract.MvpView {

        /**
         * 显示设备位置
         */
        void showDeviceLocation(DeviceInfo deviceInfo);

        /**
         * 显示我的位置
         */
        void showMyLocation(BDLocation location);

        /**
         * 定位失败
         */
        void showLocationError();
    }
}
