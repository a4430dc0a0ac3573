/*
 * Adapts the driving-route overlay for the navigation map. It supplies the app's own start and end
 * marker images and a route line color taken from resources, while DrivingRouteOverlay does the
 * drawing.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.catchcar.DrivingRouteOverlay;

/**
 * 描述： 路线覆盖
 */
public class NavigationDrivingRouteOverlay extends DrivingRouteOverlay {
    private Context context;

    public NavigationDrivingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        // The context is needed only to resolve the line color resource.
        this.context = context;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // Each call decodes a new descriptor from the mipmap resource.
        return BitmapDescriptorFactory.fromResource(R.mipmap.base_ic_blue_location_indicator);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.base_ic_carservice_red_marker);
    }

    @Override
    public int getLineColor() {
        return ContextCompat.getColor(context, R.color.green_map_line);
    }
}
