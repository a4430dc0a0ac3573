/*
 * Shows traffic violations for one vehicle. A refresh asks the presenter for the vehicle, and the
 * presenter answers with showVehicle or showNoVehicle; showVehicle then requests the first page of
 * violations. Results come back through showViolations, which replaces the list, or
 * appendViolations, which adds to it; each one advances the page counter that load-more reuses.
 * The state layout starts in loading, and until the first vehicle callback turns it to content,
 * errors appear there with a retry that reruns the refresh. Coming back from the vehicle screen
 * with a refresh flag restarts the whole chain.
 */
package com.zaldalor.pinan.violationquery.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.PreferenceUtils2
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.violationquery.StatisticsBean
import com.zaldalor.pinan.bean.violationquery.VehicleBean
import com.zaldalor.pinan.bean.violationquery.ViolationInfoBean
import com.zaldalor.pinan.violationquery.adapter.IllegalQueryItemAdapter
import com.zaldalor.pinan.violationquery.contract.ViolationQueryContract
import com.zaldalor.pinan.violationquery.presenter.ViolationQueryPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.activity_vehicle_violation_query.*

/**
 *车辆违章查询
 */
@Route(path = "/main/VehicleViolationQueryActivity")
class VehicleViolationQueryActivity : AbsMvpActivity<ViolationQueryPresenter>(), View.OnClickListener,
        ViolationQueryContract.View, BaseQuickAdapter.OnItemChildClickListener, OnRefreshLoadmoreListener {

    // Passed unchanged to every violation query, both on the first page and on load-more.
    private val queryType = "02"

    private lateinit var mTvTitle: TextView

    // Set only by showVehicle and null until the presenter reports a vehicle; item clicks return
    // early while it is null.
    private var vehicle: VehicleBean? = null

    private var city = ""

    // Next page to request. It is reset to 1 by onRefresh and raised after each page is shown, so
    // it holds 2 once the first page is on screen.
    private var page = 1
    private var pageSize = 20

    private lateinit var mAdapter: IllegalQueryItemAdapter

    override fun getLayoutView(bundle: Bundle?) = R.layout.activity_vehicle_violation_query

    override fun newPresenter(): ViolationQueryPresenter {
        return createPresenter()
    }

    protected fun createPresenter(): ViolationQueryPresenter {
        return ViolationQueryPresenter(this)
    }

    override fun initView(bundle: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = "违章查询"
        tv_license_plate.setOnClickListener(this)
        ll_add_root.setOnClickListener(this)
        // Pull-down goes to onRefresh and pull-up goes to onLoadmore.
        refresh_layout.setOnRefreshLoadmoreListener(this)
    }

    override fun initData() {
        // The adapter must exist before the onRefresh call below, because the presenter callbacks
        // write into it.
        mAdapter = IllegalQueryItemAdapter()
        rv_violation_list.adapter = mAdapter
        mAdapter.setOnItemChildClickListener(this)

        state_layout.showLoading()
        // Calling onRefresh() here runs the same path as a manual reload: page goes to 1 and the
        // vehicle is loaded before any violations.
        onRefresh(refresh_layout)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            com.zaldalor.violation.R.id.tv_license_plate -> {
                // Request code 100 sends the current vehicle along, and 101 sends nothing;
                // onActivityResult handles both codes the same way.
                ARouter.getInstance().build("/main/ViolationVehicleActivity")
                        .withObject("vehicle", vehicle)
                        .navigation(this, 100)
            }
            R.id.ll_add_root -> {
                ARouter.getInstance().build("/main/ViolationVehicleActivity").navigation(this, 101)
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes sure that showVehicle, which follows loadVehicle, requests the
        // first page again rather than the next one.
        page = 1
        (presenter as ViolationQueryPresenter).loadVehicle()
    }

    /**
     * 上拉加载
     */
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        (presenter as ViolationQueryPresenter).queryViolations(
                vehicle!!.city!!, vehicle?.licensePlate!!, queryType, vehicle?.vin!!,
                vehicle?.engineNo!!, page, pageSize, true)
    }

    /*---------------------以下为业务回调接口 -----------------------------*/

    /**
     * 显示默认车辆
     */
    override fun showVehicle(vehicle: VehicleBean) {
        // This swaps the loading or error state for content only once; later calls skip it.
        if (!state_layout!!.isContent) {
            state_layout!!.showContent()
        }
        this.vehicle = vehicle
        ll_add_root.visibility = View.GONE
        ll_violation_info.visibility = View.VISIBLE
        //保存查询地区
        this.city = vehicle.city
        // The stored value is trimmed but keeps its commas, while the copy on screen has them
        // replaced. For example, "A,B" is saved as "A,B" and shown as "A、B".
        PreferenceUtils2.putString("traffic_city", city.trim())
        if (city.contains(",")) {
            city = city.replace(",", "、")
        }
        tv_choose_city.text = getString(R.string.illegal_query_city, city)

        tv_license_plate.text = this.vehicle?.licensePlate
        (presenter as ViolationQueryPresenter).queryViolations(
                this.vehicle?.city!!, this.vehicle?.licensePlate!!, queryType, this.vehicle?.vin!!,
                this.vehicle?.engineNo!!, page, pageSize, true)
    }

    /**
     * 显示违章记录
     */
    override fun showViolations(violationList: List<ViolationInfoBean>) {
        // The page number advances after the list is replaced, so the next load-more asks for page
        // 2.
        page++
        mAdapter.setNewData(violationList)
    }

    override fun appendViolations(violationList: List<ViolationInfoBean>) {
        // Each appended page raises the counter again, for example from 2 to 3, ready for the
        // following load-more.
        page++
        mAdapter.addData(violationList)
    }

    /**
     * 显示违章统计信息
     */
    override fun showStatistics(statistics: StatisticsBean) {
        tv_fine.text = statistics.fine.toString()
        tv_count.text = statistics.count.toString()
        tv_mark.text = statistics.mark.toString()
    }

    override fun showEmpty() {
        // The empty view is inflated with the list's parent as its layout root.
        val parent = rv_violation_list.parent as ViewGroup;
        mAdapter.setEmptyView(R.layout.common_multi_state_empty_layout, parent)
    }

    override fun finishRefresh(success: Boolean) {
        refresh_layout.finishRefresh(success)
    }

    override fun setLoadingState(success: Boolean, hasMore: Boolean) {
        // When more data exists, the load only ends with its success flag; otherwise the layout is
        // marked as having no more data.
        if (hasMore) {
            refresh_layout.finishLoadMore(success)
        } else {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showNoVehicle() {
        if (!state_layout.isContent) {
            state_layout.showContent()
        }
        ll_add_root.visibility = View.VISIBLE
        ll_violation_info.visibility = View.GONE
    }

    override fun showNetError(msg: String) {
        // Once content is visible, errors go to the base handler so loaded data stays on screen;
        // before that, the state layout shows the error, and retrying there reruns onRefresh().
        if (state_layout.isContent) {
            super.showNetError(msg)
        } else {
            state_layout.showErrorRetry {
                onRefresh(refresh_layout)
            }
        }
    }

    // This works like showNetError, but before content is shown it uses the state layout's plain
    // error state, whose callback also reruns onRefresh.
    override fun showErrorTip(msg: String) {
        if (state_layout.isContent) {
            super.showNetError(msg)
        } else {
            state_layout.showError {
                onRefresh(refresh_layout)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read from the adapter data at the clicked position, and a null entry ends
        // the handler.
        val item = mAdapter.data[position] ?: return
        if (vehicle == null) return
        val path = "/main/VehicleViolationDetailActivity"
        ARouter.getInstance().build(path)
                .withObject("data", item)
                .navigation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK, or that come without an intent, are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            100, 101 -> {
                // Only a true "refresh" extra reloads the screen; a missing extra counts as false.
                if (data.getBooleanExtra("refresh", false)) {
                    onRefresh(refresh_layout)
                }
            }
        }
    }

}
