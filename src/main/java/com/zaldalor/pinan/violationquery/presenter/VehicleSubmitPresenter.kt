/*
 * Drives a vehicle-registration screen: two submit calls send the same five vehicle fields through
 * VehicleInfoRequest, and parseLicense sends a stored path off for recognition and hands the
 * parsed licence to the view. Each call shows a loading message and binds the stream to the view's
 * lifecycle. It then routes the response to a success view method or an error tip, and hides
 * loading in onComplete. No state is kept between calls, so they can be made in any order.
 */
package com.zaldalor.pinan.violationquery.presenter

import com.zaldalor.basemodule.bean.VehicleLicenseInfo
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.violationquery.contract.VehicleLicenseContract
import com.zaldalor.pinan.violationquery.request.VehicleInfoRequest

class VehicleSubmitPresenter(view: VehicleLicenseContract.View) : BasePresenter<VehicleLicenseContract.View, VehicleInfoRequest>(view) {

    /**
     * Supplies the request object that the base presenter works through as model; building it is
     * split out into createRequest.
     */
    override fun createModel(): VehicleInfoRequest {
        return createRequest()
    }

    protected fun createRequest(): VehicleInfoRequest {
        return VehicleInfoRequest()
    }

    /**
     * An OK response's body is never read: the view is only told through showEmpty, while a failed
     * response shows the server's message as a tip.
     */
    fun submitVehicle(city: String, licensePlate: String, vin: String, engineNo: String, autoId: Int) {
        view.showLoading("正在提交...")
        model.submitVehicle(city, licensePlate, vin, engineNo, autoId)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<VehicleBean>() {
                    override fun handleResult(response: BaseResponse<VehicleBean>) {
                        if (response.isOk) {
                            view.showEmpty()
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
     * Same flow and view calls as submitVehicle, but goes through the request's alternate (update)
     * call, so the two differ only in the endpoint reached.
     */
    fun submitVehicleAlternate(city: String, licensePlate: String, vin: String, engineNo: String, autoId: Int) {
        view.showLoading("正在提交...")
        model.submitVehicleAlternate(city, licensePlate, vin, engineNo, autoId)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<VehicleBean>() {
                    override fun handleResult(response: BaseResponse<VehicleBean>) {
                        if (response.isOk) {
                            view.showEmpty()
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

    fun parseLicense(serverPath: String) {
        view.showLoading("解析中...")
        model.parseLicense(serverPath)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<VehicleLicenseInfo>() {
                    override fun handleResult(response: BaseResponse<VehicleLicenseInfo>) {
                        if (response.isOk) {
                            // An OK response with no data is still shown to the user as a failure,
                            // with a fixed tip, rather than passing null to showVehicleLicense.
                            if (response.data != null) {
                                view.showVehicleLicense(response.data!!)
                            } else {
                                view.showErrorTip("未识别出有效信息")
                            }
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
