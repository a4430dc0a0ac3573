/*
 * Gives the shared route overlay its survey-specific look: start and end markers come from mipmap
 * resources and the line colour from a colour resource.
 */
package com.zaldalor.survey.home.info;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.zaldalor.maplibrary.overlay.BaseRouteOverlay;
import com.zaldalor.survey.R;

/**
 * 类 名    : 路径绘制
 */

public class SurveyOverlay extends BaseRouteOverlay{
    /**
     * Held only so getLineColor can resolve the colour resource; the marker methods need no
     * Context.
     */
    private Context context;
    public SurveyOverlay(BaiduMap baiduMap,Context context) {
        super(baiduMap);
        this.context = context;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // A new descriptor is built from the resource on each call.
        return BitmapDescriptorFactory.fromResource(R.mipmap.survey_start_overlay);
    }

    @Override
    public BitmapDescriptor getEndMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.survey_end_overlay);
    }

    @Override
    public int getLineColor() {
        return ContextCompat.getColor(context, R.color.base_color_4c81ca);
    }
}
