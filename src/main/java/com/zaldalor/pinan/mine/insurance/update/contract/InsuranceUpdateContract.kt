/*
 * Declares the view callbacks for the insurance-update screen; besides the base view operations,
 * the view receives the saved insurance record.
 */
package com.zaldalor.pinan.mine.insurance.update.contract

import com.zaldalor.basemodule.bean.UserInsurance
import com.zaldalor.commonlibrary.presenter.MvpContract2

/**
@desc 用户保险更新 View 层的操作
 */
class InsuranceUpdateContract {
    interface InsuranceUpdateView: MvpContract2.BaseView{
        /**
         * 显示上传后的保险数据
         */
        fun showUserInsurance(insurance: UserInsurance)
    }
}
