/*
 * Shows a map where the user picks a destination and sends its coordinates to the car's bound
 * device. A single location fix, a pan of the map, a tap in the list or a pick from the search
 * overlay each end up setting mNavigationLocation. All but the list tap also start a reverse
 * geocode. That geocode's result refills the nearby list: the chosen place comes first, followed
 * by its points of interest. Location fixes arrive on the location client's callback and reach the
 * UI through mHandler. Sending first waits for the car-list request, then checks the device state,
 * and only then posts the coordinates.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.NearAreaBean;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiOBDLocation;
import com.zaldalor.pinan.net.api.car.ApiCarList;
import com.zaldalor.pinan.net.api.device.ApiSendLocationInfo;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DialogUtils;
import com.zaldalor.pinan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航
 */
@Route(path = "/main/NavigationActivity22")
public class NavigationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnGetGeoCoderResultListener, BDLocationListener, XListView.IXListViewListener, SearchFragment.OnLocationSelectedListener {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * fine-location prompt.
     */
    private static final int LOCATION_REQUEST_CODE = 1;

    /**
     * Self reference, so anonymous listeners and helpers can pass the activity as a context
     * without qualifying this.
     */
    public NavigationActivity mContext = this;

    @BindView(R.id.location_iv)
    ImageView mLocationIv;

    @BindView(R.id.xlv_near_list)
    public XListView mNearListView;

    private MapView mapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor myLocationBmp;
    private OverlayOptions car;

    /**
     * The only marker on the map. It is moved only for the device's own fix; places picked in
     * other ways just pan the camera (see updateLocationUI).
     */
    private Marker mCarMarker;
    private LocationClient mLocationClient;
    /**
     * Latest usable fix from onReceiveLocation. While it is null, no message is posted to
     * mHandler.
     */
    private NearAreaBean mCurrentLocation;
    /**
     * Destination that sendLocation posts. While it is null, sendNavigation asks the user to
     * choose one first. A reverse-geocode result replaces it with a new bean built from the
     * result's own coordinates.
     */
    private NearAreaBean mNavigationLocation;
    /**
     * Bind-device dialog opened by isBindDevice, kept so onPause can dismiss it.
     */
    private Dialog dialog;
    /**
     * Tag under which searchLocation adds the search overlay.
     */
    private static final String SEARCHFRAGMENT = "search_fragment";
    private FragmentTransaction ft;
    private FragmentManager mFragmentManager;
    /**
     * Every request made from this screen answers into onGetReverseGeoCodeResult, which fills
     * navigationAdapter.
     */
    private GeoCoder mGeoCoder;

    private NavigationAdapter navigationAdapter;

    /**
     * Handles a place chosen in the search overlay. It marks the place selected, pans the camera
     * without moving the marker, empties the list and reverse-geocodes the place so its address
     * and nearby points refill the list.
     */
    private SearchFragment.OnLocationSelectedListener searchCallback = new SearchFragment.OnLocationSelectedListener() {
        @Override
        public void onLocationSelected(NearAreaBean nearAreaBean) {
            mNavigationLocation = nearAreaBean;
            mNavigationLocation.selected = true;
            updateLocationUI(mNavigationLocation, true);
            // Emptied before the request, so the result's addFirstData and addData start from a
            // blank list.
            navigationAdapter.clearData();
            LatLng latLng = new LatLng(mNavigationLocation.latitude,
                    mNavigationLocation.longitude);
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
            mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
    };

    /**
     * The search overlay that the system recreates (after a rotation, say) hands its place here.
     */
    @Override
    public void onLocationSelected(NearAreaBean nearAreaBean) {
        searchCallback.onLocationSelected(nearAreaBean);
    }

    /**
     * Created with the activity, so it runs on the main thread, where the map and list may be
     * changed. It takes the BDLocation that onReceiveLocation posts and applies it to
     * mCurrentLocation.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            BDLocation bdLocation = (BDLocation) msg.obj;
            // The address is present because InitLocation asks for it with setIsNeedAddress(true).
            mCurrentLocation.nameTop = bdLocation.getAddress().address;
            mCurrentLocation.city = bdLocation.getCity();
            // mapMove is false, so the marker is moved onto the fix as well as the camera.
            updateLocationUI(mCurrentLocation, false);
            // The fix itself becomes the destination, so sending right after a fix targets the
            // phone's own position.
            mNavigationLocation = mCurrentLocation;
            navigationAdapter.clearData();
            mNavigationLocation.selected = true;
            LatLng latLng = new LatLng(mNavigationLocation.latitude,
                    mNavigationLocation.longitude);
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
            mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
    };

    /**
     * Order matters. Views must be bound before initView uses mNearListView, and InitLocation must
     * create mLocationClient before accessFineLocation may call location().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        initView();
        initMap();
        InitLocation();
        accessFineLocation();
    }

    /**
     * Needs the map set up first, because it adds the marker overlay to mBaiduMap.
     */
    private void initView() {
        initMap();


        myLocationBmp = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
        car = new MarkerOptions().position(new LatLng(39, 139))
                .icon(myLocationBmp).zIndex(9).period(50).anchor(0.5f, 0.5f);
        // addOverlay returns an Overlay; the cast holds because the options are MarkerOptions.
        mCarMarker = (Marker) mBaiduMap.addOverlay(car);
        mCarMarker.setPerspective(true);

        mNearListView.setXListViewListener(this);
        // Pull-to-refresh and load-more are both turned off, leaving the XListView callbacks below
        // with nothing to do.
        mNearListView.setPullRefreshEnable(false);
        mNearListView.setPullLoadEnable(false);
        // The adapter starts empty and is filled only by reverse-geocode results.
        navigationAdapter = new NavigationAdapter(mContext, new ArrayList<NearAreaBean>());
        mNearListView.setAdapter(navigationAdapter);
        mNearListView.setOnItemClickListener(this);

    }


    /**
     * Returns false and shows the bind-device dialog when the stored car has deviceType 0 or 2.
     * Any other type, or no stored car, returns true.
     */
    private boolean isBindDevice() {
        Car car = ApiCarDb.getCar(mContext);
        if (car != null && (car.deviceType == 0 || car.deviceType == 2)) {
            dialog = PermissionDialogs.showBindDeviceDialog(mContext);
            return false;
        }
        return true;
    }

    /**
     * Scan span is 0, so each call asks for a single fix, which arrives in onReceiveLocation. The
     * listener is registered again, as a failed fix unregisters it.
     */
    private void location() {
        mLocationIv.setImageResource(R.drawable.icon_loc_ready);
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * Turns off the scale, zoom, compass, overlook and rotate controls, so the view stays a flat,
     * unrotated map. It also wires the touch listener that reverse-geocodes on release.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setBuildingsEnabled(false);
// 设置是否显示指南针
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
// 是否允许俯视手势操作地图
        uiSettings.setOverlookingGesturesEnabled(false);
// 是否允许旋转手势操作地图
        uiSettings.setRotateGesturesEnabled(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The SDK's own location layer stays off; mCarMarker marks the fix instead.
        mBaiduMap.setMyLocationEnabled(false);

        // initMap runs twice during onCreate, once from initView and once directly, so the first
        // run's geocoder is destroyed before a new one is made.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        mGeoCoder = GeoCoder.newInstance();
        // mContext is this activity, which implements OnGetGeoCoderResultListener.
        mGeoCoder.setOnGetGeoCodeResultListener(mContext);
        mBaiduMap.setOnMapTouchListener(mapTouchListener);

    }

    /**
     * Builds the client once; it starts only in location(), after the permission check.
     */
    private void InitLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);
        // 设置locationmode，高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置是否需要地址信息，默认为无地址
        option.setIsNeedAddress(true);
        // 设置是否需要地址的语义化结果，可以在BDLocation.getLocationDescribe里得到，
        // 结果类似于"在北京天安门附近"
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);

    }


    /**
     * Asks the server for the device's latest state before sending. A pulled-out device, or a
     * connected value of 0 or 2, shows the unusual-device dialog; otherwise the destination is
     * posted. sendNavigation has already checked that the stored car is non-null.
     */
    private void deviceStatus() {
        showCustomNoticeDialog("正在检查连接状态...");
        final Car car = ApiCarDb.getCar(mContext);
        HttpRequestController.getOBDLocation(mContext, car.deviceCode,
                new HttpResponseListener<ApiOBDLocation.ApiOBDLocationResponse>() {
                    @Override
                    public void onResult(ApiOBDLocation.ApiOBDLocationResponse obj) {
                        dismissCustomNoticeDialog();
                        // A non-zero retCode or a missing location shows the server's retInfo as a
                        // toast. The + "" turns a null message into the text null.
                        if (obj.getRetCode() == 0 && obj.location != null) {
                            Location location = obj.location;
                            if (location.pullout == 1 || location.connected == 0 ||
                                    location.connected == 2) {
                                dismissCustomNoticeDialog();
                                PermissionDialogs.showDeviceUnusualConfirm(mContext);
                            } else {
                                sendLocation(car);
                            }

                        } else {
                            dismissCustomNoticeDialog();
                            Utils.toast(mContext, obj.getRetInfo() + "");
                        }

                    }
                });
    }

    /**
     * Location button: asks for a new single fix. The icon switches to its ready state here, and a
     * map touch switches it back.
     */
    @OnClick(R.id.location_iv)
    public void location_iv() {
        mLocationIv.setImageResource(R.drawable.icon_loc_ready);
        location();
    }


    /**
     * Opens the search overlay over ll_root, scoped to the destination's city, or to an empty city
     * before any destination exists. It goes on the back stack, so Back closes the overlay before
     * the activity.
     */
    @OnClick(R.id.ll_search_location)
    public void searchLocation() {
        String city = "";
        if (mNavigationLocation != null) {
            city = mNavigationLocation.city;
        }
        SearchFragment searchFragment = SearchFragment.newInstance(searchCallback, city);
        ft = mFragmentManager.beginTransaction();
        ft.add(R.id.ll_root, searchFragment, SEARCHFRAGMENT);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * 更改地图状态 UI
     */
    private void updateLocationUI(NearAreaBean locationBean, boolean mapMove) {
        // Sets zoom 17, then animates to the place over 500 ms. mapMove true means the place was
        // picked rather than fixed, so only the camera moves and the marker stays on the last fix.
        if (locationBean != null) {
            mBaiduMap.hideInfoWindow();
            LatLng ll = locationBean.getUnDealLatLng();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
            mCarMarker.setVisible(true);
            if (!mapMove) {
                mCarMarker.setPosition(ll);
            }
        } else {
            // With no place, the marker is hidden and the camera zooms out to level 11 over fixed
            // coordinates.
            mBaiduMap.hideInfoWindow();
            mCarMarker.setVisible(false);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
            LatLng ll = Location.getLatLng(116.404015, 39.912733);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
        }
    }


    /**
     * Clicks at position 0 are ignored. No reverse geocode runs here, so the list keeps its rows
     * and only the highlighted row and the camera change.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position > 0) {
            NearAreaBean locationBean = (NearAreaBean) adapterView.getAdapter().getItem(position);
            mNavigationLocation = locationBean;
            navigationAdapter.setSelectedItem(position);
            mLocationIv.setImageResource(R.drawable.icon_loc);
            updateLocationUI(locationBean, true);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        Log.e("cgq", "locType=" + bdLocation.getLocType());
        // mCurrentLocation is overwritten only by GPS and network fixes. A cache fix or server
        // error leaves the previous value, which is then posted again with the new BDLocation. Any
        // other type stops the client and unregisters this listener, so no further fixes arrive
        // until the location button asks again.
        switch (bdLocation.getLocType()) {
            case BDLocation.TypeGpsLocation:
                LatLng latLng = Location.getLatLng(bdLocation.getLongitude(), bdLocation.getLatitude());
                mCurrentLocation = new NearAreaBean(latLng.latitude, latLng.longitude);
            case BDLocation.TypeNetWorkLocation:
                mCurrentLocation = new NearAreaBean(bdLocation.getLatitude(), bdLocation.getLongitude());
                break;
            case BDLocation.TypeCacheLocation:
                break;
            case BDLocation.TypeServerError:
                Utils.toast(mContext, "定位失败，返回重试");
                break;
            default:
                mLocationClient.unRegisterLocationListener(this);
                mLocationClient.stop();
                break;
        }
        // The BDLocation travels as the message object; mHandler applies its address and city to
        // mCurrentLocation.
        if (mCurrentLocation != null) {
            Message message = Message.obtain();
            message.obj = bdLocation;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Waits for the car-list request to answer, then reads the car from ApiCarDb. With no stored
     * car nothing happens. A deviceType other than 1 gets the bind-device dialog, and a missing
     * destination gets a prompt. Only when both checks pass is the device state checked.
     */
    @OnClick(R.id.tv_send)
    public void sendNavigation() {
        HttpRequestController.carList(this,new HttpResponseListener<ApiCarList.ApiCarListResponse>() {
            @Override
            public void onResult(ApiCarList.ApiCarListResponse obj) {
                Car car = ApiCarDb.getCar(mContext);
                if (car != null) {
                    if (car != null && car.deviceType != 1) {
                        PermissionDialogs.showBindDeviceDialog(NavigationActivity.this);
                    } else if (mNavigationLocation == null) {
                        Utils.toast(mContext, "请选择目的地");
                    } else {
                        deviceStatus();
                    }
                }
            }
        });
    }

    /**
     * Posts the destination's latitude and longitude for the car's device code. The notice dialog
     * is dismissed on both outcomes before the toast shows.
     */
    private void sendLocation(Car car) {
        showCustomNoticeDialog("正在发送...");
        HttpRequestController.sendLocationToDevice(mContext, car.deviceCode, mNavigationLocation.latitude,
                mNavigationLocation.longitude, new HttpResponseListener<ApiSendLocationInfo.ApiSendLocationInfoResponse>() {

                    @Override
                    public void onResult(ApiSendLocationInfo.ApiSendLocationInfoResponse obj) {
                        if (obj.getRetCode() == 0) {
                            dismissCustomNoticeDialog();
                            // The spaces widen the centred success toast.
                            Toast toast = Toast.makeText(mContext, "        发送成功        ", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            dismissCustomNoticeDialog();
                            Utils.toast(mContext, obj.getRetInfo() + "");
                        }
                    }
                });

    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    /**
     * Pull-to-refresh and load-more are disabled in initView, so these list hooks are left empty.
     */
    @Override
    public void onRefresh(boolean pullDown) {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onInitLastTime() {

    }

    /**
     * This screen only requests reverse geocoding, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Rebuilds the list from one reverse geocode. The geocoded place goes first, marked selected,
     * and becomes the destination. Each POI follows with its name, address, coordinates and city.
     * A null result or an error keeps the cleared list and shows a toast.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            mNavigationLocation = new NearAreaBean(result.getLocation().latitude,
                    result.getLocation().longitude);
            mNavigationLocation.nameTop = result.getAddress();
            mNavigationLocation.keyWord = result.getBusinessCircle();
            mNavigationLocation.city = result.getAddressDetail().city;
            mNavigationLocation.selected = true;
            navigationAdapter.addFirstData(mNavigationLocation);
            List<NearAreaBean> nearAreaBeen = new ArrayList<>();
            if (result.getPoiList() != null) {
                for (int i = 0; i < result.getPoiList().size(); i++) {
                    PoiInfo poiInfo = result.getPoiList().get(i);
                    NearAreaBean bean = new NearAreaBean();
                    String nametop = poiInfo.name;
                    String nameBottom = poiInfo.address;
                    double lo = poiInfo.location.longitude;
                    double la = poiInfo.location.latitude;
                    bean.nameTop = nametop;
                    bean.nameBottom = nameBottom;
                    bean.longitude = lo;
                    bean.latitude = la;
                    bean.city = poiInfo.city;
                    nearAreaBeen.add(bean);
                }
                // Without a POI list, only the first row is added. The business circle is passed
                // along with the POI rows.
                navigationAdapter.addData(nearAreaBeen, mNavigationLocation.keyWord);
            }
        } else {
            Toast.makeText(this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * From API 23 on, fine location is a runtime permission. If it is granted, location() runs at
     * once; otherwise the system prompt is raised and onRequestPermissionsResult takes over.
     */
    private void accessFineLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                //拥有权限，执行操作
                location();
            } else if (hasLocationPermission == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
            }
        } else {
            // SDK < 23，直接执行操作
            location();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            //如果请求被取消，这个结果数组是空的。
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //取得相关权限成功，可以进行的操作
                location();
            } else {
                //权限被取消
                // 必须有权限才能工作，否则不能正常操作
                permisstionDialog();
            }
        }
    }

    /**
     * Both buttons finish the activity; nothing here asks for the permission again.
     */
    private void permisstionDialog() {
        AlertDialog.Builder builder = DialogUtils.builderPermisstion(mContext, new DialogUtils.ConfirmOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogUtils.CancelOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setMessage(getString(R.string.permission_location));//定位权限
        builder.show();
    }

    /**
     * Releases the map view, then detaches and stops the location client so it stops calling back
     * into this activity, and destroys the geocoder.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        mGeoCoder.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

    }

    /**
     * Only the dialog kept from isBindDevice is dismissed here; dialogs opened elsewhere are not
     * stored in dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A touch down switches the location icon off its ready state. On release the list is emptied
     * and the map centre is reverse-geocoded, so panning chooses a new destination once the result
     * arrives.
     */
    private BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLocationIv.setImageResource(R.drawable.icon_loc);
                    break;
                case MotionEvent.ACTION_UP:
                    navigationAdapter.clearData();
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(mBaiduMap.getMapStatus().target));
                    break;
                default:
                    break;
            }
        }
    };
}
