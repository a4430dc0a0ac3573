/*
 * Shows the traffic recharge history as a paged list using pull-to-refresh and load-more. A
 * refresh replaces the adapter's rows and a load-more appends to them, both through
 * FlowDetailPresenter. The screen starts in the loading state. It moves to content on the first
 * page, to empty when the presenter reports no rows, or to a retry screen when an error arrives
 * while the list is still empty.
 */
package com.zaldalor.pinan.device.flow.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean
import com.zaldalor.pinan.device.flow.adapter.FlowRecordAdapter
import com.zaldalor.pinan.device.flow.contract.FlowDetailContract
import com.zaldalor.pinan.device.flow.presenter.FlowDetailPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

@Route(path = "/main/FlowRecordActivity")
class DeviceFlowRecordActivity : AbsMvpActivity<FlowDetailPresenter>(), FlowDetailContract.FlowDetailView, OnRefreshLoadmoreListener {

    private lateinit var adapter : FlowRecordAdapter
    /**
     * Pages start at 1. onRefresh resets to 1 and onLoadmore asks for the next page, which pageIndex
     * advances to once its rows arrive, each asking for pageSize rows.
     */
    private var pageIndex = 1
    private val pageSize = 20

    override fun newPresenter(): FlowDetailPresenter = FlowDetailPresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "流量充值历史"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadmoreListener(this)
    }

    override fun initData() {
        adapter = FlowRecordAdapter()
        findViewById<RecyclerView>(R.id.rv_flow_record).adapter = adapter
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
        // The first page is requested by calling onRefresh directly, behind the loading state set above.
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }

    override fun showFlowDetails(data: List<FlowDetailBean>) {
        // The content state is only set once. Later refreshes just replace the rows.
        if (!findViewById<MultiStateFrameLayout>(R.id.state_layout).isContent()) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showContent()
        }
        adapter.setNewData(data)
    }

    override fun appendFlowDetails(data: List<FlowDetailBean>) {
        // pageIndex only advances when rows arrive. A failed load-more leaves it unchanged, so the
        // next pull asks for the same page again.
        pageIndex++
        adapter.addData(data)
    }

    override fun showEmpty() {
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showEmpty()
    }

    override fun setRefreshing(refresh: Boolean) {
        // The refresh flag is passed straight to finishRefresh as its argument.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(refresh)
    }

    /**
     * When finish is true, load-more ends with state as its result. When finish is false, the
     * footer switches to no-more-data, which stops further load-more pulls.
     */
    override fun setLoadMoreState(state: Boolean, finish: Boolean) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        if (finish) {
            refreshLayout.finishLoadMore(state)
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showErrorTip(msg: String) {
        // When rows are already shown, the error appears as a tip and the list stays. With no
        // rows, the whole screen becomes an error page whose retry calls onRefresh, reloading from
        // page 1.
        if (adapter.getData().size > 0) {
            super.showErrorTip(msg)
        } else {
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showErrorRetry { onRefresh(refreshLayout) }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Passes true. onLoadmore makes the same call with false.
        pageIndex = 1
        (presenter as FlowDetailPresenter).loadFlowDetails(pageIndex, pageSize, true)
    }

    /**
     * Asks for pageIndex + 1 without changing pageIndex. For example, with pageIndex 2 it requests
     * page 3.
     */
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        (presenter as FlowDetailPresenter).loadFlowDetails(pageIndex + 1, pageSize, false)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_flow_record

}
