/*
 * Map tab that shows the first stored car on a Baidu map as a rotating marker, with an info bubble
 * for speed and driving or engine-off time and a three-column grid of device functions. Each
 * refresh runs flushLocation, which reads the car from CarStore and asks DevicePresenter for
 * device info, function controls and the unread message count. The presenter answers through the
 * StatusView callbacks. showDeviceInfo either moves the marker and schedules the next refresh on
 * the handler, or falls back to the phone position, which arrives in onLocation or onFailure.
 * Refreshes start from lazyLoadData, from later onResume calls, from the delayed handler message
 * and from EventBus code 1. All of these need the marker and bubble views that initOverlays
 * builds.
 */
package com.zaldalor.pinan.device.status.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.bean.device.DeviceInfo;
import com.zaldalor.basemodule.bean.device.DeviceLocation;
import com.zaldalor.basemodule.dao.CarStore;
import com.zaldalor.basemodule.dialog.PermissionDialogs;
import com.zaldalor.basemodule.service.CarModelImpl;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.maplibrary.location.LocationManagerImpl;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.adapter.DeviceFunctionAdapter;
import com.zaldalor.pinan.device.status.contract.DeviceStatusContract;
import com.zaldalor.pinan.home.presenter.DevicePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseMvpFragment implements View.OnClickListener, LocationManagerImpl.LocationResultListener, DeviceStatusContract.StatusView {

    @BindView(R.id.mapview)
    MapView mMapview;

    @BindView(R.id.iv_location)
    ImageView mIvLocation;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_option)
    ImageView mIvOption;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Looked up by hand in initView rather than bound, and given its adapter in initData.
     */
    private RecyclerView recyclerView;

    private ImageView stateImage;

    private BaiduMap baiduMap;
    private BitmapDescriptor carIcon;
    /**
     * One marker created in initOverlays and reused. updateLocationUi only moves and rotates it.
     */
    private Marker carMarker;
    /**
     * Inflated once. Every InfoWindow built in updateLocationUi shows this same view, so text set
     * in updateStatusText appears in the next bubble shown.
     */
    private View infoWindowView;
    private TextView speedText;
    private TextView timeText;
    Car currentCar;

    private InfoWindow infoWindow;
    /**
     * Flag from the last showDeviceInfo call. The locate button centers on the device only while
     * this is true and deviceInfo is set; otherwise it asks for the phone position.
     */
    private boolean hasLocation;
    private DeviceInfo deviceInfo;
    private LatLng currentLatLng;
    private RxPermissions permissions;
    private DeviceFunctionAdapter functionAdapter;
    private View statusView;
    /**
     * Toggled by the state icon. The value before the flip is what setLimited receives.
     */
    private boolean functionsOpen;

    /**
     * Identifies the delayed refresh message. removeMessages with this id cancels a pending
     * refresh.
     */
    public final int flushMessageId = 0x2ae;
    /**
     * 8000 ms between refreshes while the device reports a realtime location.
     */
    public final int flushDelayMillis = 8 * 1000;
    /**
     * The first onResume skips refreshing; the initial load comes from lazyLoadData instead.
     */
    private boolean firstResume = true;

    @Override
    protected BasePresenter2 newPresenter() {
        // The casts to DevicePresenter throughout the fragment depend on this returning
        // createPresenter's DevicePresenter.
        return createPresenter();
    }

    public static DeviceFragment newInstance() {
        Bundle args = new Bundle();
        DeviceFragment fragment = new DeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The toolbar's left icon doubles as the unread-message indicator, so it starts in its
        // normal state.
        mIvBack.setImageResource(R.drawable.ic_shock_normal);
        mTvTitle.setText("后视镜");
        mIvOption.setImageResource(R.drawable.ic_mirror_setting);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_device_function);
        stateImage = rootView.findViewById(R.id.iv_device_function_state);
        // Starting from false, the first tap calls setLimited(false), shows the close icon and
        // sets the flag to true. The second tap calls setLimited(true), shows the open icon and
        // sets it back to false.
        stateImage.setOnClickListener(v -> {
            if (functionAdapter != null)
                functionAdapter.setLimited(functionsOpen);

            if (functionsOpen) {
                stateImage.setImageResource(R.drawable.ic_device_function_open);
            } else {
                stateImage.setImageResource(R.drawable.ic_device_function_close);
            }
            functionsOpen = !functionsOpen;
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        mMapview.showScaleControl(false);
        mMapview.showZoomControls(false);
        // Compass, tilt and rotation gestures are turned off, so the map stays flat and only the
        // marker's own rotation conveys heading.
        baiduMap = mMapview.getMap();
        baiduMap.setBuildingsEnabled(false);
        UiSettings mUiSettings = baiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        // initOverlays reads carIcon to build the marker, so this line must have run before
        // initData.
        carIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_car);
    }

    /**
     * Registers with EventBus while the layout is requested. onDestroyView unregisters, so each
     * view creation is paired with one unregister.
     */
    @Override
    protected int getLayoutView() {
        //注册eventbus
        EventBusUtils.register(this);
        return R.layout.home_fragment_mirror_view;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // The adapter is created before any presenter result arrives, because showFunctionControls
        // writes into it.
        functionAdapter = new DeviceFunctionAdapter();
        recyclerView.setAdapter(functionAdapter);
        initOverlays();

        permissions = new RxPermissions(getActivity());
        // A grant does nothing here. A denial shows a dialog whose negative button only dismisses
        // it.
        permissions.request("android.permission.ACCESS_FINE_LOCATION").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {
                    PermissionDialogs.showPermissionDialog(mContext, "定位权限申请", "在设置-应用-北斗即时判-权限中开启定位权限", null,
                            new PermissionDialogs.OnNegativeClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        });
    }

    protected DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapview != null) {
            mMapview.onResume();
        }

        // Refreshes when the tab returns to the foreground, but only once the first resume has
        // passed and the tab is the visible one.
        if (!firstResume && getUserVisibleHint()) {
            flushLocation();
        }
        firstResume = false;
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        flushLocation();
    }

    private void flushLocation() {
        Log.d("zsh DeviceFragment", "flushLocation");
        // Only the first stored car is shown. With no car, the status tag keeps its last value and
        // only the message count reloads.
        currentCar = new CarStore().getFirstCar();
        if (currentCar != null) {
            // Device type 1 sets tag 1 (bubble clicks do nothing) and loads info plus function
            // controls. Type 2 sets tag 0 and loads info only. Any other type sets tag 0 and skips
            // the network, showing an empty DeviceInfo.
            if (currentCar.getDeviceType() == 1) {

                statusView.setTag(1);
                //加载设备信息
                ((DevicePresenter) getPresenter())
                        .loadDeviceInfo(currentCar.getDeviceCode(), currentCar.getImei(), 0, 1);
                //加载设备功能控制信息
                ((DevicePresenter) getPresenter()).loadDeviceFunctions(currentCar.getDeviceCode(), currentCar.getImei());

            } else if (currentCar.getDeviceType() == 2) {
                statusView.setTag(0);
                ((DevicePresenter) getPresenter())
                        .loadDeviceInfo(currentCar.getDeviceCode(), currentCar.getImei(), 0, 1);
            } else {

                statusView.setTag(0);

                // This local shadows the field; showDeviceInfo stores it into the field. Passing
                // false for the location makes the bubble show the bind prompt and moves the map
                // to the phone position.
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceType(currentCar.getDeviceType());
                showDeviceInfo(deviceInfo, false);
            }
        } else {
            //没有检测到车辆信息
            showToast("没有检测到车辆信息");
        }
        //查检是否有新未读消息
        ((DevicePresenter) getPresenter()).loadMessageCount();
    }

    private void initOverlays() {

        //设定中心点坐标
        LatLng cenpt = new LatLng(39, 139);
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.setMapStatus(mMapStatusUpdate);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(cenpt)
                .icon(carIcon)
                .zIndex(9)
                .period(50)
                .anchor(0.5f, 0.5f);
        //添加地图覆盖物
        carMarker = (Marker) baiduMap.addOverlay(markerOptions);

        //初始化自定义覆盖物
        infoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.mirror_info_window_view, null);
        statusView = infoWindowView.findViewById(R.id.ll_device_status);
        speedText = (TextView) infoWindowView.findViewById(R.id.tv_driver_speed);
        timeText = (TextView) infoWindowView.findViewById(R.id.tv_driver_time);
        // Clicks on the status area go to onClick, which checks the tag set during refreshes.
        statusView.setOnClickListener(this);

    }


    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_option, R.id.tv_search_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ARouter.getInstance().build("/main/SecurityActivity").navigation();
                // Opening the security screen resets the icon to the normal state until
                // showUnreadCount changes it again.
                mIvBack.setImageResource(R.drawable.ic_shock_normal);
                MobclickAgent.onEvent(mContext, "2_1");
                break;
            case R.id.iv_location: {
                // Centers on the device's last realtime position if one was reported. Otherwise it
                // requests the phone position, which moves the marker through onLocation or
                // onFailure.
                if (hasLocation && deviceInfo != null) {
                    LatLng latLng = deviceInfo.getRealtimeLocation().convertGpsLatLng();
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 500);
                } else {
                    ((DevicePresenter) getPresenter()).loadLocation(mContext);
                }
                break;
            }
            case R.id.iv_option:
                ARouter.getInstance().build("/device/MirrorSettingActivity").navigation();
                MobclickAgent.onEvent(mContext, "2_2");
                break;
            case R.id.tv_search_address:
                // The permission is checked on each tap; the search screen opens only when it is
                // granted.
                permissions.request("android.permission.ACCESS_FINE_LOCATION").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            //跳转到定位界面
                            ARouter.getInstance().build("/base/SearchLocationActivity").navigation();
                            MobclickAgent.onEvent(mContext, "2_3");
                        } else {
                            PermissionDialogs.showPermissionDialog(mContext, "定位权限申请", "在设置-应用-北斗即时判-权限中开启定位权限", null,
                                    new PermissionDialogs.OnNegativeClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        // A phone position has no heading, so the marker is drawn with direction 0.
        currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        updateLocationUi(0, currentLatLng);
    }

    @Override
    public void onFailure() {
        //默认位置
        currentLatLng = new LatLng(39.912733, 116.404015);
        updateLocationUi(0, currentLatLng);
    }

    @Override
    public void showDeviceInfo(DeviceInfo deviceInfo, boolean hasRealtimeLocation) {

        // Both fields are stored before any UI work, so the locate button sees the same state this
        // call displays.
        this.deviceInfo = deviceInfo;
        this.hasLocation = hasRealtimeLocation;
        updateStatusText(this.deviceInfo, hasRealtimeLocation);
        DeviceLocation realtimeLocation = deviceInfo.getRealtimeLocation();
        //有定位信息
        if (hasLocation) {
            Log.d("zsh DeviceFragment", "有位置信息");
            LatLng latlng = DeviceLocation.getGpsLatLng(realtimeLocation.getLatitude(), realtimeLocation.getLongitude());
            // The device's reported direction becomes the marker rotation.
            updateLocationUi(realtimeLocation.getDirect(), latlng);
            // Removing first keeps at most one refresh pending. Without it, each showDeviceInfo
            // would add another delayed message, and the refresh chains would multiply.
            handler.removeMessages(flushMessageId);
            handler.sendEmptyMessageDelayed(flushMessageId, flushDelayMillis);
        } else {
            //没有定位信息->定位到手机位置
            ((DevicePresenter) getPresenter()).loadLocation(mContext);
        }
    }

    /**
     * 清除设备
     */
    @Override
    public void clearDevice() {
        // Stops polling and drops the device, so the locate button falls back to the phone
        // position.
        handler.removeMessages(flushMessageId);
        deviceInfo = null;
        ((DevicePresenter) getPresenter()).loadLocation(mContext);
    }

    @Override
    public void showFunctionControls(DeviceFunctionControlBean bean) {
        //判断是不是有设置权限，没有就隐藏
        if (bean.getSettingsEnable() == 1) {
            mIvOption.setVisibility(View.VISIBLE);
        } else {
            mIvOption.setVisibility(View.GONE);
        }
        functionAdapter.updateControl(bean);
    }

    /**
     * 显示未读信息数量
     */
    @Override
    public void showUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            mIvBack.setImageResource(R.drawable.ic_shock_unread);
        } else {
            mIvBack.setImageResource(R.drawable.ic_shock_normal);
        }
    }

    private void updateStatusText(DeviceInfo deviceInfo, boolean hasLocation) {
        // Type 1 marks the device as bound, with tag 1, and shows the time line. Any other type
        // shows the bind prompt, hides the time and sets tag 0, which makes a bubble click open
        // the bind screen.
        if (deviceInfo.getDeviceType() == 1) {
            statusView.setTag(1);
            if (timeText.getVisibility() == View.GONE) {
                timeText.setVisibility(View.VISIBLE);
            }
            if (deviceInfo.getStarted() == 1) {
                // Speed comes from the realtime location only when one exists, and is 0 otherwise.
                String driver = String.format(getResources().getString(R.string.driver_speed), hasLocation ? deviceInfo.getRealtimeLocation().getSpeed() : 0);
                speedText.setText(driver);
                // 如果点火状态为开，显示行驶时长
                String formatDriverText;
                String startedTime = deviceInfo.getStartedTime();
                if (!TextUtils.isEmpty(startedTime)) {
                    Date date = DateUtils.parseDate(startedTime, "yyyy-MM-dd HH:mm:ss");
                    // Elapsed time since ignition. A startedTime of 10:00:00 read at 10:25:00
                    // gives 1,500,000 ms, which goes to formatDuration.
                    long interval = System.currentTimeMillis() - date.getTime();
                    formatDriverText = String.format(getResources().getString(R.string.driver_minute), "行驶", DateUtils.formatDuration(interval));
                } else {
                    formatDriverText = "行驶0分钟";//start时间为空 显示0分钟
                }
                timeText.setText(formatDriverText);
            } else if (deviceInfo.getStarted() == 0) {
                speedText.setText("--km/h");
                if (!TextUtils.isEmpty(deviceInfo.getStartedTime())) {
                    Date date = DateUtils.parseDate(deviceInfo.getStartedTime(), "yyyy-MM-dd HH:mm:ss");
                    long interval = System.currentTimeMillis() - date.getTime();
                    String formatStartText = String.format(getResources().getString(R.string.driver_minute), "熄火", DateUtils.formatDuration(interval));
                    timeText.setText(formatStartText);
                } else {
                    timeText.setText("熄火--分钟");
                }
            }
        } else {
            speedText.setText("点击绑定后视镜");
            timeText.setVisibility(View.GONE);
            statusView.setTag(0);
        }
    }

    /**
     * 更新位置UI
     */
    private void updateLocationUi(int direction, LatLng currentLatLng) {
        Log.d("zsh DeviceFragment", "updateLocationUI");
        carMarker.setPosition(currentLatLng);
        // The heading is inverted for the marker: direction 90 gives rotation 270, and direction 0
        // gives 360, a full turn that looks the same as 0.
        carMarker.setRotate(360 - direction);
        // A new InfoWindow is built around the shared view on each call, and showInfoWindow
        // replaces the one currently displayed.
        infoWindow = new InfoWindow(infoWindowView, currentLatLng, -60);
        baiduMap.showInfoWindow(infoWindow);
        // The camera pans to the point over 500 ms while keeping the current zoom.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng), 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_device_status:
                // The tag is set only by flushLocation and updateStatusText. Before the first
                // refresh it is null, and the click is ignored.
                if (statusView.getTag() == null) {
                    return;
                }
                int tag = (int) statusView.getTag();
                //当设备没有绑定的时候做点击跳转
                if (tag == 0) {
                    ARouter.getInstance().build("/main/BindDeviceActivity").navigation();
                }

                break;

            default:
                break;
        }
    }

    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStatus(EventMessage2 event) {
        com.orhanobut.logger.Logger.e("nanTag", "event.getCode::" + event.getCode());
        // Other event codes are logged and ignored.
        if (event.getCode() == 1) {
            // A bind or unbind changed the user's car: it is fetched into CarStore, then the tab reloads from it.
            new CarModelImpl().getCar().subscribe(response -> flushLocation(), error -> flushLocation());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapview != null) {
            mMapview.onPause();
        }
        // No polling runs while paused. onResume restarts it through flushLocation once the first
        // resume has passed.
        handler.removeMessages(flushMessageId);
    }

    @Override
    public void onDestroyView() {
        if (mMapview != null) {
            mMapview.onDestroy();
        }
        if (handler != null) {
            handler.removeMessages(flushMessageId);
        }
        super.onDestroyView();
        // Unregisters the EventBus registration made in getLayoutView.
        EventBusUtils.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A recreated HomeActivity shows its saved tab before this fragment's view and presenter
        // exist.
        if (isVisibleToUser && getView() != null) {
            //查检是否有新未读消息
            ((DevicePresenter) getPresenter()).loadMessageCount();
        }
    }

    /**
     * Bound to the main looper, so flushLocation and the UI updates it triggers run on the UI
     * thread. Any message refreshes, and showDeviceInfo schedules the next one, which keeps an
     * 8-second loop while the device reports a location.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flushLocation();
        }
    };


}
