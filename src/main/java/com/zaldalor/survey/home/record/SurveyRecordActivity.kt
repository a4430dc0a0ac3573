/*
 * Shows the order records as a paged list with pull-to-refresh and load-more. Every onResume
 * triggers onRefresh, which resets paging to page 1 and asks RecordPresenter for a fresh page;
 * later pages come from onLoadMore. The presenter answers with showRecords or appendRecords and
 * then finishRefresh or finishLoadMore. pageIndex is advanced only in those data callbacks, so it
 * always holds the next page to request.
 */
package com.zaldalor.survey.home.record

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.survey.R
import com.zaldalor.survey.bean.SurveyDetailBean
import com.zaldalor.survey.home.record.contract.RecordContract
import com.zaldalor.survey.home.record.presenter.RecordPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 调查记录
 */
@Route(path = "/survey/SurveyRecordActivity")
class SurveyRecordActivity : AbsMvpActivity<RecordPresenter>(), RecordContract.RecordView, OnRefreshLoadMoreListener {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvTitle: TextView
    private var recordAdapter: SurveyRecordAdapter? = null

    /**
     * Next page to request: 1 after each refresh, then one higher for each page delivered.
     */
    private var pageIndex = 1
    private var pageSize = 20

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.survey_activity_survey_record
    }

    override fun newPresenter(): RecordPresenter {
        return createPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)!!
        mTvTitle = findViewById(R.id.tv_title)!!
        mTvTitle.text = "订单"
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
                .setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        mIvBack.setOnClickListener {
            finish()
        }
        recordAdapter = SurveyRecordAdapter()
        findViewById<RecyclerView>(R.id.rv_survey_record)!!.adapter = recordAdapter
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, replacing whatever was shown before.
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!)
    }

    protected fun createPresenter(): RecordPresenter {
        return RecordPresenter(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        pageIndex = 1
        presenter.loadRecords(pageIndex, pageSize, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // No increment here: the page requested is the one set by the last delivered page, e.g.
        // after page 1 arrives pageIndex is 2, so page 2 is requested.
        presenter.loadRecords(pageIndex, pageSize, false)
    }

    override fun showRecords(list: List<SurveyDetailBean>?) {
        // A null or empty result shows the empty state and leaves both pageIndex and the adapter's
        // data untouched.
        if (list.isNullOrEmpty()) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout)!!.showEmpty()
        } else {
            // Switches to the content state only if it is not already showing.
            if (findViewById<MultiStateFrameLayout>(R.id.state_layout)!!.isContent().not()) {
                findViewById<MultiStateFrameLayout>(R.id.state_layout)!!.showContent()
            }
            pageIndex ++
            recordAdapter?.setNewData(list)
        }
    }

    override fun appendRecords(list: List<SurveyDetailBean>?) {
        // Advances one page per appended batch, whatever its size.
        pageIndex ++
        recordAdapter?.addData(list!!)
    }

    override fun finishRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean, canLoadMore: Boolean) {
        // When no more pages exist, the footer is set to "no more data" and the success flag is
        // not used.
        if (canLoadMore) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.finishLoadMore(success)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.finishLoadMoreWithNoMoreData()
        }
    }
}
