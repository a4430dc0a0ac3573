/*
 * Connects ActivateView to ActivateModel. createModel supplies the model. loadActivateStatus shows
 * a loading state, then subscribes to the status request tied to the view's lifecycle. It reports
 * either the status data or the server message.
 */
package com.zaldalor.pinan.device.bind.presenter

import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.device.bind.model.ActivateModel
import com.zaldalor.pinan.device.bind.view.ActivateContract

class ActivatePresenter(view: ActivateContract.ActivateView): BasePresenter<ActivateContract.ActivateView, ActivateModel>(view) {
    override fun createModel(): ActivateModel {
        return ActivateModel()
    }

    /**
     * 设备激活
     */
    fun loadActivateStatus() {
        view.showLoading("加载中...")
        model.activateDevice()
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceActivateStatus>() {

                    override fun handleResult(response: BaseResponse<DeviceActivateStatus>) {
                        // isOk chooses the branch. showActivateStatus accepts a nullable status,
                        // so data is passed on without a null check.
                        if (response.isOk) {
                            view.showActivateStatus(response.data)
                        } else {
                            view.showErrorTip(response.msg)
                        }
                    }

                    // The loading state is hidden here, after the base class's own onComplete
                    // handling has run.
                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }
}
