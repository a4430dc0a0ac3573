/*
 * Declares the view callbacks the bind-mobile screen implements on top of MvpContract2.BaseView,
 * one for each screen it can lead to.
 */
package com.zaldalor.pinan.mine.login.bindmobile.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2

class BindMobileContract {

    interface BindMobileView : MvpContract2.BaseView {

        /**
         * 显示主界面
         */
        fun navigateHome()

        /**
         * 显示设备绑定界面
         */
        fun navigateBindDevice()

        /**
         * 显示设备激活界面
         */
        fun navigateDeviceActivate()
    }

}
