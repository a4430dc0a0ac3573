/*
 * Shows the details of one traffic violation received through ARouter and opens a map screen when
 * the map image is tapped. getLayoutView injects violationInfo. initView wires the back button and
 * the map click. initData fills the text views and, when coordinates are positive, converts them
 * from WGS-84 to BD-09, stores them and loads a static map image with Glide. onClick treats the
 * overlay's visibility as the sign that a location exists, then passes the stored coordinates on.
 */
package com.zaldalor.pinan.violationquery.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mapapi.model.LatLng
import com.zaldalor.commonlibrary.base.AbsActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.maplibrary.coordinate.CoordTransform
import com.zaldalor.maplibrary.coordinate.MapUtils
import com.zaldalor.pinan.R
import com.zaldalor.pinan.bean.violationquery.ViolationInfoBean
import com.bumptech.glide.Glide

@Route(path = "/main/VehicleViolationDetailActivity")
class VehicleViolationDetailActivity : AbsActivity(), View.OnClickListener {

    private lateinit var titleView: TextView
    // 由 ARouter 注入（intent extra "data"）
    @JvmField
    var violationInfo: ViolationInfoBean? = null
    /**
     * These stay 0.0 unless the violation has positive coordinates, and a map tap then does
     * nothing.
     */
    private var mapLatitude: Double = 0.toDouble()
    private var mapLongitude: Double = 0.toDouble()

    override fun getLayoutView(savedInstanceState: Bundle?): Int {
        // The ARouter injection fills violationInfo from the intent, and initData reads that
        // field, so this must run before initData.
        ARouter.getInstance().inject(this)
        return R.layout.activity_vehicle_violation_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back icon only finishes the activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v -> finish() }
        titleView = findViewById(R.id.tv_title)
        titleView.text = "违章详情"
        findViewById<ImageView>(R.id.iv_map).setOnClickListener(this)
    }

    override fun initData() {
        if (violationInfo != null) {
            // A null or empty plate is shown as an empty string.
            val licensePlate = if (TextUtils.isEmpty(violationInfo!!.licensePlate)) "" else violationInfo!!.licensePlate
            findViewById<TextView>(R.id.tv_plate_number).setText(licensePlate)
            findViewById<TextView>(R.id.tv_address).setText(violationInfo!!.address)
            findViewById<TextView>(R.id.tv_content).setText(violationInfo!!.content)

            // The time is converted from the hyphen-and-seconds pattern to the dotted pattern
            // without seconds. On a null result, tv_time keeps whatever text the layout gave it.
            val timeString = DateUtils.convertFormat(violationInfo!!.illegalTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm")
            if (timeString != null) {
                findViewById<TextView>(R.id.tv_time).setText(timeString)
            }

            // Only status 1 and 2 set tv_state; any other value leaves the view unchanged.
            if (violationInfo!!.status == 1) {
                findViewById<TextView>(R.id.tv_state).setText(resources.getString(R.string.illegal_query_no_deal))
            } else if (violationInfo!!.status == 2) {
                findViewById<TextView>(R.id.tv_state).setText(resources.getString(R.string.illegal_query_yes_deal))
            }
            // Safe calls pass score and price as they are, so a null value goes straight into the
            // format arguments.
            findViewById<TextView>(R.id.tv_fine).setText(getString(R.string.illegal_fine_info,violationInfo?.score,violationInfo?.price))
            var url = ""
            // Both values must be strictly positive. A zero or negative value skips the
            // conversion, leaves url empty and hides the overlay.
            if (violationInfo!!.latitude > 0 && violationInfo!!.longitude > 0) {
                // The result is indexed as latitude at 0 and longitude at 1, matching the
                // assignments below.
                val coord = CoordTransform.wgs84ToBd09(
                    violationInfo!!.latitude,
                    violationInfo!!.longitude
                )
                mapLatitude = coord[0]
                mapLongitude = coord[1]
                // The URL builder takes longitude (coord[1]) before latitude (coord[0]).
                url = MapUtils.buildStaticMapUrl(317, 168, coord[1], coord[0], 15, "http://res.example/icon/location_32_trans.png")
                findViewById<ImageView>(R.id.iv_overlay).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_overlay).visibility = View.GONE
            }

            // This runs on both branches, so with an empty url Glide still receives a load request
            // for iv_map.
            Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_default_global_rectangle)
                .error(R.mipmap.ic_default_global_rectangle)
                .into(findViewById<ImageView>(R.id.iv_map))
        }
    }

    /**
     * The listener is set only on iv_map, so v is not checked. The map opens only when a location
     * was shown.
     */
    override fun onClick(v: View) {
        // Overlay visibility is the only guard, so it must stay in step with whether mapLatitude
        // and mapLongitude were set.
        if (findViewById<ImageView>(R.id.iv_overlay).visibility != View.VISIBLE) return
        // These are the BD-09 values stored in initData, not the raw violation coordinates.
        val latLng = LatLng(mapLatitude, mapLongitude)
        ARouter.getInstance()
            .build("/base/MapDetailActivity")
            .withParcelable("location", latLng)
            .navigation()

    }
}
