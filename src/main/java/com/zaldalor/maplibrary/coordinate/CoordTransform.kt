/*
 * Converts points between the WGS-84, GCJ-02 and BD-09 coordinate systems. Every method takes
 * latitude before longitude and returns a two-element DoubleArray in the same [lat, lng] order.
 * The WGS-84 to GCJ-02 step adds an offset in metres built by transformLat and transformLon, then
 * turns it into degrees using the Krasovsky ellipsoid radii. GCJ-02 and BD-09 differ by a small
 * polar perturbation plus a fixed shift. Mixed conversions chain these steps through GCJ-02, and
 * the backward steps are one-pass approximate inverses, not exact ones.
 */
package com.zaldalor.maplibrary.coordinate

/**
 * GCJ-02( 即火星坐标系, 国测局坐标系)：
 * WGS84坐标系：
 * 百度坐标系 (BD-09)：
 * 1.WGS-84：是国际标准，GPS坐标（Google Earth使用、或者GPS模块）
 * 2.GCJ-02：中国坐标偏移标准，Google Map、高德（腾讯）使用
 * 3.BD-09：百度坐标偏移标准，Baidu Map使用
 */


object CoordTransform {

    private var PI = 3.14159265358979324

    /*
     * 克拉索夫斯基椭球参数长半轴a
     */
    private var SEMI_MAJOR_AXIS = 6378245.0

    /*
     * 克拉索夫斯基椭球参数第一偏心率平方
     */
    private var ECCENTRICITY_SQ = 0.00669342162296594323

    /**
     * Fixed once from PI when the object initialises; it feeds the angle terms of the BD-09
     * perturbation in both directions.
     */
    private val X_PI = (PI * 3000.0) / 180.0

    /**
     * 判断坐标是否在中国范围外
     *
     * @param lat 纬度
     * @param lng 经度
     * @return 在国外返回 true, 在国内返回 false
     */
    fun outOfChina(lat: Double, lng: Double): Boolean {
        // A plain rectangle test with inclusive bounds, so a point lying exactly on longitude
        // 72.004 counts as inside. Only wgs84ToGcj02 consults it, and gcj02ToWgs84 does so through
        // that call.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271
    }

    /**
     * Goes through wgs84ToGcj02Raw, so the GCJ offset is added even for points outside the
     * outOfChina box.
     */
    fun wgs84ToBd09(lat: Double, lng: Double): DoubleArray {
        val result = wgs84ToGcj02Raw(lat, lng)
        return gcj02ToBd09(result[0], result[1])
    }

    /**
     * BD-09 to WGS-84 under the name CarServiceActivity calls.
     */
    @JvmStatic
    fun convert(lat: Double, lng: Double): DoubleArray = bd09ToWgs84(lat, lng)

    /**
     * wgs84ToBd09 under the spelling AccidentSubmitEvidenceActivity calls.
     */
    fun wgs84tobd09(lat: Double, lng: Double): DoubleArray = wgs84ToBd09(lat, lng)

    @JvmStatic
    fun bd09ToWgs84(lat: Double, lng: Double): DoubleArray {
        val result = bd09ToGcj02(lat, lng)
        return gcj02ToWgs84(result[0], result[1])
    }

    fun gcj02ToBd09(lat: Double, lng: Double): DoubleArray {
        // Worked case at the origin: z is 0 and theta is 3e-6, so the result is just the shift,
        // lat 0.006 and lng 0.0065.
        val z = Math.sqrt(lng * lng + lat * lat) + 2e-5 * Math.sin(lat * X_PI)
        val theta = Math.atan2(lat, lng) + 3e-6 * Math.cos(lng * X_PI)
        val bdLng = z * Math.cos(theta) + 0.0065
        val bdLat = z * Math.sin(theta) + 0.006
        return doubleArrayOf(bdLat, bdLng)
    }

    fun bd09ToGcj02(lat: Double, lng: Double): DoubleArray {
        // Removes the shift first, then subtracts the perturbations evaluated at the shifted
        // point, so BD (0.006, 0.0065) maps back to (0, 0); elsewhere the round trip is close but
        // not exact.
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = Math.sqrt(x * x + y * y) - 2e-5 * Math.sin(y * X_PI)
        val theta = Math.atan2(y, x) - 3e-6 * Math.cos(x * X_PI)
        val ggLng = z * Math.cos(theta)
        val ggLat = z * Math.sin(theta)
        return doubleArrayOf(ggLat, ggLng)
    }

    /**
     * Same arithmetic as wgs84ToGcj02 but without the outOfChina early return, so every input is
     * shifted.
     */
    fun wgs84ToGcj02Raw(lat: Double, lng: Double): DoubleArray {
        // Offsets are measured from lng 105, lat 35; the transform results are lengths in metres
        // that are converted to degrees below.
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLon = transformLon(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = Math.sin(radLat)
        magic = 1 - ECCENTRICITY_SQ * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        dLat = dLat * 180.0 / (SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI)
        val mgLat = lat + dLat
        val mgLng = lng + dLon
        return doubleArrayOf(mgLat, mgLng)
    }

    fun gcj02ToWgs84(lat: Double, lng: Double): DoubleArray {
        // Applies the forward offset at the given GCJ point and reflects it: at (35, 105) the
        // forward result is about (34.99910, 105.00329), giving about (35.00090, 104.99671).
        // Outside the box the forward call returns the input, so the output equals the input.
        val result = wgs84ToGcj02(lat, lng)
        val mgLat = lat * 2 - result[0]
        val mgLng = lng * 2 - result[1]
        return doubleArrayOf(mgLat, mgLng)
    }

    fun wgs84ToGcj02(lat: Double, lng: Double): DoubleArray {
        // Outside the box the point comes back unchanged, in a new array.
        if (outOfChina(lat, lng)) {
            return doubleArrayOf(lat, lng)
        }
        var d_lat = transformLat(lng - 105.0, lat - 35.0)
        var d_lon = transformLon(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = Math.sin(radLat)
        // magic is 1 - e² sin²(lat); the meridian radius a(1-e²)/magic^1.5 and the parallel radius
        // a·cos(lat)/sqrt(magic) turn metre offsets into degrees.
        magic = 1 - ECCENTRICITY_SQ * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        // Worked case at (35, 105): the offsets -100 and 300 become about -0.00090 degrees of
        // latitude and +0.00329 degrees of longitude.
        d_lat = (d_lat * 180.0) / (SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ) / (magic * sqrtMagic) * PI)
        d_lon = (d_lon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI)
        val mgLat = lat + d_lat
        val mgLon = lng + d_lon
        return doubleArrayOf(mgLat, mgLon)
    }

    private fun transformLat(x: Double, y: Double): Double {
        // At x = y = 0 every sine term vanishes and this returns -100; taking sqrt(abs(x)) keeps
        // offsets west of 105 defined.
        var ret: Double = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLon(x: Double, y: Double): Double {
        // At x = y = 0 this returns 300; unlike transformLat, all the sine terms here depend only
        // on x.
        var ret: Double = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

}
