/*
 * Declares the callbacks the points-history presenter uses to drive its list view: replacing or
 * appending records, showing the empty state, ending a refresh or load-more, and toggling
 * load-more.
 */
package com.zaldalor.pinan.mine.integral.record.contract

import com.zaldalor.commonlibrary.presenter.MvpContract2
import com.zaldalor.pinan.bean.user.UserIntegralBean

class IntegralRecordContract {
    interface IntegralRecordView : MvpContract2.BaseView {
        fun setRecords(data: List<UserIntegralBean>)

        fun showEmpty()

        /**
         * 完成加载更多/刷新
         *@param success     加载是否成功
         *@param hasMore     是否还有更多
         */
        fun finishLoading(success: Boolean, hasMore: Boolean)

        fun appendRecords(data: List<UserIntegralBean>)

        /**
         * 设置是否可加载更多

         * @param enabled 是否可加载更多
         */
        fun setLoadMoreEnabled(enabled: Boolean)
    }
}
