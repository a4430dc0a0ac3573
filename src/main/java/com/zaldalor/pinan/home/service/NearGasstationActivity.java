/*
 * Shows a Baidu map, takes one location fix, then runs a nearby keyword search around it and draws
 * the hits. The keyword comes from the intent's function id. After a drag, lifting the finger
 * searches again around the map centre. Tapping a hit requests its details, which are shown in a
 * toast. `mBaiduMap`, `mPoiSearch`, `center` and `myLatLng` are shared by the location callback,
 * the touch listener and the search callbacks. `initView` must run before `initLocation`, because
 * `initLocation` clears `mBaiduMap` and the location callback ends in a search through
 * `mPoiSearch`.
 */
package com.zaldalor.pinan.home.service;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.utils.Utils;

public class NearGasstationActivity extends BaseActivity implements OnGetPoiSearchResultListener, BDLocationListener {

    /**
     * Intent extra key for the function id. A missing extra leaves `funcId` at -1.
     */
    public static final String FUNC_ID = "func";
    private final String TAG = NearGasstationActivity.class.getSimpleName();//TAG标签
    private NearGasstationActivity context = this;
    private PoiSearch mPoiSearch = null;
    private int funcId;//功能ID
    private String keyWord;//服务关键字
    private LatLng center;
    /**
     * 10 * 1000 = 10000, passed unchanged as the radius of every nearby search.
     */
    int radius = 10 * 1000;//搜索附近距离
    /**
     * Never changed in this class, so every search asks for page 0.
     */
    private int loadIndex = 0;
    private BaiduMap mBaiduMap = null;
    private MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LocationClient mLocationClient;
    private LatLng myLatLng;//我的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_near_gasstation);
        // Binding must come before `initView`, which writes to `tvTitle`.
        ButterKnife.bind(this);
        funcId = getIntent().getIntExtra(FUNC_ID, -1);
        initView();
        initLocation();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Id 8 selects the gas-station keyword and 9 the parking keyword; any other id leaves
        // `keyWord` null, and the title shows that null.
        if (funcId == 8) {
            keyWord = "附近加油站";
        } else if (funcId == 9) {
            keyWord = "附近停车场";
        }
        tvTitle.setText(keyWord);
        // The map comes from the fragment declared in the layout; `mapView` is kept so the
        // lifecycle methods below can forward to it.
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mBaiduMap = map.getBaiduMap();
        mapView = map.getMapView();
        mBaiduMap.setOnMapTouchListener(mapTouchListener);//地图触控事件
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        // Results of both nearby and detail searches come back to this activity's `onGet...`
        // callbacks.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @OnClick(R.id.tv_reposite)
    public void reLocation() {
        // Starting a fresh fix also clears every marker currently on the map.
        initLocation();
    }

    /**
     * 初始化定位模式
     */
    private void initLocation() {
        // Dropping any previous client first means repeated taps on relocate leave only one client
        // listening.
        mBaiduMap.clear();
        unRegisterLocation();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(bdLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        // A span of 0 asks for a single fix rather than periodic updates, matching the listener,
        // which unregisters on its first callback.
        option.setScanSpan(0);//设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        // The map uses the same bd09ll coordinate type, so fixes can be placed on it without
        // conversion.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }


    /**
     * 地图监听事件
     */
    private BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Only the finger lifting counts, so a drag triggers one search around wherever
                // the map centre ends up, not one per move event.
                case MotionEvent.ACTION_UP:
                    center = mBaiduMap.getMapStatus().target;
                    if (center != null) {
                        searchNearbyProcess();
                    }
                    break;
            }
        }
    };

    /**
     * 搜索附近
     */
    public void searchNearbyProcess() {
        // Results are sorted nearest first and arrive asynchronously in `onGetPoiResult`. Both
        // callers check `center` for null before calling.
        PoiNearbySearchOption option = new PoiNearbySearchOption().keyword(keyWord)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(center)
                .radius(radius)
                .pageNum(loadIndex);
        mPoiSearch.searchNearby(option);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or a not-found error only shows a toast, and the markers already drawn
        // stay on the map.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(context, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Clearing also removes the user's own marker, so it is drawn again after the overlay.
            mBaiduMap.clear();
            PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
            // The overlay becomes the map's marker-click listener, which routes taps to
            // `MyPoiOverlay.onPoiClick`.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(poiResult, funcId);//可根据对应的功能id设置相应marker图标
            overlay.addToMap();
            myLocation(myLatLng);
        } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            // Builds one message that names each suggested city, each followed by a comma. Error
            // codes other than the three handled here show nothing.
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Utils.toast(context, strInfo);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Reached after a marker tap; on success the toast shows the place's name and address
        // joined by a colon.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Utils.toast(context, "抱歉，未找到结果");
        } else {
            //商户名称
            Utils.toast(context, poiDetailResult.getName() + ":" + poiDetailResult.getAddress());
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // `index` selects the entry in the current result's full list; the detail search by
            // its uid answers in `onGetPoiDetailResult`.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
            return true;
        }
    }


    /**
     * The location client registers this field, not the activity's own `onReceiveLocation`.
     */
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Unregistering on the first callback keeps each `initLocation` call to a single fix.
            unRegisterLocation();
            Log.e("cgq", "locType=" + location.getLocType());
            switch (location.getLocType()) {
                case BDLocation.TypeGpsLocation://GPS定位结果
                    myLatLng = Location.getLatLng(location.getLongitude(), location.getLatitude());
                case BDLocation.TypeNetWorkLocation://网络定位结果
                    myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    break;
                // On a server error or any other type, `myLatLng` keeps whatever value it held
                // before this fix.
                case BDLocation.TypeServerError:
                    Utils.toast(context, "定位失败，返回重试");
                    break;
                default:
                    break;
            }
            updateLocationUI(myLatLng);
            myLocation(myLatLng);
            // The search starts at the user's position; later map touches replace `center` with
            // the map centre.
            center = myLatLng == null ? null : new LatLng(myLatLng.latitude, myLatLng.longitude);
            if (center != null) {
                searchNearbyProcess();
            }
        }
    };

    /**
     * 我的位置
     */
    public void myLocation(LatLng latLng) {
        // A null position adds nothing; the marker is drawn on top of whatever overlays are
        // already present.
        if (latLng != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }

    /**
     * @param latLng 更新视图
     */
    private void updateLocationUI(LatLng latLng) {
        if (latLng != null) {
            // With a fix, the map zooms to 17 and pans to it over 500 ms.
            mBaiduMap.hideInfoWindow();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 500);
        } else {
            // Without a fix, the map zooms out to 11 and pans to a fixed point, given longitude
            // first as in the other `Location.getLatLng` call.
            mBaiduMap.hideInfoWindow();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
            latLng = Location.getLatLng(116.404015, 39.912733);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 500);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down the map view, the location client and the search instance created in
        // `initView`.
        super.onDestroy();
        // 退出时销毁定位
        mapView.onDestroy();
        unRegisterLocation();
        mPoiSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is driven by the activity's lifecycle, so resume and pause are forwarded to
        // it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    //取消定位
    public void unRegisterLocation() {
        // Does nothing if no client exists yet, so it can be called before the first
        // `initLocation`.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(bdLocationListener);
            mLocationClient.stop();
        }
    }

}
