/*
 * Shows one recorded route on a Baidu map with a speed chart underneath, timed playback of a car
 * marker along the route, alarm markers and image sharing. initView wires the buttons, configures
 * the map and loads marker icons, then initData asks the presenter to load the route by routeId.
 * The presenter answers through showRouteInfo, which fills the statistics, builds a map point, a
 * colour and a chart entry for each location, and hands them to drawRoute and LineChartView.
 * During playback LineChartView calls back through PlayCallback, and onPointSelected moves the car
 * marker that drawRoute created. Sharing snapshots the map, renders it into a hidden layout and
 * passes a half-size bitmap to WXAPIManager.
 */
package com.zaldalor.devicemodule.route.detail

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.zaldalor.basemodule.bean.device.DeviceLocation
import com.zaldalor.basemodule.bean.device.RouteInfo
import com.zaldalor.basemodule.dao.CarStore
import com.zaldalor.basemodule.dao.UserStore
import com.zaldalor.basemodule.util.CropCircleTransformation
import com.zaldalor.basemodule.view.popupwindow.SharedPopupWindow
import com.zaldalor.basemodule.wxapi.WXAPIManager
import com.zaldalor.commonlibrary.dialog.HintNormalDialog
import com.zaldalor.commonlibrary.dialog.ToastDialog
import com.zaldalor.commonlibrary.base.AbsMvpActivity
import com.zaldalor.commonlibrary.utils.DateUtils
import com.zaldalor.devicemodule.R
import com.zaldalor.devicemodule.bean.LineChartData
import com.zaldalor.devicemodule.route.detail.presenter.RouteDetailPresenter
import com.zaldalor.devicemodule.route.detail.view.RouteDetailContract
import com.zaldalor.devicemodule.weight.LineChartView
import com.zaldalor.netlibrary.PublicException
import com.orhanobut.logger.Logger
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat

@Route(path = "/device/RouteTrackActivity")
class RouteTrackActivity : AbsMvpActivity<RouteDetailPresenter>(), View.OnClickListener, RouteDetailContract.View2,
    LineChartView.PlayCallback{

    /**
     * Falls back to 0 when the intent has no "routeId" extra, and that value is passed on to
     * loadRoute unchanged.
     */
    private var routeId:Long = 0L
    private var backView:ImageView? = null
    private var shareView:ImageView? = null

    private var baiduMap:BaiduMap?=null
    private var carIcon:BitmapDescriptor? = null
    private var startIcon:BitmapDescriptor? = null
    private var endIcon:BitmapDescriptor? = null

    private var brakeIcon:BitmapDescriptor? = null
    private var vibrationIcon:BitmapDescriptor? = null
    private var sharpTurnIcon:BitmapDescriptor? = null
    private var speedingIcon:BitmapDescriptor? = null

    /**
     * Only drawRoute assigns this, and onPointSelected dereferences it with !!, so it expects the
     * route to have been drawn first.
     */
    private var carMarker: Marker? =null
    private var routeInfo:RouteInfo? = null

    //源数据
    private var deviceLocations:MutableList<DeviceLocation>? = null
    //曲线数据源
    private val chartDataList = ArrayList<LineChartData>()

    /**
     * The same index picks the label from playSpeeds and is passed to LineChartView.setPlaySpeed,
     * so labels and chart speeds are paired by position in the array.
     */
    private var speedIndex:Int = 0
    /**
     * The index starts at 0, so the first label shown is "x10", and each tap on the speed button
     * moves one step along the array.
     */
    private val playSpeeds = arrayOf("x10","X50","X100","原速","X5")

    /**
     * Keeps the alarm markers added by the tag button so that a second tap can remove exactly
     * those markers from the map.
     */
    private val alarmMarkers = ArrayList<Marker>()

    override fun newPresenter(): RouteDetailPresenter= RouteDetailPresenter(this)


    override fun getLayoutView(savedInstanceState: Bundle?): Int = R.layout.activity_route_track

    override fun initView(savedInstanceState: Bundle?) {
        routeId = intent.getLongExtra("routeId", 0L)
        backView = findViewById(R.id.iv_back)
        shareView = findViewById(R.id.iv_shared)
        backView!!.setOnClickListener(this)
        shareView!!.setOnClickListener(this)
        //标记
        findViewById<ImageView>(R.id.iv_tag).setOnClickListener(this)
        //删除
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this)
        //定位
        findViewById<ImageView>(R.id.iv_location).setOnClickListener(this)
        //开始播放
        findViewById<ImageView>(R.id.iv_start_play).setOnClickListener(this)
        //暂停
        findViewById<ImageView>(R.id.iv_pause_play).setOnClickListener(this)
        //选择播放速度
        findViewById<TextView>(R.id.tv_choose_play_speed).setOnClickListener(this)


        // Turns off the compass and the overlook and rotate gestures, so the map stays flat and
        // north-up during playback.
        baiduMap = findViewById<MapView>(R.id.map_view).map
        baiduMap?.setBuildingsEnabled(false)
        val settings = baiduMap?.uiSettings
        settings?.isCompassEnabled = false
        //禁用3D效果
        settings?.isOverlookingGesturesEnabled = false
        //禁用旋转
        settings?.isRotateGesturesEnabled = false
        findViewById<MapView>(R.id.map_view).showZoomControls(false)
        baiduMap?.isBuildingsEnabled = true

        // Each descriptor is created once here and reused for every marker that drawRoute and
        // createAlarmMarker add.
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_start)
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_end)
        carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_index_car)
        speedingIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jijiasu)
        brakeIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jishache)
        sharpTurnIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_jizhuanwan)
        vibrationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_zhendong)

        findViewById<TextView>(R.id.tv_choose_play_speed).text = playSpeeds[speedIndex]
        // Registers this activity as the chart's PlayCallback, which is how onPointSelected and
        // onPlayFinished get called.
        findViewById<LineChartView>(R.id.line_chart).setPlayListener(this)
    }

    override fun initData() {
        // Cleared before each load so that a new result from the presenter does not append to
        // chart entries left from an earlier load.
        chartDataList.clear()
        presenter.loadRoute(routeId,1)

        val user = UserStore().getFirstUser()
        val car = CarStore().getCarOrNew()
        //驾驶员名
        findViewById<TextView>(R.id.tv_user_name).text = if (user.name.isNullOrEmpty()) "" else user.name
        //品牌车系
        val sb = StringBuilder()
        // Brand and series are joined with no separator, so brand "A" and series "B" show as "AB",
        // and a missing part is simply skipped.
        if (!car.brandName.isNullOrEmpty()) sb.append(car.brandName)
        if (!car.seriesName.isNullOrEmpty()) sb.append(car.seriesName)
        findViewById<TextView>(R.id.tv_car_brand).text = sb.toString()
        //用户头像
        Glide.with(this).load(user.headImgUrl).error(R.mipmap.ic_default_user_header).bitmapTransform(CropCircleTransformation(mContext)).into(findViewById<ImageView>(R.id.iv_user_header))
    }

    /**
     * Presenter callback with the loaded route. It fills the summary and share labels, then turns
     * each DeviceLocation into a map point, a speed colour and a LineChartData entry.
     */
    override fun showRouteInfo(routeInfo:RouteInfo) {
        this.routeInfo = routeInfo
        val startTime = DateUtils.formatTime(routeInfo.startTime, "yyyy-MM-dd HH:mm:ss","HH:mm")
        val endTime = DateUtils.formatTime(routeInfo.endTime, "yyyy-MM-dd HH:mm:ss","HH:mm")
        // Divides mileage by 1000 and keeps at most one decimal, so 12340 is shown as "12.3".
        val mileage = DecimalFormat("#.#").format(routeInfo.mileage / 1000.0f)
        // Divides drivingTime by 60 and rounds up, and the Double is displayed as is, so 61
        // becomes "2.0".
        val cost = Math.ceil(routeInfo.drivingTime / 60.toDouble())
        val topSpeed = routeInfo.topSpeed//轨迹中的最高车速
        findViewById<TextView>(R.id.tv_mileage).text = mileage
        findViewById<TextView>(R.id.tv_share_mileage).text = mileage

        findViewById<TextView>(R.id.tv_time_cost).text = cost.toString()
        findViewById<TextView>(R.id.tv_share_time).text = cost.toString()

        findViewById<TextView>(R.id.tv_top_speed).text = topSpeed.toString()
        findViewById<TextView>(R.id.tv_share_top_speed).text = topSpeed.toString()

        // If formatTime returns null, the label keeps whatever text it already had.
        if (null != startTime)  findViewById<TextView>(R.id.tv_start_time).text = startTime
        if (null != endTime)  findViewById<TextView>(R.id.tv_end_time).text = endTime

        //轨迹点
        val points = ArrayList<LatLng>()
        val colors = ArrayList<Int>()

        // Kept in a field because the tag button reads these locations later to place the alarm
        // markers.
        deviceLocations = routeInfo.deviceLocationList
        deviceLocations?.run {
            forEach {
                points.add(it.convertGpsLatLng())
                val data = LineChartData()
                data.direction = it.direct
                data.gpsTime = DateUtils.parseTime(it.gpsTime, "yyyy-MM-dd HH:mm:ss")
                data.speed = it.speed
                data.latitude = it.latitude
                data.longitude = it.longitude
                // Picks the polyline colour from the speed. 40 falls in 36..50 and gets road_slow,
                // while any speed outside 0..50, negatives included, gets road_unblock. One colour
                // is added per point, so the colours stay index-aligned with points.
                when(data.speed) {
                    in 0..14-> colors.add(ContextCompat.getColor(mContext,R.color.road_grave))
                    in 15..35->colors.add(ContextCompat.getColor(mContext,R.color.road_block))
                    in 36..50->colors.add(ContextCompat.getColor(mContext,R.color.road_slow))
                    else->if (data.speed > 50)colors.add(ContextCompat.getColor(mContext,R.color.road_unblock))
                            else colors.add(ContextCompat.getColor(mContext,R.color.road_unblock))
                }

                chartDataList.add(data)
            }

            // With fewer than two locations nothing is drawn and the chart receives no data.
            // drawRoute reads the first and the last point, and the two-point rule keeps them
            // distinct.
            if (chartDataList.size>1) {
                //绘制曲线坐标点
                drawRoute(points, colors)
                findViewById<LineChartView>(R.id.line_chart).setLineDataList(chartDataList)
                findViewById<ImageView>(R.id.iv_start_play).isClickable = true
            }
        }
    }


    /**
     * Draws the speed-coloured polyline, puts an end marker on the last point (zIndex 9, above the
     * start marker's 5) and a start marker on the first point. It then adds the flat,
     * centre-anchored car marker at the start and fits the camera to the route.
     */
    private fun drawRoute(points: MutableList<LatLng>, colors: MutableList<Int>) {
        //绘制轨迹
        val options = PolylineOptions()
                .width(10)
                .colorsValues(colors)
                .points(points) as OverlayOptions
        baiduMap?.addOverlay(options)

        //最后一个点作为结束点
        var markerOptions = MarkerOptions()
                .position(points[points.size - 1])
                .icon(endIcon)
                .zIndex(9)
                .draggable(true)
        baiduMap?.addOverlay(markerOptions)

        //第一个点作为开始点
        markerOptions = MarkerOptions()
                .position(points[0])
                .icon(startIcon)
                .zIndex(5)
        baiduMap?.addOverlay(markerOptions)

        //添加车的图标
        markerOptions = MarkerOptions()
                .position(points[0])
                .icon(carIcon)
                .zIndex(9) //设置marker覆盖物的zIndex
                .period(50)
                .flat(true) //设置marker平贴地图效果
                .anchor(0.5f, 0.5f) //设置marker覆盖物的锚点比例
                .perspective(true) as MarkerOptions
        // The returned overlay is cast to Marker and stored, so that playback can move and rotate
        // it afterwards.
        carMarker = baiduMap!!.addOverlay(markerOptions) as Marker


        //绘制完轨迹后把map移到中心
        val builder = LatLngBounds.Builder()
        // The bounds cover every point, and the camera animates to fit them inside the MapView's
        // current width and height.
        for (point in points) builder.include(point)
        val latLngBounds = builder.build()
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds, findViewById<MapView>(R.id.map_view).width, findViewById<MapView>(R.id.map_view).height))
    }

    /**
     * Restores the same control state as the pause button: play and the time labels are shown
     * again, and pause and the speed picker are hidden.
     */
    override fun onPlayFinished() {
        findViewById<ImageView>(R.id.iv_start_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_start_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_end_time).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_pause_play).visibility = View.GONE
        findViewById<TextView>(R.id.tv_choose_play_speed).visibility = View.GONE
    }

    /**
     * Moves the car marker to the chart's current point. A direction of 90 sets the rotation to
     * 360 - 90 = 270, and a direction of 0 or less leaves the previous rotation in place.
     */
    override fun onPointSelected(lineChartData: LineChartData?) {
        lineChartData?.run {
            if (direction>0)carMarker?.rotate = (360-direction).toFloat()
            carMarker!!.setPosition(latLng)

        }
    }

    /**
     * Makes the play button unclickable when the presenter reports no data.
     */
    override fun showEmptyView() {
        //没有数据
        findViewById<ImageView>(R.id.iv_start_play).isClickable = false
        ToastDialog(mContext).show()
    }

    override fun showDataError() {
        findViewById<ImageView>(R.id.iv_start_play).isClickable = false
        showToast("行程信息不存在")
    }

    /**
     * Returns the caller's own intent with "isDelete" set to true and RESULT_OK, so the opening
     * screen can tell that this route was removed.
     */
    override fun onRouteDeleted() {
        showToast("删除成功")
        val intent = getIntent()
        intent.putExtra("isDelete",true)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }


    /**
     * Dispatches every registered button by its view id.
     */
    override fun onClick(v:View) {
        if (v.id==R.id.iv_back){
            finish()
        } else if (v.id == R.id.iv_shared) {//分享
            MobclickAgent.onEvent(mContext, "1_7_1")
            val popupWindow = SharedPopupWindow(mContext)
            popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.cl_shard_root), Gravity.BOTTOM, 0, 0)
            popupWindow.setListener(object : SharedPopupWindow.OnSharedListener {
                override fun onResult(shared: Boolean) {
                    // The share is only built when WXAPIManager reports that it is available;
                    // otherwise the choice in the popup has no effect.
                    if (WXAPIManager.getInstance().checkAvaliable()) {
                        shareMapImage(shared)
                    }
                }
            })
        } else if (v.id == R.id.iv_tag) {//标记
            // The visibility of iv_tag_expand serves as the toggle state, and GONE means the alarm
            // markers are currently hidden. The list is cleared before refilling, and a location
            // whose alarmNo gives no marker options is skipped.
            if ((findViewById(R.id.iv_tag_expand) as ImageView).visibility == View.GONE) {
                alarmMarkers.clear()
                deviceLocations?.run {
                    forEach {d->
                        if (d.alarmNo > 0) {
                            val options = createAlarmMarker(d)
                            options?.run {
                                val marker = baiduMap?.addOverlay(this) as Marker
                                alarmMarkers.add(marker)
                            }

                        }
                    }
                }

                (findViewById(R.id.iv_tag_expand) as ImageView).visibility = View.VISIBLE
            } else {
                (findViewById(R.id.iv_tag_expand) as ImageView).visibility = View.GONE
                // Takes the markers off the map. The list itself is emptied the next time the
                // markers are shown.
                alarmMarkers.forEach {
                    it.remove()
                }
            }
        } else if (v.id == R.id.iv_delete) {
            //删除
            val dialog = HintNormalDialog(mContext)
            dialog.setMessage(R.string.confirm_delete_route)
                    .setCancelListener(CancelClickListener(dialog))
                    .setConfirmListener( View.OnClickListener {
                        // routeInfo is only set once showRouteInfo has run, so nothing is deleted
                        // until a route has loaded.
                        routeInfo?.let { presenter.deleteRoute(it.id) }
                        dialog.cancel()
                    }).show()
        } else if (v.id == R.id.iv_location) {
            // Centres the map on the chart's current point, and does nothing when the chart has no
            // current data.
            val currentData = findViewById<LineChartView>(R.id.line_chart).currentData
            currentData?.run {
                baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
            }
        } else if (v.id == R.id.iv_start_play) {
            // Starts playback and swaps the visible controls, the exact reverse of the pause
            // branch below.
            findViewById<LineChartView>(R.id.line_chart).startPlayback()
            findViewById<ImageView>(R.id.iv_start_play).visibility = View.GONE
            findViewById<TextView>(R.id.tv_start_time).visibility = View.GONE
            findViewById<TextView>(R.id.tv_end_time).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_pause_play).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_choose_play_speed).visibility = View.VISIBLE
        } else if (v.id == R.id.iv_pause_play) {
            findViewById<LineChartView>(R.id.line_chart).stopPlayback()
            findViewById<ImageView>(R.id.iv_start_play).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_start_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_end_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_pause_play).visibility = View.GONE
            findViewById<TextView>(R.id.tv_choose_play_speed).visibility = View.GONE
        } else if (v.id == R.id.tv_choose_play_speed) {
            // Cycles through playSpeeds and wraps from index 4 back to 0.
            speedIndex++
            if (speedIndex >= playSpeeds.size) speedIndex = 0
            findViewById<TextView>(R.id.tv_choose_play_speed).text = playSpeeds[speedIndex]
            findViewById<LineChartView>(R.id.line_chart).setPlaySpeed(speedIndex)
        }
    }

    /**
     * A nested class that is not inner, so it keeps a reference only to the dialog and not to the
     * activity.
     */
    private class CancelClickListener(private val dialog:HintNormalDialog) : View.OnClickListener {

        override fun onClick(v:View) {
            dialog.cancel()
        }
    }

    /**
     * Shows a loading dialog and makes the share layout visible so that it can be drawn. It then
     * snapshots the map through an Observable and handles the bitmap on the main thread.
     * onComplete or onError closes the loading dialog.
     */
    private fun shareMapImage(shared: Boolean) {
        showLoadingDialog("")
        (findViewById(R.id.cl_shard_root) as ConstraintLayout).visibility = View.VISIBLE

        Observable.create(object : ObservableOnSubscribe<Bitmap> {
            override fun subscribe(emitter:ObservableEmitter<Bitmap>) {
                val mapView = findViewById(R.id.map_view) as MapView
                // The Baidu snapshot result arrives later through SnapshotCallback, which forwards
                // it into this emitter.
                mapView.map.snapshot(SnapshotCallback(emitter))
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Bitmap> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bitmap: Bitmap) {
                Logger.d(":: : Thread.currentThread().name.${Thread.currentThread().name}")
                (findViewById(R.id.iv_map_screenshot) as ImageView).setImageBitmap(bitmap)
                (findViewById(R.id.cl_shard_root) as ConstraintLayout).setDrawingCacheEnabled(true)
                (findViewById(R.id.cl_shard_root) as ConstraintLayout).buildDrawingCache()
                // Copies the drawing cache into a separate bitmap, because the cache itself
                // belongs to the view.
                val shareBitmap = Bitmap.createBitmap((findViewById(R.id.cl_shard_root) as ConstraintLayout).getDrawingCache())
                val matrix = Matrix()
                // Halves both dimensions, so a 1080x1920 capture is shared as 540x960.
                matrix.setScale(0.5f, 0.5f)
                val scaledShareBitmap = Bitmap.createBitmap(shareBitmap, 0, 0, shareBitmap.width, shareBitmap.height, matrix, true)
                WXAPIManager.getInstance().sharedImage(shared,scaledShareBitmap)
                // Only the full-size copy is recycled here, since the scaled bitmap has already
                // been handed to sharedImage.
                shareBitmap.recycle()
                (findViewById(R.id.cl_shard_root) as ConstraintLayout).visibility = View.GONE
            }

            override fun onError(e: Throwable) {
                showToast("分享失败")
                (findViewById(R.id.cl_shard_root) as ConstraintLayout).visibility = View.GONE
                dismissLoadingDialog()
            }

            override fun onComplete() {
                dismissLoadingDialog()
            }
        })

    }


    /**
     * Turns the snapshot callback into stream events: a non-null bitmap is emitted and then
     * completed, and a null snapshot becomes an error carrying code -1.
     */
    private class SnapshotCallback(private val emitter: ObservableEmitter<Bitmap>) : BaiduMap.SnapshotReadyCallback {
        override fun onSnapshotReady(snapshot: Bitmap?) {
            if (snapshot != null) {
                emitter.onNext(snapshot)
                emitter.onComplete()
            } else {
                emitter.onError(PublicException(-1, "截屏失败"))
                emitter.onComplete()
            }

        }
    }

    /**
     * Maps alarmNo values 18, 19, 20 and 21 to the speeding, brake, sharp-turn and vibration icons
     * at the location's converted position. Any other value returns null, which the tag handler
     * skips.
     */
    private fun createAlarmMarker(deviceLocation: DeviceLocation): OverlayOptions? {
        var markerOptions: OverlayOptions?=null

        when (deviceLocation.alarmNo) {
            18 -> markerOptions = MarkerOptions().position(deviceLocation.convertGpsLatLng()).icon(speedingIcon)
            19 -> markerOptions = MarkerOptions().position(deviceLocation.convertGpsLatLng()).icon(brakeIcon)
            20 -> markerOptions = MarkerOptions().position(deviceLocation.convertGpsLatLng()).icon(sharpTurnIcon)
            21 -> markerOptions = MarkerOptions().position(deviceLocation.convertGpsLatLng()).icon(vibrationIcon)
        }
        return markerOptions
    }

    override fun onPause() {
        super.onPause()
        // MapView needs the activity's pause and resume forwarded to it, as the Baidu map SDK
        // requires.
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onDestroy() {
        // Destroys the map view before super.onDestroy tears down the activity.
        findViewById<MapView>(R.id.map_view)?.onDestroy()
        super.onDestroy()
    }

}
