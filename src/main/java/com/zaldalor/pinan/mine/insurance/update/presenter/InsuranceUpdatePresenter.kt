/*
 * Drives the insurance-update submission. It shows a loading tip, sends the values through
 * InsuranceUpdateModel, and passes the response to the view as either the saved insurance or an
 * error message.
 */
package com.zaldalor.pinan.mine.insurance.update.presenter

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.mine.insurance.update.contract.InsuranceUpdateContract
import com.zaldalor.pinan.mine.insurance.update.model.InsuranceUpdateModel

class InsuranceUpdatePresenter(view: InsuranceUpdateContract.InsuranceUpdateView) : BasePresenter<InsuranceUpdateContract.InsuranceUpdateView, InsuranceUpdateModel>(view) {

    override fun createModel(): InsuranceUpdateModel = InsuranceUpdateModel()

    fun submitUpdate(type: Int, id: Long, pictureUrl: String, endDate: String, district: String) {
        view.showLoading("提交中...")

        // The request is bound to the view's lifecycle through bindToLifecycle before subscribing.
        model.updateInsurance(type, id, pictureUrl, endDate, district)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<UserInsurance>() {
                    override fun handleResult(response: BaseResponse<UserInsurance>) {
                        if (response.isOk){
                            val insurance = response.data
                            // A successful response must carry data, because a null data value
                            // makes the !! throw instead of reaching the view.
                            view.showUserInsurance(insurance!!)
                        } else {
                            view.showErrorTip(response.msg)
                        }

                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The loading tip shown at the start is hidden here, after the base
                        // observer's completion handling runs.
                        view.hideLoading()
                    }
                })
    }
}
