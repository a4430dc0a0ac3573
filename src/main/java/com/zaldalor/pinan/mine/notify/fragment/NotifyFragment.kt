/*
 * Shows the general notification list with pull-to-refresh and paged loading, fed by a
 * NotificationListPresenter. A refresh reloads page 1 and replaces the list. Load-more asks for
 * pageNum + 1 and appends the result. The presenter reports back through the
 * NotificationContract.View callbacks, and setLoadingMore either ends paging or rolls the page
 * number back after a failure.
 */
package com.zaldalor.pinan.mine.notify.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.notify.adapter.NotifyMsgAdapter
import com.zaldalor.pinan.mine.notify.bean.Notification
import com.zaldalor.pinan.mine.notify.contract.NotificationContract
import com.zaldalor.pinan.mine.notify.presenter.NotificationListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.message_notify.*

class NotifyFragment : AbsMvpFragment<NotificationListPresenter>(), NotificationContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    override fun getLayoutView(): Int {
        return R.layout.message_notify
    }

    override fun newPresenter() = createPresenter()

    private var adapter: NotifyMsgAdapter? = null

    /**
     * 每次拉取的数量
     */
    private val pageSize = 20
    /**
     * 页码
     */
    private var pageNum = 1

    companion object Factory {
        fun createFragment(): NotifyFragment {
            return NotifyFragment()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        rv_notify_list.layoutManager = LinearLayoutManager(mContext)
    }

    protected fun createPresenter(): NotificationListPresenter {
        return NotificationListPresenter(this)
    }

    // The refresh listener is registered before autoRefresh, so the automatic refresh reaches
    // onRefresh and loads the first page.
    override fun initData() {
        adapter = NotifyMsgAdapter()
        rv_notify_list.adapter = adapter
        refresh_layout.setOnRefreshListener(this)
        adapter!!.setOnLoadMoreListener(this, rv_notify_list)
        refresh_layout.autoRefresh()
    }

    // An adapter holding fewer than pageSize items means the first page was short, so paging ends
    // without a request.
    override fun onLoadMoreRequested() {
        if (adapter!!.data.size < pageSize) {
            adapter!!.loadMoreEnd()
        } else {
            pageNum++
            presenter?.loadNotificationList(0, -1, pageSize, pageNum, false)
        }
    }

    // The final true marks this as a refresh; load-more passes false instead.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        presenter?.loadNotificationList(0, -1, pageSize, pageNum, true)
    }

    // Replaces the list with the first page. When the newest entry has readed equal to 0,
    // deleteNotification is called with its id.
    override fun showNotifications(notificationList: List<Notification>) {
        if (!msf_layout.isContent) {
            msf_layout.showContent()
        }
        adapter!!.setNewData(notificationList)
        val notification = notificationList[0]
        if (notification.readed == 0) {  //最新的一条消息为未读
            presenter!!.deleteNotification(notification.id)
        }
    }

    override fun appendNotifications(notificationList: List<Notification>) {
        adapter!!.addData(notificationList)
        // A page of exactly pageSize (20) keeps load-more open, and anything shorter ends it.
        if (notificationList.isNotEmpty() && notificationList.size >= pageSize) {
            adapter!!.loadMoreComplete()
        } else {
            //没有更多了
            adapter!!.loadMoreEnd()
        }
    }

    override fun hideLoading() {
    }

    override fun onNotificationDeleted() {
    }

    override fun showEmpty() {
        msf_layout.showEmpty()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        refresh_layout.finishRefresh(isRefreshing)
    }

    override fun setLoadingMore(loadMoreError: Boolean) {
        if (loadMoreError) {
            // Undoes the increment from onLoadMoreRequested so a retry asks for the same page. For
            // example, a failure on page 3 sets pageNum back to 2, and the next request raises it
            // to 3 again.
            if (pageNum > 1) pageNum--
            adapter!!.loadMoreFail()
        } else {
            adapter!!.loadMoreEnd()
        }
    }
}
