/*
 * Drives the plate-binding view through two requests on InsuranceModel: loadInsurances picks one
 * insurance to show, and bindDevice submits the device, plate and insurance ids. Both methods show
 * a loading message first and bind the request to the view's lifecycle. Both send a failed
 * response's msg to showErrorTip and hide loading in onComplete.
 */
package com.zaldalor.pinan.device.bind.presenter

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.device.bind.model.InsuranceModel
import com.zaldalor.pinan.device.bind.view.BindContract

class InsurancePresenter(view: BindContract.BindView2): BasePresenter<BindContract.BindView2, InsuranceModel>(view) {

    override fun createModel(): InsuranceModel {
        return InsuranceModel()
    }

    /**
     * category_id is passed on as the model's pageStep argument.
     */
    fun loadInsurances(category_id: Int) {
        view.showLoading("加载中...")
        model.fetchInsurances(category_id)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<UserInsurance>>() {

                    override fun handleResult(response: BaseResponse<List<UserInsurance>>) {
                        if (response.isOk) {
                            val list = response.data
                            // A null or empty list still gives the view a fresh default
                            // UserInsurance, so the view receives something in that case.
                            if (list == null || list.isEmpty()) {
                                view.showInsurance(UserInsurance())
                                return
                            }
                            // The first entry with type 0 is chosen. For example, types [1, 0, 0]
                            // select the second item. If no entry has type 0, the view is not
                            // called at all.
                            var insurance: UserInsurance? = null
                            for (userInsurance in list) {
                                if (userInsurance.type == 0) {
                                    insurance = userInsurance
                                    break
                                }
                            }
                            if (insurance != null) {
                                view.showInsurance(insurance)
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

    fun bindDevice(deviceId: Long, licensePlate: String, insuranceId: Long) {
        view.showLoading("正在提交...")
        // bindCar comes from CarRemote, the model's base class. Success only triggers
        // onBindSuccess, and the String data is never read.
        model.bindCar(deviceId, licensePlate, insuranceId)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<String>() {

                    override fun handleResult(response: BaseResponse<String>) {
                        if (response.isOk) {
                            view.onBindSuccess()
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
