/*
 * Defines the view callbacks a driver-license presenter calls: the license info, the user's stored
 * license record, and a notice once the license has been updated.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.contract

import com.zaldalor.basemodule.bean.DriverLicenseInfo
import com.zaldalor.basemodule.bean.UserDriverLicense
import com.zaldalor.commonlibrary.presenter.MvpContract2

class DriverLicenseContract {

    interface DriverLicenseView : MvpContract2.BaseView {

        /**
         * 显示驾驶证信息
         *
         * @param driverLicenseInfo
         */
        fun showLicenseInfo(driverLicenseInfo: DriverLicenseInfo)

        fun showUserLicense(userDriverLicense: UserDriverLicense)

        fun onLicenseUpdated()
    }
}
