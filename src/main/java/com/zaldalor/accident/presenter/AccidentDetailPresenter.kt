/*
 * Drives the accident detail screen. Each public method shows a loading message, subscribes to the
 * matching AccidentDetailModel call bound to the view lifecycle, and reports the outcome to
 * AccidentDetailView. A response whose isOk is true goes to showAccidentDetail or
 * onOperateSuccess, and any other response goes to showErrorTip with the server's msg. Each
 * subscription's Disposable is registered with the model in onSubscribe, and the loading indicator
 * is hidden in onComplete.
 */
package com.zaldalor.accident.presenter

import com.zaldalor.accident.bean.AccidentDetailBean
import com.zaldalor.accident.contract.AccidentDetailContract
import com.zaldalor.accident.model.AccidentDetailModel
import com.zaldalor.commonlibrary.presenter.BasePresenter2
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import io.reactivex.disposables.Disposable

/**
 * Desc 事故详情
 */

class AccidentDetailPresenter : BasePresenter2<AccidentDetailContract.AccidentDetailView, AccidentDetailModel>() {

    override fun createModel(): AccidentDetailModel = AccidentDetailModel()

    fun loadAccidentDetail(accidentId: Long) {
        showLoading("正在加载中...")
        getModel().getAccidentDetail(accidentId)
                .compose(bindToLifecycle<BaseResponse<AccidentDetailBean>>())
                .subscribe(object : BaseObserver<AccidentDetailBean>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getModel().addDisposable(d)
                    }

                    override fun handleResult(response: BaseResponse<AccidentDetailBean>) {
                        if (response.isOk) {
                            // An OK response with null data calls no view method, so the view
                            // keeps whatever it showed before.
                            response.data?.let {
                                getView().showAccidentDetail(it)
                            }
                        } else {
                            getView().showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }
                })
    }

    /**
     * Cancels the accident on the server. The String payload is ignored, so the view only learns
     * whether the call succeeded.
     */
    fun cancelAccident(accidentId: Long) {
        showLoading("正在操作...")
        getModel().cancelAccident(accidentId)
                .compose(bindToLifecycle<BaseResponse<String>>())
                .subscribe(object : BaseObserver<String>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        getModel().addDisposable(d)
                    }

                    override fun handleResult(response: BaseResponse<String>) {
                        if (response.isOk) {
                            getView().onOperateSuccess()
                        } else {
                            getView().showErrorTip(response.msg)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView().hideLoading()
                    }
                })
    }
}
