/*
 * Shows notifications of the fixed alarmType in a pull-to-refresh list that loads more as it
 * scrolls, with data coming from a MessageCountPresenter. Refresh and load-more both call
 * presenter.loadNotifyList with the current pageNum. The presenter answers through the
 * NotifyListContract.View callbacks: showNotifies replaces the list, appendNotifies adds a page,
 * and setLoadingMore sets the adapter's load-more state. The firstPage flag decides whether an
 * error fills the screen with a retry or is passed to the base class.
 */
package com.zaldalor.pinan.mine.notify.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.notify.adapter.SecurityAdapter
import com.zaldalor.pinan.mine.notify.bean.NotifyBean
import com.zaldalor.pinan.mine.notify.contract.NotifyListContract
import com.zaldalor.pinan.mine.notify.presenter.MessageCountPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_secrity.*

@Route(path = "/main/SecurityActivity")
class SecurityActivity : AbsMvpActivity<MessageCountPresenter>(), NotifyListContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    override fun newPresenter() = createPresenter()

    private var adapter: SecurityAdapter? = null

    private lateinit var mIvBack:ImageView
    private lateinit var mTvTitle:TextView

    /**
     * 每次拉取的数量
     */
    private val pageSize = 20

    /**
     * 消息类型
     */
    private val alarmType = 2

    /**
     * 第一次获取数据
     */
    private var firstPage = true

    /**
     * 页码
     */
    private var pageNum = 1

    override fun initView(savedInstanceState: Bundle?) {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.setText("停车监控")
        mIvBack.setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rv_monitor_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
    }

    // The adapter is assigned before the first onRefresh because every presenter callback
    // dereferences it with !!. The loading view shown here stays up until showContent or an error
    // view replaces it.
    override fun initData() {
        adapter = SecurityAdapter()
        findViewById<RecyclerView>(R.id.rv_monitor_list).adapter = adapter
        adapter!!.setOnLoadMoreListener(this, rv_monitor_list)

        msf_layout.showLoading()
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_secrity
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        pageNum = 1
        presenter.loadNotifyList(alarmType,-1, pageSize, pageNum, true)
    }

    // A refresh result replaces the whole list and clears firstPage, so later errors no longer
    // take over the screen. If the newest entry, at index 0, has readed equal to 0, deleteNotify
    // is called with its id and 2.
    override fun showNotifies(data: List<NotifyBean>) {
        firstPage = false
        if (!msf_layout.isContent) {
            msf_layout.showContent()
        }
        adapter!!.setNewData(data)

        val bean = data[0]
        if (bean.readed == 0) {  //最新的一条信息为未读
            presenter.deleteNotify(bean.id, 2)
        }
    }

    override fun appendNotifies(data: List<NotifyBean>) {
        adapter!!.addData(data)
        // Only a full page keeps load-more open. With pageSize 20, a page of 20 items calls
        // loadMoreComplete, while a page of 7 or 0 items ends loading.
        if (data.isNotEmpty() && data.size >= pageSize) {
            adapter!!.loadMoreComplete()
        } else {
            //没有更多了
            adapter!!.loadMoreEnd()
        }
    }

    override fun refreshCount() {
        //刷新消息数量
        presenter.loadCount()
    }

    // While firstPage is true the list has never been shown, so the error view with a retry
    // replaces it. The retry shows loading again and restarts from page 1.
    override fun showNetError(msg: String) {
        if (firstPage) {
            msf_layout.showError { //重试
                msf_layout.showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            }
        } else {
            super.showNetError(msg)
        }
    }

    override fun showErrorTip(msg: String) {
        if (firstPage) {
            msf_layout.showErrorRetry { //重试
                msf_layout.showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            }
        } else {
            super.showErrorTip(msg)
        }
    }

    override fun showEmpty() {
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(isRefreshing)
    }

    // A failed page lets the adapter offer a retry; in every other case loading more is ended.
    override fun setLoadingMore(loadMoreError: Boolean) {
        if (loadMoreError) {
            adapter!!.loadMoreFail()
        } else {
            adapter!!.loadMoreEnd()
        }
    }

    override fun showSearchResults(alarmList: List<NotifyBean>) {
        firstPage = false
        if (!msf_layout.isContent) {
            msf_layout.showContent()
        }
        adapter!!.setNotifyList(alarmList)
    }

    // If the adapter holds fewer than pageSize items, the first page was not full and no request
    // is made. Otherwise the next page is fetched: with 20 items, pageNum goes from 1 to 2.
    override fun onLoadMoreRequested() {
        if (adapter!!.data.size < pageSize) {
            adapter!!.loadMoreEnd()
        } else {
            pageNum++
            presenter.loadNotifyList(alarmType,-1, pageSize, pageNum, true)
        }
    }

    protected fun createPresenter(): MessageCountPresenter {
        return MessageCountPresenter(this)
    }
}
