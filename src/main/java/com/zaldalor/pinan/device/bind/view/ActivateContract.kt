/*
 * Declares the single callback that ActivatePresenter adds to the shared MvpContract2 base view;
 * it takes an activation status that may be null.
 */
package com.zaldalor.pinan.device.bind.view

import com.zaldalor.basemodule.bean.device.DeviceActivateStatus
import com.zaldalor.commonlibrary.presenter.MvpContract2

class ActivateContract {

    interface ActivateView : MvpContract2.BaseView {
        fun showActivateStatus(avtivateStatus: DeviceActivateStatus?)
    }
}
