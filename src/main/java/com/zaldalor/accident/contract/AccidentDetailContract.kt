/*
 * Declares the callbacks for the accident detail screen: one receives loaded detail data, one
 * reports a successful operation.
 */
package com.zaldalor.accident.contract

import com.zaldalor.accident.bean.AccidentDetailBean
import com.zaldalor.commonlibrary.presenter.MvpContract

/**
 * Desc 事故详情接口定义
 */

class AccidentDetailContract {

    interface AccidentDetailView : MvpContract.MvpView {

        fun showAccidentDetail(accidentDetail: AccidentDetailBean)
        fun onOperateSuccess()
    }
}
