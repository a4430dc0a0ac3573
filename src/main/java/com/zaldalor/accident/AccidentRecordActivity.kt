/*
 * Shows a paged list of accident report records, backed by a presenter that calls back into this
 * screen through the list view contract. onRefresh and onLoadMore both request the page held in
 * pageIndex. The showAccidents and appendAccidents callbacks advance that page and either replace
 * or extend the adapter's rows. A multi-state layout shows loading, then content, and shows an
 * empty or error page only while no content is visible yet. Every onResume triggers a fresh reload
 * of page 1.
 */
package com.zaldalor.accident

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.accident.adapter.AccidentRecordAdapter
import com.zaldalor.accident.contract.AccidentListContract
import com.zaldalor.accident.presenter.AccidentListPresenter
import com.zaldalor.basemodule.bean.accident.AccidentBean
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 报案记录列表
 */
@Route(path = "/accid/AccidentRecordActivity")
class AccidentRecordActivity : AbsMvpActivity<AccidentListPresenter>(), AccidentListContract.AccidentListView, OnRefreshLoadMoreListener {


    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView

    /**
     * Created in initData, so adapter calls that happen before that are skipped by the safe calls.
     */
    private var adapter: AccidentRecordAdapter? = null

    /**
     * Rows requested per page.
     */
    private val pageSize = 30
    /**
     * Next page to request: reset to 1 by onRefresh and incremented only when data arrives. A
     * failed load-more therefore asks for the same page again. After a refresh and one load-more
     * it is 3.
     */
    private var pageIndex = 1

    override fun newPresenter(): AccidentListPresenter {
        return createPresenter()
    }

    /**
     * 实例化Presenter
     */
    protected fun createPresenter(): AccidentListPresenter {
        return AccidentListPresenter(this)
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.accid_activity_accident_record;
    }

    override fun initView(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "报案记录"

        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener { finish() }
    }

    /**
     * The loading state stays until the first data or error callback replaces it.
     */
    override fun initData() {
        adapter = AccidentRecordAdapter()
        findViewById<RecyclerView>(R.id.rv_record).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        findViewById<MultiStateLinearLayout>(R.id.state_layout).showLoading()
    }

    /**
     * Runs every time the screen becomes visible, so returning from another screen reloads from
     * page 1 and discards appended pages.
     */
    override fun onResume() {
        super.onResume()
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }

    /**
     * The flag passed here is true; onLoadMore passes false with the current pageIndex.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        pageIndex = 1
        presenter.loadAccidentList(pageIndex, pageSize, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        presenter.loadAccidentList(pageIndex, pageSize, false)
    }

    /**
     * Replaces all rows with the first page and leaves the loading or error state if one is shown.
     */
    override fun showAccidents(list: List<AccidentBean>) {
        val stateLayout = findViewById<MultiStateLinearLayout>(R.id.state_layout)
        if (!stateLayout.isContent) {
            stateLayout.showContent()
        }
        pageIndex++
        adapter?.setNewData(list)
    }

    override fun appendAccidents(list: List<AccidentBean>) {
        pageIndex++
        adapter?.addData(list)
    }

    override fun showEndOfList() {
        findViewById<MultiStateLinearLayout>(R.id.state_layout).showEmpty()
    }

    override fun setEmpty(isEmpty: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(isEmpty)
    }

    /**
     * When isRefresh is false, the footer is switched to its no-more-data state and isSuccess is
     * not used.
     */
    override fun setRefreshState(isSuccess: Boolean, isRefresh: Boolean) {
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(isSuccess)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * If rows are already visible, the base class reports the message and the list stays.
     * Otherwise a full-page error is shown whose retry goes back to loading and reloads page 1.
     */
    override fun showNetError(msg: String) {
        val stateLayout = findViewById<MultiStateLinearLayout>(R.id.state_layout)
        if (stateLayout.isContent) {
            super.showNetError(msg)
        } else {
            findViewById<MultiStateLinearLayout>(R.id.state_layout).showErrorRetry {
                findViewById<MultiStateLinearLayout>(R.id.state_layout).showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            }
        }
    }

    /**
     * Same split as showNetError, but it uses the plain error page instead of the retry variant.
     */
    override fun showErrorTip(msg: String) {
        val stateLayout = findViewById<MultiStateLinearLayout>(R.id.state_layout)
        if (stateLayout.isContent) {
            super.showErrorTip(msg)
        } else {
            findViewById<MultiStateLinearLayout>(R.id.state_layout).showError {
                findViewById<MultiStateLinearLayout>(R.id.state_layout).showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            }
        }
    }
}
