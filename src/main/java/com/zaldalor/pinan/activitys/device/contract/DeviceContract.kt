/*
 * Declares the view callbacks that the device screens implement. ActivateInfoView receives the
 * activation user info, the deposit plans, a Wechat prepay order and the deposit order read
 * afterwards, each already unwrapped by DevicePresenter from a successful response.
 */
package com.zaldalor.pinan.activitys.device.contract

import com.zaldalor.basemodule.bean.Car
import com.zaldalor.basemodule.bean.UserDeposit
import com.zaldalor.basemodule.wxapi.WechatPrepayOrder
import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.device.activate.DeviceActivateInfoBean
import com.zaldalor.pinan.bean.device.activate.DeviceDepositBean

class DeviceContract {
    interface ActivateInfoView: MvpContract2.BaseView {
        fun showActivateInfo(activateInfo: DeviceActivateInfoBean)
        fun showDeposit(deposit: DeviceDepositBean)
        fun showPrepayOrder(order: WechatPrepayOrder)
        /**
         * Although the parameter is named outTradeNo, it carries a whole UserDeposit, read from
         * member/deposit/order/{billNo}/detail.
         */
        fun showUserDeposit(outTradeNo: UserDeposit)
    }

    /**
     * View for binding a device by its code: the bound car, or the server's message.
     */
    interface View2: MvpContract2.BaseView {
        fun showBindResult(car: Car)
        fun showMessage(message: String)
    }
}
