/*
 * Lists the navigation callbacks the bind presenter uses to leave the screen.
 */
package com.zaldalor.pinan.mine.login.bindwechat.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2

class BindWechatContract {
    interface View2 : MvpContract2.BaseView {
        fun navigateHome()
        fun navigateBindDevice()
        fun navigateDeviceActivate()
    }
}
