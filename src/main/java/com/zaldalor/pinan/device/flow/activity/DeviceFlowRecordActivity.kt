package com.zaldalor.pinan.device.flow.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.device.flow.FlowDetailBean
import com.zaldalor.pinan.device.flow.adapter.FlowRecordAdapter
import com.zaldalor.pinan.device.flow.contract.FlowDetailContract
import com.zaldalor.pinan.device.flow.presenter.FlowDetailPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.c.d

@Route(path = "/main/FlowRecordActivity")
class DeviceFlowRecordActivity : AbsMvpActivity(), FlowDetailContract.FlowDetailView, d {

    private lateinit var adapter : FlowRecordAdapter
    /**
     * Pages start at 1. The override a resets to 1 and b advances by one before its request, each
     * asking for pageSize rows.
     */
    private var pageIndex = 1
    private val pageSize = 20

    override fun newPresenter(): BasePresenter = FlowDetailPresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "流量充值历史"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).a(this)
    }

    override fun initData() {
        adapter = FlowRecordAdapter()
        findViewById<RecyclerView>(R.id.rv_flow_record).adapter = adapter
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
        // The first page is requested by calling a directly, behind the loading state set above.
        a(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }

    override fun showFlowDetails(data: List<FlowDetailBean>) {
        // Switches to content only once. Later pages go through appendFlowDetails instead.
        if (!findViewById<MultiStateFrameLayout>(R.id.state_layout).isContent()) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showContent()
        }
        adapter.setNewData(data)
    }

    override fun appendFlowDetails(data: List<FlowDetailBean>) {
        adapter.addData(data)
    }

    override fun showEmpty() {
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showEmpty()
    }

    override fun setRefreshing(refresh: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).f(refresh)
    }

    override fun setLoadMoreState(state: Boolean, finish: Boolean) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        if (finish) {
            refreshLayout.g(state)
        } else {
            refreshLayout.i()
        }
    }

    override fun showErrorTip(msg: String) {
        // With rows already shown, the error is only a tip. With none, the state layout shows a
        // retry that reloads from page 1.
        if (adapter.getData().size > 0) {
            super.showErrorTip(msg)
        } else {
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showErrorRetry { a(refreshLayout) }
        }
    }

    override fun a(refreshLayout: j) {
        // Passes true. b makes the same call with false.
        pageIndex = 1
        (presenter as FlowDetailPresenter).loadFlowDetails(pageIndex, pageSize, true)
    }

    override fun b(refreshLayout: j) {
        pageIndex++
        (presenter as FlowDetailPresenter).loadFlowDetails(pageIndex, pageSize, false)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_flow_record

}
