/*
 * Builds the route map image address from a route id and pixel size.
 */
package com.zaldalor.devicemodule.url;

public class RouteUrl {

    /**
     * 行程轨迹图
     */
    public static String routeMapUrl(long id, int width, int height) {
        return "http://api2.route.example/device/route/" + id + "/url?width=" + width + "&height=" + height;
    }
}
