/*
 * Drives the device activation and deposit payment screen. Each load method shows a loading
 * message, subscribes to the matching DeviceModel call bound to the view's lifecycle, and hands
 * the unwrapped payload to one ActivateInfoView callback. Loading is hidden in onComplete. The
 * deposit steps are separate calls made in turn: loadDeposit lists plans,
 * loadPrepayOrder(chargeId) creates the Wechat prepay order, and loadDepositOrder(billNo) reads
 * the order once payment is done. The presenter keeps no state between these calls.
 */
package com.zaldalor.pinan.activitys.device.presenter

import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.basemodule.bean.UserDeposit
import com.zaldalor.basemodule.wxapi.WechatPrepayOrder
import com.zaldalor.pinan.activitys.device.contract.DeviceContract
import com.zaldalor.pinan.activitys.device.model.DeviceModel
import com.zaldalor.pinan.bean.device.activate.DeviceActivateInfoBean
import com.zaldalor.pinan.bean.device.activate.DeviceDepositBean

class DevicePresenter(view: DeviceContract.ActivateInfoView) : BasePresenter<DeviceContract.ActivateInfoView, DeviceModel>(view) {
    override fun createModel(): DeviceModel = DeviceModel()

    fun loadActivateInfo() {
        //加载激活设备必需的信息
        view.showLoading("加载中...")
        (model as DeviceModel).fetchActivateInfo()
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceActivateInfoBean>() {
                    // There are four outcomes. If isOk is set and data is present,
                    // showActivateInfo is called. If isOk is set but data is null, nothing is
                    // shown. If isNetError is set, showNetError is called. Any other failure calls
                    // showErrorTip with the server message. Only this loader separates network
                    // errors; the other three send every failure to showErrorTip.
                    override fun handleResult(response: BaseResponse<DeviceActivateInfoBean>) {
                        if (response.isOk) {
                            response.data?.let {
                                view.showActivateInfo(it)
                            }
                        } else if (response.isNetError) {
                            view.showNetError(response.msg)
                        } else {
                            view.showErrorTip(response.msg)
                        }
                    }

                    // super.onComplete() runs first so BaseObserver's own completion handling
                    // happens before hideLoading. Here hideLoading is reached only through
                    // onComplete.
                    override fun onComplete() {
                        super.onComplete()
                        view.hideLoading()
                    }
                })
    }

    fun loadDeposit() {//获取押金套餐
        view.showLoading("加载中...")
        (model as DeviceModel).fetchDeposit()
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<DeviceDepositBean>() {
                    override fun handleResult(response: BaseResponse<DeviceDepositBean>) {
                        if (response.isOk) {
                            response.data?.let {
                                view.showDeposit(it)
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

    /**
     * chargeId becomes a path segment. For example, a chargeId of 7 requests
     * member/deposit/order/7/wx, and the returned prepay order goes to showPrepayOrder.
     */
    fun loadPrepayOrder(chargeId: Long) {//下微信预支付单
        view.showLoading("操作中...")
        (model as DeviceModel).fetchPrepayOrder(chargeId)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<WechatPrepayOrder>() {
                    override fun handleResult(response: BaseResponse<WechatPrepayOrder>) {
                        if (response.isOk) {
                            response.data?.let {
                                view.showPrepayOrder(it)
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

    /**
     * billNo fills the path member/deposit/order/{billNo}/detail. The resulting UserDeposit
     * reaches showUserDeposit, whose parameter is named outTradeNo.
     */
    fun loadDepositOrder(billNo: String) {//支付完成后查询押金订单详情
        view.showLoading("加载中...")
        (model as DeviceModel).fetchDepositOrder(billNo)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<UserDeposit>() {
                    override fun handleResult(response: BaseResponse<UserDeposit>) {
                        if (response.isOk) {
                            response.data?.let {
                                view.showUserDeposit(it)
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
