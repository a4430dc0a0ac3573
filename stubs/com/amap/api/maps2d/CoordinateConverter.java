// Stand-in for the AMap 2D SDK (closed, not served): converts GPS (WGS-84) or Baidu (BD-09)
// coordinates to AMap's GCJ-02. Outside China GPS coordinates stay as they are.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { BAIDU, GPS }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null) return null;
        double lat = coord.latitude, lng = coord.longitude;
        if (from == CoordType.BAIDU) {
            double x = lng - 0.0065, y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
            return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
        }
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return coord;
        double dLat = transform(lng - 105.0, lat - 35.0, true), dLng = transform(lng - 105.0, lat - 35.0, false);
        double radLat = lat / 180.0 * Math.PI, magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    private static double transform(double x, double y, boolean lat) {
        double ret = lat ? -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                : 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double t = lat ? y : x;
        ret += (20.0 * Math.sin(t * Math.PI) + 40.0 * Math.sin(t / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += lat ? (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0
                : (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
}
