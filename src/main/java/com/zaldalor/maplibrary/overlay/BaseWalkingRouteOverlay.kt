package com.zaldalor.maplibrary.overlay

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.search.route.WalkingRouteLine

/**
 * 步行路线覆盖物
 */
abstract class BaseWalkingRouteOverlay(baiduMap: BaiduMap) : BaseRouteOverlay(baiduMap) {
    abstract fun getStartIcon(): BitmapDescriptor
    abstract fun getEndIcon(): BitmapDescriptor

    override fun getStartMarker() = getStartIcon()

    override fun getEndMarker() = getEndIcon()

    fun setRouteLine(line: WalkingRouteLine) = setLine(line)
}
