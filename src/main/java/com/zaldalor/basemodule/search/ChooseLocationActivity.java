/*
 * Lets the user pick an address on a Baidu map and returns it to the caller. initData asks
 * LocationPresenter for a device fix. onLocation centres the map, moves the single marker there
 * and starts a reverse geocode. onGetReverseGeoCodeResult then fills the nearby-address list: the
 * geocoded address comes first, followed by its points of interest. Lifting a finger from the map
 * reverse-geocodes the map centre, and an EventBus message with code 105 reverse-geocodes the
 * address it carries. The option button sends the adapter's selected entry back both as event 104
 * and as activity result 101.
 */
package com.zaldalor.basemodule.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zaldalor.basemodule.R;
import com.zaldalor.basemodule.adapter.NearAddressAdapter;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.service.LocationPresenter;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/ChooseLocationActivity")
public class ChooseLocationActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, LocationPresenter.LocationCallback, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * These view fields are assigned by ChooseLocationActivity_ViewBinding. That class also routes
     * clicks on back, option, search box and locate icon to close, chooseLocation, searchLocation
     * and location.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.ll_search_location)
    LinearLayout mLlSearchLocation;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.rv_location_list)
    RecyclerView mRvLocationList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created in setupMap with this activity as its listener, so every reverseGeoCode call below
     * ends in onGetReverseGeoCodeResult. It is released in onDestroy.
     */
    private GeoCoder geoCoder;
    private BitmapDescriptor locationIcon;
    private OverlayOptions markerOptions;
    /**
     * One marker is added in initView and reused. showLocation moves it only when hasMarker is
     * false, and hides it when given null.
     */
    private Marker locationMarker;

    NearAddressAdapter nearAddressAdapter;
    /**
     * Last device fix. It stays null until onLocation sees a GPS or network result, and the null
     * check in onLocation relies on that.
     */
    private NearAreaBean currentLocation;
    /**
     * Replaced by each successful reverse geocode. That new object is the one inserted at the head
     * of the list.
     */
    private NearAreaBean selectedLocation;
    private BaiduMap baiduMap;

    /**
     * Same object as this. It is passed wherever a Context or listener is needed.
     */
    public ChooseLocationActivity activity = this;
    private LocationPresenter presenter;

    /**
     * Registers for EventBus here so chooseAddressResult can receive messages. onDestroy
     * unregisters.
     */
    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        EventBusUtils.register(this);
        return R.layout.base_activity_choose_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("选择地址");
        setupMap();

        // 定义Maker坐标点
        locationIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.base_ic_blue_location_indicator);
        // The marker gets this initial position now. setPosition in showLocation moves it once a
        // device fix arrives. Anchor 0.5, 0.5 centres the icon on the coordinate.
        LatLng point = new LatLng(39, 139);// 创建OverlayOptions的属性
        markerOptions = new MarkerOptions().position(point).icon(locationIcon).zIndex(9).period(50).anchor(0.5f, 0.5f);
        // 往地图上添加Marker，并且设置Marker的坐标及图标
        locationMarker = (Marker) (baiduMap.addOverlay(markerOptions));
        locationMarker.setPerspective(true);
        mRvLocationList.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        // Item child clicks come back to onItemChildClick, which updates the selection that
        // chooseLocation later reads.
        nearAddressAdapter = new NearAddressAdapter(R.layout.base_choose_near_area_item);
        mRvLocationList.setAdapter(nearAddressAdapter);
        nearAddressAdapter.setOnItemChildClickListener(this);

        presenter = new LocationPresenter();
        // Locating starts only after the adapter exists, because onLocation clears it.
        location();
    }

    @Override
    protected BasePresenter2 newPresenter() {
        // No MVP presenter is used; location work goes through the separately held
        // LocationPresenter.
        return null;
    }

    /**
     * Turns off the scale, zoom buttons, buildings, compass, overlook and rotate gestures, and the
     * my-location layer. It then creates the geocoder and attaches the touch listener that drives
     * reverse geocoding.
     */
    private void setupMap() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        baiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(activity);
        baiduMap.setOnMapTouchListener(mapTouchListener);
    }

    private Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BDLocation bdLocation = (BDLocation) msg.obj;
            currentLocation.nameTop = bdLocation.getAddress().address;
            currentLocation.city = bdLocation.getCity();
            showLocation(currentLocation, false);
            selectedLocation = currentLocation;
            nearAddressAdapter.clearAreas();
            selectedLocation.selected = true;
            LatLng ptCenter = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    };

    /**
     * Starts a location request and locks the locate icon. The result arrives in onLocation or
     * onLocationError.
     */
    @OnClick
    public void location() {
        presenter.startLocation(activity, this);
        // Disabled until onLocation or onLocationError re-enables it, so a second request cannot start
        // while one is pending.
        mIvLocation.setClickable(false);
    }

    /**
     * Opens the search screen with isResult set to true. chooseAddressResult handles EventBus
     * messages with code 105.
     */
    @OnClick
    public void searchLocation() {
        ARouter.getInstance().build("/base/SearchLocationActivity")
                .withBoolean("isResult", true).navigation();
    }

    /**
     * Reads the adapter's selected item, not the selectedLocation field. With nothing selected it
     * only shows a toast. Otherwise the address is delivered twice: as EventBus code 104 and as
     * result code 101 under the "address" extra.
     */
    @OnClick
    public void chooseLocation() {
        NearAreaBean address = nearAddressAdapter.getSelected();
        if (address == null) {
            showToast("请选择目的地");
        } else {
            EventBusUtils.postEvent(new EventMessage2<NearAreaBean>(104, address));
            Intent intent = getIntent();
            intent.putExtra("address", address);
            setResult(101, intent);
            finish();
        }
    }

    /**
     * Runs on the main thread because it touches the map and the adapter. Only code 105 is
     * handled, so the 104 event this activity posts itself is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddressResult(EventMessage2<NearAreaBean> eventMessage) {
        if (eventMessage.getCode() == 105) {
            selectedLocation = eventMessage.getData();
            selectedLocation.selected = true;
            // hasMarker is true, so the camera moves but the marker stays on the last device fix.
            showLocation(selectedLocation, true);
            // Cleared before the geocode so the list shows only entries for the new point.
            nearAddressAdapter.clearAreas();
            LatLng ptCenter = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    }

    /**
     * Moves the camera to a location. For example, showLocation(fix, false) snaps zoom to 17, pans
     * to the fix over 500 ms and moves the marker there. Passing true skips moving the marker.
     * With null, it hides the marker and pans to a fixed point at zoom 11.
     */
    private void showLocation(NearAreaBean locationBean, boolean hasMarker) {
        if (locationBean != null) {
            baiduMap.hideInfoWindow();
            LatLng location = locationBean.getUnDealLatLng();
            // Zoom is applied at once; only the pan below is animated.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location), 500);
            locationMarker.setVisible(true);
            if (!hasMarker) {
                locationMarker.setPosition(location);
            }
        } else {
            baiduMap.hideInfoWindow();
            locationMarker.setVisible(false);
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11.0f));
            LatLng location = null;
            location = new LatLng(39.912733, 116.404015);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location), 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            NearAreaBean address = (NearAreaBean) parent.getAdapter().getItem(position);
            nearAddressAdapter.setSelectedIndex(position);
            showLocation(address, true);
        }
    }

    @OnClick
    public void close() {
        finish();
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * On failure it shows a toast, and the list stays empty because callers cleared it first. On
     * success the geocoded address becomes the selected head entry, with the business circle as
     * keyWord. The POIs are then appended, so a result with 3 POIs gives 4 rows.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            // The result's own coordinates are used, so the head entry reflects what the geocoder
            // resolved rather than the requested point.
            selectedLocation = new NearAreaBean(reverseGeoCodeResult.getLocation().latitude, reverseGeoCodeResult.getLocation().longitude);
            selectedLocation.nameTop = reverseGeoCodeResult.getAddress();
            selectedLocation.keyWord = reverseGeoCodeResult.getBusinessCircle();
            selectedLocation.city = reverseGeoCodeResult.getAddressDetail().city;
            selectedLocation.selected = true;
            nearAddressAdapter.addFirst(selectedLocation);
            List<NearAreaBean> areas = new ArrayList<NearAreaBean>();
            // Returning here still leaves the head entry added above in the list.
            if (reverseGeoCodeResult.getPoiList() == null) {
                return;
            } else {
                for (int i = 0; i < reverseGeoCodeResult.getPoiList().size(); i++) {
                    PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(i);
                    NearAreaBean areaBean = new NearAreaBean();
                    String name = poiInfo.name; // 名称
                    String address = poiInfo.address; // 地址
                    double longitude = poiInfo.location.longitude;
                    double latitude = poiInfo.location.latitude;

                    areaBean.nameTop = name;
                    areaBean.nameBottom = address;
                    areaBean.longitude = longitude;
                    areaBean.latitude = latitude;
                    areaBean.city = poiInfo.city;
                    areas.add(areaBean);
                }
                // The keyword is passed along with the POI rows for the adapter's use.
                nearAddressAdapter.addAreas(areas, selectedLocation.keyWord);
            }
        }
    }

    /**
     * Only ACTION_UP is handled. When the finger lifts, the list is cleared and the current map
     * centre is reverse-geocoded, so panning picks a new point.
     */
    private BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    nearAddressAdapter.clearAreas();
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(baiduMap.getMapStatus().target));
                    break;
            }
        }
    };

    /**
     * Releases the map view, geocoder and location presenter. EventBus is unregistered after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        presenter.release();
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Forwards resume and pause to the MapView so the map follows the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Casts the tapped row to NearAreaBean and records its index as the selection read by
     * chooseLocation. It pans the camera there without moving the marker.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        NearAreaBean address = (NearAreaBean) object;
        nearAddressAdapter.setSelectedIndex(position);
        showLocation(address, true);
    }

    /**
     * Re-enables the locate icon first so another request can be made. For cache, server-error and
     * other types, currentLocation keeps its previous value, so an earlier fix is reused if there
     * is one.
     */
    @Override
    public void onLocation(BDLocation location) {
        mIvLocation.setClickable(true);
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
                LatLng latLng = new LatLng(location.getLongitude(), location.getLatitude());
                currentLocation = new NearAreaBean(latLng.latitude, latLng.longitude);
            case BDLocation.TypeNetWorkLocation:
                currentLocation = new NearAreaBean(location.getLatitude(), location.getLongitude());
                break;
            case BDLocation.TypeCacheLocation:
                break;
            case BDLocation.TypeServerError:
                ToastUtils.showToast(activity, "定位失败，返回重试");
                break;
        }

        // 尚无任何定位结果时不再继续
        if (currentLocation == null) {
            return;
        }
        currentLocation.nameTop = location.getAddress().address;
        currentLocation.city = location.getCity();
        // hasMarker false moves the marker onto the device fix. The list is then rebuilt from a
        // reverse geocode of the same point.
        showLocation(currentLocation, false);
        selectedLocation = currentLocation;
        nearAddressAdapter.clearAreas();
        selectedLocation.selected = true;
        LatLng ptCenter = new LatLng(selectedLocation.latitude, selectedLocation.longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    /**
     * Only unlocks the locate icon; the map and list keep their state.
     */
    @Override
    public void onLocationError() {
        mIvLocation.setClickable(true);
    }
}
