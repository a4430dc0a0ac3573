/*
 * Shows a two-column, paged grid of points-shop goods and acts as the presenter's view. Refresh
 * and load-more callbacks from the SmartRefreshLayout ask the presenter for a page. The presenter
 * then calls back showNewGoods or appendGoods, followed by finishRefresh and finishLoading. The
 * page counter is shared between these callbacks: the request methods read it, and the data
 * callbacks advance it. The points text is read again on every resume, and the header buttons open
 * the order record, task and record screens.
 */
package com.zaldalor.shopmodule.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.shopmodule.R
import com.zaldalor.shopmodule.bean.GoodsBean
import com.zaldalor.shopmodule.contract.GoodsContract
import com.zaldalor.shopmodule.detail.IntegralGoodDetailActivity
import com.zaldalor.shopmodule.home.adapter.IntegralGoodsListAdapter
import com.zaldalor.shopmodule.home.presenter.IntegralShopPresenter
import com.zaldalor.shopmodule.order.record.GoodsOrderRecordActivity
import com.zaldalor.shopmodule.weight.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

@Route(path = "/shop/IntegralShopActivity")
class IntegralShopActivity : AbsMvpActivity<IntegralShopPresenter>(), GoodsContract.GoodsView, OnRefreshLoadMoreListener {

    /**
     * Next page to request: it is set to 1 on refresh and moves up by one each time a page of data
     * arrives, so after the first refresh shows page 1 it holds 2.
     */
    private var page = 1
    /**
     * The presenter compares a page's size against this value: exactly 20 items means more may
     * follow, and fewer means the list has ended.
     */
    private val pageSize = 20
    private var goodsAdapter: IntegralGoodsListAdapter? = null

    private var optionButton: ImageView? = null


    override fun newPresenter(): IntegralShopPresenter = IntegralShopPresenter(this)

    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_integral_shop

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "积分商城"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The shared header's option icon is shown only on this screen and opens the order record
        // list.
        optionButton = findViewById(R.id.iv_option)
        optionButton?.visibility = View.VISIBLE
        optionButton?.setImageDrawable(getDrawable(R.mipmap.ic_order_list))
        optionButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntegralShopActivity, GoodsOrderRecordActivity::class.java))
            }
        })
        // This activity implements OnRefreshLoadMoreListener, so it handles both refresh and load-more callbacks from the
        // layout.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        goodsAdapter = IntegralGoodsListAdapter()

        goodsAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent(this@IntegralShopActivity, IntegralGoodDetailActivity::class.java)
                // The clicked row's id is read from the adapter's data at the same position and
                // passed under the "goodsID" extra.
                intent.putExtra("goodsID", (adapter as IntegralGoodsListAdapter).data[position].id)
                startActivity(intent)
            }
        })
        findViewById<RecyclerView>(R.id.rv_goods).adapter = goodsAdapter

        findViewById<RecyclerView>(R.id.rv_goods).layoutManager = GridLayoutManager(this, 2)
        // There are two columns, and the decoration's column count must match the
        // GridLayoutManager span of 2.
        findViewById<RecyclerView>(R.id.rv_goods).addItemDecoration(GridSpacingItemDecoration(15, 2))

        // first load goes through the pull-to-refresh callback
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so points that changed while another screen was open are
        // shown when the user comes back.
        findViewById<TextView>(R.id.tv_point).text = presenter.getPointsText()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // The page is reset before the request, and the first page is always requested with type 0
        // and an empty keyword.
        page = 1
        presenter.loadGoods(0, "", page, pageSize, true)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // This uses the current page without changing it, because the page advances only in
        // appendGoods; a failed load-more therefore asks for the same page again.
        presenter.loadGoods(0, "", page, pageSize, false)
    }

    override fun appendGoods(data: MutableList<GoodsBean>) {
        // The page advances before the items are added, so the next load-more asks for the page
        // after the one just shown.
        page++
        goodsAdapter?.addData(data)
    }

    override fun showNewGoods(data: MutableList<GoodsBean>) {
        // setNewData replaces the whole list, which is why refresh starts again from page 1.
        page++
        goodsAdapter?.setNewData(data)
    }

    override fun onNoData() {

    }

    override fun finishRefresh(b: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(b)
    }

    override fun finishLoading(b: Boolean, more: Boolean) {
        // When more is false, the layout is put into its no-more-data state and stops offering
        // load-more.
        if (more) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(b)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }


    /**
     * The View parameter is not used; the method only opens the routed task screen.
     */
    fun toIntegralTask(view: View) {
        ARouter.getInstance().build("/main/IntegralTaskActivity").navigation()
    }

    fun toIntegralDetail(view: View) {
        ARouter.getInstance().build("/main/IntegralRecordActivity").navigation()
    }

}
