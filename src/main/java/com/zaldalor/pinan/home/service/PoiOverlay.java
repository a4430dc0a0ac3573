package com.zaldalor.pinan.home.service;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.zaldalor.maplibrary.location.OverlayManager;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers of the places of one search result. Each marker's "index" extra is its position in
 * getAllPoi(); funcId 8 (gas stations) and any other (car parks) choose the marker icon.
 */
public class PoiOverlay extends OverlayManager {
    private PoiResult mPoiResult;
    private int funcId;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult, int funcId) {
        this.mPoiResult = poiResult;
        this.funcId = funcId;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    public void addToMap() {
        draw();
    }

    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            markerList.add(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(funcId == 8 ? R.drawable.icon_mark_gas : R.drawable.icon_mark_park))
                    .extraInfo(bundle)
                    .position(pois.get(i).location));
        }
        return markerList;
    }

    /**
     * @param index 被点击的地点下标
     * @return 是否已处理
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!getOverlays().contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
