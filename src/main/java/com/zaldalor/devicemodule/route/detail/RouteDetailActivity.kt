/*
 * Shows the analysis of one driving route. The route id arrives as an intent extra, initData asks
 * the presenter to load it, and the presenter answers through the RouteDetailContract.View2
 * callbacks. The main callback, showRouteInfo, fills in the map image, locations, times, mileage,
 * driving counters and score. A button opens the track screen with request code 100. If that
 * screen reports a deletion, this activity passes the flag and the route id on to its own caller
 * and closes, which is how RouteListActivity learns to drop the row.
 */
package com.zaldalor.devicemodule.route.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldalor.basemodule.bean.device.RouteInfo
import com.zaldalor.basemodule.view.ScoreRoundProgress
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.route.detail.presenter.RouteDetailPresenter
import com.zaldalor.devicemodule.route.detail.view.RouteDetailContract
import com.zaldalor.devicemodule.url.RouteUrl
import com.bumptech.glide.Glide

import java.text.DecimalFormat
import kotlin.math.ceil

/**
 * RouteListActivity builds this ARouter path with a routeId extra and request code 100 to open the
 * screen.
 */
@Route(path = "/device/RouteDetailActivity")
class RouteDetailActivity : AbsMvpActivity<RouteDetailPresenter>(), View.OnClickListener, RouteDetailContract.View2 {

    /**
     * Read once in initView; it stays 0 when the caller passed no routeId extra, and that 0 is
     * what gets loaded and reported back on deletion.
     */
    private var routeId = 0L

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_route_detail
    }

    /**
     * The base class calls this to get its presenter; RouteDetailPresenter takes this activity as
     * its view.
     */
    override fun newPresenter(): RouteDetailPresenter {
        return createPresenter();
    }

    protected fun createPresenter(): RouteDetailPresenter {
        return RouteDetailPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        routeId = intent.getLongExtra("routeId", 0)

        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)

        ivBack.setOnClickListener(this)
        tvTitle.text = "行程分析"
    }

    override fun initData() {
        (getPresenter() as RouteDetailPresenter).loadRoute(routeId, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * The track button's listener is set again on every call, and each time it captures the id of
     * the routeInfo just shown.
     */
    override fun showRouteInfo(routeInfo: RouteInfo) {
        //显示行程按钮
        findViewById<Button>(R.id.btn_route_track).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance()
                    .build("/device/RouteTrackActivity")
                    .withLong("routeId", routeInfo.getId())
                    .navigation(this@RouteDetailActivity, 100)
            }

        })

        //地图
        val mapImgUrl = RouteUrl.routeMapUrl(routeInfo.getId(), 750, 308)
        // The same default map image covers both the wait for the download and a failed load.
        Glide.with(this).load(mapImgUrl)
            .placeholder(R.mipmap.ic_default_map)
            .error(R.mipmap.ic_default_map)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.iv_route_map))
        //起点/终点位置
        val startLocation = routeInfo.getStartLocation()
        // A null or empty location shows the fallback text instead of a blank field.
        findViewById<TextView>(R.id.tv_start_location).text =
            if (startLocation == null || startLocation.isEmpty()) "暂无位置" else routeInfo.getStartLocation()
        val endLocation = routeInfo.getEndLocation()
        findViewById<TextView>(R.id.tv_end_location).text =
            if (endLocation == null || endLocation.isEmpty()) "暂无位置" else routeInfo.getEndLocation()
        //起点/终点时间
        val startTime = DateUtils.format(routeInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm")
        val endTime = DateUtils.format(routeInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm")
        // The time range is written only when both times parse; otherwise the label keeps its
        // layout text.
        if (startTime != null && endTime != null) {
            findViewById<TextView>(R.id.tv_time).text = getString(R.string.route_time_interval, startTime, endTime)
        }
        //总里程
        val df = DecimalFormat("#.#")
        // Mileage is divided by 1000 and formatted with "#.#", so 12345 becomes "12.3", while the
        // line below passes the unrounded 12.345 to the string resource.
        val totalMileage = df.format(routeInfo.getMileage().toDouble() / 1000)
        findViewById<TextView>(R.id.tv_total_mileage).text = getString(R.string.route_mileage, routeInfo.getMileage() / 1000.0)
        //总里程
        findViewById<TextView>(R.id.tv_mileage).text = totalMileage
        //耗时
        findViewById<TextView>(R.id.tv_time_cost).text = "${routeInfo.getDrivingTime() / 60}"
        //平均速度
        findViewById<TextView>(R.id.tv_average_speed).text = "${routeInfo.getAverageSpeed()}"
        //最高速度
        findViewById<TextView>(R.id.tv_top_speed).text = "${routeInfo.getTopSpeed()}"
        //急减速
        findViewById<TextView>(R.id.tv_decelerate).text = "${routeInfo.getRapidDecelerationTimes()}"
        //急加速
        findViewById<TextView>(R.id.tv_accelerate).text = "${routeInfo.getRapidAccelerationTimes()}"
        //急转弯
        findViewById<TextView>(R.id.tv_turn).text = "${routeInfo.getSharpTurnTimes()}"
        //超速
        findViewById<TextView>(R.id.tv_speeding).text = "${routeInfo.getOverSpeedCount()}"
        //怠速时长
        val idleTime = df.format(ceil((routeInfo.getIdleTime() / 60).toDouble()))
        // Idle time is divided by 60 before it is formatted as a whole number.
        findViewById<TextView>(R.id.tv_idle_time).text = idleTime
        //怠速油耗
        val idleFuelConsumption = df.format(routeInfo.getIdleFuelConsumption() / 1000.0f)
        // Idle fuel is divided by 1000 and shown with at most one decimal, so 2560 becomes "2.6".
        findViewById<TextView>(R.id.tv_idle_fuel).text = idleFuelConsumption

        //分数
        findViewById<ScoreRoundProgress>(R.id.score_progress).setProgress(routeInfo.getScore())
    }

    /**
     * A failed load shows the empty state of the page's state layout.
     */
    override fun showDataError() {
        findViewById<MultiStateLinearLayout>(R.id.state_layout).showEmpty()
    }

    override fun onRouteDeleted() {
    }

    override fun showEmptyView() {
    }

    /**
     * Only an OK result for request code 100 with data attached is handled; anything else leaves
     * this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            //删除行程
            100 -> {
                if (data == null) return

                val isDelete = data.getBooleanExtra("isDelete", false)
                if (isDelete) {
                    // The activity's own launch intent is reused as the result, so the caller gets
                    // isDelete and the routeId this screen was opened with.
                    intent.putExtra("isDelete", true)
                    intent.putExtra("routeId", routeId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
