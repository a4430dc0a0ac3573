/*
 * Declares the callback through which the presenter hands the loaded company list to the screen.
 */
package com.zaldalor.basemodule.insurance.contract

import com.zaldalor.basemodule.bean.InsuranceCompanyBean
import com.zaldalor.commonlibrary.presenter.MvpContract

class InsuranceContract{
    interface InsuranceListView : MvpContract.BaseView {
        fun showCompanies(data: List<InsuranceCompanyBean>)
    }
}
