// Stand-in for the Baidu Map SDK (closed, not served): a change of a BaiduMap's status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus status) {
        // Baidu's zoom levels run from 3 to 21
        return new MapStatus(target != null ? target : status.target,
                zoom != null ? Math.max(3f, Math.min(21f, zoom)) : status.zoom);
    }
}
