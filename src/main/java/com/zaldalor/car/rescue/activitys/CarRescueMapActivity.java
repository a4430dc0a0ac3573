package com.zaldalor.car.rescue.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zaldalor.car.R;
import com.zaldalor.commonlibrary.base.AbsActivity;

/**
 * Function:救援地图. The car and the merchant of a rescue order on a full-screen map; the extras
 * carLatitude, carLongitude, mchLatitude and mchLongitude are already BD-09.
 */
@Route(path = "/car/CarRescueMapActivity")
public class CarRescueMapActivity extends AbsActivity {

    private MapView mMapView;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.car_activity_rescue_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("救援地图");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.mapView);
    }

    @Override
    protected void initData() {
        LatLng car = new LatLng(getIntent().getDoubleExtra("carLatitude", 0), getIntent().getDoubleExtra("carLongitude", 0));
        LatLng mch = new LatLng(getIntent().getDoubleExtra("mchLatitude", 0), getIntent().getDoubleExtra("mchLongitude", 0));
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.addOverlay(new MarkerOptions().position(car).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_carservice_car_marker)));
        baiduMap.addOverlay(new MarkerOptions().position(mch).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_carservice_shop_marker)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(car).include(mch).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
