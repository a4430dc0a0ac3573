/*
 * Supplies a BaseOverlay on a BaiduMap with its location icon, marker icon and line color, all
 * taken from app resources through the Context it keeps.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zaldalor.maplibrary.overlay.BaseOverlay;
import com.zaldalor.pinan.R;

public class LocationOverlay extends BaseOverlay {
    private Context context;

    public LocationOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
    }

    @Override
    public BitmapDescriptor getLocationIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.base_ic_blue_location_indicator);
    }

    @Override
    public BitmapDescriptor getMarkerIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.base_ic_carservice_red_marker);
    }

    @Override
    public int getLineColor() {
        // The color is looked up through ContextCompat on each call, using the Context passed to
        // the constructor.
        return ContextCompat.getColor(context, R.color.green_map_line);
    }
}
