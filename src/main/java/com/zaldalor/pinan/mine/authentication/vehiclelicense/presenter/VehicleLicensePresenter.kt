/*
 * Drives the vehicle license screen. Each public method shows a loading message, subscribes to one
 * model stream bound to the view's lifecycle, and sends an OK response to a view callback or its
 * msg to showErrorTip. Loading is hidden in onComplete, after BaseObserver's own completion
 * handling.
 */
package com.zaldalor.pinan.mine.authentication.vehiclelicense.presenter

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.mine.authentication.vehiclelicense.contract.VehicleLicenseContract
import com.zaldalor.pinan.mine.authentication.vehiclelicense.model.VehicleLicenseModel

class VehicleLicensePresenter(view: VehicleLicenseContract.ContractView): BasePresenter<VehicleLicenseContract.ContractView, VehicleLicenseModel>(view) {

    override fun createModel(): VehicleLicenseModel = VehicleLicenseModel()

    /**
     * 加载车辆信息
     */
    fun loadCarInfo() {
        view.showLoading("加载中...")

        // bindToLifecycle ties the subscription to the view's lifecycle, so the request ends with
        // the view.
        model.getCar().compose(view.bindToLifecycle()).subscribe(object : BaseObserver<Car>() {

            override fun handleResult(response: BaseResponse<Car>) {
                if (response.isOk) {
                    // On an OK response, the car data is expected to be present and goes straight
                    // to showCar.
                    view.showCar(response.data!!)
                } else {
                    view.showErrorTip(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                // The loading message clears once the stream completes normally.
                view.hideLoading()
            }
        })
    }

    /**
     * 提交行驶证信息
     */
    fun submitVehicleLicense(drivingLicense: String, licensePlate: String, framenumber: String, engineNO: String, registerDate: String) {
        view.showLoading("信息正在提交...")
        // For an OK response, CarInfoSaver has already stored the car and updated the user's
        // certified flag before handleResult runs, and the view only gets onSubmitSuccess, not the
        // car.
        model.submitLicense(drivingLicense, licensePlate, framenumber, engineNO, registerDate).compose(view.bindToLifecycle()).subscribe(object : BaseObserver<Car>() {

            override fun handleResult(response: BaseResponse<Car>) {
                if (response.isOk) {
                    view.onSubmitSuccess()
                } else {
                    view.showErrorTip(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                view.hideLoading()
            }
        })
    }

    /**
     * 解析车辆行驶证信息
     */
    fun parseVehicleLicense(path: String) {
        view.showLoading("解析行驶证信息...")

        // path goes unchanged to the recognize API, and an OK result fills the form through
        // showVehicleLicenseInfo.
        model.recognizeLicense(path).compose(view.bindToLifecycle()).subscribe(object : BaseObserver<VehicleLicenseInfo>() {
            override fun handleResult(response: BaseResponse<VehicleLicenseInfo>) {
                if (response.isOk) {
                    view.showVehicleLicenseInfo(response.data!!)
                } else {
                    view.showErrorTip(response.msg)
                }
            }

            override fun onComplete() {
                super.onComplete()
                view.hideLoading()
            }
        })
    }
}
