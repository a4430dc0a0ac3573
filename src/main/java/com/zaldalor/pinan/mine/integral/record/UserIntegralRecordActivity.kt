/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. A refresh
 * asks IntegralRecordPresenter for page 1, and a load-more asks for the next page, both with a
 * page size of 20. The presenter answers through the view callbacks, which replace the adapter
 * data, append to it, or switch the state layout to empty or error. The page counter is advanced
 * before each load-more and rolled back in finishLoading if that request fails.
 */
package com.zaldalor.pinan.mine.integral.record

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.user.UserIntegralBean
import com.zaldalor.pinan.mine.integral.record.adapter.IntegralRecordAdapter
import com.zaldalor.pinan.mine.integral.record.contract.IntegralRecordContract
import com.zaldalor.pinan.mine.integral.record.presenter.IntegralRecordPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.activity_user_integral_record.*

/**
@desc 用户积分的获取及使用记录
 */
@Route(path = "/main/IntegralRecordActivity")
class UserIntegralRecordActivity : AbsMvpActivity<IntegralRecordPresenter>(), IntegralRecordContract.IntegralRecordView, OnRefreshLoadmoreListener {
    override fun getLayoutView(bundle: Bundle?): Int = R.layout.activity_user_integral_record

    override fun newPresenter() = IntegralRecordPresenter(this)

    override fun initView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "积分明细"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadmoreListener(this)
    }

    // Created in initData, and showErrorTip dereferences it with !!, so errors must not arrive
    // before initData has run.
    private var adapter: IntegralRecordAdapter? = null

    // Last requested page; it stays 0 until the first refresh sets it to 1.
    private var page = 0
    // A refresh shows the full-screen loading state only while this is true, and setRecords clears
    // it once content is first shown.
    private var firstLoad = true
    private val pageSize = 20

    // Inside with, an unqualified adapter would resolve to the RecyclerView's own adapter
    // property, so the activity's field is qualified with this@.
    override fun initData() = with(rv_integral_record){
        this@UserIntegralRecordActivity.adapter = IntegralRecordAdapter()
        setAdapter(this@UserIntegralRecordActivity.adapter)
        refresh_layout.setOnRefreshLoadmoreListener(this@UserIntegralRecordActivity)
        // Calls this class's onRefresh() directly, so page 1 loads as soon as data is initialised.
        this@UserIntegralRecordActivity.onRefresh(refresh_layout)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        if (firstLoad){
            state_layout.showLoading()
        }
        page = 1
        presenter.loadRecords(page, pageSize, true)
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        ++page
        presenter.loadRecords(page, pageSize, false)
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        refresh_layout.setEnableLoadmore(enabled)
    }

    override fun finishLoading(success: Boolean, hasMore: Boolean) {
        refresh_layout.finishRefresh(success)
        // A failed load-more undoes the increment. If page 3 fails, page drops back to 2 and the
        // next load-more requests 3 again; page 1 is never reduced.
        if (!success && page > 1) {
            --page
        }
        //是否还有加载更多，即是否要启动加载更多
        if (hasMore){
            refresh_layout.finishLoadMore(success)
        } else {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun appendRecords(data: List<UserIntegralBean>) {
        adapter?.addData(data)
    }

    override fun setRecords(data: List<UserIntegralBean>) {
        if (!state_layout.isContentShowing()){
            state_layout.showContent()
            firstLoad = false
        }
        adapter?.setNewData(data)
    }

    override fun showEmpty() {
        refresh_layout.finishRefresh()
        state_layout.showEmpty()
    }

    override fun showErrorTip(msg: String) {
        refresh_layout.finishRefresh(false)
        // When nothing is displayed yet, the error screen's retry reruns onRefresh. When records
        // are already shown, the base class reports the message instead and the list stays in
        // place.
        if (adapter!!.data.isEmpty()){
            state_layout.showError { onRefresh(refresh_layout) }
        } else
            super.showErrorTip(msg)
    }

}
