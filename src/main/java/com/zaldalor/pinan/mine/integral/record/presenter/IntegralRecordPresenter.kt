/*
 * Loads one page of points records and turns the outcome into view calls. The refresh flag chooses
 * between replacing the list (or showing the empty state) and appending to it.
 */
package com.zaldalor.pinan.mine.integral.record.presenter

import com.zaldalor.commonlibrary.presenter.BaseModel
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.netlibrary.BaseObserver
import com.zaldalor.netlibrary.BaseResponse
import com.zaldalor.pinan.bean.user.UserIntegralBean
import com.zaldalor.pinan.mine.integral.record.contract.IntegralRecordContract
import com.zaldalor.pinan.mine.integral.record.model.IntegralRecordModel

class IntegralRecordPresenter(view: IntegralRecordContract.IntegralRecordView) : BasePresenter<IntegralRecordContract.IntegralRecordView, IntegralRecordModel>(view) {

    override fun createModel() = IntegralRecordModel()

    fun loadRecords(page: Int, pageSize: Int, refresh: Boolean) {
        model.fetchRecords(page, pageSize)
                .compose(view.bindToLifecycle())
                .subscribe(object : BaseObserver<List<UserIntegralBean>>(){
                    override fun handleResult(response: BaseResponse<List<UserIntegralBean>>) = with(view){
                        if (response.isOk){
                            val data = response.data
                            if (refresh){
                                if (data == null || data.isEmpty()){
                                    showEmpty()
                                } else {
                                    // 这次加载的数据量等于单次加载的量就是还有更多
                                    finishLoading(true, data.size == pageSize)
                                    setRecords(data)
                                }
                                // Load-more is re-enabled after every successful refresh, empty or
                                // not, which undoes the disable from an earlier failed refresh.
                                setLoadMoreEnabled(true)
                            } else if (data != null){
                                // For example, with pageSize 20, a page of 20 records keeps
                                // load-more open and a page of 13 ends it; if the last page holds
                                // exactly 20, the next request returns an empty list and ends it
                                // then.
                                finishLoading(true, data.size == pageSize)
                                appendRecords(data)
                            } else {
                                // A successful load-more with null data is treated as a failure,
                                // so the view rolls its page back while load-more stays available.
                                finishLoading(false, true)
                            }
                        } else {
                            showErrorTip(response.msg)
                            // A failed refresh disables load-more, while a failed load-more
                            // instead ends the footer as failed so the page counter rolls back.
                            if (refresh){
                                setLoadMoreEnabled(false)
                            } else {
                                finishLoading(false, true)
                            }
                        }
                    }
                })
    }
}
