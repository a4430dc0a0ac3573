/*
 * Shows one rescue order on a map-and-grid screen. initData sets up a fixed Baidu map and a
 * four-column service grid, then asks RescueDetailPresenter for the order named by the orderId
 * extra. The presenter answers through showDetail, which fills the merchant labels, places car and
 * shop markers converted from WGS-84 to BD-09, and builds the service list from two
 * comma-separated strings. The converted coordinates stay in fields, so a map tap can open the
 * rescue map screen with them, while shouldFinish decides whether leaving closes only this screen
 * or every activity held by ActivityStack.
 */
package com.zaldalor.car.rescue.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zaldalor.car.R;
import com.zaldalor.car.bean.RescueDetail;
import com.zaldalor.car.bean.ServiceTypeBean;
import com.zaldalor.car.rescue.adapter.SelectRescueAdapter;
import com.zaldalor.car.rescue.contract.RescueDetailContract;
import com.zaldalor.car.rescue.manager.ActivityStack;
import com.zaldalor.car.rescue.presenter.RescueDetailPresenter;
import com.zaldalor.commonlibrary.base.AbsMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.maplibrary.coordinate.CoordTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:救援信息详情
 */
@Route(path = "/car/CarRescueDetailActivity")
public class RescueDetailActivity extends AbsMvpActivity implements BaiduMap.OnMapClickListener, RescueDetailContract.RescueDetailView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_rescue_time)
    TextView mTvRescueTime;
    @BindView(R.id.tv_arrival_time)
    TextView mTvArrivalTime;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.mapView)
    MapView mMapView;// 地图

    @BindView(R.id.rv_service_list)
    RecyclerView mRvServiceList;// 服务列表

    /**
     * Filled from the "finish" extra by ARouter injection; when true, back and the back icon call
     * ActivityStack.finishAll instead of finish.
     */
    boolean shouldFinish;// 判断是否需要结束所有
    /**
     * Filled from the "orderId" extra and passed to requestRescueDetail in initData.
     */
    long orderId;


    private SelectRescueAdapter serviceAdapter;
    private RescueDetailActivity activity = RescueDetailActivity.this;


    private BaiduMap baiduMap;
    private BitmapDescriptor shopMarker, carMarker;
    private String merchantPhone;

    /**
     * Both stay null until bindDetail runs; onMapClick treats a null shopLocation as "detail not
     * loaded yet".
     */
    private LatLng shopLocation, carLocation;
    /**
     * BD-09 values set in bindDetail and forwarded unchanged as extras by onMapClick.
     */
    private double merchantLongitude;
    private double merchantLatitude;

    private double carLongitude;
    private double carLatitude;

    /**
     * Delegates to createPresenter, which returns the concrete type; initData casts getPresenter
     * back to RescueDetailPresenter.
     */
    @NonNull
    @Override
    protected BasePresenter newPresenter() {
        return createPresenter();
    }

    @NonNull
    protected RescueDetailPresenter createPresenter() {
        return new RescueDetailPresenter(this);
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Fills shouldFinish and orderId from the intent; this has to happen before initData reads
        // orderId.
        ARouter.getInstance().inject(this);
        return R.layout.activity_rescue_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Registers this screen so that ActivityStack.finishAll, used when shouldFinish is true,
        // can close it with the rest.
        ActivityStack.getInstance().addActivity(this);

        mTvTitle.setText("救援详情");
    }

    @Override
    protected void initData() {
        baiduMap = mMapView.getMap();
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        baiduMap.setBuildingsEnabled(false);

        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // With scrolling, rotation and tilt all off, the embedded map acts as a still preview, and
        // a tap opens the full map screen through onMapClick.
        uiSettings.setScrollGesturesEnabled(false);

        baiduMap.setMyLocationEnabled(true);
        shopMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_carservice_shop_marker);
        carMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_carservice_car_marker);

        // Routes taps on the map to onMapClick and taps on POIs to onMapPoiClick.
        baiduMap.setOnMapClickListener(this);


        serviceAdapter = new SelectRescueAdapter();
        // Four service cells per row.
        mRvServiceList.setLayoutManager(new GridLayoutManager(this, 4));
        mRvServiceList.setAdapter(serviceAdapter);

        ((RescueDetailPresenter) getPresenter()).requestRescueDetail(activity, orderId);
    }


    /**
     * Called through showDetail with the presenter's result. It stores the merchant phone for
     * callPhone, converts both positions and adds their markers, defers zooming until the map has
     * loaded, and replaces the grid data with the order's services.
     */
    private void bindDetail(RescueDetail detail) {
        merchantPhone = detail.getMchTel();

        mTvName.setText(detail.getMchName());
        mTvRescueTime.setText(detail.getCreateTime());
        mTvArrivalTime.setText(detail.getArrivedTime());
        mTvPhone.setText(merchantPhone);

        // The result array is read as latitude at index 0 and longitude at index 1, and these
        // BD-09 values are what the map and onMapClick use.
        double[] wgs84ToBd09 = CoordTransform.INSTANCE.wgs84ToBd09(detail.getLatitude(),detail.getLongitude());
        carLatitude = wgs84ToBd09[0];
        carLongitude = wgs84ToBd09[1];
        carLocation = new LatLng(carLatitude, carLongitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_carservice_car_marker);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(carLocation).icon(bitmapDescriptor);
        // Overlays are added, not replaced, so each call to bindDetail adds another car marker and
        // another shop marker.
        baiduMap.addOverlay(markerOptions);

        double[] wgs84ToBd092 = CoordTransform.INSTANCE.wgs84ToBd09(detail.getMchLatitude(), detail.getMchLongitude());
        merchantLatitude = wgs84ToBd092[0];
        merchantLongitude = wgs84ToBd092[1];
        shopLocation = new LatLng(merchantLatitude, merchantLongitude);

        shopLocation = new LatLng(merchantLatitude, merchantLongitude);
        BitmapDescriptor shopDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_carservice_shop_marker);
        MarkerOptions option = new MarkerOptions()
                .position(shopLocation).icon(shopDescriptor);
        baiduMap.addOverlay(option);

        // Fitting needs the loaded map and its measured size, so the zoom runs in this callback
        // and reads carLocation and shopLocation as they are at that time.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.d("dev", "onMapLoaded");
                LatLngBounds bounds = new LatLngBounds
                        .Builder()
                        .include(carLocation)
                        .include(shopLocation).build();
                // Both points are fitted into an area of the view's full width and half its
                // height; a 1080×800 map view fits them into 1080×400.
                MapStatusUpdate forLatLngBounds = MapStatusUpdateFactory.newLatLngBounds(bounds, mMapView.getWidth(), mMapView.getHeight() / 2);
                baiduMap.animateMapStatus(forLatLngBounds);
            }
        });

        // The two lists pair by index. With serviceType "1,3" and serviceName "Tow,Tire" the
        // result is id 1 "Tow" and id 3 "Tire". A non-numeric id throws NumberFormatException, and
        // fewer names than ids throws ArrayIndexOutOfBoundsException.
        String[] ids = detail.getServiceType().split(",");
        String[] services = detail.getServiceName().split(",");

        List<ServiceTypeBean> data = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ServiceTypeBean service = new ServiceTypeBean();
            service.id = Integer.parseInt(ids[i]);
            service.name = services[i];
            data.add(service);
            // Set after add, but it is the same object, so every service in the list is shown as
            // selected.
            service.isSelected = true;
        }


        // Replaces whatever the grid held before.
        serviceAdapter.setNewData(data);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Bound to the back icon; shouldFinish true closes every activity in ActivityStack, false
        // closes only this one.
        if (shouldFinish)
            ActivityStack.getInstance().finishAll();
        else
            finish();
    }

    @OnClick(R.id.tv_phone)
    public void callPhone() {
        // A null or empty phone does nothing. ACTION_DIAL opens the dialer with the number filled
        // in and does not place the call.
        if (!TextUtils.isEmpty(merchantPhone)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + merchantPhone);
            intent.setData(data);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the same shouldFinish choice as onViewClicked is
        // applied.
        super.onBackPressed();

        if (shouldFinish)
            ActivityStack.getInstance().finishAll();
        else
            finish();
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // Ignores taps before bindDetail has set the coordinates.
        if (shopLocation == null) return;
        // Sends the BD-09 car and merchant coordinates to the rescue map screen as four double
        // extras.
        ARouter.getInstance().build("/car/CarRescueMapActivity")
                .withDouble("carLatitude",carLatitude)
                .withDouble("carLongitude",carLongitude)
                .withDouble("mchLatitude",merchantLatitude)
                .withDouble("mchLongitude",merchantLongitude)
                .navigation();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unconsumed.
        return false;
    }

    @Override
    public void showDetail(RescueDetail detail) {
        bindDetail(detail);
    }

    @Override
    public void showEmpty() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host lifecycle forwarded to it; the null check covers the case where
        // the views are not bound.
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }
}
