package com.zaldalor.maplibrary.location

import com.baidu.location.Address
import com.baidu.mapapi.model.LatLng

/**
 * 定位信息单例
 */
class LocationInfo2 {
    var city: String? = null//城市
        private set
    private var address: String? = null//地址
    private var addressStr: String? = null//详细地址
    var latLng: LatLng? = null//经纬度
        private set
    var latitude = 0.0//纬度
        private set
    var longitude = 0.0//经度
        private set
    private var addressInfo: Address? = null

    /**
     * This replaces every field in one call. From outside, only city, latLng, latitude and
     * longitude can be read. The address parts are null when the fix came without an address.
     */
    fun update(city: String?, address: String?, addressStr: String?, latLng: LatLng, latitude: Double, longitude: Double, addressInfo: Address?) {
        this.city = city
        this.address = address
        this.addressStr = addressStr
        this.latLng = latLng
        this.latitude = latitude
        this.longitude = longitude
        this.addressInfo = addressInfo
    }

    /**
     * After clear, city is an empty string, not null as before the first update, and the
     * coordinates fall back to 0.0.
     */
    fun clear() {
        city = ""
        address = ""
        addressStr = ""
        latLng = null
        latitude = 0.0
        longitude = 0.0
        addressInfo = null
    }

    override fun toString(): String {
        return "定位信息LocationInfoManager{" +
                "城市City='" + city + '\''.toString() +
                ", 城市地址Address='" + address + '\''.toString() +
                ", 城市详细地址AddressStr='" + addressStr + '\''.toString() +
                ", 城市经纬度LatLng=" + latLng +
                ", 城市纬度Latitude=" + latitude +
                ", 城市经度Longitude=" + longitude +
                '}'.toString()
    }

    //静态内部类初始化
    private object SingletonHolder {
        /**
         * This is created on first access to instance; JVM class initialization makes it a single
         * shared object.
         */
        val instance = LocationInfo2()
    }

    companion object {
        @JvmStatic
        val instance: LocationInfo2
            get() = SingletonHolder.instance
    }
}
