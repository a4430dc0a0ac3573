/*
 * Callbacks that VehicleLicensePresenter uses to hand car data, parsed licence data and submit
 * results back to the activities.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.contract

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.presenter.MvpContract

class VehicleLicenseContract {

    /**
     * Both activities implement all three methods and leave the ones they do not need empty.
     */
    interface ContractView: MvpContract.BaseView {
        fun showCar(car: Car)
        fun showVehicleLicenseInfo(vehicleLicenseInfo: VehicleLicenseInfo)
        fun onSubmitSuccess()
    }
}
