// Stand-in for the Baidu Map SDK (closed, not served): a map POI that was tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
