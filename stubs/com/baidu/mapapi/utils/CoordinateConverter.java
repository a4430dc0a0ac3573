// Stand-in for the Baidu Map SDK (closed, not served): converts GPS (WGS-84) or GCJ-02
// ("COMMON") coordinates to Baidu's BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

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
        if (from == CoordType.GPS) {
            com.amap.api.maps2d.model.LatLng gcj = new com.amap.api.maps2d.CoordinateConverter()
                    .from(com.amap.api.maps2d.CoordinateConverter.CoordType.GPS)
                    .coord(new com.amap.api.maps2d.model.LatLng(lat, lng)).convert();
            lat = gcj.latitude;
            lng = gcj.longitude;
        }
        // GCJ-02 to BD-09
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
}
