/*
 * Keeps a map's overlays in step with a subclass-built option list. draw first removes everything
 * it added earlier, then asks buildOverlayOptions for fresh options. It adds each option to the
 * map and records the returned Overlay so clearOverlays and zoomToFit can find it later. Concrete
 * subclasses must also supply the marker and polyline click handlers.
 */
package com.zaldalor.maplibrary.location

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLngBounds

/**
 * 基础的地图覆盖物管理类
 *
 * 对OverlayList进行管理
 */
abstract class OverlayManager(baiduMap: BaiduMap) : BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    private var baiduMap: BaiduMap? = baiduMap
    private val optionList: MutableList<OverlayOptions>
    private val overlayList: MutableList<Overlay>
    protected fun getOverlays(): List<Overlay> {
        return overlayList
    }

    fun draw() {
        if (baiduMap == null) {
            return
        }
        clearOverlays()
        val optionList = buildOverlayOptions()
        if (optionList != null) {
            this.optionList.addAll(optionList)
        }
        for (overlayOptions in this.optionList) {
            val overlay = baiduMap!!.addOverlay(overlayOptions)
            overlayList.add(overlay)
        }
    }

    /**
     * Null is treated as no options: draw still clears the old overlays and adds none.
     */
    abstract fun buildOverlayOptions(): List<OverlayOptions>?
    fun clearOverlays() {
        if (baiduMap == null) {
            return
        }
        for (overlay in overlayList) {
            overlay.remove()
        }
        optionList.clear()
        overlayList.clear()
    }

    fun zoomToFit() {
        if (baiduMap == null) {
            return
        }
        // With no overlays the camera is left unchanged.
        if (overlayList.size > 0) {
            val builder = LatLngBounds.Builder()
            for (overlay in overlayList) {
                // Only markers count toward the bounds; other overlays are ignored.
                if (overlay is Marker) {
                    builder.include((overlay as Marker).position)
                }
            }
            baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
        }
    }

    init {
        optionList = ArrayList();
        overlayList = ArrayList();
    }
}
