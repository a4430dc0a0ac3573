/*
 * Shows one recorded trip on a map and lets the user replay it. On create it reads the trip
 * figures from the Intent, then fetches either the real trace by pId or a demo trace by routeId
 * and date. Both responses go through dealTrace, which builds the polyline points, speed colours
 * and chart entries; addPoint then draws the route, the start and end markers and a moving car
 * marker. The chart receives its data only when the bottom panel is expanded, and from then on the
 * play, stop and speed controls drive the chart animation. The chart's position callback moves the
 * car, while isPlay, flipped only by togglePlayLayout, decides which controls are visible.
 */
package com.zaldalor.pinan.route;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.basemodule.wxapi.WXAPIManager;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.LineChartData;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.demo.ApiDemoTraceAlarm;
import com.zaldalor.pinan.net.api.route.ApiDeleteRoute;
import com.zaldalor.pinan.net.api.route.ApiTraceAlarm;
import com.zaldalor.pinan.provider.api.ApiRouteDb;
import com.zaldalor.pinan.device.route.bean.TrackBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.NumUtil;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.LineChart;
import com.zaldalor.pinan.view.SharedPopupWindow;
import com.umeng.analytics.MobclickAgent;

import hu.aut.utillib.circular.animation.CircularAnimationUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行程演示
 */
@Route(name = "行程演示", path = "/main/FootMarkActivity")
public class FootMarkActivity extends BaseActivity {
    private static final String TAG = "FootMarkActivity";
    private FootMarkActivity mContext = this;
    @BindView(R.id.mapView)
    public MapView mMapView;
    @BindView(R.id.line_chart)
    public LineChart lineChart;
    @BindView(R.id.start_play_btn)
    public ImageButton mStartPlayBtn;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.img_footmark_add)
    public ImageView mImgFootmarkAdd;
    @BindView(R.id.img_footmark_minus)
    public ImageView mImgFootmarkMinus;
    @BindView(R.id.fm_bottom_rela1)
    public LinearLayout mRelativeLayoutBottom1;
    @BindView(R.id.rl_track_root)
    public RelativeLayout mRelativeLayoutBottom2;
    @BindView(R.id.iv_stop_play)
    public ImageView mStopPlayBtn;
    @BindView(R.id.iv_start_img)
    public ImageView mStartTimeImg;
    @BindView(R.id.iv_end_time)
    public ImageView mEndTimeImg;
    @BindView(R.id.tv_start_time)
    public TextView mStartTimeTv;
    @BindView(R.id.tv_end_time)
    public TextView mEndTimeTv;
    @BindView(R.id.tv_choose_play_speed)
    public TextView mTimesPlayImg;
    @BindView(R.id.tv_time_range)
    public TextView timeRange;
    @BindView(R.id.tv_date)
    public TextView date;
    @BindView(R.id.time_value)
    public TextView mTimeValue;
    @BindView(R.id.time_value1)
    public TextView mTimeValue1;
    @BindView(R.id.mileage_value)
    public TextView mMileageValue;
    @BindView(R.id.mileage_value1)
    public TextView mMileageValue1;
    @BindView(R.id.max_speed_value1)
    public TextView maxSpeedValue1;
    @BindView(R.id.location_iv)
    public ImageView mLocationIv;
    @BindView(R.id.max_speed_value)
    public TextView maxSpeedValue;
    private boolean isPlay = false;
    @BindView(R.id.shared_root)
    public RelativeLayout mSharedRoot;
    @BindView(R.id.root)
    public RelativeLayout mRoot;
    @BindView(R.id.iv_delete)
    public ImageView mDeleteIv;
    @BindView(R.id.start_play_parent)
    public LinearLayout mStartPalyParent;
    @BindView(R.id.tv_example)
    TextView mExampleDataTv;
    @BindView(R.id.ll_tag)
    public LinearLayout mTagRoot;
    @BindView(R.id.iv_tag_expand)
    ImageView mTagExpand;
    @BindView(R.id.iv_tag)
    ImageView mTag;
    @BindView(R.id.iv_shared)
    public ImageView shared;
    @BindView(R.id.iv_back)
    public ImageView back;
    /**
     * Labels for the speed button. Index 0 is shown by initView before any click, so the first
     * label matches the chart's starting speed index.
     */
    private String[] playSpeedText = new String[]{"x10", "X50", "X100", "原速", "X5"};
    private int index = 0;
    /**
     * Created in addPoint, which only runs after dealTrace has received at least two track points.
     * So it is non-null whenever lineChartDatas is non-empty.
     */
    private Marker mCar;
    /**
     * Used only for the demo trace request; pId below identifies a real trip for both fetching and
     * deletion.
     */
    private long routeId;
    private long pId;
    private String ymd;
    private BitmapDescriptor bdStart, bdEnd, mCarBmp;
    private double mileage;
    private int timeCost;
    private double fuelCost;
    private String routeStartTime, routeEndTIme;
    private int screenWidth; //屏幕宽度
    private int screenHeight; //屏幕高度
    //地图
    private BaiduMap mBaiduMap;
    private BitmapDescriptor bdJijiasu;//急加速
    private BitmapDescriptor bdJishache;//急刹车
    private BitmapDescriptor bdJizhuanwan;//急转弯
    private BitmapDescriptor bdZhendong;//震动
    /**
     * One entry per track point in trace order, appended by dealTrace and never cleared. Empty
     * means there is nothing to replay: initCountData hides the play button and the panel
     * expansion skips feeding the chart.
     */
    private List<LineChartData> lineChartDatas = new ArrayList<>();
    /**
     * Alarm markers currently on the map. extandTag fills it and closeTag removes each one from
     * the map.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Replaced in addPoint by the full track list. extandTag draws a marker for each entry whose
     * alarmNO is above zero.
     */
    private List<TrackBean> mTrackBeanAlarms = new ArrayList<>();
    /**
     * Built on the main thread as an activity field, so messages sent from the screenshot-saving
     * thread are handled there. Message 1 carries the share type and the saved file path. The
     * normal layout is restored in both branches, but the share call is made only when the manager
     * reports itself available.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    boolean sharedType = bundle.getBoolean("sharedType");
                    String path = bundle.getString("path");
                    if (WXAPIManager.getInstance().checkAvaliable()) {
                        WXAPIManager.getInstance().sharedImg(sharedType, path);
                        wechatShared(false);
                    } else {
                        wechatShared(false);
                    }
                    break;
            }
        }
    };
    /**
     * Sent together with pId when deleting the route, both to the server and to the local route
     * table.
     */
    private long deviceCode;
    private double maxspeed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark);
        // Views must be bound before initView touches the map and buttons. The play button is made
        // unclickable first, and only the expand animation re-enables it, once the chart has data.
        ButterKnife.bind(this);
        //设置无点击状态
        mStartPlayBtn.setClickable(false);
        initView();
        //接收传递过来的值
        deviceCode = getIntent().getLongExtra("bundle_device_code", 0);
        routeId = getIntent().getLongExtra("routeId", 0);
        pId = getIntent().getLongExtra("pId", 0);
        ymd = getIntent().getStringExtra("ymd");
        mileage = getIntent().getDoubleExtra("mileage", 0);
        timeCost = getIntent().getIntExtra("timeCost", 0);
        fuelCost = getIntent().getDoubleExtra("fuelCost", 0);
        maxspeed = getIntent().getDoubleExtra("maxspeed", 0);
        routeStartTime = getIntent().getStringExtra("startTime");
        routeEndTIme = getIntent().getStringExtra("endTime");
        date.setText(getIntent().getStringExtra("month_day"));
        // True selects the real trip, which also shows the delete icon. False selects the demo
        // trace and shows the example-data label instead.
        boolean isHaveDataDate = getIntent().getBooleanExtra("isHaveDataDate", false);
        mDeleteIv.clearAnimation();
        if (isHaveDataDate) {
            mDeleteIv.setVisibility(View.VISIBLE);
            mExampleDataTv.setVisibility(View.GONE);

            initFootMarkData(pId);
        } else {
            mDeleteIv.setVisibility(View.GONE);
            mExampleDataTv.setVisibility(View.VISIBLE);
            initDemoFootMarkData(routeId, ymd);
        }
    }

    /**
     * 初始化布局及相关属性
     **/
    private void initView() {//获取屏幕宽高，大小
        // Marker icons are loaded here before any network request starts, so they exist by the
        // time a response reaches addPoint.
        getScreenWidthHeight();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        //设置罗盘框不显示
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        //禁止3D视角
        uiSettings.setOverlookingGesturesEnabled(false);
        //禁止旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        //设置缩放控件不可见
        mMapView.showZoomControls(false);
        //显示百度地图的3d建筑物
        mBaiduMap.setBuildingsEnabled(true);
        //资源初始化
        bdStart = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_start);
        bdEnd = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_end);
        mCarBmp = BitmapDescriptorFactory.fromResource(R.drawable.ic_index_car);
        bdJijiasu = BitmapDescriptorFactory.fromResource(R.drawable.icon_jijiasu);
        bdJishache = BitmapDescriptorFactory.fromResource(R.drawable.icon_jishache);
        bdJizhuanwan = BitmapDescriptorFactory.fromResource(R.drawable.icon_jizhuanwan);
        bdZhendong = BitmapDescriptorFactory.fromResource(R.drawable.icon_zhendong);

        // Shows playSpeedText[0] so the label agrees with index before the first speed click.
        mTimesPlayImg.setText(playSpeedText[index]);
        // The alarm panel starts collapsed. tag() reads this visibility as the open or closed
        // state.
        mTagExpand.setVisibility(View.GONE);
    }

    //标注起点和终点
    private void addPoint(List<LatLng> points, List<Integer> color, List<TrackBean> trackBeanAlarms) {
        // Requires a non-empty points list, since both ends are read by index. colors must hold
        // one entry per point, in the same order, for colorsValues to colour each segment.
        mTrackBeanAlarms = trackBeanAlarms;
        //画线
        OverlayOptions ooPolyline =
                new PolylineOptions().width(10).colorsValues(color).points(points);
        // The end marker uses zIndex 9 and the start marker uses 5, so the end marker draws above
        // the start when the two overlap on a short trip.
        mBaiduMap.addOverlay(ooPolyline);
        //画终点
        OverlayOptions ooStart =
                new MarkerOptions().position(points.get(points.size() - 1)).icon(bdEnd).zIndex(9).draggable(true);
        mBaiduMap.addOverlay(ooStart);
        //画起点
        OverlayOptions ooEnd =
                new MarkerOptions().position(points.get(0)).icon(bdStart).zIndex(5);
        mBaiduMap.addOverlay(ooEnd);
        //根据数据位置，画动态小车
        OverlayOptions Car =
                new MarkerOptions().position(points.get(0)).icon(mCarBmp).zIndex(9).period(50).flat(true).anchor(0.5f, 0.5f).perspective(true);
        // The car starts at the first point. Because it is flat and anchored at its centre,
        // setRotate in the chart listener turns it about its middle rather than its corner.
        mCar = (Marker) mBaiduMap.addOverlay(Car);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(points.get(points.size() - 1));
        builder.include(points.get(0));
        // Zoom depends on the trip mileage from the Intent, not on the points. For example, 0.5
        // gives 18, 3.2 gives 17, 12 gives 15 and 25 gives 13. A value of 0, a negative value or
        // anything from 30 up gives 12.
        int zoom = 12;
        if (mileage < 1 && mileage > 0)
            zoom = 18;
        else if (mileage >= 1 && mileage < 5)
            zoom = 17;
        else if (mileage < 15 && mileage >= 5)
            zoom = 15;
        else if (mileage < 20 && mileage >= 15)
            zoom = 14;
        else if (mileage < 30 && mileage >= 20)
            zoom = 13;
        else
            zoom = 12;
        // This changes only the zoom. Centring was already done by dealTrace when it read the
        // first point.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    /**
     * 菜单 放大
     **/
    @OnClick(R.id.img_footmark_add)
    public void img_footmark_add() {
        // The fast-click guard keeps a second tap from reading positions in the middle of an
        // animation and stacking another slide.
        if (Utils.isFastClick()) return;
        final float bottom1Y = mRelativeLayoutBottom1.getY();
        final float addButtonY = mImgFootmarkAdd.getY();
        //被移动View的移动距离
        final float slideDistance = mRelativeLayoutBottom2.getHeight();

        mImgFootmarkAdd.setVisibility(View.GONE);
        // The minus button takes the add button's spot and animates from the add button's y, so it
        // appears in place and rides up with the panel while spinning two turns.
        mImgFootmarkMinus.setVisibility(View.VISIBLE);

        ObjectAnimator oa = ObjectAnimator.ofFloat(mImgFootmarkMinus, "y", addButtonY, (addButtonY - slideDistance));
        ObjectAnimator o = ObjectAnimator.ofFloat(mImgFootmarkMinus, "rotation", 0f, +360f * 2);
        o.setDuration(DURATION);
        o.start();
        oa.setDuration(DURATION);
        oa.start();


        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mRelativeLayoutBottom1, "y", bottom1Y, (bottom1Y - slideDistance));
        oa1.setDuration(DURATION);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The chart is fed only after the panel has finished sliding up, and only when a
                // trace exists. With no data the play button stays unclickable. Each expansion
                // sets the data and listener again.
                if (lineChartDatas.size() > 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    lineChart.setData(lineChartDatas, dm);
                    lineChart.setOnPositionListener(new LineChart.OnPositionListener() {
                        @Override
                        public void onPositionChanged(LatLng latlng, int direction) {
                            Log.e("cgq", "--lat=" + latlng.latitude + "--long=" + latlng.longitude + "--direction=" + direction);
                            // Only a positive direction rotates the car. For example, 90 becomes a
                            // marker rotation of 270, while 0 or less keeps the last rotation. The
                            // position is updated in every case.
                            if (direction > 0)
                                mCar.setRotate(360 - direction);
                            mCar.setPosition(latlng);
                        }
                    });
                    mStartPlayBtn.setClickable(true);
                }
            }
        });
        oa1.start();

        float locationY = mLocationIv.getY();
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mLocationIv, "y", locationY, (locationY - slideDistance));
        oa2.setDuration(DURATION);
        oa2.start();

        float tagY = mTagRoot.getY();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mTagRoot, "y", tagY, (tagY - slideDistance));
        oa3.setDuration(DURATION);
        oa3.start();
    }

    /**
     * 菜单 缩小
     **/
    @OnClick(R.id.img_footmark_minus)
    public void img_footmark_minus() {
        // Mirrors the expansion by moving the same views down by the panel height. The chart data
        // and play state stay as they were.
        if (Utils.isFastClick()) return;
        final float bottom1Y = mRelativeLayoutBottom1.getY();
        final float minusButtonY = mImgFootmarkMinus.getY();
        //被移动View的移动距离
        final float slideDistance = mRelativeLayoutBottom2.getHeight();

        mImgFootmarkAdd.setVisibility(View.VISIBLE);
        mImgFootmarkMinus.setVisibility(View.GONE);

        // The add button returns from the minus button's current y and spins one and a half turns.
        ObjectAnimator oa11 = ObjectAnimator.ofFloat(mImgFootmarkAdd, "y", minusButtonY, (minusButtonY + slideDistance));
        ObjectAnimator o1 = ObjectAnimator.ofFloat(mImgFootmarkAdd, "rotation", 0f, +360f * 1.5f);
        o1.setDuration(DURATION);
        o1.start();
        oa11.setDuration(DURATION);
        oa11.start();

        ObjectAnimator oa12 = ObjectAnimator.ofFloat(mRelativeLayoutBottom1, "y", bottom1Y, (bottom1Y + slideDistance));
        oa12.setDuration(DURATION);
        oa12.start();

        float locationY = mLocationIv.getY();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mLocationIv, "y", locationY, (locationY + slideDistance));
        oa3.setDuration(DURATION);
        oa3.start();
        float tagY = mTagRoot.getY();
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(mTagRoot, "y", tagY, (tagY + slideDistance));
        oa4.setDuration(DURATION);
        oa4.start();
    }

    /**
     * 返回
     **/
    @OnClick(R.id.iv_back)
    public void ic_footmark_back() {
        finish();
    }

    /**
     * 开始播放
     **/
    @OnClick(R.id.start_play_btn)
    public void start_play_btn() {
        // togglePlayLayout flips the play state on every call. It runs once here to switch to the
        // playing layout and once more when playback finishes, so a missing or extra call leaves
        // the buttons inverted.
        lineChart.startAnimation(new LineChart.OnFinishListener() {
            @Override
            public void onFinish() {
                togglePlayLayout();
            }
        });
        togglePlayLayout();
    }

    /**
     * 停止播放
     **/
    @OnClick(R.id.iv_stop_play)
    public void stop_play_img() {
        // iv_stop_play is visible only in the playing layout, so this toggle always moves from
        // playing back to idle.
        lineChart.stopAnimation();
        togglePlayLayout();
    }

    /**
     * 倍速播放
     **/
    @OnClick(R.id.tv_choose_play_speed)
    public void times_play_img() {
        // The index wraps over the five labels: 0 to 4, then back to 0. It goes unchanged to
        // setSpeedIndex, so reordering playSpeedText changes which speed each label stands for.
        index++;
        if (index >= playSpeedText.length) {
            index = 0;
        }
        mTimesPlayImg.setText(playSpeedText[index]);
        lineChart.setSpeedIndex(index);
    }

    /**
     * 定位点 位置
     **/
    @OnClick(R.id.location_iv)
    public void location_iv() {
        // Recentres on the point the chart reports as current. dealTrace seeds that point with the
        // first track point.
        LatLng latlng = lineChart.getCurrentLatlng();

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
    }

    /**
     * 删除行程
     **/
    @OnClick(R.id.iv_delete)
    public void deleteRoute() {
        // The dialog cannot be cancelled with the back key, so only the confirm and cancel buttons
        // close it. Confirm closes it before sending the request.
        final Dialog dialog = new Dialog(mContext, R.style.CustomLoadingDialog);
        dialog.setContentView(R.layout.confirm_delete_route_dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.confirm_delete_route);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteRouteHttp();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 请求删除行程
     **/
    private void deleteRouteHttp() {

        // The local copy is removed only after the server returns retCode 0, and then the screen
        // closes. Any other code leaves both copies in place with no message to the user.
        HttpRequestController.deleteRoute(mContext, pId, deviceCode, new HttpResponseListener<ApiDeleteRoute.ApiDeleteRouteResponse>() {
            @Override
            public void onResult(ApiDeleteRoute.ApiDeleteRouteResponse response) {

                if (response.getRetCode() == 0) {//删除成功
                    ApiRouteDb apiRouteDb = new ApiRouteDb(mContext);
                    Log.e("cgq", "删除行程成功=" + pId);
                    //删除本地
                    apiRouteDb.deleteByPID(pId, deviceCode);
                    RouteManager.getRouteManager().deleteRoute();
                    finish();
                }
            }
        });
    }

    /**
     * 报警 弹下展开
     **/
    @OnClick(R.id.iv_tag)
    public void tag() {
        // mTagExpand turns VISIBLE only at the end of the expand animation, so a tap during
        // expansion still counts as closed. The running-animator guards then ignore the tap.
        if (mTagExpand.getVisibility() == View.VISIBLE) {
            closeTag();
        } else {
            extandTag();
        }
    }

    /**
     * 截屏
     */
    private Bitmap takeScreenShot() {
        // View是你需要截图的View
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap obtainBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        //得到状态栏高度
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status bar height. With a 72 px bar on a 1920 px
        // tall display, the crop starts at y 72 and is 1848 px tall.
        int statusBarHeight = frame.top;
        //得到屏幕宽高
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        // 去掉状态栏
        Bitmap bitmap = Bitmap.createBitmap(obtainBitmap, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The loading dialog is closed at the end of initCountData. The failure branch closes it early
     * after the toast. initCountData runs after dealTrace in the callback, so its empty check sees
     * the filled chart list. The summary figures come from the Intent and are shown whether or not
     * the trace loaded.
     */
    private void initFootMarkData(long id) {
        //请求网络
        showCustomDialog(R.string.loading);
        HttpRequestController.getTraceAndAlarm(FootMarkActivity.this, id, new HttpResponseListener<ApiTraceAlarm.ApiTraceAlarmResponse>() {
            @Override
            public void onResult(ApiTraceAlarm.ApiTraceAlarmResponse response) {
                if (response.getRetCode() == 0) {//获取数据成功
                    FootMarkActivity.this.dealTrace(response.mTrackBean);
                } else {
                    FootMarkActivity.this.toast(response.getRetInfo());
                    dismissCustomDialog();
                }

                FootMarkActivity.this.initCountData(NumUtil.formatToOneDecimal(mileage),
                        "" + timeCost, NumUtil.formatToOneDecimal(fuelCost), NumUtil.formatToOneDecimal(maxspeed));
            }
        });

    }

    /**
     * Same flow as the real trace, but the request is keyed by routeId, the date and the start and
     * end times from the Intent.
     */
    private void initDemoFootMarkData(long routeId, String ymd) {
        //请求网络
        showCustomDialog(R.string.loading);
        HttpRequestController.getDemoTraceAndAlarm(FootMarkActivity.this, routeId, ymd, routeStartTime, routeEndTIme, new HttpResponseListener<ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse>() {
            @Override
            public void onResult(ApiDemoTraceAlarm.ApiDemoTraceAlarmResponse response) {
                if (response.getRetCode() == 0) {//获取数据成功
                    FootMarkActivity.this.dealTrace(response.mTrackBean);
                } else {
                    FootMarkActivity.this.toast(response.getRetInfo());
                    dismissCustomDialog();
                }
                FootMarkActivity.this.initCountData(NumUtil.formatToOneDecimal(mileage),
                        "" + timeCost, NumUtil.formatToOneDecimal(fuelCost), NumUtil.formatToOneDecimal(maxspeed));
            }
        });

    }

    /**
     * 处理多个世界坐标
     */
    private void dealTrace(List<TrackBean> trackBeanAndAlarm) {
        // A null list draws nothing. A list of fewer than two points also draws nothing, because
        // latLngs then stays empty and addPoint is skipped.
        if (trackBeanAndAlarm != null) {
            List<TrackBean> trackBeans = trackBeanAndAlarm;
            List<LatLng> latLngs = new ArrayList<LatLng>();
            List<Integer> colors = new ArrayList<>();
            int count = 0;
            if (trackBeans.size() >= 2) {
                for (TrackBean trackBean : trackBeans) {
                    // Only the first point sets the initial zoom, centres the map and seeds the
                    // chart's current position.
                    if (count == 0) {
                        LatLng ll = trackBean.getLatLng();
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                        //初始化用户定位在地图中心
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                        lineChart.setCurrentLatLng(ll);
                    }
                    latLngs.add(trackBean.getLatLng());
                    // The label strings are built from the loop counter alone. Speed, GPS time,
                    // coordinates and direction come from the track point.
                    LineChartData lineChartData = new LineChartData(count, "12/1" + "" + count, "周" + count, (float) trackBean.speed, trackBean.gpsTime);
                    lineChartData.longitude = trackBean.longitude;
                    lineChartData.latitude = trackBean.latitude;
                    lineChartData.direction = trackBean.direction;
                    //绘制路线
                    if (trackBean.speed >= 0 && trackBean.speed < 15) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_grave));
                    } else if (trackBean.speed >= 15 && trackBean.speed < 35) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_block));
                    } else if (trackBean.speed >= 35 && trackBean.speed < 50) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_slow));
                    } else if (trackBean.speed >= 50) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                    } else
                        colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                    lineChartDatas.add(lineChartData);
                    count++;
                }
                // gpsTime is passed to Date as milliseconds. The first and last entries give the
                // HH:mm range shown in the header and beside the play bar.
                String startTime = DateFormatUtils.format(new Date(lineChartDatas.get(0).gpsTime), "HH:mm");
                String endTime = DateFormatUtils.format(new Date(lineChartDatas.get(lineChartDatas.size() - 1).gpsTime), "HH:mm");
                timeRange.setText(startTime + "~" + endTime);
                mStartTimeTv.setText(startTime);
                mEndTimeTv.setText(endTime);
            }
            // The whole track list is passed on as the alarm source; extandTag later picks the
            // entries that carry an alarm number.
            if (latLngs.size() > 0)
                addPoint(latLngs, colors, trackBeanAndAlarm);
        }
    }

    /**
     * 设置数据
     **/
    private void initCountData(String MileageValue, String TimeValue, String ConsumptionValue, String maxspeed) {
        // Hides the play button when no trace entries exist. Each figure is written in bold into
        // both rows, so the collapsed and expanded panels show the same values.
        if (lineChartDatas == null || lineChartDatas.size() == 0) {
            mStartPlayBtn.setVisibility(View.GONE);
        }
        mMileageValue.setText(MileageValue, TextView.BufferType.SPANNABLE);
        mMileageValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTimeValue.setText(TimeValue, TextView.BufferType.SPANNABLE);
        mTimeValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        maxSpeedValue.setText(maxspeed, TextView.BufferType.SPANNABLE);
        maxSpeedValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mMileageValue1.setText(MileageValue, TextView.BufferType.SPANNABLE);
        mMileageValue1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTimeValue1.setText(TimeValue, TextView.BufferType.SPANNABLE);
        mTimeValue1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        maxSpeedValue1.setText(maxspeed, TextView.BufferType.SPANNABLE);
        maxSpeedValue1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dismissCustomDialog();
    }


    /**
     * 分享
     **/
    @OnClick(R.id.iv_shared)
    public void shared() {
        // Records an analytics event, then opens the share picker at the bottom of the main
        // layout. The picker's listener receives the chosen share type.
        MobclickAgent.onEvent(mContext, "1_7_1");
        SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
        sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
            @Override
            public void onResult(final boolean sharedType) {
                // The share layout is shown first, and the map snapshot is placed into iv_bg,
                // before the window is captured on the main thread. takeScreenShot then captures
                // that layout, and the background thread only saves it.
                wechatShared(true);
                mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmaps) {
                        iv_bg.setImageBitmap(bitmaps);
                        final Bitmap bitmap = takepicture(sharedType);
                        // A null bitmap means the capture itself failed. The normal layout is
                        // restored here because the handler will never receive a message.
                        if (bitmap == null) {
                            wechatShared(false);
                            return;
                        }
                        // Saving to file runs off the main thread. The result goes back through
                        // the handler, which restores the layout and hands the file path to the
                        // share manager.
                        new Thread() {
                            public void run() {
                                String filePath = Utils.saveMyBitmap("screenshot_route", bitmap);
                                Message message = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("sharedType", sharedType);
                                bundle.putString("path", filePath);
                                message.setData(bundle);
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        }.start();
                    }
                });

            }
        });


    }

    /**
     * 微信分享布局
     */
    private void wechatShared(boolean isWeChatLayout) {
        // Exactly one of the normal layout and the share layout is visible after each call.
        if (isWeChatLayout) {
            mSharedRoot.setVisibility(View.VISIBLE);
            mRoot.setVisibility(View.GONE);
        } else {
            mRoot.setVisibility(View.VISIBLE);
            mSharedRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 拍照
     */
    private Bitmap takepicture(boolean sharedType) {
        // An exception during capture yields null; one during writing keeps the captured bitmap.
        Bitmap bitmap = null;
        try {
            // 截取当前全屏图片
            bitmap = takeScreenShot();
            //截图
            FileOutputStream fos = new FileOutputStream("/sdcard/test.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }


    /**
     * 底部属性变化
     */
    private void togglePlayLayout() {
        // The flag is flipped before the layout is chosen, so the views always match the new
        // state. While playing, the start controls and time labels are hidden and the stop and
        // speed buttons are shown; when idle it is the reverse.
        isPlay = !isPlay;

        if (isPlay) {
            mStartPalyParent.setVisibility(View.GONE);
            mStartPlayBtn.setVisibility(View.GONE);
            mStopPlayBtn.setVisibility(View.VISIBLE);

            mStartTimeTv.setVisibility(View.GONE);
            mEndTimeTv.setVisibility(View.GONE);
            mStartTimeImg.setVisibility(View.GONE);
            mEndTimeImg.setVisibility(View.GONE);
            mTimesPlayImg.setVisibility(View.VISIBLE);
        } else {
            mStartPalyParent.setVisibility(View.VISIBLE);
            mStartPlayBtn.setVisibility(View.VISIBLE);
            mStopPlayBtn.setVisibility(View.GONE);

            mStartTimeTv.setVisibility(View.VISIBLE);
            mEndTimeTv.setVisibility(View.VISIBLE);
            mStartTimeImg.setVisibility(View.VISIBLE);
            mEndTimeImg.setVisibility(View.VISIBLE);
            mTimesPlayImg.setVisibility(View.GONE);
        }
    }

    /**
     * Length in milliseconds of the panel slide and spin animations; the tag reveals use their own
     * literal 500.
     */
    private static final int DURATION = 500;
    /**
     * animator collapses the alarm panel and animator1 expands it. Keeping both as fields lets
     * each method refuse to start while either one is still running.
     */
    private ObjectAnimator animator, animator1;

    /**
     * 展开tag
     **/
    private void extandTag() {
        if (animator1 != null && animator1.isRunning()) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            return;
        }
        // get the center for the clipping circle
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTagExpand.measure(w, h);
        int height = mTagExpand.getMeasuredHeight();
        int width = mTagExpand.getMeasuredWidth();
        //动画展开部分view
        animator1 = CircularAnimationUtils.createCircularReveal(mTagExpand, width / 2,
                height, 0, height + 20);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTagExpand.clearAnimation();
                mTagExpand.setVisibility(View.VISIBLE);
                // Empties the list before adding new markers. The markers from the previous
                // expansion were already taken off the map by closeTag.
                markers.clear();
                //绘制加速，急刹车等
                for (TrackBean trackBeanAlarm : mTrackBeanAlarms) {
                    if (trackBeanAlarm.alarmNO > 0) {
                        // select returns the overlay for this alarm type, built from one of the
                        // four preloaded icons.
                        Marker marker = (Marker) mBaiduMap.addOverlay(trackBeanAlarm.select(bdJishache, bdZhendong, bdJizhuanwan, bdJijiasu));
                        markers.add(marker);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.setDuration(500);
        animator1.start();
    }

    /**
     * 关闭tag
     **/
    private void closeTag() {
        // Each guard returns while either reveal is running, so an expand and a collapse can never
        // overlap.
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (animator1 != null && animator1.isRunning()) {
            return;
        }

        final View myView = mTagExpand;

        // get the center for the clipping circle
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        myView.measure(w, h);
        int height = myView.getMeasuredHeight();
        int width = myView.getMeasuredWidth();
        //收起部分view
        animator = CircularAnimationUtils.createCircularReveal(myView, width / 2,
                height, height + 20, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden and the alarm markers are removed only once the circle has
                // fully shrunk. The list is emptied at the next expansion.
                mTagExpand.setVisibility(View.GONE);
                for (Marker marker : markers) {
                    marker.remove();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
    }

    @SuppressLint("NewApi")
    //获取屏幕的宽和高
    private void getScreenWidthHeight() {
        // API 13 and above use getSize. Older versions fall back to the deprecated width and
        // height getters.
        Display display = mContext.getWindowManager().getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {

            screenWidth = display.getWidth(); // deprecated

            screenHeight = display.getHeight(); // deprecated
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new Intent is only logged and never stored, so its extras do not replace the trip
        // shown.
        Log.e("cgq", "onNewIntent footmarkActivity===");
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity, so the map follows the
        // screen's lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and the chart released before the activity finishes its own
        // teardown.
        mMapView.onDestroy();
        lineChart.release();
        super.onDestroy();
    }
}
