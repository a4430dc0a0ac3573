package com.zaldalor.maplibrary.location

import android.content.Context
import com.baidu.location.BDLocation

/**
 * 单次定位，结果交给MapEventListener
 */
class MapManager(context: Context, private val listener: MapEventListener) : LocationManagerImpl.LocationResultListener {
    private val locationManager = LocationManagerImpl(context, this)

    interface MapEventListener {
        fun onLocationReceived(bdLocation: BDLocation)
        fun onLocationFailed()
    }

    fun startLocation() = locationManager.start()

    /**
     * The listener is dropped too, so a fix still on its way is not reported.
     */
    fun stopLocation() = locationManager.release()

    override fun onLocation(location: BDLocation) = listener.onLocationReceived(location)

    override fun onFailure() = listener.onLocationFailed()
}
