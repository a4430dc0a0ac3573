/*
 * Takes one location fix per start. start registers a fresh receiver and starts the Baidu client.
 * The receiver saves the raw result to PreferenceUtils2 and posts it to a Handler. The handler
 * decides success or failure, updates the shared LocationInfo2 instance, notifies the listener and
 * stops the client, so each further fix needs another start. release drops the listener, handler
 * and client, after which start cannot be used again.
 */
package com.zaldalor.maplibrary.location

import android.content.Context
import android.os.Handler
import android.os.Message
import com.orhanobut.logger.Logger
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.zaldalor.commonlibrary.utils.PreferenceUtils2

class LocationManagerImpl(private val context: Context) : LocationController {
    private var listener: LocationResultListener? = null
    private var locationReceiver: LocationReceiver? = null
    private var locationClient: LocationClient? = null
    private var handler: MessageHandler? = null

    interface LocationResultListener {
        fun onLocation(location: BDLocation)
        fun onFailure()
    }

    /**
     * Secondary constructor. init still runs first, so the client is configured before the
     * listener is assigned.
     */
    constructor(context: Context, listener: LocationResultListener) : this(context) {
        this.listener = listener
    }

    init {
        locationClient = LocationClient(context.applicationContext)
        // Handler() with no Looper argument binds to the constructing thread's Looper. This object
        // must therefore be built on a thread that has one, and fix handling runs on that thread.
        this.handler = MessageHandler()
        configureClient()
    }

    override fun start() {
        stop()
        // A new receiver is created on each start; stop has already unregistered the previous one.
        this.locationReceiver = LocationReceiver()
        locationClient!!.registerLocationListener(locationReceiver!!)
        locationClient!!.start()
        Logger.d("LocationFactoryImpl:开始定位")
    }

    fun stop() {
        Logger.d("LocationFactoryImpl:定位已停止----")
        // Does nothing when start was never called or after release has nulled the client.
        if (locationClient != null && locationReceiver != null) {
            locationClient!!.unRegisterLocationListener(locationReceiver!!)
            locationClient!!.stop()
        }
    }

    override fun release() {
        if (locationReceiver != null) {
            locationClient!!.unRegisterLocationListener(locationReceiver!!)
            locationClient!!.stop()
        }
        if (listener != null) {
            listener = null
        }
        if (handler != null) {
            handler = null
        }
        if (locationClient != null) {
            locationClient = null
        }
    }

    private inner class LocationReceiver : BDLocationListener {
        override fun onReceiveLocation(location: BDLocation) {
            Logger.d("LocationFactoryImpl:city = " + location.city)
            val city = location.city            //获取城市
            val addr = location.addrStr         //获取详细地址信息
            val lat = location.latitude         //获取纬度信息
            val lon = location.longitude        //获取经度信息
            // Saved for every result, including failed ones, before the handler checks the type.
            PreferenceUtils2.put("location_city", city)
            PreferenceUtils2.put("location_address", addr)
            PreferenceUtils2.put("location_latitude", "" + lat)
            PreferenceUtils2.put("location_longitude", "" + lon)
            // After release the handler is null, so later results are saved but not delivered.
            if (handler != null) {
                // Drops any undelivered earlier fix, so if two fixes arrive before the handler
                // runs, only the second is handled.
                handler!!.removeMessages(getDefaultWhat())
                handler!!.removeMessages(getDefaultWhat(), location)
                val message = Message.obtain()
                message.obj = location
                message.what = getDefaultWhat()
                handler!!.sendMessage(message)
            }
        }
    }

    private inner class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val location = msg.obj as BDLocation
            // Only these three types update LocationInfo2 and reach onLocation. Any other type
            // clears it and calls onFailure.
            if (location.locType == BDLocation.TypeGpsLocation || location.locType == BDLocation.TypeNetWorkLocation || location.locType == BDLocation.TypeOffLineLocation) {
                val latLng = LatLng(location.latitude, location.longitude)
                // city, address and addrStr are null when the fix came without an address.
                LocationInfo2.instance.update(location.city, location.address.address, location.addrStr,
                        latLng,
                        location.latitude,
                        location.longitude,
                        location.address)
                if (listener != null) {
                    listener!!.onLocation(location)
                }
            } else {
                LocationInfo2.instance.clear()
                if (listener != null) {
                    listener!!.onFailure()
                }
            }
            // Runs for success and failure alike, so a failed attempt also ends the session.
            stop()
        }
    }

    private fun configureClient() {
        //设置定位的相关配置
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll")
        option.setProdName("通过GPS定位我当前的位置")
        option.setIsNeedAddress(true)
        option.setOpenGps(true)
        option.setIsNeedLocationDescribe(true)//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true)//可选，设置是否需要周边poi信息
        locationClient!!.setLocOption(option)
    }

    fun setListener(listener: LocationResultListener) {
        this.listener = listener
    }

    companion object {
        private const val TAG = "dev LocationManager"
        /**
         * The what code for every fix message; removeMessages relies on it matching.
         */
        private const val DEFAULT_WHAT = 0
        private fun getDefaultWhat(): Int {
            return DEFAULT_WHAT
        }
    }
}
