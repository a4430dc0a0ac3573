package com.zaldalor.maplibrary.overlay

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.zaldalor.maplibrary.location.OverlayManager

/**
 * 路线覆盖物：一条线连起路线的各段，起点和终点各一个标记
 */
abstract class BaseRouteOverlay(baiduMap: BaiduMap) : OverlayManager(baiduMap) {
    private var routeLine: RouteLine? = null

    abstract fun getStartMarker(): BitmapDescriptor
    abstract fun getEndMarker(): BitmapDescriptor
    abstract fun getLineColor(): Int

    fun setData(line: DrivingRouteLine) {
        routeLine = line
    }

    protected fun setLine(line: RouteLine) {
        routeLine = line
    }

    fun addToMap() = draw()

    fun zoomToSpan() = zoomToFit()

    override fun buildOverlayOptions(): List<OverlayOptions>? {
        val line = routeLine ?: return null
        val options = ArrayList<OverlayOptions>()
        val points = ArrayList<LatLng>()
        line.allStep.forEach { points.addAll(it.wayPoints) }
        // A polyline needs at least two points.
        if (points.size >= 2) {
            options.add(PolylineOptions().points(points).width(10).color(getLineColor()))
        }
        line.starting?.location?.let { options.add(MarkerOptions().position(it).icon(getStartMarker()).zIndex(10)) }
        line.terminal?.location?.let { options.add(MarkerOptions().position(it).icon(getEndMarker()).zIndex(10)) }
        return options
    }

    override fun onMarkerClick(marker: Marker): Boolean = false

    override fun onPolylineClick(polyline: Polyline): Boolean = false
}
