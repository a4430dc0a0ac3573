/*
 * Shows the bound device's position and running state on a Baidu map, with a rotating car marker
 * and an info window showing speed and drive or stop time. refreshCarStatus reads the stored car,
 * sets which toolbar buttons are visible and asks MirrorPresenter for the device status; the
 * results arrive through the DeviceStatusView and MapEventListener callbacks, which move the
 * marker and fill the info window. While a status result reports the device as tracking, mHandler
 * schedules another refreshCarStatus after refreshDelayMillis. Pausing, destroying the view or
 * losing the location cancels that pending message. When the device is not tracking, the phone's
 * own location is requested instead and the marker is placed there.
 */
package com.zaldalor.pinan.device.status.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.util.DialogHelper;
import com.zaldalor.commonlibrary.base.BaseFragment;
import com.zaldalor.commonlibrary.event.BusEvent;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.maplibrary.map.MapManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.device.BindDeviceActivity;
import com.zaldalor.pinan.device.status.bean.LocationBean;
import com.zaldalor.pinan.device.status.contract.DeviceStatusContract;
import com.zaldalor.pinan.home.presenter.MirrorPresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.sensor.EventManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 后视镜页面
 */
public class MirrorFragment extends BaseFragment implements View.OnClickListener, MapManager.MapEventListener, DeviceStatusContract.DeviceStatusView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_option)
    ImageView mIvOption;
    @BindView(R.id.mapview)
    MapView mMapview;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.iv_mirror_live)
    ImageView mIvMirrorLive;

    private BaiduMap mBaiduMap;
    /**
     * Last phone-side position from onBaiduLocation or onLocationFallback, already converted by
     * LocationBean.getLatLng before use.
     */
    private LatLng mLatLng;
    private InfoWindow mInfoWindow;
    private Marker mCarMarker;
    /**
     * Inflated once in initOverlays and reused for every InfoWindow that showMarkerAt creates, so
     * text set on its children shows in whichever window is current.
     */
    private View mInfoWindowView;
    private RxPermissions mRxPermissions;

    private ConstraintLayout mInfoWindowRoot;
    private ImageView mIvDeviceStatus;
    private TextView mTvDriverSpeed;
    private TextView mTvDriverTime;
    /**
     * Set by onDeviceStatusChanged; together with mLocationBean it decides whether the location
     * button centres on the device or asks for the phone location.
     */
    private boolean mIsTracking;
    /**
     * Null until the first status result and reset to null by onLocationLost.
     */
    private LocationBean mLocationBean;
    /**
     * Loaded in initView and used by initOverlays, so initView must run before initOverlays or the
     * marker gets a null icon.
     */
    private BitmapDescriptor mCarIcon;



    /**
     * Message code for the periodic refresh. handleMessage refreshes on any message it receives;
     * this code is what removeMessages uses to cancel a pending refresh.
     */
    private static final int UPDATE_CAR_LOCATION = 0x02AE;
    //refresh car location interval time(ms)
    public final int refreshMessageWhat = UPDATE_CAR_LOCATION;
    /**
     * Delay in milliseconds between a tracking status result and the next refreshCarStatus, so
     * 5000 gives one status request about every five seconds for as long as each result reports
     * tracking.
     */
    public final int refreshDelayMillis = 5000;

    @Override
    protected BasePresenter createPresenter() {
        // Later code casts getPresenter() to MirrorPresenter, so createMirrorPresenter must keep
        // returning that type.
        return createMirrorPresenter();
    }

    public static MirrorFragment newInstance() {
        // The arguments bundle is empty; the fragment takes all its data from the stored car and
        // the presenter.
        Bundle args = new Bundle();
        MirrorFragment fragment = new MirrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Starts with the normal alarm icon; onUnreadAlarm and onAlarmCleared swap it later.
        mIvBack.setImageResource(R.drawable.ic_shock_normal);
        mTvTitle.setText("后视镜");
        mIvOption.setVisibility(View.VISIBLE);
        mIvOption.setImageResource(R.drawable.ic_mirror_setting);
        // Scale and zoom controls are hidden, and the compass, overlook and rotate gestures are
        // turned off below, so the map only pans and pinch-zooms while the marker's rotation
        // carries the heading.
        mMapview.showScaleControl(false);
        mMapview.showZoomControls(false);
        //百度地图实例
        mBaiduMap = mMapview.getMap();
        //关闭楼块效果
        mBaiduMap.setBuildingsEnabled(false);
        //UI控制
        UiSettings settings = mBaiduMap.getUiSettings();
        //是否支持显示指南针
        settings.setCompassEnabled(false);
        //是否支持俯视
        settings.setOverlookingGesturesEnabled(false);
        //是否支持旋转手势
        settings.setRotateGesturesEnabled(false);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //关闭我的定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //载入车辆图标
        mCarIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_car);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.home_fragment_mirror_view;
    }

    @Override
    protected void initData() {
        // Needs mBaiduMap and mCarIcon from initView, and must run before any callback that calls
        // showMarkerAt, which uses mCarMarker and the info window views.
        initOverlays();
        mRxPermissions = new RxPermissions(getActivity());
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A denial only shows an explanatory dialog whose button does nothing; the
                        // map keeps working with whatever location the fallback path provides.
                        if (!aBoolean) {
                            DialogHelper.createDialog(mContext, "定位权限申请", "在设置-应用-北斗即时判-权限中开启定位权限", null, new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }
                });
    }

    protected MirrorPresenter createMirrorPresenter() {
        return new MirrorPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the MapView, which needs onResume, onPause and
        // onDestroy calls to manage its rendering.
        if (mMapview != null) {
            mMapview.onResume();
        }
        // Both the toolbar and the status bar take colorPrimary each time the page resumes.
        setToolbarStyle(R.color.colorPrimary,R.color.colorPrimary);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Status is loaded on lazy load rather than in initData, so the first request waits until
        // the lazy-load hook fires.
        refreshCarStatus();
    }

    /**
     * Reads the bound car from ApiCarDb, sets button visibility from its IMEI and device type, and
     * asks the presenter for that device's status. The presenter's refresh call runs even when no
     * car is stored.
     */
    private void refreshCarStatus() {
        Car car = ApiCarDb.getCar(mContext);
        if (car != null) {
            String imei = car.getImei();
            // The live button appears only for device type 1 with an IMEI that starts with the
            // given prefix; for example, a type 1 device with any other IMEI, or a type 2 device
            // with that prefix, gets an invisible button. INVISIBLE keeps the button's layout
            // space.
            if (!TextUtils.isEmpty(imei) && imei.startsWith("865923")
                    && car.getDeviceType() == 1) {
                mIvMirrorLive.setVisibility(View.VISIBLE);
            } else {
                mIvMirrorLive.setVisibility(View.INVISIBLE);
            }
            // The settings option is shown only for device type 1, which overrides the VISIBLE set
            // in initView.
            if (car.deviceType == 1) {//如果是后视镜
                mIvOption.setVisibility(View.VISIBLE);
            } else {
                mIvOption.setVisibility(View.INVISIBLE);
            }
            //依据当前绑定设备获取设备Status
            ((MirrorPresenter) getPresenter()).getDeviceStatus(mContext, car.deviceCode);
        } else {
            // With no stored car, no status is requested, so the marker keeps whatever position it
            // had.
            showToast("没有检测到车辆信息");
        }
        ((MirrorPresenter) getPresenter()).refresh(mContext);
    }

    private void initOverlays() {
        // Zoom level 17 is applied before any position is known; later moves only pan the map.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
        // The marker starts at this fixed coordinate and is hidden from view only by the first
        // showMarkerAt, which moves it.
        LatLng latLng = new LatLng(39.0, 139.0);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                .icon(mCarIcon)
                .zIndex(9)
                .period(50)
                .anchor(0.5f, 0.5f);//覆盖物锚点的横坐标，水平方向在图片中的位置ratio*图片宽度=水平偏移量，AnchorY纵坐标
        // addOverlay returns an Overlay; the cast holds because the options are MarkerOptions.
        mCarMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);

        // No parent is given because the view is handed to InfoWindow rather than added to a
        // layout.
        mInfoWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.mirror_info_window_view, null);
        mInfoWindowRoot = (ConstraintLayout) mInfoWindowView.findViewById(R.id.csl_info_window_root);
        mIvDeviceStatus = (ImageView) mInfoWindowView.findViewById(R.id.iv_device_status);
        mTvDriverSpeed = (TextView) mInfoWindowView.findViewById(R.id.tv_driver_speed);
        mTvDriverTime = (TextView) mInfoWindowView.findViewById(R.id.tv_driver_time);
        // The whole info window acts as one button; onClick reads its tag to choose the
        // destination.
        mInfoWindowRoot.setOnClickListener(this);//infoWindow点击事件
    }

    @OnClick({R.id.iv_back,
            R.id.iv_option,
            R.id.iv_location,
            R.id.tv_serach_address,
            R.id.iv_mirror_flow_option,
            R.id.iv_mirror_find_car_option,
            R.id.iv_mirror_capture_option,
            R.id.iv_mirror_live})
    public void onViewClicked(View view) {
        // Every case opens a screen or moves the map; ids not listed are not routed here, because
        // only the annotated ids get listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                ARouter.getInstance().build("/main/SecurityActivity").navigation();
                // Opening the alarm screen resets the icon to normal right away, before
                // onAlarmCleared arrives.
                mIvBack.setImageResource(R.drawable.ic_shock_normal);
                MobclickAgent.a(mContext, "2_1");
                break;
            case R.id.iv_option:
                ARouter.getInstance().build("/main/MirrorSettingActivity").navigation();
                MobclickAgent.a(mContext, "2_2");
                break;
            case R.id.iv_location:
                // Centres on the last device position in 500 ms only when tracking and a status
                // result exists; otherwise it falls back to requesting the phone location.
                if (mIsTracking && mLocationBean != null) {
                    LatLng latLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 500);
                } else {
                    ((MirrorPresenter) getPresenter()).startLocation(mContext);
                }
                break;
            case R.id.tv_serach_address:
                // The search screen opens only after location permission is granted at click time.
                mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ARouter.getInstance().build("/base/SearchLocationActivity").navigation();
                                    MobclickAgent.a(mContext, "2_3");
                                } else {
                                    // Oups permission denied
                                    DialogHelper.createDialog(mContext, "定位权限申请", "在设置-应用-北斗即时判-权限中开启定位权限", null, new DialogHelper.DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                                }
                            }
                        });
                break;
            case R.id.iv_mirror_flow_option:
                ARouter.getInstance().build("/main/FlowInfoActivity").navigation();
                MobclickAgent.a(mContext, "2_4");
                break;
            case R.id.iv_mirror_find_car_option:
                ARouter.getInstance().build("/main/CatchCarActivity").navigation();
                MobclickAgent.a(mContext, "2_6");
                break;
            case R.id.iv_mirror_capture_option:
                ARouter.getInstance().build("/main/MirrorCaptureActivity").navigation();
                MobclickAgent.a(mContext, "2_5");
                break;
            case R.id.iv_mirror_live:
                ARouter.getInstance().build("/live/LivingActivity").navigation();
                break;
        }
    }

    @Override
    public void onBaiduLocation(BDLocation location) {
        // The longitude is passed first, matching the order in LocationBean.getLatLng. Direction 0
        // leaves the marker unrotated, since 360 - 0 is a full turn.
        mLatLng = LocationBean.getLatLng(location.getLongitude(), location.getLatitude());
        showMarkerAt(0, mLatLng.longitude, mLatLng.latitude);
    }

    @Override
    public void onLocationFallback() {
        // Used when no phone location is available; the marker is placed at this fixed coordinate
        // instead.
        mLatLng = LocationBean.getLatLng(116.404015, 39.912733);
        showMarkerAt(0, mLatLng.longitude, mLatLng.latitude);
    }

    @Override
    public void onDeviceStatusChanged(LocationBean locationBean, boolean deviceTracking) {
        // The info window is updated before the tracking check, so stopped or untracked devices
        // still show current text.
        mLocationBean = locationBean;
        updateDeviceInfo(mLocationBean);
        mIsTracking = deviceTracking;
        // Tracking moves the marker to the device with its heading; otherwise the phone location
        // is requested and the device position is not shown.
        if (mIsTracking) {
            showMarkerAt(locationBean.direction, locationBean.longitude, locationBean.latitude);
            // Removing first keeps at most one refresh message queued, even when status results
            // arrive faster than every five seconds.
            mHandler.removeMessages(refreshMessageWhat);
            mHandler.sendEmptyMessageDelayed(refreshMessageWhat, refreshDelayMillis);
        } else {
            ((MirrorPresenter) getPresenter()).startLocation(mContext);
        }
    }

    @Override
    public void onLocationLost() {
        //重置车辆定位显示
        mHandler.removeMessages(refreshMessageWhat);
        // Clearing the bean makes the location button request the phone location instead of
        // centring on a stale device point.
        mLocationBean = null;
        ((MirrorPresenter) getPresenter()).startLocation(mContext);
    }

    @Override
    public void onUnreadAlarm() {
        // The back button doubles as the alarm indicator.
        mIvBack.setImageResource(R.drawable.ic_shock_unread);
    }

    @Override
    public void onAlarmCleared() {
        mIvBack.setImageResource(R.drawable.ic_shock_normal);
    }

    /**
     * For device type 1, fills speed and elapsed drive or stop time and tags the window 1; any
     * other type shows a bind prompt, hides the time line and tags 0. A started value other than 0
     * or 1 leaves speed and time text as they were.
     */
    private void updateDeviceInfo(LocationBean car) {
        if (car.getDeviceType() == 1) {
            // The time line is hidden by the non-type-1 branch, so it has to be shown again once a
            // type 1 device reports.
            if (mTvDriverTime.getVisibility() == View.GONE) {
                mTvDriverTime.setVisibility(View.VISIBLE);
            }
            mIvDeviceStatus.setImageResource(R.drawable.ic_mirror_device);
            // Running state: the car status is pushed to EventManager and speed fills the
            // driver_speed format string.
            if (car.started == 1) {
                EventManager.getInstance(getActivity()).setCarStatus(1);
                String driverSpeedFormatMsg = String.format(getResources().getString(R.string.driver_speed), car.speed);
                mTvDriverSpeed.setText(driverSpeedFormatMsg);
                String driverTimeMsg = "";
                if (!TextUtils.isEmpty(car.statusChangedTime)) {
                    Date date = DateUtils.parse(car.statusChangedTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    // Elapsed time is now minus the status change time; for a change 10 minutes
                    // ago, duration is 600000 ms before formatDuration turns it into text.
                    long duration = System.currentTimeMillis() - date.getTime();
                    driverTimeMsg = String.format(getResources().getString(R.string.driver_minute), "行驶", DateUtils.formatDuration(duration));
                } else {
                    // A missing change time shows zero minutes of driving rather than a blank.
                    driverTimeMsg = "行驶0分钟";
                }
                mTvDriverTime.setText(driverTimeMsg);
            } else if (car.started == 0) {
                mTvDriverSpeed.setText("--km/h");
                if (!TextUtils.isEmpty(car.statusChangedTime)) {
                    Date date = DateUtils.parse(car.statusChangedTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    long duration = System.currentTimeMillis() - date.getTime();
                    String driverTimeMsg = String.format(getResources().getString(R.string.driver_minute), "熄火", DateUtils.formatDuration(duration));
                    mTvDriverTime.setText(driverTimeMsg);
                } else {
                    mTvDriverTime.setText("熄火--分钟");
                }

            }
            // The tag is read by onClick to choose the remote connection screen instead of
            // binding.
            mInfoWindowRoot.setTag(1);
        } else {
            // Any other device type gets the same icon but a prompt to bind a mirror.
            mIvDeviceStatus.setImageResource(R.drawable.ic_mirror_device);
            mTvDriverSpeed.setText("点击绑定后视镜");
            mTvDriverTime.setVisibility(View.GONE);
            mInfoWindowRoot.setTag(0);
        }
    }

    /**
     * marker 和 infoWindow 显示MapCenter
     *
     * @param direction
     * @param longitude
     * @param latitude
     */
    private void showMarkerAt(int direction, double longitude, double latitude) {
        // LatLng takes latitude first, while this method receives longitude first.
        LatLng balloonPoint = new LatLng(latitude, longitude);//坐标
        //infoWindow 显示在中间靠上一点
        mCarMarker.setPosition(balloonPoint);
        // Turns the reported direction into the marker rotation; for example, direction 90 gives
        // rotate 270 and direction 0 gives 360.
        mCarMarker.setRotate(360 - direction);
        // A new InfoWindow is built on every call around the same shared view, offset 60 pixels
        // upward so it sits above the marker.
        mInfoWindow = new InfoWindow(mInfoWindowView, balloonPoint, -60);
        mBaiduMap.showInfoWindow(mInfoWindow);
        //将marker位置显示在地图中间
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(balloonPoint), 500);
    }

    /**
     * infoWindow点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Before the first status result the tag is null and clicks do nothing.
        if (mInfoWindowRoot.getTag() != null) {
            // Tag 0 means no type 1 device, so the bind screen opens; tag 1 opens remote
            // connection with remoteType 3.
            if ((Integer) mInfoWindowRoot.getTag() == 0) {
                Intent intent = new Intent(mContext, BindDeviceActivity.class);
                startActivity(intent);
            } else {
                ARouter.getInstance().build("/live/MirrorRemoteConnectActivity").withInt("remoteType", 3).navigation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStatus(BusEvent event) {
        Log.i("mirrorTag", "event.getCode::" + event.getCode());
        // Only code 1 triggers a refresh; other codes are only logged.
        if (event.getCode() == 1) {
            //刷新绑定的的后视镜设备状态
            refreshCarStatus();
        }
    }

    private void setToolbarStyle(@ColorRes int colorId, @ColorRes int statusBarColorId) {
        mToolbar.setBackgroundResource(colorId);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), statusBarColorId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapview != null) {
            mMapview.onPause();
        }
        // Stops the refresh loop while paused; it restarts only when a later status result reports
        // tracking.
        mHandler.removeMessages(refreshMessageWhat);
    }

    @Override
    public void onDestroyView() {
        if (mMapview != null) {
            mMapview.onDestroy();
        }
        // Cancels a pending refresh so refreshCarStatus cannot run against views that have already
        // been torn down.
        if (mHandler != null) {
            mHandler.removeMessages(refreshMessageWhat);
        }
        super.onDestroyView();
    }

    /**
     * Bound to the main looper so refreshCarStatus runs on the UI thread. As an anonymous inner
     * class it holds the fragment, which is why queued messages are cleared in onPause and
     * onDestroyView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshCarStatus();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible asks the presenter to refresh, while a full status request waits for
        // the lazy-load path, events or the timer.
        if (isVisibleToUser) {
            ((MirrorPresenter) getPresenter()).refresh(mContext);
        }
    }
}
