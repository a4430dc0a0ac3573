// Stand-in for the AMap 2D SDK (closed, not served): the target of a navigation in the AMap app.
package com.amap.api.maps2d.model;

public class NaviPara {
    private LatLng target;
    private int naviStyle;

    public void setTargetPoint(LatLng target) {
        this.target = target;
    }

    public LatLng getTargetPoint() {
        return target;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public int getNaviStyle() {
        return naviStyle;
    }
}
