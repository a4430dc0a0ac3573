/*
 * Shows the user's car on a Baidu map as a rotated marker with an info bubble for device type,
 * speed and how long the car has been driving or parked, plus shortcuts to other screens. Each
 * refresh asks the presenter for the car's device location and unread messages, and the presenter
 * answers through the view callbacks. A successful device fix moves the marker and schedules the
 * next refresh on a Handler five seconds later, so polling continues only while fixes keep
 * succeeding. When the device has no fix, the phone's own location is used and the marker is drawn
 * facing north. initView must run before initData, because the marker and bubble are built on the
 * map and car icon that initView sets up.
 */
package com.zaldalor.pinan.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.dialog.DialogUtils;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.maplibrary.manager.LocationManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.Location;
import com.zaldalor.pinan.home.contract.MirrorContract;
import com.zaldalor.pinan.home.presenter.MirrorPresenterImpl;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.sensor.EventManager;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Date;

/**
 * 描    述：后视镜首页
 */

public class MirrorFragment extends BaseMvpFragment<MirrorPresenterImpl>
        implements LocationManager.OnLocationListener, View.OnClickListener, MirrorContract.IMirrorView {

    /**
     * Log tag used by every Log call in this fragment.
     */
    public static final String TAG = "zsh MirrorFragment";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mapview)
    MapView mMapview;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    // 地图相关
    private RxPermissions mRxPermissions;
    private LocationManager mLocationManager;
    private BaiduMap mBaiduMap;
    /**
     * Single marker created once in initInfoWindow and then only moved and rotated, never
     * re-added.
     */
    private Marker mCarMarker;  // 车辆的标识
    private BitmapDescriptor mCarBmp;
    /**
     * Last phone position, or the fixed fallback position, written by the location callbacks.
     */
    private LatLng mLocationLatLng;
    private InfoWindow mInfoWindow;
    /**
     * Bubble view inflated once; updateDivingStatus edits its child views in place and each new
     * InfoWindow wraps this same view.
     */
    private View mInfoWindowView;
    private LinearLayout mLlInfoWindowRoot;
    private ImageView mIvDeviceStatus;
    private TextView mTvDriverSpeed;
    private TextView mTvDriverTime;

    /**
     * Latest device location from the presenter; cleared to null when the request fails.
     */
    private Location mMirrorLocation;
    /**
     * True only after a successful device fix; together with mMirrorLocation it decides whether
     * the locate button centers on the car or starts a phone fix.
     */
    private boolean mHasMirrorLocation;


    /**
     * What identifies the pending refresh, so it can be removed before rescheduling and when the
     * fragment pauses or is destroyed.
     */
    public final int UPDATA_MIRROR_STATUS = 0x2AE;

    /**
     * Refresh interval in milliseconds (5 × 1000 = 5000, five seconds).
     */
    public final int UPDATA_MIRROR_DELAY = 5 * 1000;


    /**
     * Every message triggers one refresh, whatever its what value. Because the Handler is created
     * without a Looper, it posts to the thread that builds the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flushLocation();
        }
    };
    public MirrorFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static MirrorFragment newInstance() {
        Bundle args = new Bundle();
        MirrorFragment fragment = new MirrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle saveInstanceState) {
        mIvBack.setImageResource(R.drawable.ic_shock_normal);
        mTvTitle.setText("后视镜");
        mIvOption.setVisibility(View.VISIBLE);
        mIvOption.setImageResource(R.drawable.ic_mirror_setting);
        /** 隐藏比例尺和缩放控件 **/
        mMapview.showScaleControl(false);
        mMapview.showZoomControls(false);
        // The map reference is kept because initInfoWindow, updateLocationUI and the locate button
        // all draw on it.
        mBaiduMap = mMapview.getMap();

        mBaiduMap.setBuildingsEnabled(false);
        final UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);  //隐藏指南针
        uiSettings.setOverlookingGesturesEnabled(false);  //禁止双指下拉
        uiSettings.setRotateGesturesEnabled(false); //禁止双指旋转
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The built-in location layer is off; position is shown only through the custom car
        // marker.
        mBaiduMap.setMyLocationEnabled(false);
        /** 初始化车辆的标识 **/
        mCarBmp = BitmapDescriptorFactory.fromResource(R.drawable.map_car);
    }


    @Override
    protected int getLayoutView() {
        return R.layout.home_fragment_mirror_view;
    }

    @Override
    protected void initData() {
        // 初始化定位管理器
        if (mLocationManager == null) {
            // The listener is this fragment, so fixes arrive in onLocationSuccess or
            // onLocationFail.
            mLocationManager = new LocationManager(mContext);
            mLocationManager.setOnLocationListener(this);
        }
        /** 初始化车辆标识和信息气泡 **/
        initInfoWindow();
        // initData has already created the manager, so this call returns without doing anything
        // here.
        initLocation();

        mRxPermissions = new RxPermissions(getActivity());
        // Only asks for the permission. If it is denied, an explanation dialog is shown whose
        // cancel handler does nothing, and no location is started from here.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            DialogUtils.builderPermissionDialog(mContext, "定位权限申请",
                                    "在设置-应用-北斗即时判-权限中开启定位权限",
                                    null, new DialogUtils.CancelOnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * Creates the location manager only if none exists yet; the locate button calls it before
     * starting a fix.
     */
    private void initLocation() {
        if (mLocationManager == null) {
            mLocationManager = new LocationManager(mContext);
            mLocationManager.setOnLocationListener(this);
        }
    }

    @Override
    protected MirrorPresenterImpl newPresenter() {
        return new MirrorPresenterImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and status bar are recolored on every resume.
        setThemeColor(R.color.colorPrimary, R.color.colorPrimary);
        if (mMapview != null) {
            mMapview.onResume();
        }
    }

    @Override
    protected void lazyLoadData() {
        // Starts the first refresh. Later ones come from the Handler while device fixes succeed.
        super.lazyLoadData();
        Log.d(TAG, "lazyLoadData");
        flushLocation();
    }

    /**
     * Asks the presenter for the car's location using the device code from the stored car record,
     * and always asks for unread messages. Without a stored car it only shows a toast, so no
     * device result arrives and no next refresh is scheduled.
     */
    private void flushLocation() {
        Car car = ApiCarDb.getCar(mContext);
        if (car != null) {
            // The settings icon stays visible only for device type 1; other types hide it but keep
            // its space (INVISIBLE, not GONE).
            if (car.deviceType == 1) {
                mIvOption.setVisibility(View.VISIBLE);
            }else{
                mIvOption.setVisibility(View.INVISIBLE);
            }
            getP().getMirrorLocation(mContext, car.deviceCode);
        } else {
            showToast("没有检测到车辆信息");
        }
        getP().getUnreadMessage(mContext);
    }

    private void initInfoWindow() {
        // Zoom level 17 is set once here; later moves only pan the map.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        // 添加车辆的位置
        MarkerOptions markerOption = new MarkerOptions()
                .position(new LatLng(39, 139)) // 经纬度
                .icon(mCarBmp)
                .zIndex(9)          // 设置marker所在层级
                .period(50)
                .anchor(0.5f, 0.5f);
        // 添加上Maker覆盖物
        mCarMarker = (Marker) mBaiduMap.addOverlay(markerOption);
        // 初始化气泡布局
        mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.show_info_window, null);
        // The bubble's root layout is the click target, handled in onClick.
        mLlInfoWindowRoot = (LinearLayout) mInfoWindowView.findViewById(R.id.tv_current_location);
        mIvDeviceStatus = (ImageView) mInfoWindowView.findViewById(R.id.iv_device_status);
        mTvDriverSpeed = (TextView) mInfoWindowView.findViewById(R.id.tv_driver_speed);
        mTvDriverTime = (TextView) mInfoWindowView.findViewById(R.id.tv_driver_time);
        mLlInfoWindowRoot.setOnClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_option, R.id.iv_location, R.id.tv_serach_address,
            R.id.iv_mirror_flow_option, R.id.iv_mirror_find_car_option, R.id.iv_mirror_capture_option})
    public void onViewClicked(View view) {
        // Each case opens another screen by route path and logs an analytics event id.
        switch (view.getId()) {
            case R.id.iv_back:
                ARouter.getInstance().build("/main/SecurityActivity").navigation();
                // Opening that screen resets the icon to its normal state, clearing the unread
                // badge that onExistUnreadNotify set.
                mIvBack.setImageResource(R.drawable.ic_shock_normal);
                MobclickAgent.onEvent(mContext, "2_1");
                break;
            case R.id.iv_option:
                ARouter.getInstance().build("/main/MirrorSettingActivity").navigation();
                MobclickAgent.onEvent(mContext, "2_2");
                break;
            // With a device fix the map pans to the car over 500 ms. Otherwise a phone fix is
            // started, and the map moves when the location callback arrives.
            case R.id.iv_location:
                // 位置图标
                if (mHasMirrorLocation && mMirrorLocation != null) {
                    Log.d(TAG, "有位置,点击定位");
                    LatLng ll = new LatLng(mMirrorLocation.latitude, mMirrorLocation.longitude);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
                }else {
                    Log.d(TAG, "没有位置,点击定位");
                    if(mLocationManager != null) {
                        mLocationManager.startLocation();
                    }else {
                        initLocation();
                        mLocationManager.startLocation();
                    }
                }

                break;
            case R.id.tv_serach_address:
                // The permission is requested again on every tap, so search opens only while
                // location access is granted.
                mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // 搜索位置
                                    ARouter.getInstance().build("/base/SearchLocationActivity").navigation();
                                    MobclickAgent.onEvent(mContext, "2_3");
                                } else {
                                    DialogUtils.builderPermissionDialog(mContext, "定位权限申请",
                                            "在设置-应用-北斗即时判-权限中开启定位权限",
                                            null, new DialogUtils.CancelOnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).show();
                                }
                            }
                        });
                break;
            // 流量套餐
            case R.id.iv_mirror_flow_option:
                ARouter.getInstance().build("/main/BuyFlowPkgActivity").navigation();
                MobclickAgent.onEvent(mContext,"2_4");
                break;
            // 抓拍设置
            case R.id.iv_mirror_capture_option:
                ARouter.getInstance().build("/main/MirrorIndexActivity").navigation();
                MobclickAgent.onEvent(mContext,"2_5");
                break;
            // 找车辅助
            case R.id.iv_mirror_find_car_option:
                ARouter.getInstance().build("/main/CatchCarHomeActivity").navigation();
                MobclickAgent.onEvent(mContext,"2_6");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        // The converter takes longitude first, the reverse of the LatLng constructor's order.
        mLocationLatLng = Location.getLatLng(location.getLongitude(),
                location.getLatitude());
        // Direction 0 draws the phone position with the car icon unrotated.
        updateLocationUI(0, mLocationLatLng.longitude, mLocationLatLng.latitude);
    }

    @Override
    public void onLocationFail() {
        /** 定位失败,用北京的经纬度替代 **/
        mLocationLatLng = Location.getLatLng(116.404015, 39.912733);
        // The fallback still goes through updateLocationUI, so the marker and bubble always land
        // on some position.
        updateLocationUI(0, mLocationLatLng.longitude, mLocationLatLng.latitude);
    }


    @Override
    public void onGetMirrorLocationSuccess(Location location, boolean success) {
        // The bubble text is updated before success is checked, so even an unsuccessful result
        // refreshes the status fields.
        mMirrorLocation = location;
        updateDivingStatus(mMirrorLocation);
        mHasMirrorLocation = success;
        if (success) {
            updateLocationUI(location.direction, location.longitude, location.latitude);
            // Removing before sending keeps at most one refresh pending, so repeated successes
            // cannot stack into faster polling.
            mHandler.removeMessages(UPDATA_MIRROR_STATUS);
            mHandler.sendEmptyMessageDelayed(UPDATA_MIRROR_STATUS, UPDATA_MIRROR_DELAY);
        }else{
            // Without a device fix, a phone fix is started and the phone position is shown
            // instead.
            if(mLocationManager != null){
                // 定位
                mLocationManager.startLocation();
            }
        }
    }

    @Override
    public void onGetMirrorLocationFail() {
        // Cancels any pending refresh, so polling stops until lazyLoadData runs flushLocation
        // again.
        mHandler.removeMessages(UPDATA_MIRROR_STATUS);
        // mHasMirrorLocation is not reset here, but the locate button also needs a non-null
        // mMirrorLocation, so it falls back to a phone fix.
        mMirrorLocation = null;
        if(mLocationManager != null){
            // 定位
            mLocationManager.startLocation();
        }
    }

    @Override
    public void onExistUnreadNotify() {
        mIvBack.setImageResource(R.drawable.ic_shock_unread);
    }

    @Override
    public void onNoneExistUnreadNotify() {
        mIvBack.setImageResource(R.drawable.ic_shock_normal);
    }

    private void updateDivingStatus(Location location) {
        // Device type 1 or 2 picks the icon; any other type leaves the previous icon in place.
        if (location.deviceType == 1) {
            // 根据设备类型设置图标
            mIvDeviceStatus.setImageResource(R.drawable.ic_infowindow_mirror_video);

        } else if (location.deviceType == 2) {
            mIvDeviceStatus.setImageResource(R.drawable.driving_phone_normal);
        }
        // 启停熄火
        if (location.started == 1) {
            // Tells the sensor EventManager that the car is running.
            EventManager.getInstance(getActivity()).setCarStatus(1);
            String speed = String.format(getResources().getString(R.string.driver_speed), location.speed);
            mTvDriverSpeed.setText(speed);
            String time;
            if (!TextUtils.isEmpty(location.statusChangedTime)) {
                // 算出时间差
                Date dates = DateFormatUtils.parse(location.statusChangedTime, "yyyy-MM-dd HH:mm:ss.SSS");
                long driveTime = new Date().getTime() - dates.getTime();
                time = String.format(getResources().getString(R.string.driver_minute), "行驶", DateFormatUtils.getDetailTime(driveTime));

            } else {
                time = "行驶0分钟";
            }
            mTvDriverTime.setText(time);
        } else if (location.started == 0) {
            mTvDriverSpeed.setText("--km/h");

            if (!TextUtils.isEmpty(location.statusChangedTime)) {
                // 算出时间差
                Date date = DateFormatUtils.parse(location.statusChangedTime, "yyyy-MM-dd HH:mm:ss.SSS");
                long driveTime = new Date().getTime() - date.getTime();
                String time = String.format(getResources().getString(R.string.driver_minute), "熄火", DateFormatUtils.getDetailTime(driveTime));
                mTvDriverTime.setText(time);
            } else {
                mTvDriverTime.setText("熄火--分钟");
            }
        }
    }

    /**
     * Has no body.
     */
    public void flush() {
    }

    private void updateLocationUI(int direction, double longtitude, double latitude) {
        Log.d(TAG, "updateLocationUI");
        // LatLng takes latitude first, so the arguments come back in the reverse of this method's
        // parameter order.
        final LatLng ll = new LatLng(latitude, longtitude);
        mCarMarker.setPosition(ll);
        // Rotation is 360 minus the heading, so a direction of 90 becomes 270, turning the marker
        // the opposite way from the map's rotation sense to face the heading.
        mCarMarker.setRotate(360 - direction);
        /** 初始化InfoWindow的显示，纬度要偏高一点
         * -60像素，表示气泡的箭头离车辆的距离(像简单的在经纬度上+一点)
         */
        mInfoWindow = new InfoWindow(mInfoWindowView, ll, -60);
        // 显示InfoWindow气泡
        mBaiduMap.showInfoWindow(mInfoWindow);
        // Every position update also pans the map to the car over 500 ms.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll), 500);
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick");
        ARouter.getInstance().build("/live/MirrorRemoteConnectActivity").withInt("remoteType", 3).navigation();
    }

    private void setThemeColor(int colorPrimary, int colorPrimaryDark) {
        //处理标题栏
        if (mToolbar != null) {
            // The color resource id is applied as a background resource to the toolbar.
            mToolbar.setBackgroundResource(colorPrimary);
        }
        //处理状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(
                    ContextCompat.getColor(getActivity(), colorPrimaryDark));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapview != null) {
            mMapview.onPause();
        }
        // Stops the polling loop while the fragment is not in the foreground.
        mHandler.removeMessages(UPDATA_MIRROR_STATUS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mLocationManager != null){
            // Releases the location manager first, then the map, then clears any pending refresh
            // so flushLocation cannot run after teardown.
            mLocationManager.destroy();
        }
        if (mMapview != null) {
            mMapview.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeMessages(UPDATA_MIRROR_STATUS);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the unread-message state is checked again so the
        // back icon's badge stays current.
        if (isVisibleToUser) {
            getP().getUnreadMessage(mContext);
        }
    }
}
