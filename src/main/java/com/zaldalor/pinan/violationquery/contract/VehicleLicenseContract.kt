/*
 * Declares the view side of the vehicle license MVP contract: one callback shows license info, the
 * other shows the empty state.
 */
package com.zaldalor.pinan.violationquery.contract

import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.presenter.MvpContract2

class VehicleLicenseContract {

    interface View : MvpContract2.BaseView{
        /**
         * 车辆行驶证信息
         */
        fun showVehicleLicense(vehicleLicenseInfo: VehicleLicenseInfo)

        /**
         * No vehicle information
         * 车辆行驶证信息为空
         */
        fun showEmpty()
    }
}
