/*
 * Declares the screen-routing callbacks a login view implements, and LoginActivity navigates
 * onward for each one.
 */
package com.zaldalor.pinan.mine.login.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2

class LoginContract {
    interface LoginView : MvpContract2.BaseView {

        fun goHome()

        fun showBindDevice()

        fun showBindWechat()

        fun showDeviceActivate()

        fun showBindMobile(wxId: Long)

    }
}
