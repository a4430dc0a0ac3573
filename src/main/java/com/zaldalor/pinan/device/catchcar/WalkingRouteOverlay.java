/*
 * Customises the base walking route overlay with app drawables for its start and end markers and
 * an app colour for the route line, all read when the overlay draws.
 */
package com.zaldalor.pinan.device.catchcar;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zaldalor.maplibrary.overlay.BaseWalkingRouteOverlay;
import com.zaldalor.pinan.R;

public class WalkingRouteOverlay extends BaseWalkingRouteOverlay{

    /**
     * Kept only to resolve the colour resource in getLineColor, because the base overlay takes
     * just the map.
     */
    private Context context;

    public WalkingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
    }

    @Override
    public BitmapDescriptor getStartIcon() {
        // 重写起点的图标
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_location_direction);
    }

    @Override
    public BitmapDescriptor getEndIcon() {
        // 重写终点的图标
        return BitmapDescriptorFactory.fromResource(R.drawable.map_car);
    }

    @Override
    public int getLineColor() {
        return ContextCompat.getColor(context,R.color.green_map_line);
    }
}
