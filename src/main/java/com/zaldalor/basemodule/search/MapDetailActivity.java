/*
 * Shows one location, passed in through the "location" intent extra, on a Baidu map. initView
 * injects that extra and configures the map with fewer controls and gestures. For a location with
 * positive latitude and longitude it adds a marker, zooms to 17 and pans there. Otherwise it shows
 * a toast. Resume, pause and destroy are forwarded to the MapView.
 */
package com.zaldalor.basemodule.search;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.R;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;

@Route(path = "/base/MapDetailActivity")
public class MapDetailActivity extends BaseMvpActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.mv_map)
    MapView mMvMap;
    /**
     * Filled by MapDetailActivity$$ARouter$$Autowired; null when the intent has no "location"
     * extra.
     */
    com.baidu.mapapi.model.LatLng location;
    private BaiduMap baiduMap;
    private Marker marker;

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_map_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must happen before the location check below, or location would still be null.
        ARouter.getInstance().inject(this);
        mTvTitle.setText("地图详情");
        baiduMap = mMvMap.getMap();
        mMvMap.showScaleControl(false);
        mMvMap.showZoomControls(false);
        //关闭3D建筑物效果
        baiduMap.setBuildingsEnabled(false);
        //获取百度地图的UI控件
        UiSettings uiSettings = baiduMap.getUiSettings();
        //不显示指南针
        uiSettings.setCompassEnabled(false);
        //不允许俯视地图
        uiSettings.setOverlookingGesturesEnabled(false);
        //不允许旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        // The my-location layer is turned on here.
        baiduMap.setMyLocationEnabled(true);

        // Both coordinates must be strictly positive. For example, latitude 0 or any negative
        // longitude falls through to the toast, as does null.
        if (location != null && location.latitude > 0 && location.longitude > 0) {
            // 定义Maker图标
            BitmapDescriptor locationIcon = BitmapDescriptorFactory
                    .fromResource(R.mipmap.base_blue_location);
            MarkerOptions markerOptions = new MarkerOptions().position(location).icon(locationIcon).zIndex(9).period(50).anchor(0.5f, 0.5f);// 创建OverlayOptions的属性
            marker = (Marker) (baiduMap.addOverlay(markerOptions));                // 使用Marker坐标点在地图上显示该标点
            marker.setPerspective(true);

            //将地图移动到标记位置
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
            //animateMapStatus()中的参数500是动画时间
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location), 500);
        } else {
            // The map stays at its default view, with no marker.
            showToast("暂无位置信息");
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        // The MapView is paused, resumed and destroyed before the activity's own handling runs.
        mMvMap.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMvMap.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMvMap.onDestroy();
        super.onDestroy();
    }

    /**
     * Bound to iv_back by MapDetailActivity_ViewBinding; it just closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
