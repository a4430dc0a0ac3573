/*
 * Draws a driving route on a Baidu map using the app's blue colour for the line and a car icon at
 * the end point. The context is kept only to resolve that colour.
 */
package com.zaldalor.pinan.activitys.catchcar;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zaldalor.pinan.R;

/** 车辆状态查询路径管理 */
public class CarStatusDrivingRouteOverlay extends DrivingRouteOverlay {
    private Context context;

    public CarStatusDrivingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
    }
    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_car);
    }
    @Override
    public int getLineColor() {
        return ContextCompat.getColor(context,R.color.bg_blue);
    }
}
