// Stand-in for the AMap 2D SDK (closed, not served): the error AMapUtils throws.
package com.amap.api.maps2d;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
