// Stand-in for the Baidu Map SDK (closed, not served): makes MapStatusUpdates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, null);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // no bounds (nothing to fit): the status stays
        return new MapStatusUpdate(bounds == null ? null : bounds.getCenter(), null);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return newLatLngBounds(bounds);
    }
}
