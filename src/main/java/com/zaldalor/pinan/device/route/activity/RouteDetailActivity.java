/*
 * Shows one recorded drive: the summary figures, the user's avatar and car name, a speed-colored
 * track on a Baidu map, and a LineChart that replays the drive by moving a car marker. Route
 * arguments are injected in getLayoutView, initView prepares the map and icons, and initData fills
 * the texts and asks RoutePresenter for track points. The points arrive in showTracks, which
 * builds the polyline, the chart data and the chart-to-marker link. Play, stop and speed buttons
 * drive the chart animation while togglePlayback swaps the controls. Sharing captures the map and
 * window and sends the saved image through WXAPIManager.
 */
package com.zaldalor.pinan.device.route.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.pinan.model.User;
import com.zaldalor.basemodule.util.CropCircleTransformation;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.dialog.ConfirmDialog;
import com.zaldalor.commonlibrary.dialog.TipDialog;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.netlibrary.scheduler.RxSchedulers;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.LineChartData;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.zaldalor.pinan.device.route.contract.RouteContract;
import com.zaldalor.pinan.device.route.presenter.RoutePresenter;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.provider.api.ApiUserDb;
import com.zaldalor.pinan.utils.ImageFileUtils;
import com.zaldalor.pinan.view.LineChart;
import com.zaldalor.pinan.home.reader.widget.SharePopupWindow;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行驶数据
 */
public class RouteDetailActivity extends BaseMvpActivity implements RouteContract.RouteView {


    /**
     * Header views; initData fills the avatar and user name from the local user record and the car
     * name from the local car record.
     */
    @BindView(R.id.iv_car)
    ImageView mIvHeaderImg;

    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_user_car_name)
    TextView mTvUserName;

    @BindView(R.id.mapView)
    MapView mMapView;

    //滚动进度图
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Summary values, each with a twin in the share layout that initData sets to the same number.
     */
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;

    @BindView(R.id.tv_time_cost)
    TextView mTvTimeCost;

    @BindView(R.id.tv_max_speed)
    TextView mTvMaxSpeed;

    /**
     * togglePlayback shows exactly one of the play and stop buttons at a time.
     */
    @BindView(R.id.iv_play)
    ImageView mIvStartPlay;
    @BindView(R.id.iv_stop)
    ImageView mIvStopPlay;

    @BindView(R.id.tv_choose_play_speed)
    TextView mTvChoosePlaySpeed;

    @BindView(R.id.iv_location)
    ImageView mIvLocation;

    //开始位置标记
    @BindView(R.id.iv_start_flag)
    ImageView mIvStartFlag;

    //终点位置标记
    @BindView(R.id.iv_end_flag)
    ImageView mIvEndFlag;

    /**
     * Start and end clock times, set by showTracks and hidden while playback runs.
     */
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;

    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    @BindView(R.id.iv_tag_expand)
    ImageView mIvTagExpand;

    @BindView(R.id.iv_go_list)
    ImageView mIvGoList;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @BindView(R.id.ll_bottom_root)
    LinearLayout mLlBottomRoot;

    @BindView(R.id.iv_tag)
    ImageView mIvTag;

    /**
     * setShareMode swaps the share layout and the data layout; the share layout is shown while a
     * share image is being built.
     */
    @BindView(R.id.rl_share_root)
    RelativeLayout mRlShareRoot;

    @BindView(R.id.rl_data_root)
    RelativeLayout mRlDataRoot;
    //截屏图
    @BindView(R.id.iv_screenshot)
    ImageView mIvScreenshot;

    //分享数据界面数据
    @BindView(R.id.tv_share_time_cost)
    TextView mTvShareTimeCost;

    @BindView(R.id.tv_share_mileage)
    TextView mTvShareMileage;

    @BindView(R.id.tv_share_max_speed)
    TextView mTvShareMaxSpeed;

    /**
     * The map and icons are created in initView and reused by drawTrack and showTag, so tracks
     * must not be drawn before initView has run.
     */
    private BaiduMap baiduMap;
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor carIcon;

    private BitmapDescriptor brakeIcon;
    private BitmapDescriptor vibrateIcon;
    private BitmapDescriptor sharpTurnIcon;
    private BitmapDescriptor accelerateIcon;

    /**
     * Moved by the chart's position listener; it is assigned in drawTrack during the same
     * showTracks call that registers that listener.
     */
    private Marker carMarker;

    /**
     * Labels are cycled by choosePlaySpeed, but only the index reaches LineChart, so this order
     * must match how LineChart reads speedIndex.
     */
    private String[] playSpeeds = new String[]{"x10", "X50", "X100", "原速", "X5"};
    private int speedIndex = 0;

    /**
     * Holds one entry per track point and is handed to LineChart; alarmMarkers keeps the markers
     * placed by showTag so they can be removed.
     */
    private List<LineChartData> chartData = new ArrayList<>();
    private List<Marker> alarmMarkers = new ArrayList<>();

    /**
     * Filled from the launching Intent by the ARouter injection in getLayoutView; the names given
     * here are the extra keys that are read.
     */
    @Autowired(name = "route")
    RouteBean routeBean;

    @Autowired(name = "show_list")
    boolean showList;

    /**
     * True while the playing controls are shown; only togglePlayback changes it.
     */
    boolean playing;

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    protected RoutePresenter createPresenter() {
        return new RoutePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if(showList){
            mIvGoList.setVisibility(View.VISIBLE);
        }else{
            mIvGoList.setVisibility(View.GONE);
        }
        baiduMap = mMapView.getMap();
        baiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);//关闭指南针
        uiSettings.setOverlookingGesturesEnabled(false);//关闭倾角
        uiSettings.setRotateGesturesEnabled(false);//关闭旋转
        mMapView.showZoomControls(false);//隐藏缩放按钮
        baiduMap.setBuildingsEnabled(true);

        // Each icon is decoded once; showTag hands the four alarm icons to TrackBean.select, which
        // picks one per alarm point.
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_end);
        carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_index_car);
        accelerateIcon= BitmapDescriptorFactory.fromResource(R.drawable.icon_jijiasu);
        brakeIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_jishache);
        sharpTurnIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_jizhuanwan);
        vibrateIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_zhendong);

        // speedIndex starts at 0, so the label begins at x10.
        mTvChoosePlaySpeed.setText(playSpeeds[speedIndex]);
    }
    @Override
    protected void initData() {

        // Values are shown as raw numbers through String.valueOf, so units and rounding come from
        // RouteBean's getters.
        mTvMileage.setText(String.valueOf(routeBean.getMileage()));
        mTvShareMileage.setText(String.valueOf(routeBean.getMileage()));
        mTvTimeCost.setText(String.valueOf(routeBean.getTimeCost()));
        mTvShareTimeCost.setText(String.valueOf(routeBean.getTimeCost()));
        mTvMaxSpeed.setText(String.valueOf(routeBean.getMaxSpeed()));
        mTvShareMaxSpeed.setText(String.valueOf(routeBean.getMaxSpeed()));
        // The user is looked up by the token stored under pref_token; with no match, the header
        // keeps its layout defaults.
        User user = ApiUserDb.getUser(mContext, PrefUtils.getString("pref_token", ""));
        if (user != null) {
            String headImgUrl = "";
            // The user's own avatar wins over wxHeadImgUrl. A relative path such as avatar/1.png
            // gets the resource host prefixed, while a value starting with http, including https,
            // is used as is.
            if (!TextUtils.isEmpty(user.headImgUrl)) {
                headImgUrl = user.headImgUrl;
                if (!user.headImgUrl.startsWith("http")){
                    headImgUrl = "http://res.example/" + user.headImgUrl;
                }
            } else if(!TextUtils.isEmpty(user.wxHeadImgUrl)){//显示微信头像
                headImgUrl = user.wxHeadImgUrl;
            }

            Glide.with(mContext).load(headImgUrl).transform(new CropCircleTransformation(mContext)).placeholder(R.mipmap.ic_default_user_header).into(mIvHeaderImg);

            mTvUserName.setText(user.name);
        }

        Car car = ApiCarDb.getCar(mContext);
        if (car != null) {
            // Brand and series are joined with no separator, so brand A and series B show as AB.
            mTvCarName.setText(car.getBrandName());
            mTvCarName.append(car.getSeriesName());
        }

        // Cleared before tracks are requested; showTracks clears it again before rebuilding it.
        chartData.clear();
        ((RoutePresenter)getPresenter()).loadTracks(mContext,routeBean.getId());
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        // Injects showList and routeBean, which initView and initData read, so this has to run
        // before those calls.
        ARouter.getInstance().inject(this);
        return R.layout.activity_route_detail;
    }

    @Override
    public void showTracks(List<TrackBean> tracks) {

        // Copied into the field so that showTag can later place alarm markers from the same
        // points.
        this.tracks.clear();
        this.tracks.addAll(tracks);
        List<LatLng> points = new ArrayList<>();//轨迹点
        List<Integer> colors = new ArrayList<>();//赋值颜色
        chartData.clear();

        // With one point or none, nothing is built: no polyline, no chart, no start or end time,
        // and no new car marker.
        if (this.tracks.size() > 1) {
            LineChartData lineChartData;
            for (int i = 0; i < this.tracks.size(); i++) {
                TrackBean trackBean = this.tracks.get(i);
                points.add(trackBean.getLatLng());
                // The label arguments are the same constants for every point; only speed, gpsTime
                // and the position and direction set below differ between entries.
                lineChartData = new LineChartData(0, "12/1" + 0, "周" + 0, (float) trackBean.speed, trackBean.gpsTime);
                lineChartData.longitude = trackBean.longitude;
                lineChartData.latitude = trackBean.latitude;
                lineChartData.direction = trackBean.direction;

                // Exactly one color is added per point, so colors stays the same length as points
                // for the polyline. Speeds of exactly 15, 35 or 50 start the next band.
                if ((trackBean.speed >= 0) && (trackBean.speed < 15)) {
                    colors.add(ContextCompat.getColor(mContext, R.color.road_grave));
                } else if ((trackBean.speed >= 15) && (trackBean.speed < 35)) {
                    colors.add(ContextCompat.getColor(mContext, R.color.road_block));
                } else if ((trackBean.speed >= 35) && (trackBean.speed < 50)) {
                    colors.add(ContextCompat.getColor(mContext, R.color.road_slow));
                } else if ((trackBean.speed >= 50)) {
                    colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                }else{
                    colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                }
                chartData.add(lineChartData);
            }

            String startTime = "";
            String endTime = "";
            // gpsTime is read as milliseconds and shown as HH:mm. A zero gpsTime falls back to the
            // route's preformatted string, and an empty string leaves the label blank; for
            // example, a first gpsTime of 0 with startTimeFormat 08:30 shows 08:30.
            if(chartData.get(0).gpsTime!=0){
                startTime = DateUtils.format(new Date(chartData.get(0).gpsTime), "HH:mm");
            }else if(!TextUtils.isEmpty(routeBean.startTimeFormat)){
                startTime = routeBean.startTimeFormat;
            }

            if(chartData.get(chartData.size()-1).gpsTime!=0){
                endTime = DateUtils.format(new Date(chartData.get(chartData.size() - 1).gpsTime), "HH:mm");
            }else if(!TextUtils.isEmpty(routeBean.endTimeFormat)){
                endTime = routeBean.endTimeFormat;
            }

            mTvStartTime.setText(startTime);
            mTvEndTime.setText(endTime);
        }

        // points and chartData are filled in the same loop, so both blocks below run together or
        // not at all.
        if (points.size() > 0) {
            drawTrack(points, colors);
        }

        if (chartData.size() > 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            mLineChart.setData(chartData,dm);
            mLineChart.setOnPositionListener(new LineChart.OnPositionListener() {
                @Override
                public void onPositionChanged(LatLng latlng, int rotate) {
                    // A rotate of 0 keeps the last rotation; other values are turned into 360
                    // minus rotate, so 90 becomes 270. The position is updated on every call.
                    if (rotate > 0) {
                        carMarker.setRotate(360 - rotate);
                    }
                    carMarker.setPosition(latlng);
                }
            });
        }
    }

    private void drawTrack(List<LatLng> result, List<Integer> colors) {
        PolylineOptions polylineOptions = new PolylineOptions().width(10).colorsValues(colors).points(result);
        baiduMap.addOverlay(polylineOptions);

        // The end marker has zIndex 9 against the start marker's 5, so when a loop ends where it
        // began, the end flag is drawn on top.
        OverlayOptions endOverlay = new MarkerOptions().position(result.get(result.size() - 1)).icon(endIcon).zIndex(9).draggable(true);
        baiduMap.addOverlay(endOverlay);

        OverlayOptions startOverlay = new MarkerOptions().position(result.get(0)).icon(startIcon).zIndex(5);
        baiduMap.addOverlay(startOverlay);

        // The car marker starts on the first point, is anchored at its center and lies flat on the
        // map; it is kept in carMarker for the chart listener.
        OverlayOptions carOverlay = new MarkerOptions().position(result.get(0)).icon(carIcon).zIndex(9)
                .period(50).flat(true).anchor(0.5f, 0.5f).perspective(true);
        carMarker = (Marker) baiduMap.addOverlay(carOverlay);

        //根据轨迹点自适应缩放比例
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : result) {
            builder.include(point);
        }
        // Fitting the bounds sets the map center; the zoomTo below then replaces the zoom with a
        // level chosen by mileage.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

        // The bands use strict bounds, so a mileage of exactly 0, 1, 5, 15 or 20, anything
        // negative, or anything from 30 up keeps 12. For example, 3 gives 17 and 12 gives 15.
        int zoomLevel = 12;
        if (routeBean.getMileage() < 1 && routeBean.getMileage() > 0) {
            zoomLevel = 18;
        } else if (routeBean.getMileage() > 1 && routeBean.getMileage() < 5) {
            zoomLevel = 17;
        } else if (routeBean.getMileage() < 15 && routeBean.getMileage() > 5) {
            zoomLevel = 15;
        } else if (routeBean.getMileage() < 20 && routeBean.getMileage() > 15) {
            zoomLevel = 14;
        } else if (routeBean.getMileage() < 30 && routeBean.getMileage() > 20) {
            zoomLevel = 13;
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
    }

    @Override
    public void disablePlayback() {
        // togglePlayback can make this button visible again, but nothing here makes it clickable
        // again.
        mIvStartPlay.setClickable(false);
        mIvStartPlay.setVisibility(View.INVISIBLE);
        new TipDialog(mContext).show();
    }

    @Override
    public void onRouteDeleted() {
        // Called after the presenter has deleted the route; the screen closes because the route it
        // shows no longer exists.
        showToast("删除成功");
        finish();
    }

    @OnClick
    public void play(){
        // The finish listener flips the controls back when the animation ends; the togglePlayback
        // call after it switches them to the playing state right away.
        mLineChart.startAnimation(new LineChart.OnFinishListener() {
            @Override
            public void onFinish() {
                togglePlayback();
            }
        });
        togglePlayback();
    }

    @OnClick
    public void stopPlay(){
        // The chart is stopped first, then the controls flip back to idle.
        mLineChart.stopAnimation();
        togglePlayback();
    }

    @OnClick
    public void choosePlaySpeed() {
        // Wraps after the last label, so X5 at index 4 goes back to x10 at index 0.
        speedIndex++;
        if (speedIndex >= playSpeeds.length) {
            speedIndex = 0;
        }
        mTvChoosePlaySpeed.setText(playSpeeds[speedIndex]);
        mLineChart.setSpeedIndex(speedIndex);
    }

    List<TrackBean> tracks = new ArrayList<>();

    @OnClick
    public void showTag() {
        // The expand icon's visibility doubles as the on/off state of the alarm markers.
        if (mIvTagExpand.getVisibility() == View.VISIBLE) {
            mIvTagExpand.setVisibility(View.GONE);
            // The markers are removed from the map but stay in the list until the next expand
            // clears it.
            for (Marker marker : alarmMarkers) {
                marker.remove();
            }
        } else {
            mIvTagExpand.setVisibility(View.VISIBLE);
            alarmMarkers.clear();
            Marker alarmMarker;
            for (TrackBean track : tracks) {
                // Only points with a positive alarmNO get a marker.
                if (track.alarmNO > 0) {
                    alarmMarker = (Marker) baiduMap.addOverlay(track.select(brakeIcon, vibrateIcon, sharpTurnIcon, accelerateIcon));
                    alarmMarkers.add(alarmMarker);
                }
            }
        }
    }

    @OnClick
    public void shared() {
        // Logs the share tap with MobclickAgent, then opens the share popup at the bottom of the
        // share root.
        MobclickAgent.onEvent(mContext, "1_7_1");
        SharePopupWindow sharedDialog = new SharePopupWindow(mContext);
        sharedDialog.showAtLocation(mRlShareRoot, Gravity.BOTTOM, 0, 0);
        sharedDialog.setListener(new SharePopupWindow.ShareListener() {
            @Override
            public void onShare(boolean isTimeline) {
                // When WXAPIManager reports it unavailable, the share is dropped before any
                // loading dialog appears; shareRoute's onNext repeats the same check.
                if (!WXAPIManager.getInstance().checkAvaliable()) {
                    return;
                }
                shareRoute(isTimeline);
            }
        });
    }

    private void shareRoute(final boolean timeline) {
        // The steps run in order: the map snapshot arrives by callback, the activity switches to
        // the share layout showing that snapshot, the window is captured and saved to a file, and
        // the file path is shared. onComplete closes this dialog on both success and failure.
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> e) throws Exception {
                baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap snapshot) {
                        e.onNext(snapshot);
                        e.onComplete();
                    }
                });
            }
        }).concatMap(new Function<Bitmap, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                // The map image is put into mIvScreenshot so that it appears in the window capture
                // taken next.
                setShareMode(true);
                mIvScreenshot.setImageBitmap(bitmap);
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        Bitmap screenshot = saveScreenshot();
                        // A failed capture becomes onError, which restores the data layout and
                        // shows the failure toast.
                        if (screenshot == null) {
                            observer.onError(new IllegalStateException("screenshot unavailable"));
                            return;
                        }
                        observer.onNext(ImageFileUtils.saveBitmap(screenshot));
                        observer.onComplete();
                    }
                };
            }
        }).compose(RxSchedulers.INSTANCE.applyIoSchedulers())
                .compose(RouteDetailActivity.this.bindToLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String url) {
                        // The data layout is restored whether or not sharing is still possible at
                        // this point.
                        if (WXAPIManager.getInstance().checkAvaliable()) {
                            WXAPIManager.getInstance().sharedImg(timeline, url);
                            setShareMode(false);
                        } else {
                            setShareMode(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setShareMode(false);
                        showToast("分享失败");
                        // An Observer gets no onComplete after onError, so it is called here by
                        // hand to close the loading dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void setShareMode(boolean isShareMode) {
        // After any call, exactly one of the two layouts is visible.
        if (isShareMode) {
            mRlShareRoot.setVisibility(View.VISIBLE);
            mRlDataRoot.setVisibility(View.GONE);
        } else {
            mRlDataRoot.setVisibility(View.VISIBLE);
            mRlShareRoot.setVisibility(View.GONE);
        }
    }

    //存储截屏图
    private Bitmap saveScreenshot() {
        Bitmap bmp = null;
        try {
            bmp = captureScreen();
        } catch (Exception e) {
            // Any failure while capturing returns null instead of throwing.
            return null;
        }
        return bmp;
    }

    //获取当前屏幕的截图
    private Bitmap captureScreen() {
        // The decor view's drawing cache is the source image, and the copy below skips the status
        // bar. For example, a status bar top of 72 on a 1080 by 1920 display gives a 1080 by 1848
        // bitmap taken from y 72.
        View cv = this.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap drawingCache = Bitmap.createBitmap(bmp, 0, statusBarHeight, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        // The copy is made before the cache is destroyed, because bmp belongs to that cache.
        cv.destroyDrawingCache();
        cv.setDrawingCacheEnabled(false);
        return drawingCache;
    }

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_go_list, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                // Recenters the map on the point the chart is currently at, keeping the zoom.
                LatLng currentLatlng = mLineChart.getCurrentLatlng();
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentLatlng);
                baiduMap.animateMapStatus(u);
                break;
            case R.id.iv_go_list:
                // Opens the route list by its ARouter path and closes this screen.
                ARouter.getInstance().build("/main/DrivingRouteListActivity").navigation();
                finish();
                break;
            case R.id.iv_delete:
                final ConfirmDialog dialog = new ConfirmDialog(mContext);
                dialog.setMessage(R.string.confirm_delete_route).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }).setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RoutePresenter)getPresenter()).deleteRoute(mContext,routeBean.getId());
                        dialog.cancel();
                    }
                }).show();
                break;
        }
    }

    private void togglePlayback() {
        // Both branches set the same seven views, so after any call the controls match the value
        // of playing.
        playing = !playing;
        if (playing) {
            mIvStartPlay.setVisibility(View.GONE);
            mTvStartTime.setVisibility(View.INVISIBLE);
            mTvEndTime.setVisibility(View.INVISIBLE);
            mIvStartFlag.setVisibility(View.GONE);
            mIvEndFlag.setVisibility(View.GONE);
            mIvStopPlay.setVisibility(View.VISIBLE);
            mTvChoosePlaySpeed.setVisibility(View.VISIBLE);
        } else {
            mIvStartPlay.setVisibility(View.VISIBLE);
            mTvStartTime.setVisibility(View.VISIBLE);
            mTvEndTime.setVisibility(View.VISIBLE);
            mIvStartFlag.setVisibility(View.VISIBLE);
            mIvEndFlag.setVisibility(View.VISIBLE);
            mIvStopPlay.setVisibility(View.GONE);
            mTvChoosePlaySpeed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume passed on to it.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and the chart released before super.onDestroy runs.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if(mLineChart!=null){
            mLineChart.release();
        }
        super.onDestroy();
    }
}
