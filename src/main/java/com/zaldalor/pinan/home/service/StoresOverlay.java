/*
 * Turns a list of merchants into map markers, at most ten of them, and maps marker taps back to
 * list positions. Each marker's bundle stores the position of its merchant in the list. The
 * merchant's `type` picks the icon family. Its `isClick` flag, set by `notifyOverlay`, picks the
 * large or normal icon. `onMarkerClick` reads the bundle position back and hands it to
 * `onPoiClick`.
 */
package com.zaldalor.pinan.home.service;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.merchant.MerchantBean;

import java.util.ArrayList;
import java.util.List;

public class StoresOverlay extends OverlayManager{
    // 服务商家数据
    private List<MerchantBean> mStoresList;

    /**
     * A separate reference to the same map passed to the superclass, used by `getOverlayOptions`.
     */
    private BaiduMap mBaiduMap;

    /**
     * Counts placed markers, not list entries, so entries skipped for having no coordinates don't
     * use up the limit.
     */
    private static final int MAX_POI_SIZE = 10;

    public StoresOverlay(BaiduMap baiduMap) {
        super(baiduMap);
        this.mBaiduMap=baiduMap;
    }

    public void setStoresList(List<MerchantBean> storesList) {
        this.mStoresList = storesList;
        // Logs the list size, so a null list fails here.
        Log.d("StoresOverlay","mStoresList.size():"+mStoresList.size());
    }

    /**
     * 标记被点击的商家
     * @param view 被点击商家的下标
     */
    public void notifyOverlay(int view){
        // Marks only the entry at `view` as clicked and clears every other flag. An out-of-range
        // `view` clears them all. Example: with flags [true, false, false] and `view` 2, the
        // result is [false, false, true].
        if(mStoresList != null && mStoresList.size()>0){
            for (int temp = 0;temp<mStoresList.size();temp++){
                if(view==temp){
                    mStoresList.get(temp).isClick = true;
                }else if(mStoresList.get(temp).isClick == true){
                    mStoresList.get(temp).isClick = false;
                }
            }
        }
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Returns null, not an empty list, when no merchants have been set.
        if (mStoresList == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();
        int markerSize=0;
        for (int len = 0; len < mStoresList.size(); len++) {
            // The limit is checked at the top of each pass. Example: with 12 entries where entry 3
            // sits at (0,0), entries 0–2 and 4–10 become the ten markers, and entry 11 is never
            // reached.
            if(markerSize==MAX_POI_SIZE){
                break;
            }
            MerchantBean merchantBean = mStoresList.get(len);
            mBaiduMap.clear();
            LatLng point = new LatLng(merchantBean.latitude, merchantBean.longitude);
            Log.d("StoresOverlay","zsh:"+point.latitude+"   "+point.longitude);
            // An entry whose latitude and longitude are both zero is treated as having no
            // position; it gets no marker and is not counted.
            if(point.latitude==0f&&point.longitude==0f){
                continue;
            }
            // Counted before the type switch, so an entry whose type is not 1, 2 or 3 uses up one
            // of the ten slots without adding a marker.
            markerSize++;
            Bundle bundle = new Bundle();
            // Stores the list position rather than the marker count, so a tap maps back to the
            // right merchant even when entries were skipped.
            bundle.putInt("index", len);
            switch (merchantBean.type){
                case 1:
                    if(merchantBean.isClick){
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_4s_big))
                                .extraInfo(bundle)
                                .position(point));
                    }else {
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_4s))
                                .extraInfo(bundle)
                                .position(point));
                    }
                    break;
                case 2:
                    if(merchantBean.isClick){
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_maintain_big))
                                .extraInfo(bundle)
                                .position(point));
                    }else {
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_maintain))
                                .extraInfo(bundle)
                                .position(point));
                    }
                    break;
                case 3:
                    if(merchantBean.isClick){
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_car_wash_big))
                                .extraInfo(bundle)
                                .position(point));
                    }else {
                        markerList.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stores_car_wash))
                                .extraInfo(bundle)
                                .position(point));
                    }
                    break;
            }
        }
        return markerList;
    }

    public List<MerchantBean> getStoresResult() {
        return this.mStoresList;
    }

    /**
     * 商家标记点击
     *
     * @param index 商家下标
     * @return 列表为空或下标越界时返回true
     */
    public boolean onPoiClick(int index) {
        // Returns true only when there is no list or `index` is past its end; a valid index
        // returns false.
        if (mStoresList == null || mStoresList.size() <= index) {
            Log.d("StoresOverlay","mStoresList == null:"+(mStoresList == null));
            return true;
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {
        // Markers that this overlay did not add, or that carry no bundle, return false without
        // reading an index.
        if (!mOverlayList.contains(marker)
                || marker.getExtraInfo() == null) {
            return false;
        }
        int index=marker.getExtraInfo().getInt("index");

        return  onPoiClick(index);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
