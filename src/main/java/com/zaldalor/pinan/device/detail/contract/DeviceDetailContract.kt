/*
 * Declares what a device detail screen must implement so its presenter can deliver the device's
 * info, its activation status and the result of unbinding it.
 */
package com.zaldalor.pinan.device.detail.contract

import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.bean.device.DeviceInfo
import com.zaldalor.commonlibrary.presenter.MvpContract2

class DeviceDetailContract {

    interface DeviceDetailView : MvpContract2.BaseView {

        //刷新设备信息
        fun showDeviceInfo(deviceInfo : DeviceInfo)

        //刷新设备激活状态信息
        fun showActivateStatus(status : DeviceActivateStatus)

        //解绑成功后回调
        fun onUnbindSuccess()

    }

}
