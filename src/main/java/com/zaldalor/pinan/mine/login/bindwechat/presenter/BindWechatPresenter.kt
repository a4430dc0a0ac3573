/*
 * Drives the binding flow. bindWechat shows a loading indicator, sends the authorization code and,
 * on success, picks the next screen from the first stored car. A car with deviceType 1 chains into
 * checkDeviceActivateStatus, which the activity's skip option also calls directly. There, status 4
 * leads to device activation, while a null body, any other status or a failed response leads home.
 * Both requests pass through the view's bindToLifecycle.
 */
package com.zaldalor.pinan.mine.login.bindwechat.presenter

import com.zaldalor.basemodule.bean.WXUser
import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.mine.login.bindwechat.contract.BindWechatContract
import com.zaldalor.pinan.mine.login.bindwechat.model.BindWechatModel

class BindWechatPresenter(view: BindWechatContract.View2) : BasePresenter<BindWechatContract.View2, BindWechatModel>(view) {

    override fun createModel(): BindWechatModel = createBindWechatModel()

    protected fun createBindWechatModel(): BindWechatModel = BindWechatModel()

    fun bindWechat(code: String) {
        // The indicator shown here is hidden at the start of handleResult, whatever the outcome.
        getView().showLoading("操作中...")
        getModel().requestWxUser(code)
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<WXUser>() {
                    override fun handleResult(response: BaseResponse<WXUser>) {
                        getView().hideLoading()

                        // On failure the view stays on this screen and shows the server's msg as
                        // an error tip.
                        if (response.isOk) {
                            val car = CarStore().getFirstCar()

                            if (car != null && car.deviceType == 1) {
                                checkDeviceActivateStatus()
                            } else {
                                getView().hideLoading()
                                getView().navigateBindDevice()
                            }
                        } else {
                            getView().hideLoading()
                            getView().showErrorTip(response.msg)
                        }
                    }
                })
    }

    fun checkDeviceActivateStatus() {
        getModel().fetchDeviceActivateStatus()
                .compose(getView().bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceActivateStatus>() {
                    override fun handleResult(response: BaseResponse<DeviceActivateStatus>) {
                        if (response.isOk) {
                            val activateStatus = response.data

                            // For example, status 4 opens device activation, while status 0 or a
                            // null body goes home.
                            if (activateStatus == null) {
                                getView().navigateHome()
                            } else {
                                if (activateStatus.status != 4) {
                                    getView().navigateHome()
                                } else {
                                    getView().navigateDeviceActivate()
                                }
                            }
                        } else {
                            getView().navigateHome()
                        }
                    }

                    // Hides loading once the stream completes, after handleResult has already
                    // chosen where to navigate.
                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }
                })
    }
}
