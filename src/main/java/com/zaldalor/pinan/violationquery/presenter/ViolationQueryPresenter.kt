/*
 * Loads the user's stored vehicle and then pages through its violations for a list that can be
 * refreshed and extended. loadVehicle asks ViolationRequest for the vehicle and tells the view
 * whether one exists. queryViolations fetches one page and uses the first flag to tell a refresh
 * from a load-more. Through setLoadingState it reports whether another page may follow, by
 * comparing the page's length with pageSize. Every call shows loading first, is bound to the
 * view's lifecycle and hides loading in onComplete.
 */
package com.zaldalor.pinan.violationquery.presenter

import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.bean.violationquery.VehicleViolationBean
import com.zaldalor.pinan.violationquery.contract.ViolationQueryContract
import com.zaldalor.pinan.violationquery.request.ViolationRequest

class ViolationQueryPresenter(view: ViolationQueryContract.View) : BasePresenter<ViolationQueryContract.View, ViolationRequest>(view) {

    override fun createModel(): ViolationRequest {
        return createRequest()
    }

    protected fun createRequest(): ViolationRequest {
        return ViolationRequest()
    }

    fun loadVehicle() {
        view.showLoading("加载中...")
        model.fetchVehicle()
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<VehicleBean?>() {
                    // finishRefresh runs on every branch except when a vehicle is found, where
                    // only showVehicle is called.
                    override fun handleResult(response: BaseResponse<VehicleBean?>) {
                        if (response.isOk) {
                            val bean = response.data
                            if (bean == null) {
                                view.showNoVehicle()
                                view.finishRefresh(true)
                            } else {
                                view.showVehicle(bean)
                            }
                        } else {
                            // Network failures and server-side errors go to different view
                            // methods, but both end the refresh with true.
                            if (response.isNetError) {
                                view.showNetError(response.msg)
                                view.finishRefresh(true)
                            } else {
                                view.showErrorTip(response.msg)
                                view.finishRefresh(true)
                            }
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }

    /**
     * first chooses between replacing the list and appending to it; page and pageSize are passed
     * straight to the request.
     */
    fun queryViolations(city: String, licensePlate: String, licensePlateType: String, vin: String, engineNO: String, page: Int, pageSize: Int, first: Boolean) {
        view.showLoading("加载中...")
        model.queryViolations(city, licensePlate, licensePlateType, vin, engineNO, page, pageSize)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<VehicleViolationBean>() {
                    override fun handleResult(response: BaseResponse<VehicleViolationBean>) {
                        if (response.isOk) {
                            val bean = response.data!!
                            val statistics = bean.statistics
                            // Statistics are shown on every successful page, first or later,
                            // whenever the server includes them.
                            statistics?.let { view.showStatistics(it) }
                            val violations = bean.list
                            if (first) {
                                // isNullOrEmpty treats a missing list and an empty one alike: the
                                // view shows empty and no further page is offered.
                                if (violations.isNullOrEmpty()) {
                                    view.showEmpty()
                                    view.setLoadingState(true, false)
                                } else {
                                    view.showViolations(violations)
                                    // a full page means more may follow
                                    view.setLoadingState(true, violations.size == pageSize)
                                }
                                view.finishRefresh(true)
                            } else {
                                if (violations.isNullOrEmpty()) {
                                    view.setLoadingState(true, false)
                                } else {
                                    // As on the first page, e.g. with pageSize 20 a page of 20
                                    // keeps more loading possible and a page of 7 ends it; the
                                    // state is set before the rows are appended.
                                    view.setLoadingState(true, violations.size == pageSize)
                                    view.appendViolations(violations)
                                }
                            }
                        } else {
                            view.showErrorTip(response.msg)
                            // This is the only path where setLoadingState gets false as its first
                            // argument, and its second stays true; a first-page failure instead
                            // ends the refresh with false.
                            if (first) {
                                view.finishRefresh(false)
                            } else view.setLoadingState(false, true)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }
}
