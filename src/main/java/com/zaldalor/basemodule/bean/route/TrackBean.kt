/*
 * Models one recorded track point and turns it into map objects. latLng converts the raw GPS
 * latitude and longitude into the map coordinate system. select then uses that position to build
 * an alarm marker whose icon depends on alarmNO.
 */
package com.zaldalor.basemodule.bean.route

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter

/**
 * 描述:轨迹信息
 */
class TrackBean{

    var id:Long = 0//每个数据点的唯一Id
    var deviceCode: Long = 0//设备ID
    var routeId:Long = 0 //轨迹ID
    var gpsTime:String? = null//gps时间
    /**
     * Defaults to -1, which select treats like any unlisted value, so it returns no marker.
     */
    var alarmNO:Int = -1 // 报警类型 18急加速 19急刹车 20急转弯 21震动
    var longitude:Double = 0.toDouble()//经度
    var latitude:Double = 0.toDouble()//纬度
    var altitude:Double = 0.toDouble()//海拔高度
    var speed:Double = 0.toDouble()//速度
    var direction:Int = 0//方向
    var isLocation:Int = 0//是否定位
    var longitude_bd:Double = 0.toDouble()//百度经度
    var latitude_bd:Double = 0.toDouble()//百度纬度

    override fun toString(): String {
        return "TrackBean{" +
                "deviceCode=" + deviceCode +
                ", routeId=" + routeId +
                ", gpsTime=" + gpsTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", direction=" + direction +
                ", isLocation=" + isLocation +
                ", longitude_bd=" + longitude_bd +
                ", latitude_bd=" + latitude_bd +
                '}'.toString()
    }

    /**
     * Convert gps to latlng
     */
    val latLng: LatLng
        get() {
            // A new converter is built on every read, so each access repeats the GPS conversion
            // from the raw latitude and longitude fields.
            val converter = CoordinateConverter()
            converter.from(CoordinateConverter.CoordType.GPS)
            converter.coord(LatLng(latitude, longitude))
            return converter.convert()
        }

    /**
     * 根据报警类型选择标记
     */
    fun select(bdJishache: BitmapDescriptor,
                        bdZhendong: BitmapDescriptor, bdJizhuanwan: BitmapDescriptor, bdJijiasu: BitmapDescriptor): OverlayOptions? {
        // Stays null for alarmNO 0 and for any value outside 18–21, so callers must handle a null
        // result.
        var mark: OverlayOptions? = null
        when (alarmNO) {
            0 -> {
            }
            // Icons are chosen by code, not by parameter order: 18 takes bdJijiasu (fourth
            // argument), 19 bdJishache (first), 20 bdJizhuanwan (third) and 21 bdZhendong
            // (second). All four share zIndex 9, period 50, a flat perspective style and a
            // bottom-centre anchor, so the icon's bottom edge sits on the point.
            18 -> mark = MarkerOptions().position(latLng).icon(bdJijiasu).zIndex(9).period(50).flat(true)
                    .anchor(0.5f, 1.0f).perspective(true)
            19 -> mark = MarkerOptions().position(latLng).icon(bdJishache).zIndex(9).period(50).flat(true)
                    .anchor(0.5f, 1.0f).perspective(true)
            20 -> mark = MarkerOptions().position(latLng).icon(bdJizhuanwan).zIndex(9).period(50).flat(true)
                    .anchor(0.5f, 1.0f).perspective(true)
            21 -> mark = MarkerOptions().position(latLng).icon(bdZhendong).zIndex(9).period(50).flat(true)
                    .anchor(0.5f, 1.0f).perspective(true)
        }
        return mark
    }
}
