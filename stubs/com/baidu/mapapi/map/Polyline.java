// Stand-in for the Baidu Map SDK (closed, not served): a line on a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    int color;
    List<Integer> colors;
}
