/*
 * Declares the callbacks a paged accident list view implements: refresh state with a has-more
 * flag, replacing or appending rows, an end marker and emptiness.
 */
package com.zaldalor.accident.contract

import com.zaldalor.basemodule.bean.accident.AccidentBean
import com.zaldalor.commonlibrary.presenter.MvpContract2

/**
 * Desc 事故记录列表接口定义
 */

class AccidentListContract {

    interface AccidentListView : MvpContract2.BaseView {
        fun setRefreshState(refreshing: Boolean, hasMore: Boolean)

        fun showAccidents(accidents: List<AccidentBean>)

        fun appendAccidents(accidents: List<AccidentBean>)

        fun showEndOfList()

        fun setEmpty(isEmpty: Boolean)
    }
}
