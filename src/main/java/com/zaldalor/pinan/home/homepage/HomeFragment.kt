/*
 * Drives the home screen: a pull-to-refresh list of banner, function, last-route and headline
 * rows, a city picker, a traffic-restriction badge and dialogs for an unfinished accident report.
 * Refreshing asks the presenter for home data for the current city and for accidents. The
 * presenter answers through the HomeView callbacks, which rebuild the shared Items list and redraw
 * it. The city can change in three ways: the stored preference read in initData, the located city
 * confirmed in a dialog, or an event bus message. Each change persists the city and triggers a
 * refresh. Scrolling the list fades the toolbar in, using a threshold measured from the first row
 * after layout.
 */
package com.zaldalor.pinan.home.homepage

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.zaldalor.basemodule.bean.accident.AccidentBean
import com.zaldalor.basemodule.bean.device.RouteInfo
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.event.EventBusUtils
import com.zaldalor.commonlibrary.event.EventMessage2
import com.zaldalor.commonlibrary.base.AbsMvpFragment
import com.zaldalor.commonlibrary.util.SPUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.home.BannerType
import com.zaldalor.pinan.bean.home.Function
import com.zaldalor.pinan.bean.home.HomeData
import com.zaldalor.pinan.bean.home.PostType
import com.zaldalor.pinan.home.adapter.BannerViewBinder
import com.zaldalor.pinan.home.adapter.FunctionViewBinder
import com.zaldalor.pinan.home.adapter.PostViewBinder
import com.zaldalor.pinan.home.adapter.RouteViewBinder
import com.zaldalor.pinan.home.contract.HomeContract
import com.zaldalor.pinan.home.presenter.HomePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import kotlinx.android.synthetic.main.fragment_home_layout.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @function:首页
 */
class HomeFragment : AbsMvpFragment<HomePresenter>(), HomeContract.HomeView, OnRefreshLoadmoreListener {
    /**
     * Rows backing the list. It is created in initData, cleared and refilled on each home data
     * load, and then assigned to the adapter.
     */
    private var items: Items? = null
    private var adapter: MultiTypeAdapter? = null

    /**
     * Row binders are kept as fields so the route binder's detail mode can be switched on every
     * data load.
     */
    private var bannerAdapter: BannerViewBinder? = null
    private var functionAdapter: FunctionViewBinder? = null
    private var routeAdapter: RouteViewBinder? = null
    private var postAdapter: PostViewBinder? = null

    /**
     * Running sum of vertical scroll deltas from onScrolled. It is never reset, so it tracks the
     * offset from the top.
     */
    private var scrollY = 0//列表累计滚动距离
    /**
     * Distance over which the toolbar fades. The 500 default is replaced by the first row's height
     * once layout happens.
     */
    private var scrollThreshold = 500//过滤阀值

    /**
     * Current city. It is sent with home data requests and passed to the traffic info screen.
     */
    private var city = ""//城市
    /**
     * Stays true until the first successful home data load. Until then, loading and error states
     * use the full-page state layout instead of toasts.
     */
    private var isFirstLoad = true
    /**
     * Holds the located-city prompt so onDestroyView can dismiss it if it is still showing.
     */
    var cityDialog: HintNormalDialog? = null
        private set

    /**
     * Fixed argument passed to loadAccidents on every refresh and whenever the fragment becomes
     * visible again.
     */
    private val page = -2

    override fun newPresenter() = createPresenter()

    override fun getLayoutView(): Int {
        // Registering here pairs with the unregister in onDestroyView, so city events reach this
        // fragment only while its view exists.
        EventBusUtils.register(this)
        return R.layout.fragment_home_layout
    }

    companion object {
        /**
         * Uses an empty arguments bundle, so the fragment reads no arguments.
         */
        fun newInstance(): HomeFragment {
            val bundle = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        refresh_layout.setOnRefreshLoadmoreListener(this)
        adapter = MultiTypeAdapter()
        bannerAdapter = BannerViewBinder(mContext)
        functionAdapter = FunctionViewBinder(activity)
        routeAdapter = RouteViewBinder(activity)
        postAdapter = PostViewBinder()

        // Each row class maps to one binder, so every object added to items must be one of these
        // four types. Otherwise the adapter has no binder for it.
        adapter?.register(BannerType::class.java, bannerAdapter!!)
        adapter?.register(Function::class.java, functionAdapter!!)
        adapter?.register(RouteInfo::class.java, routeAdapter!!)
        adapter?.register(PostType::class.java, postAdapter!!)
        rv_home.adapter = adapter

        tv_city.setOnClickListener(ChooseCityClickListener)
        ll_limit_root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/main/TrafficInfoActivity").withString("city", city).navigation()
            }
        })
        // Every scroll delta, up or down, feeds the toolbar fade.
        rv_home.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTitleBar(dy)
            }
        })
        // The threshold can only be measured after the list has laid out its first child.
        rv_home.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The first layout pass may have no children yet, for example before data arrives. The
            // listener then stays registered and tries again on the next layout.
            val firstView = rv_home.layoutManager!!.getChildAt(0)
            if (firstView != null) {
                scrollThreshold = firstView.height
                println("onGlobalLayout:$scrollThreshold")
                // Removing the listener after one successful measurement fixes the threshold for
                // the fragment's lifetime.
                rv_home.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    //根据滚动距离渐变标题栏背景
    private fun updateTitleBar(dy: Int) {
        // Within the threshold the alpha scales linearly. With a threshold of 500 and scrollY of
        // 250, alpha is 250/500*255 = 127.5, which becomes 127, so the toolbar is half opaque.
        // Past the threshold, a solid background and darker hint text are set.
        scrollY += dy
        if (scrollY <= scrollThreshold) {
            val alpha = scrollY / scrollThreshold.toFloat() * 255
            toolbar.setBackgroundColor(Color.argb(alpha.toInt(), 56, 56, 61))
            tv_limit_hint.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_white))
        } else {
            toolbar.setBackgroundResource(R.color.base_white)
            tv_limit_hint.setTextColor(ContextCompat.getColor(mContext!!, R.color.color_636363))
        }
    }

    override fun initData() {
        items = Items()
        // The stored city wins at startup. The default applies only when no city has been saved.
        city = SPUtils.getString("service_city_name", "北京市")
        tv_city.text = city
        // Location is requested before the first refresh. If it reports a different city, the user
        // is asked before anything is reloaded.
        presenter?.loadLocation()
        onRefresh(refresh_layout)
    }

    protected fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }


    override fun onRequestStart() {
        showToast("报案取消成功")
    }

    /**
     * A dialog is shown only when the located city is non-empty and differs from the current one.
     * A matching or null location does nothing.
     */
    override fun onLocationUpdated(locData: BDLocation?) {
        val lcity = locData?.city
        if (!lcity.isNullOrEmpty() && lcity != city) {
            cityDialog = HintNormalDialog(mContext!!)
            cityDialog!!.setConfirmText("切换").setMessage("定位到您在${lcity}，是否切换到该城市")
                    .setCancelListener(View.OnClickListener { cityDialog!!.cancel() })
                    .setConfirmListener(View.OnClickListener {
                        // Confirming persists the city, updates the label and calls autoRefresh,
                        // which leads back into onRefresh with the new city.
                        city = lcity!!
                        SPUtils.putString("service_city_name", city)
                        tv_city.text = city
                        refresh_layout!!.autoRefresh()
                        cityDialog!!.cancel()

                    }).show()
        }
    }

    override fun onAccidentLoaded(accidentBean: AccidentBean) {
        //显示未结束事故
        val dialog = Dialog(mContext!!, R.style.Base_CustomLoadingDialog)
        // Builds a non-cancelable dialog for an unfinished accident. Its three buttons continue
        // the report, ask to cancel it, or just close.
        val view = LayoutInflater.from(mContext).inflate(R.layout.unfinished_evidentce_dialog, null)
        view.findViewById<TextView>(R.id.tv_accid_id)!!.text = mContext!!.resources.getString(R.string.accident_id, "" + accidentBean.id)

        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.btn_continue)!!.setOnClickListener(AccidentContinueListener(dialog, accidentBean))
        // Cancel closes this dialog first, then opens a confirmation. Only confirming there calls
        // loadStatus with the report id.
        dialog.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                showCancelLastReportDialog(accidentBean.id)
            }

        })
        dialog.findViewById<View>(R.id.iv_cancel)!!.setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }

    /**
     * 显示弹出框，提示用户是否取消上一次报案
     */
    private fun showCancelLastReportDialog(reportId: Long) {
        // Back and outside taps are disabled, so the user must pick one of the two buttons.
        val builder = AlertDialog.Builder(mContext!!)
        builder.setTitle("提示")
        builder.setMessage("确定取消上次报案？")
        builder.setCancelable(false)
        builder.setPositiveButton("确定") { di, which ->
            presenter!!.loadStatus(reportId)
            di.dismiss()
        }
        builder.setNegativeButton("取消", CancelClickListener)
        builder.show()
    }

    /**
     * Before the first successful load, the error replaces the whole page with a retry view that
     * calls onRefresh. Later errors go to the base class handling.
     */
    override fun showNetError(msg: String) {
        if (isFirstLoad) {
            state_layout.showErrorRetry(View.OnClickListener { onRefresh(refresh_layout) })
        } else {
            super.showNetError(msg)
        }
    }

    override fun showErrorTip(msg: String) {
        if (isFirstLoad) {
            state_layout.showErrorRetry(View.OnClickListener { onRefresh(refresh_layout) })
        } else {
            super.showErrorTip(msg)
        }
    }

    /**
     * The first successful load switches the state layout to content and ends first-load mode for
     * good.
     */
    override fun onHomeDataLoaded(data: HomeData) {
        if (!state_layout.isContent) {
            state_layout.showContent()
            isFirstLoad = false
        }
        // The list is rebuilt in a fixed order: banner, function, last route, headlines. Clearing
        // first keeps repeated refreshes from stacking rows.
        items?.clear()
        items?.add(BannerType().apply {
            this.bannerList = data.banner
        })
        items?.add(Function())

        // The mode is set before notifyDataSetChanged so the route row binds with the flag from
        // this response.
        routeAdapter?.setDetailMode(data.isHasLastRoute)
        items?.add(data.lastRoute)
        items?.add(PostType().apply { this.postList = data.headlines })

        // After the first load the adapter gets the same Items instance, so clearing it above also
        // empties the adapter's list.
        adapter?.items = items!!
        adapter?.notifyDataSetChanged()
        //限行
        data.trafficRestrict?.apply {
            // A null or empty restriction both show the unsupported text and make the badge
            // unclickable, the same as the null-object branch below.
            if (this.number.isNullOrEmpty()) {
                tv_limit_num1.text = "不支持"
                tv_limit_num1.visibility = View.VISIBLE
                tv_limit_num2.visibility = View.GONE
                ll_limit_root.isClickable = false
            } else {
                // A comma means two numbers. For "1,6", the split gives "1" and "6" for the two
                // labels. Any parts after the second are not shown.
                if (this.number.contains(",")) {//双号
                    this.number.split(",").apply {
                        tv_limit_num1.visibility = View.VISIBLE
                        tv_limit_num2.visibility = View.VISIBLE
                        tv_limit_num1.text = component1()
                        tv_limit_num2.text = component2()
                    }
                } else {//单号
                    // One number shows only the first label. Its visibility is left as it was.
                    tv_limit_num1.text = this.number
                    tv_limit_num2.visibility = View.GONE
                }
                ll_limit_root.isClickable = true
            }
        } ?: run {
            tv_limit_num1.text = "不支持"
            tv_limit_num1.visibility = View.VISIBLE
            tv_limit_num2.visibility = View.GONE
            ll_limit_root.isClickable = false
        }
    }

    /**
     * Both calls run for every end of loading, and load-more is always marked as having no more
     * data.
     */
    override fun setRefreshing(refreshing: Boolean) {
        refresh_layout.finishRefresh(refreshing)
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    /**
     * Dismisses the dialog, then opens the accident screen with the stored car's device code and
     * the accident id.
     */
    private class AccidentContinueListener(private val dialog: Dialog, private val accident: AccidentBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            val deviceCode = CarStore().getCarOrNew().deviceCode
            ARouter.getInstance().build("/accid/AccidentHomeActivity")
                    .withLong("deviceCode", deviceCode)
                    .withLong("accidentId", accident.id)
                    .navigation()
        }
    }

    /**
     * Closes the dialog it was built with, and nothing else.
     */
    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Opens the city picker. The picked city comes back through the event bus handler, not as a
     * result.
     */
    private object ChooseCityClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/main/ChooseOneCityActivity").navigation()
        }
    }

    /**
     * Closes the alert without loading anything.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Left empty because setRefreshing always marks load-more as having no more data.
     */
    override fun onLoadmore(refreshLayout: RefreshLayout?) {
    }

    /**
     * The full-page loading view appears only on the first load. Later refreshes rely on the
     * refresh header. Home data and accidents are requested independently.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (isFirstLoad) {
            state_layout.showLoading()
        }
        presenter?.loadHomeData(city)
        presenter!!.loadAccidents(page)
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: EventMessage2<String>) {
        when (event.code) {
            // Code 101 carries a city name. It is persisted and refreshed the same way as a
            // confirmed located city. Other codes are ignored.
            101 -> {
                city = event.data
                SPUtils.putString("service_city_name", city)
                tv_city.text = city
                refresh_layout!!.autoRefresh()
            }
            else -> {
            }
        }
    }

    /**
     * Coming back into view requests accidents again, without reloading home data.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter?.loadAccidents(page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a pending city prompt before the view goes away, then stops event delivery.
        cityDialog?.dismiss()
        EventBusUtils.unregister(this)
    }
}
