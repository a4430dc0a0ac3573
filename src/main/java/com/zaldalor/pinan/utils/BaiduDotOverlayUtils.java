/*
 * Holds the data for a layer of dots on a Baidu map (their coordinates, one radius and one color)
 * and turns marker clicks into index-based callbacks. setData stores all three values at once.
 * onMarkerClick reads the dot's index from the marker and hands it to onPoiClick, which subclasses
 * override.
 */
package com.zaldalor.pinan.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class BaiduDotOverlayUtils {

    private List<LatLng> mLatLngList = null;
    public int radius;
    public int color;
    /**
     * 创建DotOverlayOptionsUtil
     * @param baiduMap 该DotOverlay所在的BaiduMap
     */
    public BaiduDotOverlayUtils( BaiduMap baiduMap) {
    }

    /**
     * 设置DotOverlay界面元素数据
     * @param latLngs 点的坐标列表
     * @param radius 点的半径
     * @param Color 点的颜色
     */
    public void setData(List<LatLng> latLngs, int radius, int Color) {
        this.mLatLngList = latLngs;
        this.radius = radius;
        this.color = Color;
    }

    public List<LatLng> getmLatLngList() {
        return mLatLngList;
    }

    public void setmLatLngList(List<LatLng> mLatLngList) {
        this.mLatLngList = mLatLngList;
    }
    /**
     * 覆写此方法以改变默认点击行为
     * @param index 被点击的DotOverlay在列表中的索引
     * @return true：事件已经处理；false 事件没有被处理
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    /**
     * Markers without extra info count as unhandled. Otherwise the "index" int from the marker's
     * Bundle is passed on, so markers must be created with that key.
     */
    public final boolean onMarkerClick(Marker marker) {
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        } else {
            return false;
        }
    }
}
