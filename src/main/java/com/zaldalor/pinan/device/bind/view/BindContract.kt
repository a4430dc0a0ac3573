/*
 * Declares the view callbacks InsurancePresenter uses: one receives the chosen insurance, the
 * other signals a completed bind.
 */
package com.zaldalor.pinan.device.bind.view

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.MvpContract2

class BindContract {

    interface BindView2 : MvpContract2.BaseView {
        fun showInsurance(insurance: UserInsurance)

        fun onBindSuccess()
    }
}
