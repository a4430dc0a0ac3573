/*
 * Opens routing in the Baidu or AMap apps, formats the distance between two Baidu LatLng points as
 * text, and builds a Baidu static map image URL. The helpers are independent and hold no state.
 * The launch failures they catch (any Exception for Baidu, AMapException for AMap) are shown as a
 * toast instead of being thrown.
 */
package com.zaldalor.maplibrary.coordinate

import android.content.Context

import com.amap.api.maps2d.AMapException
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.NaviPara
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan
import com.baidu.mapapi.utils.route.RouteParaOption
import com.zaldalor.commonlibrary.utils.ToastUtils

object MapUtils {

    private const val TAG = "MapUtils"

    /**
     * 调起百度驾车
     */
    fun openBaiduDrivingRoute(context: Context, startLatLng: LatLng?, endLatLng: LatLng?) {
        // A null start or end point returns silently, with no toast and no route request.
        if (startLatLng == null) return
        if (endLatLng == null) return

        val startLat: Double = startLatLng.latitude
        val startLon: Double = startLatLng.longitude

        val endLat: Double = endLatLng.latitude
        val endLon: Double = endLatLng.longitude

        // The points are copied into new LatLng objects; a bus strategy is set on the option even
        // though it is the driving route that gets opened.
        var para = RouteParaOption().startPoint(LatLng(startLat, startLon))
                .endPoint(LatLng(endLat, endLon))
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way)
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "请先安装百度地图")
        }

        // Runs after the try block on both the success and the failure path.
        BaiduMapRoutePlan.finish(context)
    }

    /**
     * 调起高德驾车
     */
    fun openAmapNavi(context: Context, lat: Double, lng: Double) {
        val para = NaviPara()
        // Only the target point is set; no start point is passed.
        para.setNaviStyle(4)
        para.setTargetPoint(com.amap.api.maps2d.model.LatLng(lat, lng))

        try {
            // Only AMapException is caught here; any other exception propagates to the caller.
            AMapUtils.openAMapNavi(para, context)
        } catch (e: AMapException) {
            e.printStackTrace()
            ToastUtils.showToast(context, "请先安装高德地图")
        }
    }

    /**
     * 两点间的距离
     *
     * @param start 起点经纬度
     * @param end   终点经纬度
     * @return 距离文本(单位:km 或 m)
     */
    fun getDistanceText(start: LatLng, end: LatLng): String {
        // The distance is treated as metres throughout.
        val distances = DistanceUtil.getDistance(start, end)
        val builder = StringBuilder()
        val distancesKm = distances / 1000.0
        // Worked case: 2345.6 m gives 2 km and 345.6 / 100 truncated to 3, so the text is "2.3km";
        // the tenth is truncated, not rounded.
        if (distancesKm.toInt() > 0) {
            val distanceKm = distancesKm.toInt()
            val distanceM = (distances % 1000 / 100).toInt()
            builder.append("$distanceKm.${distanceM}km")
        } else {
            // Under 1000 m the raw Double is printed, so 850.5 becomes "850.5m" and 850.0 becomes
            // "850.0m".
            builder.append("${distances}m")
        }
        return builder.toString()
    }

    /**
     * 通过百度静态图API拼出URL
     *
     * @param widthDp 宽度
     * @param heightDp 高度
     * @param lat 纬度
     * @param lng 经度
     * @param zoom 缩放级别
     * @param markUrl 图标路径
     *
     * @return url
     */
    fun buildStaticMapUrl(widthDp: Int, heightDp: Int, lat: Double, lng: Double, zoom: Int, markUrl: String): String {
        val ak = "ak=YOUR_BAIDU_AK"
        // lat and lng are inserted as given, with no conversion to BD-09, and the marker is placed
        // at the same point as the center.
        val center = "center=$lat,$lng"
        val width = "width=$widthDp"
        val height = "height=$heightDp"
        // This local shadows the zoom parameter; its initializer still reads the parameter.
        val zoom = "zoom=$zoom"
        val markers = "markers=$lat,$lng"
        val markerStyles = "markerStyles=-1,$markUrl"
        // Parameters are joined in a fixed order, scale is always 2, and markUrl is inserted as
        // given.
        val url = "http://api.map.baidu.com/staticimage/v2?" +
                "$ak&" +
                "$center&" +
                "$width&" +
                "$height&" +
                "$zoom&" +
                "$markers&" +
                "scale=2&" +
                markerStyles

        return url
    }
}
