package com.zaldalor.pinan.mine.notify.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.presenter.BasePresenter
import com.zaldalor.pinan.R
import com.zaldalor.pinan.mine.notify.adapter.CarStatusMsgAdapter
import com.zaldalor.pinan.mine.notify.bean.NotifyBean
import com.zaldalor.pinan.mine.notify.contract.NotifyContract
import com.zaldalor.pinan.mine.notify.presenter.NotifyListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.message_notify.*

class CarStatusFragment : AbsMvpFragment<NotifyListPresenter>(), NotifyContract.View,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    override fun getLayoutView(): Int {
        return R.layout.message_notify
    }

    // The NotifyListPresenter casts below depend on this type. Their safe calls skip the request
    // when presenter is null.
    override fun newPresenter() = createPresenter()

    private var adapter: CarStatusMsgAdapter? = null

    private val tag = "NotifyFragment"

    /**
     * 每次拉取的数量
     */
    private val pageSize = 20

    /**
     * 页码
     */
    private var pageNum = 1

    companion object Factory {
        fun createFragment(): CarStatusFragment {
            return CarStatusFragment()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        rv_notify_list.layoutManager = LinearLayoutManager(mContext)
    }

    // The adapter must exist before the first refresh, because showNotifies and appendNotifies use
    // adapter!!.
    override fun initData() {
        adapter = CarStatusMsgAdapter()
        rv_notify_list.adapter = adapter
        refresh_layout.setOnRefreshListener(this)
        adapter!!.setOnLoadMoreListener(this, rv_notify_list)
        refresh_layout.autoRefresh()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // This always asks for page 1 with true as the last argument. Load-more passes false.
        pageNum = 1
        presenter?.loadNotifyList(1,-1, pageSize, pageNum, true)
    }

    override fun onLoadMoreRequested() {
        // With fewer than pageSize rows loaded, e.g. 7 of 20, the first page was the last, so no
        // request is sent.
        if (adapter!!.data.size < pageSize) {
            adapter!!.loadMoreEnd()
        } else {
            // Raised before the request, e.g. from 1 to 2 after a full first page.
            pageNum++
            presenter?.loadNotifyList(1,-1, pageSize, pageNum, false)
        }
    }

    override fun showNotifies(data: List<NotifyBean>) {
        if (!msf_layout.isContent) {
            msf_layout.showContent()
        }
        adapter!!.setNewData(data)
        // Only the newest entry is checked. If it is unread, deleteNotify is called with its id
        // and 2.
        val bean = data[0]
        if (bean.readed == 0) {  //最新的一条信息为未读
            presenter?.deleteNotify(bean.id, 2)
        }
    }

    override fun appendNotifies(data: List<NotifyBean>) {
        adapter!!.addData(data)
        // A page shorter than pageSize ends paging. Exactly 20 rows keep it open for one more
        // request.
        if (data.isNotEmpty() && data.size >= pageSize) {
            adapter!!.loadMoreComplete()
        } else {
            //没有更多了
            adapter!!.loadMoreEnd()
        }
    }

    override fun hideLoading() {
    }

    override fun onNotifyDeleted() {
    }

    override fun showEmpty() {
        msf_layout.showEmpty()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        refresh_layout.finishRefresh(isRefreshing)
    }

    override fun setLoadingMore(loadMoreError: Boolean) {
        // Both branches stop paging here: true marks it failed and false marks it ended.
        if (loadMoreError) {
            if (pageNum > 1) pageNum--
            adapter!!.loadMoreFail()
        } else {
            adapter!!.loadMoreEnd()
        }
    }

    protected fun createPresenter(): NotifyListPresenter {
        return NotifyListPresenter(this)
    }
}
