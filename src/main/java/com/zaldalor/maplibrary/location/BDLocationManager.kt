/*
 * Runs Baidu location against the application context and turns each reported result into either a
 * success or an error message. The client is built from CommonApplication.getInstance(), so that
 * instance must exist before this manager is constructed. configureClient, run from init, applies
 * high-accuracy, GPS-enabled options with address, description and POI data before any start. On a
 * successful fix the inner listener writes city, address, latitude and longitude into
 * PreferenceUtils2, then hands the BDLocation to the LocationCallback if one is set. The listener
 * reads the callback field on each result, so setCallback works before or after start.
 */
package com.zaldalor.maplibrary.location

import android.content.Context
import com.b.a.f
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.zaldalor.commonlibrary.base.CommonApplication
import com.zaldalor.commonlibrary.utils.PreferenceUtils2

/**
 * 百度地图定位
 */
class BDLocationManager : LocationController {

    //百度定位可选参数设置
    private val locationOption = LocationClientOption()

    //百度定位客户端
    private val locationClient: LocationClient = LocationClient(CommonApplication.getInstance() as Context)

    //定位回调
    private val locationListener: LocationListener

    //定位回调
    private var callback: LocationCallback? = null

    interface LocationCallback {
        fun onLocation(location: BDLocation)
        fun onError(errorMsg: String)
    }

    init {
        locationListener = LocationListener()
        configureClient()
    }

    override fun start() {
        // Stopping first means each start begins from a stopped client before the listener is
        // registered again.
        stop()
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener)
            locationClient.start()
        }
    }

    fun stop() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener)
            locationClient.stop()
        }
    }

    fun setCallback(callback: LocationCallback) {
        this.callback = callback
    }

    /**
     * Does the same as stop; the callback reference is kept.
     */
    override fun release() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener)
            locationClient.stop()
        }
    }

    //配置百度定位客户端
    private fun configureClient() {
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//高精度的定位模式
        locationOption.setCoorType("bd09ll")//设置返回的定位结果坐标系
        locationOption.setOpenGps(true)//设置使用gps
        locationOption.setIgnoreKillProcess(false)//设置在stop的时候杀死定位进程
        locationOption.SetIgnoreCacheException(false)//设置收集CRASH信息
        locationOption.setWifiCacheTimeOut(5 * 60 * 1000)//首次启动定位时，会先判断当前WIFI是否超出有效期，若超出有效期，会先重新扫描WIFI，然后定位
        locationOption.setEnableSimulateGps(false)//设置需要过滤GPS仿真结果
        locationOption.setIsNeedAddress(true)
        locationOption.setIsNeedLocationDescribe(true)
        locationOption.setIsNeedLocationPoiList(true)
        // Applied once from init; every later start and stop reuses these settings.
        locationClient.setLocOption(locationOption)
    }

    inner class LocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // locType serves as both the fix type and the error code, so one when covers success
            // and failure.
            val errorCode = location.locType//获取定位类型、定位错误返回码，具体定位类型可以查看BDLocation.java
            f.a("BDLocationManager:MyLocationListener: onReceiveLocation: errorCode:$errorCode")
            when (errorCode) {
                // These three types count as a usable fix. Every other code, including unlisted
                // ones through else, goes to onError.
                BDLocation.TypeGpsLocation, BDLocation.TypeNetWorkLocation, BDLocation.TypeOffLineLocation -> {
                    //定位成功
                    val latitude = location.latitude//获取纬度坐标
                    val longitude = location.longitude//获取经度坐标
                    f.a("BDLocationManager:MyLocationListener: onReceiveLocation: latitude:$latitude")
                    f.a("BDLocationManager:MyLocationListener: onReceiveLocation: longitude:$longitude")
                    // Values are stored as strings, e.g. latitude 39.9 becomes "39.9". This
                    // happens even when no callback is set.
                    PreferenceUtils2.put("location_city", location.city)
                    PreferenceUtils2.put("location_address", location.addrStr)
                    PreferenceUtils2.put("location_latitude", "" + latitude)
                    PreferenceUtils2.put("location_longitude", "" + longitude)
                    if (callback != null) {
                        callback!!.onLocation(location)
                    }
                }
                // Each listed code maps to its own fixed message. The callback receives only that
                // text, not the BDLocation.
                62 -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败，请检查运营商网络或者WiFi网络是否正常开启")
                    }
                }
                63 -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败，请确认当前手机网络是否通畅")
                    }
                }
                162 -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败，客户端SO文件加载失败")
                    }
                }
                167 -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败，请您检查是否禁用获取位置信息权限")
                    }
                }
                505 -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败505")
                    }
                }
                else -> {
                    //定位失败
                    if (callback != null) {
                        callback!!.onError("定位失败")
                    }
                }
            }
        }
    }
}
