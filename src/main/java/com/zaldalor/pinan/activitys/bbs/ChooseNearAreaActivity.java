/*
 * Lets the user pick a nearby place. On start it asks the Baidu location client for a single
 * high-accuracy fix. The fix goes from onReceiveLocation through mHandler, which writes the
 * coordinates and address into the shared ViolationItem, centres the map and marker, puts the
 * current position first in the list and starts a paged POI search around it. poiListener appends
 * each page of results to AreaAdapter, and onLoadMore asks for the next page with the same street
 * keyword. Tapping a list row copies that place into the ViolationItem and closes the screen.
 * Zoom, scroll, rotation and tilt gestures are all off, so the map only moves where the code moves
 * it.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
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
import com.zaldalor.pinan.activitys.violation.AreaAdapter;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.bean.ViolationItem;
import com.zaldalor.pinan.manager.ViolationManager;
import com.zaldalor.pinan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChooseNearAreaActivity extends BaseActivity implements OnGetGeoCoderResultListener
        , XListView.IXListViewListener, AdapterView.OnItemClickListener,BDLocationListener {
    @BindView(R.id.tv_violation_cancel)
    TextView mTvViolationCancel;
    @BindView(R.id.tv_place_title)
    TextView mTvPlaceTitle;
    @BindView(R.id.tv_violation_confirm)
    TextView mTvViolationConfirm;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.location_iv)
    ImageView mLocationIv;
    @BindView(R.id.xlv_near_list)
    XListView mListView;

    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private GeoCoder mGeoCoder;//反地理编码层
    private LocationClient mLocationClient;//定位
    private PoiSearch mPoiSearch;//poi检索

    private BitmapDescriptor mCarBmp;//车
    private Marker mCarMarker;//车Marker

    private ViolationManager mViolationManager;//违章信息和违章列表控制类
    private ViolationItem mItem;
    /**
     * Stays null until a network or GPS fix is stored; while it is null, onLoadMore only stops the
     * spinner.
     */
    private NearAreaBean mCurrentLocation;//当前坐标
    private AreaAdapter mAdapter;//适配器
    /**
     * Zero-based POI page number: reset to 0 on each new fix and raised by one for each load-more.
     */
    private int mLoad_index;//加载分页页数
    public ChooseNearAreaActivity mContext = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_near_area);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Runs before initData because the location and search callbacks use mAdapter, mCarMarker and
     * mListView, which are set here.
     */
    private void initView() {//初始化控件和数据
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = mBaiduMap.getUiSettings();

        //设置指南针
        uiSettings.setCompassEnabled(false);
        //设置俯视不可用
        uiSettings.setOverlookingGesturesEnabled(false);
        //设置旋转空用
        uiSettings.setRotateGesturesEnabled(false);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //定位图层关闭
        mBaiduMap.setMyLocationEnabled(false);
        //地理编码检索
        mGeoCoder = GeoCoder.newInstance();
        //设置地理编码监听
        mGeoCoder.setOnGetGeoCodeResultListener(mContext);
        //车位置
        mCarBmp = BitmapDescriptorFactory.fromResource(R.drawable.v_location);
        // The marker starts at a fixed point and is moved by updateLocationUI; anchor 0.5,0.5
        // centres the icon on its coordinate.
        MarkerOptions CarOption = new MarkerOptions()
                .position(new LatLng(39, 139))//前 纬度，后经度
                .icon(mCarBmp)
                .zIndex(9).period(50)
                .anchor(0.5f, 0.5f);
        mCarMarker = (Marker) mBaiduMap.addOverlay(CarOption);
        mListView.setXListViewListener(this);
        // Both pull gestures start off; poiListener turns load-more on only after a full page
        // arrives.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mAdapter = new AreaAdapter(mContext, new ArrayList<NearAreaBean>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Turning off zoom and scroll, on top of the gestures disabled above, leaves the map fixed
        // at the point updateLocationUI chooses.
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(false);
        mUiSettings.setScrollGesturesEnabled(false);
    }

    //初始化数据
    private void initData() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        // The location client is started before mItem is assigned. This still works because fixes
        // are applied through mHandler, whose messages run only after onCreate returns.
        InitLocation();//定位
        mViolationManager = ViolationManager.getInstance();
        mItem = mViolationManager.getViolationItem();
    }

    @OnClick(R.id.tv_violation_cancel)
    public void close() {
        finish();
    }

    private void InitLocation() {//定位，定位依赖百度
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for coordinates in Baidu's latitude/longitude system, which matches the
        // Baidu map and POI search used here.
        option.setCoorType("bd09ll"); //  可选，设置坐标类型
        // A scan span of 0 asks for one fix rather than periodic updates.
        option.setScanSpan(0);//扫描间隔
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // The address is required because onReceiveLocation reads getAddress() for the place name
        // and the search keyword.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

        mLocationClient.start();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    public void onRefresh(boolean refreshType) {

    }

    /**
     * Example: page 0 returned 10 results, so load-more is on; a pull raises mLoad_index to 1 and
     * requests page 1 with the same keyword.
     */
    @Override
    public void onLoadMore() {
        if (mCurrentLocation != null) {
            mLoad_index = mLoad_index + 1;
            searchNeayBy(mCurrentLocation, mCurrentLocation.keyWord, mLoad_index);
        } else {
            mListView.stopLoadMore();
        }
    }

    @Override
    public void onInitLastTime() {

    }

    /**
     * Copies the adapter's selected place into the shared ViolationItem, so a row must be selected
     * first, as onItemClick does.
     */
    private void confirmArea() {//点击确定位置，返回前操作
        NearAreaBean nearAreaBean = mAdapter.getSelectedNearArea();
        mItem.lat = nearAreaBean.latitude;
        mItem.lng = nearAreaBean.longitude;
        mItem.address = nearAreaBean.nameTop;
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 never selects a row, and an empty adapter is ignored; otherwise the tapped
        // row is marked and confirmed at once.
        if (position > 0 && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            mAdapter.setSelectedItem(position);
            confirmArea();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {//定位回调
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation: {
                LatLng latLng = Location.getLatLng(location.getLongitude(),
                        location.getLatitude());
                mCurrentLocation = new NearAreaBean(latLng.latitude, latLng.longitude);
            }
            // A network fix stores the SDK's latitude and longitude unchanged.
            case BDLocation.TypeNetWorkLocation:
                mCurrentLocation = new NearAreaBean(location.getLatitude(), location
                        .getLongitude());
                break;
            // A cached fix leaves mCurrentLocation as it was, so the code after the switch reposts
            // the previous position, if there is one.
            case BDLocation.TypeCacheLocation:
                break;
            // The failure toast is shown through mHandler, and the client is left running.
            case BDLocation.TypeServerError:
                mHandler.sendEmptyMessage(0);
                break;
            // Any other type removes this listener and stops the client, so no later fix arrives.
            default:
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stop();
        }

        // This block runs after every callback, not only successful ones, once any fix has been
        // stored. The work is posted to mHandler so that the list, map and ViolationItem change on
        // its thread.
        if(mCurrentLocation!=null){
            mCurrentLocation.selected = true;
            mCurrentLocation.nameTop = location.getAddress().address;
            mCurrentLocation.keyWord = location.getAddress().street;

            Message msg =Message.obtain();
            msg.what = 1;
            msg.obj = mCurrentLocation;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Built without a Looper, so it binds to the thread that creates the activity, the main
     * thread. Message 0 shows a location-failure toast; message 1 carries a NearAreaBean to apply.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Utils.toast(mContext, "定位失败，返回重试");
                    break;
                case 1:
                    //更新位置信息
                    mCurrentLocation = (NearAreaBean) msg.obj;
                    mItem.lat = mCurrentLocation.latitude;
                    mItem.lng = mCurrentLocation.longitude;
                    mItem.address = mCurrentLocation.nameTop;
                    updateLocationUI(mCurrentLocation);
                    // Resetting the page, clearing the list and putting the current position first
                    // makes each new fix start a fresh search, and its results are appended below
                    // that first row.
                    mLoad_index = 0;
                    mAdapter.clearData();
                    mAdapter.addFirstData(mCurrentLocation);
                    searchNeayBy(mCurrentLocation, mCurrentLocation.keyWord, mLoad_index);
                    break;
            }
        }
    };

    /**
     * Asks for up to 10 places within 500 meters that match keyWord, nearest first. load_index 0
     * is the first page. A false return means the request was not sent, and the user sees a toast.
     */
    private void searchNeayBy(NearAreaBean currentLocation, String keyWord, int load_index) {
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword(keyWord);
        poiNearbySearchOption.location(new LatLng(currentLocation.latitude, currentLocation.longitude));
        poiNearbySearchOption.radius(500);
        poiNearbySearchOption.pageCapacity(10);
        poiNearbySearchOption.pageNum(load_index);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);//距离升序
        boolean result = mPoiSearch.searchNearby(poiNearbySearchOption);
        if(!result){
            Utils.toast(mContext,"发起检索周边失败");
        }
    }

    /**
     * With a location, it zooms to 17, animates to the point over 500 ms, shows the marker there
     * and starts a reverse geocode, whose result onGetReverseGeoCodeResult ignores. With null, it
     * hides the marker and shows a fixed default point at zoom 11.
     */
    private void updateLocationUI(NearAreaBean currentLocation) {
        if(currentLocation!=null){
            LatLng ll = currentLocation.getUnDealLatLng();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
            //显示位置
            mCarMarker.setVisible(true);
            mCarMarker.setPosition(ll);
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));//发送位置请求，反地理编码
        }else{
            mCarMarker.setVisible(false);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
            LatLng ll = Location.getLatLng(116.404015,39.912733);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
        }
    }



    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The spinner is stopped before anything else, so every response, including a failure,
            // ends the loading state.
            mListView.stopLoadMore();
            // A null or not-found result turns load-more off. For a non-null result, the page
            // counter is set back to the page the SDK reports.
            if(poiResult==null || poiResult.error== SearchResult.ERRORNO.RESULT_NOT_FOUND){
                Utils.toast(mContext,"未找到结果");
                mListView.setPullLoadEnable(false);
                if (poiResult != null) {
                    mLoad_index = poiResult.getCurrentPageNum();
                }
                return;
            }
            // Other error codes change neither the list nor the load-more state.
            if(poiResult.error== SearchResult.ERRORNO.NO_ERROR){
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                // A full page, matching pageCapacity 10 in searchNeayBy, suggests there are more
                // pages: 10 results enable load-more, 7 disable it.
                if(allPoi!=null&&allPoi.size()>=10){
                    mListView.setPullLoadEnable(true);//设置可加载更多
                }else{
                    mListView.setPullLoadEnable(false);
                }
                List<NearAreaBean> datas = new ArrayList<>();
                for (int i = 0 ; allPoi != null && i<allPoi.size() ;i++){
                    PoiInfo poi = allPoi.get(i);
                    NearAreaBean area = new NearAreaBean();
                    // The POI address goes to nameTop and its name to nameBottom; confirmArea
                    // later saves nameTop as the ViolationItem address.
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
                mAdapter.addData(datas);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            Utils.toast(mContext,poiDetailResult.getAddress());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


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

    /**
     * Releases the map, the location client, the POI search and the geocoder, all created in
     * initView or initData, so this assumes onCreate completed.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
        mPoiSearch.destroy();
        mGeoCoder.destroy();
        super.onDestroy();
    }
    
}
