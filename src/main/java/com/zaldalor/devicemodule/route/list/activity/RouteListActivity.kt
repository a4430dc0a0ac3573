/*
 * Lists driving routes in pages through a SmartRefreshLayout. A pull or the initial call refreshes
 * page 1, and a pull-up appends the next page. The presenter answers with showRoutes or
 * appendRoutes, then updateRefreshState, and an error callback if the load fails. A
 * SectionDecoration groups the rows by day using getGroupName. With type 1 the list works as a
 * picker: the caller's routeId is preselected, "none" can be chosen, and "完成" returns the chosen
 * id. Otherwise a tap opens RouteDetailActivity for result 100, and a reported deletion removes
 * that row from the adapter.
 */
package com.zaldalor.devicemodule.route.list.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.device.RouteInfo
import com.zaldalor.basemodule.view.SectionDecoration
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.route.list.RouteListContract
import com.zaldalor.devicemodule.route.list.adapter.RouteListAdapter
import com.zaldalor.devicemodule.route.list.presenter.RouteListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * Other screens reach this activity through this ARouter path, passing type 1 to pick a route.
 */
@Route(path = "/device/DrivingRouteListActivity")
class RouteListActivity : AbsMvpActivity<RouteListPresenter>(), View.OnClickListener,
    SectionDecoration.OnGroupListener,
    RouteListContract.View2, BaseQuickAdapter.OnItemChildClickListener,
    OnRefreshLoadmoreListener {

    //行程类型，1为选择行程
    private var type = 0

    /**
     * Used only when type is 1 as the route to preselect; -1 means no route was passed in and
     * "none" starts selected.
     */
    private var routeId = 0L
    /**
     * Pages are 1-based. onRefresh resets to 1. onLoadmore increments before requesting, so after a
     * refresh the first onLoadmore asks for page 2, the next 10 routes.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private lateinit var adapter: RouteListAdapter

    private lateinit var optionView: TextView
    /**
     * Must be set before initData reads it.
     */
    private var titleView: TextView? = null

    /**
     * While true, loading and errors fill the whole screen through the state layout; showRoutes
     * sets it to false once content is shown.
     */
    private var firstLoad = true

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_route_list
    }

    override fun newPresenter(): RouteListPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): RouteListPresenter {
        return RouteListPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 0)
        routeId = intent.getLongExtra("routeId", -1L)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        optionView = findViewById(R.id.tv_option)
        titleView = findViewById<TextView>(R.id.tv_title)

        titleView?.text = "全部行程"
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadmoreListener(this)
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.rv_route_list).layoutManager =
                LinearLayoutManager(this)
        // This activity is the SectionDecoration's group listener, so header text comes from
        // getGroupName.
        val sectionDecoration = SectionDecoration(this, this)
        adapter = RouteListAdapter()
        findViewById<RecyclerView>(R.id.rv_route_list).adapter = adapter
        adapter.setOnItemChildClickListener(this)

        //选择行程
        if (type == 1) {
            optionView.text = "完成"
            optionView.visibility = View.VISIBLE
            optionView.setOnClickListener(this@RouteListActivity)
            // In select mode rows act as choices and don't open the detail screen.
            adapter.setSelectMode(true)
            findViewById<FrameLayout>(R.id.fl_choose).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_no_choose).setOnClickListener(this@RouteListActivity)
        }
        findViewById<RecyclerView>(R.id.rv_route_list).addItemDecoration(sectionDecoration)
        // The first page is loaded by calling onRefresh directly, so the list fills without a user pull.
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
        //auto start load data
        onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
    }


    /**
     * Also called directly from initData and from the error retry handlers, not only by a pull.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (firstLoad) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
        }
        pageIndex = 1
        (getPresenter() as RouteListPresenter).loadRoutes("", "", pageIndex, pageSize, 0, true)
    }

    /**
     * pageIndex is raised before the presenter is called, so updateRefreshState sees the page
     * still loading.
     */
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        pageIndex++
        (getPresenter() as RouteListPresenter).loadRoutes("", "", pageIndex, pageSize, 0, false)
    }

    /**
     * setNewData replaces the whole list, and in select mode the preselected route is then marked
     * again.
     */
    override fun showRoutes(routes: List<RouteInfo>) {
        if (!findViewById<MultiStateFrameLayout>(R.id.state_layout).isContent()) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showContent()
            firstLoad = false
        }
        adapter.setNewData(routes)
        if (type == 1) {
            if (routeId != -1L) {
                adapter.selectRoute(routeId)
                findViewById<ImageView>(R.id.iv_no_choose).isSelected = false
            } else {
                findViewById<ImageView>(R.id.iv_no_choose).isSelected = true
            }
        }
    }

    /**
     * New rows are added after the existing ones, and selectRoute is run again so a preselected
     * route that only arrives on a later page still gets marked.
     */
    override fun appendRoutes(routes: List<RouteInfo>) {
        adapter.addData(routes)
        if (type == 1) {
            if (routeId != -1L) {
                adapter.selectRoute(routeId)
            }
        }
    }

    /**
     * Shows the empty state of the state layout.
     */
    override fun finishLoading() {
        findViewById<MultiStateFrameLayout>(R.id.state_layout).showEmpty()
    }

    /**
     * The flag passed in enables or disables pull-up loading on the refresh layout.
     */
    override fun setSelectMode(selectMode: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadmore(selectMode)
    }

    /**
     * loadMore is true when a full page came back, so more may follow. Page 1 is a refresh, a
     * later page a load-more; a failed load-more asks for the same page again next time.
     */
    override fun updateRefreshState(success: Boolean, loadMore: Boolean) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // pageIndex shows which gesture is pending, so the matching spinner is stopped: page 3
        // failing calls finishLoadMore(false) and drops pageIndex to 2.
        if (pageIndex == 1) refreshLayout.finishRefresh(success) else refreshLayout.finishLoadMore(success)
        if (!success && pageIndex > 1) pageIndex--
        if (success && !loadMore) refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * Before any content has shown, the error fills the screen with a click handler that reloads
     * page 1; after that the base class shows the message and the list stays as it is.
     */
    override fun showErrorTip(msg: String) {
        if (firstLoad) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showError(View.OnClickListener {
                findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            })
        } else {
            super.showErrorTip(msg)
        }
    }

    /**
     * Works like showErrorTip, but uses the state layout's retry variant for network failures.
     */
    override fun showNetError(msg: String) {
        if (firstLoad) {
            findViewById<MultiStateFrameLayout>(R.id.state_layout).showErrorRetry(View.OnClickListener {
                findViewById<MultiStateFrameLayout>(R.id.state_layout).showLoading()
                onRefresh(findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            })
        } else {
            super.showNetError(msg)
        }
    }

    /**
     * The position indexes this activity's RouteListAdapter, not the adapter parameter.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter.getData().get(position)
        if (item != null) {
            if (type == 1) {
                // Picking a row clears the "none" choice so that only one option shows as
                // selected.
                this.adapter.selectRoute(item.getId())
                findViewById<ImageView>(R.id.iv_no_choose).isSelected = false
            } else {
                // Request code 100 ties into onActivityResult, which removes the row if the detail
                // screen reports a deletion.
                ARouter.getInstance()
                    .build("/device/RouteDetailActivity")
                    .withLong("routeId", item.getId())
                    .navigation(this, 100)
            }
        }
    }

    /**
     * Picking "none" clears the adapter's selection with -1 and flips the icon's selected state,
     * so a second tap unmarks it again; "完成" returns the adapter's selected id in the launch
     * intent.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_no_choose) {
            adapter.selectRoute(-1)
            findViewById<ImageView>(R.id.iv_no_choose).isSelected =
                    !findViewById<ImageView>(R.id.iv_no_choose).isSelected
        } else if (v.id == R.id.tv_option) {
            intent.putExtra("routeId", adapter.getSelectedRouteId())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Cuts the start time down to its date part, so routes that start on the same day share one
     * section header.
     */
    override fun getGroupName(position: Int): String {
        return adapter.data[position].let {
            DateUtils.format(it.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        }
    }

    /**
     * Handles the deletion flag that RouteDetailActivity forwards for request code 100.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            //删除行程
            100 -> {
                if (data == null) return

                var isDelete = data.getBooleanExtra("isDelete", false)
                var deleteRouteId = data.getLongExtra("routeId", 0)
                // The isInitialized check keeps removeRoute from running before initData has
                // created the adapter.
                if (isDelete && ::adapter.isInitialized) {
                    adapter.removeRoute(deleteRouteId)
                }
            }
        }
    }
}
