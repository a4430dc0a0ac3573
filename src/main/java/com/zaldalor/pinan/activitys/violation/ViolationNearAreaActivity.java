/*
 * Lets the user pick a place near their current position on a Baidu map and writes the choice into
 * the item held by ViolationManager. Each resume starts a fresh single-fix location request. A fix
 * is posted to mHandler, which recenters the map, puts the fix as the first list row and starts a
 * 500 m nearby POI search keyed on the fix's street. poiListener appends each result page, and the
 * list's load-more callback asks for the next page. Tapping a row or pressing confirm copies the
 * selected entry's coordinates and address into the item and finishes the activity.
 */
package com.zaldalor.pinan.activitys.violation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.bean.ViolationItem;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own row-click, reverse-geocode, location and list-paging listener, so the fields
 * below are state shared between those callbacks.
 */
public class ViolationNearAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener,OnGetGeoCoderResultListener,
        BDLocationListener,XListView.IXListViewListener{

    /**
     * Holds this activity so the anonymous handler and POI listener can pass it wherever a Context
     * or listener is expected.
     */
    public ViolationNearAreaActivity mContext;

    @BindView(R.id.xlv_near_list)
    public XListView mNearListView;
    /**
     * Latest fix, or null until a GPS or network fix has been stored. onLoadMore reads it without
     * a null check; that holds only because load-more is enabled solely by a POI result, and a
     * search starts only after a fix.
     */
    private NearAreaBean mCurrentLocation;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCarBmp;
    private OverlayOptions car;
    private Marker mCarMarker;
    private LocationClient mLocationClient;
    private GeoCoder mGeoCoder;
    private ViolationManager mViolationManager;
    private ViolationItem item;
    private PoiSearch poiSearch;
    private AreaAdapter areaListAdapter;
    /**
     * Page number for the nearby search: reset to 0 on each fix, raised by onLoadMore, and set
     * from the result's current page when nothing is found.
     */
    private int load_Index = 0;
    private UiSettings mUiSettings;

    public ViolationNearAreaActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_near_area);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initMap();

        mCarBmp = BitmapDescriptorFactory
                .fromResource(R.drawable.v_location);
        // The marker is added once here and afterwards only moved, shown or hidden by
        // updateLocationUI; anchor 0.5/0.5 centres the icon on the point.
        car = new MarkerOptions().position(new LatLng(39, 139)).icon(mCarBmp)
                .zIndex(9).period(50).anchor(0.5f,0.5f);
        mCarMarker = (Marker) mBaiduMap.addOverlay(car);

        mNearListView.setXListViewListener(this);
        // Pull-to-refresh stays off, matching the empty onRefresh; load-more stays off until
        // poiListener receives a full page.
        mNearListView.setPullRefreshEnable(false);
        mNearListView.setPullLoadEnable(false);
        // The adapter starts empty; mHandler fills the first row with the fix and poiListener
        // appends search results after it.
        areaListAdapter = new AreaAdapter(mContext,new ArrayList<NearAreaBean>());
        mNearListView.setAdapter(areaListAdapter);
        mNearListView.setOnItemClickListener(this);

        // Zoom and scroll gestures are turned off so the map stays on the point updateLocationUI
        // moved it to.
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
    }

    /**
     * Runs from onResume, so every resume releases the previous PoiSearch and LocationClient,
     * creates new ones and starts locating again. The item is also fetched here, and confirmItem
     * depends on it.
     */
    private void initData(){
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        // Unregistering and stopping the old client first keeps it from delivering fixes to this
        // activity alongside the new one.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        InitLocation();

        mViolationManager = ViolationManager.getInstance();
        item = mViolationManager.getViolationItem();

    }

    private void initMap(){
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(false);
        // Unlike the PoiSearch and LocationClient, the GeoCoder is created once per activity,
        // here, and destroyed in onDestroy; its results go to onGetReverseGeoCodeResult.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mContext);

    }

    /**
     * Requests bd09ll coordinates, the system the Baidu map draws in. A scan span of 0 asks for a
     * single fix, so later fixes need requestLocation or a restart. Address lookup is on because
     * onReceiveLocation reads the address and street.
     */
    private void InitLocation() {
        mLocationClient = new LocationClient(
                getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @OnClick(R.id.location_iv)
    public void location_iv(){
        // If a fix is already known, this only recenters the map. Otherwise the listener is
        // registered again (a failed fix unregisters it) and the client is restarted and asked
        // for a new fix.
        if (mCurrentLocation != null){
            updateLocationUI(mCurrentLocation);
        }else {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.registerLocationListener(this);
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    /**
     * Only reverse geocoding is requested, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

        }else {

        }

    }

    @OnClick(R.id.tv_violation_confirm)
    public void confirm(){
        confirmItem();
    }

    /**
     * Copies the selected row's latitude, longitude and nameTop into item, then closes. For a
     * search row nameTop is the POI's address; for the fix row it is the located full address.
     * item is read in initData, which runs from onResume, so it is set before any click can
     * arrive.
     */
    private void confirmItem(){
        NearAreaBean nearAreaBean = areaListAdapter.getSelectedNearArea();
        item.lat = nearAreaBean.latitude;
        item.lng = nearAreaBean.longitude;
        item.address = nearAreaBean.nameTop;
        finish();
    }

    /**
     * With a point, hides any info window, animates there over 500 ms, shows the marker on it and
     * starts a reverse geocode. With null, hides the marker, zooms to level 11 and animates to a
     * fixed default point.
     */
    private void updateLocationUI(NearAreaBean nearAreaBean) {
        if (nearAreaBean != null) {
            // 隐藏弹窗
            mBaiduMap.hideInfoWindow();
            LatLng ll = nearAreaBean.getUnDealLatLng();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);// 动画移动
            // 显示Marker
            mCarMarker.setVisible(true);
            mCarMarker.setPosition(ll);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ll));
        } else {
            // 隐藏弹窗
            mBaiduMap.hideInfoWindow();
            // Marker不显示
            mCarMarker.setVisible(false);
            // 放大
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
            // 默认位置
            LatLng latLng = Location.getLatLng(116.404015, 39.912733);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newLatLng(latLng), 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on row 0 are ignored; a tap on any later row selects it and confirms at once, so
        // the item is written and the activity closes on a single tap.
        if (position > 0) {
            areaListAdapter.setSelectedItem(position);
            confirmItem();
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // The location type decides whether a new fix is stored; for example, a network fix stores
        // the reported latitude and longitude directly.
        Log.e("cgq","locType="+location.getLocType());
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
                LatLng latLng = Location.getLatLng(location.getLongitude(), location.getLatitude());
                mCurrentLocation = new NearAreaBean(latLng.latitude, latLng.longitude);
            case BDLocation.TypeNetWorkLocation:
                mCurrentLocation = new NearAreaBean(location.getLatitude(), location.getLongitude());
                break;
            // A cached fix stores nothing, leaving any earlier fix in mCurrentLocation.
            case BDLocation.TypeCacheLocation:
                break;
            case BDLocation.TypeServerError:
                Utils.toast(mContext,"定位失败，返回重试");
                break;
            // Any type not listed unregisters and stops the client; location_iv re-registers and
            // restarts it.
            default:
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stop();
                break;
        }
        // This runs whenever some fix is stored, including one from an earlier callback, so that
        // fix is marked selected, refreshed with this callback's address and street, and posted
        // again.
        if (mCurrentLocation != null) {
            mCurrentLocation.selected = true;
            mCurrentLocation.nameTop = location.getAddress().address;
            mCurrentLocation.keyWord = location.getAddress().street;

            // The location callback may arrive off the main thread; mHandler is built with the
            // main looper when the activity is constructed, so map and list updates happen there.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = mCurrentLocation;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Message 0 carries a fix: it recenters the map, resets paging to page 0, replaces the list
     * with just the fix row and searches nearby using the fix's street as the keyword.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://定位成功
                    mCurrentLocation = (NearAreaBean) msg.obj;
                    updateLocationUI(mCurrentLocation);
                    load_Index = 0;
                    areaListAdapter.clearData();
                    areaListAdapter.addFirstData(mCurrentLocation);
                    searchNeayBy(mCurrentLocation,mCurrentLocation.keyWord,
                            load_Index);
                    break;
            }
        }
    };

    // 搜索周边
    private void searchNeayBy(NearAreaBean mCurrentLocation, String key, int page) {
        Log.e("cgq", "latitude=" + mCurrentLocation.latitude + "--longitude=" + mCurrentLocation.longitude + "--key=" + key + "--page=" + page);

        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword(key);
        poiNearbySearchOption.location(new LatLng(mCurrentLocation.latitude, mCurrentLocation.longitude));
        poiNearbySearchOption.radius(500);
        poiNearbySearchOption.pageCapacity(10);
        poiNearbySearchOption.pageNum(page);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        boolean result = poiSearch.searchNearby(poiNearbySearchOption);
        if(!result){
            Utils.toast(mContext,"发起检索周边失败");
        }
    }

    @OnClick(R.id.tv_violation_cancel)
    public void close(){
        finish();
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // The load-more footer is stopped first, whatever the outcome of the search.
            mNearListView.stopLoadMore();
            Log.e("cgq1", "getTotalPageNum()=" + result.getTotalPageNum()+"--getTotalPoiNum()="+result.getTotalPoiNum()+"--getCurrentPageNum()="+result.getCurrentPageNum());
            //获取POI检索结果
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Utils.toast(mContext,"未找到结果");
                mNearListView.setPullLoadEnable(false);
                load_Index = result.getCurrentPageNum();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                //获取POI检索结果
                List<PoiInfo> allPoi = result.getAllPoi();

                // A full page of 10 means another page may exist, so load-more is enabled; a page
                // of, say, 7 disables it and ends paging.
                if (allPoi != null && allPoi.size() >= 10){
                    mNearListView.setPullLoadEnable(true);
                }else {
                    mNearListView.setPullLoadEnable(false);
                }
                List<NearAreaBean> datas = new ArrayList<>();
                // Each POI becomes a row with its address on top and its name below; rows are
                // appended after the fix row and earlier pages.
                for (int i=0;allPoi != null && i<allPoi.size();i++){
                    PoiInfo poi = allPoi.get(i);
                    NearAreaBean area = new NearAreaBean();
                    String nametop = poi.address;
                    String nameBottom = poi.name;
                    double lo = poi.location.longitude;
                    double la = poi.location.latitude;
                    area.nameTop = nametop;
                    area.nameBottom = nameBottom;
                    area.longitude = lo;
                    area.latitude = la;
                    datas.add(area);
                }
                areaListAdapter.addData(datas);
            }
            // For an ambiguous keyword, the toast lists each suggested city followed by a comma.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

                // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
                String strInfo = "在";
                for (CityInfo cityInfo : result.getSuggestCityList()) {
                    strInfo += cityInfo.city;
                    strInfo += ",";
                }
                strInfo += "找到结果";
                Toast.makeText(mContext, strInfo, Toast.LENGTH_LONG)
                        .show();
            }
        }
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            Utils.toast(mContext,result.getAddress());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * mapView.onResume pairs with mapView.onPause in onPause. initData runs on each resume, so the
     * location request and search are rebuilt every time the activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        initData();
    }

    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh(boolean isFling) {

    }

    /**
     * Asks for the next page with the fix's street keyword; for example, after pages 0 and 1 have
     * been shown, this requests page 2.
     */
    @Override
    public void onLoadMore() {
        load_Index ++;
        searchNeayBy(mCurrentLocation,mCurrentLocation.keyWord,load_Index);
    }

    @Override
    public void onInitLastTime() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onDestroy() {
        // The map view is released before the location client and searches.
        mapView.onDestroy();
        // Unregisters the listener so no location callback reaches this activity after it is
        // destroyed, and releases the client and the searches.
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
        mGeoCoder.destroy();
        poiSearch.destroy();
        super.onDestroy();
    }
}
