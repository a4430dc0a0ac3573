/*
 * Loads the user's insurance list for a given status from InsuranceListRepository and reports the
 * outcome to the view. The request shows a loading prompt, is tied to the view's lifecycle, and
 * then either shows the empty state, the list, or the server's error message. The loading prompt
 * is hidden in onComplete.
 */
package com.zaldalor.pinan.mine.insurance.list.presenter

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.mine.insurance.list.contract.InsuranceListContract
import com.zaldalor.pinan.mine.insurance.list.data.InsuranceListRepository

class InsuranceListPresenter(view: InsuranceListContract.InsuranceListView) : BasePresenter<InsuranceListContract.InsuranceListView, InsuranceListRepository>(view) {
    override fun createModel(): InsuranceListRepository {
        return InsuranceListRepository()
    }

    /**
     * The status value goes straight to the repository, and the view's loading dialog stays up
     * until onComplete runs.
     */
    fun loadList(status: Int) {
        view.showLoading("加载中...")
        // bindToLifecycle ties the subscription to the view's lifecycle.
        model.fetchInsurances(status)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<UserInsurance>>() {
                    override fun handleResult(response: BaseResponse<List<UserInsurance>>) {
                        if (response.isOk) {
                            // A successful response with a null or empty list shows the empty
                            // state rather than an empty list.
                            val data = response.data as List<UserInsurance>?
                            if (data == null || data.isEmpty()) {
                                view.showEmpty()
                                return
                            }
                            view.showInsurances(data)
                        } else {
                            view.showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Runs after the base observer's own completion handling.
                        view.hideLoading()
                    }
                })
    }
}
