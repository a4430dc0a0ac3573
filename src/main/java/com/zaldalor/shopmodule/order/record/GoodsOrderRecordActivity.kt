/*
 * Shows a paged list of order records with pull-to-refresh and load-more, all fetched through
 * RecordPresenter. A refresh, including the first load started from initData, resets the page to 1
 * and asks for replacement data. A load-more moves to the next page and asks for data to append.
 * The presenter answers through showOrders, appendOrders, showEmptyView and the two finish
 * methods. mPage and mInitialLoad are shared between these callbacks and the refresh listener.
 */
package com.zaldalor.shopmodule.order.record

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.OrderDetailBean
import com.zaldalor.shopmodule.order.record.adapter.OrderRecordAdapter
import com.zaldalor.shopmodule.order.record.contract.RecordContract
import com.zaldalor.shopmodule.order.record.presenter.RecordPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_goods_order_record.*

class GoodsOrderRecordActivity : AbsMvpActivity<RecordPresenter>(), RecordContract.View2, OnRefreshLoadMoreListener {

    private lateinit var mAdapter: OrderRecordAdapter
    // Holds the last page number requested, which is 1-based once a refresh has run.
    private var mPage = 0
    private val pageSize = 20
    // Stays true until content is first shown, so only loads before that point cover the screen
    // with the loading state.
    private var mInitialLoad = true

    override fun newPresenter(): RecordPresenter = createPresenter()

    protected fun createPresenter(): RecordPresenter = RecordPresenter(this)

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_goods_order_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "订单记录"
        mAdapter = OrderRecordAdapter(this)
        rv_order_record.adapter = mAdapter
        rv_order_record.addItemDecoration(TopOffsetDecoration())
        refresh_layout.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        onRefresh(refresh_layout)
    }

    override fun showOrders(list: MutableList<OrderDetailBean>) {
        // Switches to content only on the first result, so later refreshes keep the list in place.
        // showEmptyView leaves mInitialLoad set, so a refresh after an empty result shows the
        // loading state again.
        if (!state_layout.isContent()) {
            state_layout.showContent()
            mInitialLoad = false
        }
        mAdapter.setOrders(list)
    }

    override fun appendOrders(list: MutableList<OrderDetailBean>) {
        mAdapter.appendOrders(list)
    }

    override fun showEmptyView() {
        state_layout.showEmpty()
    }

    override fun finishRefresh(success: Boolean) {
        refresh_layout.finishRefresh(success)
    }

    override fun finishLoadMore(success: Boolean, hasMore: Boolean) {
        // The mPage > 1 guard keeps the page at 1 or above. For example, a load-more from page 1
        // asks for page 2, and if that fails mPage returns to 1, so the next load-more asks for 2
        // again.
        if (!success && mPage > 1) {
            // The requested page did not load, so the next load-more asks for it again.
            mPage -= 1
        }
        // When hasMore is false, the layout is put in its no-more-data state, which stops further
        // load-more requests.
        if (hasMore) {
            refresh_layout.finishLoadMore(success)
        } else {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage += 1
        presenter.loadOrders(mPage, pageSize, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (mInitialLoad) {
            state_layout.showLoading()
        }
        mPage = 1
        presenter.loadOrders(mPage, pageSize, true)
    }

    class TopOffsetDecoration: RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Puts a 2 px gap above every item.
            outRect?.set(0, 2, 0, 0)
        }
    }
}
