/*
 * Shows one recorded drive on a Baidu map: a polyline coloured by speed, start, end and car
 * markers, a speed chart that moves the car marker during playback, and summary figures taken from
 * the launching intent. onCreate binds the views, configures the map and marker icons, reads the
 * extras and requests the trace. The response goes to dealTrace, which builds points, colours and
 * chart entries and hands them to addPoint for drawing; initCountData then fills the figures and
 * closes the loading dialog. Click handlers slide the bottom panel, start and stop playback,
 * reveal alarm markers and share a screenshot to WeChat, sharing state such as isPlay,
 * lineChartDatas, traceAlarms and markers.
 */
package com.zaldalor.pinan.activity.route;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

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
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.LineChartData;
import com.zaldalor.pinan.model.trace.Trace;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.route.ApiTraceAlarm;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.NumUtil;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.LineChart;
import com.zaldalor.pinan.view.SharedPopupWindow;
import com.zaldalor.pinan.wxapi.WXAPIManager;

import hu.aut.utillib.circular.animation.CircularAnimationUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All handlers here run on the main thread; the one exception is the bitmap save started from
 * shared().
 */
public class FootMarkActivity extends BaseActivity {

    private static final String TAG = "FootMarkActivity";
    @BindView(R.id.bmapView)
    public MapView mMapView;

    @BindView(R.id.iv_shared)
    public ImageView shared;

    @BindView(R.id.ic_footmark_back)
    public ImageView back;

    @BindView(R.id.fm_bottom_rela1)
    public LinearLayout mRelativeLayoutBottom1;
    @BindView(R.id.fm_bottom_rela2)
    public RelativeLayout mRelativeLayoutBottom2;
    @BindView(R.id.img_footmark_add)
    public ImageView mImgFootmarkAdd;
    @BindView(R.id.img_footmark_minus)
    public ImageView mImgFootmarkMinus;
    @BindView(R.id.location_iv)
    public ImageView mLocationIv;
    @BindView(R.id.line_chart)
    public LineChart lineChart;
    @BindView(R.id.start_play_parent)
    public LinearLayout mStartPalyParent;
    @BindView(R.id.start_play_btn)
    public ImageButton mStartPlayBtn;
    @BindView(R.id.stop_play_img)
    public ImageView mStopPlayBtn;

    @BindView(R.id.start_time_tv)
    public TextView mStartTimeTv;
    @BindView(R.id.start_time_img)
    public ImageView mStartTimeImg;
    @BindView(R.id.end_time_tv)
    public TextView mEndTimeTv;
    @BindView(R.id.end_time_img)
    public ImageView mEndTimeImg;
    @BindView(R.id.times_play_img)
    public TextView mTimesPlayImg;

    @BindView(R.id.max_speed_value)
    public TextView maxSpeedValue;
    @BindView(R.id.mileage_value)
    public TextView mMileageValue;
    @BindView(R.id.time_value)
    public TextView mTimeValue;

    @BindView(R.id.max_speed_value1)
    public TextView maxSpeedValue1;
    @BindView(R.id.mileage_value1)
    public TextView mMileageValue1;
    @BindView(R.id.time_value1)
    public TextView mTimeValue1;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @BindView(R.id.root)
    public RelativeLayout mRoot;
    @BindView(R.id.shared_root)
    public RelativeLayout mSharedRoot;

    @BindView(R.id.tv_date)
    public TextView date;

    @BindView(R.id.tv_time_range)
    public TextView timeRange;


    /**
     * Taken from mMapView in initView; every overlay, zoom, camera move and snapshot goes through
     * it.
     */
    private BaiduMap mBaiduMap;


    /**
     * Marker icons are loaded once in initView and then reused. The first three are for the route
     * ends and the moving car; the four on the next line are for alarm markers picked by
     * Trace.select.
     */
    private BitmapDescriptor bdStart, bdEnd, mCarBmp;
    private BitmapDescriptor bdJijiasu, bdJishache, bdJizhuanwan, bdZhendong;
    private FootMarkActivity mContext = this;

    /**
     * Never assigned directly: bottomV flips it. Start, playback finish and stop must each call
     * bottomV exactly once, or the flag falls out of step with the controls.
     */
    private boolean isPlay = false;
    /**
     * Labels for the speed button. times_play_img passes the same position to lineChart.playSpeed,
     * so the label shown and the speed requested always share one index.
     */
    private String[] playSpeedText = {"x10", "X50", "X100", "原速", "X5"};
    private int index = 0;
    private String KM = "\nKm";
    private String MIN = "\nMin";
    private String L = "\nL";
    /**
     * Route parameters and totals, read from the intent extras in onCreate; a missing numeric
     * extra becomes 0 and a missing string becomes null.
     */
    private long deviceCode;
    private long routeId;
    private String ymd;
    private double mileage;
    private int timeCost;
    private double fuelCost;
    private double maxspeed;
    private int screenWidth;
    private int screenHeight;
    /**
     * The three markers added by addPoint; only mCar is moved afterwards, by the chart's position
     * listener.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Marker mCar;

    /**
     * The route time window sent with the trace request, so it must be read before
     * initFootMarkData runs.
     */
    private String routeStartTime;
    private String routeEndTIme;


    /**
     * Chart entries built from the trace in dealTrace. While the list is empty, the play button is
     * hidden and the chart is never given data or a position listener.
     */
    private List<LineChartData> lineChartDatas = new ArrayList<>();

    /**
     * Order matters here. Views must be bound before initView touches mMapView, mTimesPlayImg and
     * mTagExpand. The extras must be stored before initFootMarkData, because the request sends the
     * route times and the response formats the stored totals.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footmark);
        ButterKnife.bind(this);
        initView();
        deviceCode = getIntent().getLongExtra("bundle_device_code", 0);
        routeId = getIntent().getLongExtra("routeId", 0);
        ymd = getIntent().getStringExtra("ymd");
        mileage = getIntent().getDoubleExtra("mileage", 0);
        timeCost = getIntent().getIntExtra("timeCost", 0);
        fuelCost = getIntent().getDoubleExtra("fuelCost", 0);
        maxspeed = getIntent().getDoubleExtra("maxspeed", 0);
        routeStartTime = getIntent().getStringExtra("startTime");
        routeEndTIme = getIntent().getStringExtra("endTime");
        date.setText(getIntent().getStringExtra("month_day"));

        initFootMarkData(deviceCode, routeId, ymd);
    }


    /**
     * Turns off the compass, tilt and rotation gestures and the zoom buttons, then builds every
     * BitmapDescriptor once so that later overlays reuse them.
     */
    private void initView() {
        getScreenWidthHeight();
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setBuildingsEnabled(false);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        mMapView.showZoomControls(false);
        mBaiduMap.setBuildingsEnabled(true);


        bdStart = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_car_start);
        bdEnd = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_car_end);
        mCarBmp = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_index_car);
        bdJijiasu = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_jijiasu);
        bdJishache = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_jishache);
        bdJizhuanwan = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_jizhuanwan);
        bdZhendong = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_zhendong);

        // Shows the label at position 0, matching the starting value of index.
        mTimesPlayImg.setText(playSpeedText[index]);

        // Starts with the alarm panel hidden, so the first tap on tag() expands it.
        mTagExpand.setVisibility(View.GONE);
    }

    /**
     * Replaced by addPoint with the full trace list. extandTag walks this list, so expanding the
     * panel before the trace arrives adds no markers.
     */
    private List<Trace> traceAlarms = new ArrayList<>();

    /**
     * Draws the route and sets the zoom. points must not be empty, and dealTrace supplies one
     * colour per point, in the same order, for colorsValues.
     */
    private void addPoint(List<LatLng> points, final List<Integer> footmarkColors, List<Trace> list_TraceAlarm) {
        traceAlarms = list_TraceAlarm;
        OverlayOptions ooPolyline = new PolylineOptions().width(10).colorsValues(footmarkColors).points(points);
        mBaiduMap.addOverlay(ooPolyline);
        // The last point gets the bdEnd icon, and the first point gets the bdStart icon.
        OverlayOptions ooStart = new MarkerOptions().position(points.get(points.size() - 1)).icon(bdEnd).zIndex(9).draggable(true);
        startMarker = (Marker) mBaiduMap.addOverlay(ooStart);
        OverlayOptions ooEnd = new MarkerOptions().position(points.get(0)).icon(bdStart).zIndex(5);
        endMarker = (Marker) mBaiduMap.addOverlay(ooEnd);

        // The car starts on the first point, centred on it by the 0.5 anchor and drawn flat. The
        // chart listener set in img_footmark_add later moves and rotates it.
        OverlayOptions car = new MarkerOptions()
                .position(points.get(0))
                .icon(mCarBmp)
                .zIndex(9)
                .period(50)
                .flat(true)
                .anchor(0.5f, 0.5f)
                .perspective(true);
        mCar = (Marker) mBaiduMap.addOverlay(car);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(points.get(points.size() - 1));
        builder.include(points.get(0));
        // Pick a zoom level from the route length
        int zoomTo;
        // Zoom comes from mileage, not from the points. For example, 3.2 gives 17 and 25 gives 13,
        // while 0, negative values and anything from 30 up fall through to 12.
        if (mileage < 1 && mileage > 0) {
            zoomTo = 18;
        } else if (mileage >= 1 && mileage < 5) {
            zoomTo = 17;
        } else if (mileage < 15 & mileage >= 5) {
            zoomTo = 15;
        } else if (mileage < 20 & mileage >= 15) {
            zoomTo = 14;
        } else if (mileage < 30 & mileage >= 20) {
            zoomTo = 13;
        } else {
            zoomTo = 12;
        }
        // This zoom replaces the level 16 that dealTrace set on the first point.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomTo));
    }

    /**
     * Slides the bottom panel, the location button and the alarm tag up by the height of
     * mRelativeLayoutBottom2, and swaps the add button for the minus button, which spins as it
     * moves. Start values come from each view's current y, so the views get back to their start
     * only when each opening is followed by one img_footmark_minus with the same height. The
     * fast-click check returns early so that taps do not stack up.
     */
    @OnClick(R.id.img_footmark_add)
    public void img_footmark_add() {
        if (Utils.isFastClick()) {
            return;
        }

        float bottomH1 = mRelativeLayoutBottom1.getY();
        float bottomH3 = mImgFootmarkAdd.getY();
        float h1 = mRelativeLayoutBottom2.getHeight();

        mImgFootmarkAdd.setVisibility(View.GONE);
        mImgFootmarkMinus.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(mImgFootmarkMinus, "y", bottomH3, bottomH3 - h1);
        ObjectAnimator o = ObjectAnimator.ofFloat(mImgFootmarkMinus,
                "rotation", 0f, 720.0f);
        o.setDuration(500);
        o.start();

        oa.setDuration(500);
        oa.start();

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mRelativeLayoutBottom1, "y", bottomH1, bottomH1 - h1);
        oa1.setDuration(500);
        // The chart gets its data and position listener only after the panel has finished opening,
        // and only if the trace produced entries; each opening sets them again.
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (lineChartDatas.size() > 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    lineChart.setLineChartData(lineChartDatas, dm);
                    lineChart.setOnPositionListener(new LineChart.OnPositionListener() {
                        @Override
                        public void onResult(LatLng latlng, int direction) {
                            Log.e("cgq", "--lat=" + latlng.latitude + "--long=" + latlng.longitude + "--direction=" + direction);
                            // A direction of 0 or less leaves the car's rotation unchanged;
                            // otherwise, for example, 90 becomes a rotation of 270.
                            if (direction > 0) {
                                mCar.setRotate(360 - direction);
                            }
                            mCar.setPosition(latlng);
                        }
                    });
                }
            }
        });
        oa1.start();


        float h3 = mLocationIv.getY();
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mLocationIv, "y", h3, h3 - h1);
        oa2.setDuration(500);
        oa2.start();

        float h4 = mTagRoot.getY();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mTagRoot, "y", h4, h4 - h1);
        oa3.setDuration(500);
        oa3.start();


    }

    /**
     * Reverses img_footmark_add. It moves the same views down by the current height of
     * mRelativeLayoutBottom2 and brings back the add button with a 540-degree spin.
     */
    @OnClick(R.id.img_footmark_minus)
    public void img_footmark_minus() {
        if (Utils.isFastClick()) {
            return;
        }

        float ym1 = mRelativeLayoutBottom1.getY();
        float ym3 = mImgFootmarkMinus.getY();
        float h2 = mRelativeLayoutBottom2.getHeight();

        mImgFootmarkAdd.setVisibility(View.VISIBLE);
        mImgFootmarkMinus.setVisibility(View.GONE);
        ObjectAnimator oa11 = ObjectAnimator.ofFloat(mImgFootmarkAdd, "y", ym3, ym3 + h2);
        ObjectAnimator o1 = ObjectAnimator.ofFloat(mImgFootmarkAdd,
                "rotation", 0f, 540.0f);
        o1.setDuration(500);
        o1.start();

        oa11.setDuration(500);
        oa11.start();

        ObjectAnimator oa12 = ObjectAnimator.ofFloat(mRelativeLayoutBottom1, "y", ym1, ym1 + h2);
        oa12.setDuration(500);
        oa12.start();


        float h4 = mLocationIv.getY();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mLocationIv, "y", h4, h4 + h2);
        oa3.setDuration(500);
        oa3.start();

        float h5 = mTagRoot.getY();
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(mTagRoot, "y", h5, h5 + h2);
        oa4.setDuration(500);
        oa4.start();

    }

    @OnClick(R.id.ic_footmark_back)
    public void ic_footmark_back() {
        finish();
    }

    /**
     * Switches the controls to the playing state at once through bottomV. When the chart reports
     * the end of playback, bottomV runs again and switches them back.
     */
    @OnClick(R.id.start_play_btn)
    public void start_play_btn() {
        lineChart.startPlay(new LineChart.OnPlayFinishedListener() {
            @Override
            public void onPlayFinish() {
                bottomV();
            }
        });
        bottomV();
    }

    /**
     * Stops the chart and flips the controls back through bottomV.
     */
    @OnClick(R.id.stop_play_img)
    public void stop_play_img() {
        lineChart.stopPlay();
        bottomV();
    }

    /**
     * Cycles through the five labels. At index 4 the increment gives 5, which is not below the
     * array length, so index wraps to 0.
     */
    @OnClick(R.id.times_play_img)
    public void times_play_img() {
        index++;
        if (index >= playSpeedText.length)
            index = 0;
        mTimesPlayImg.setText(playSpeedText[index]);
        lineChart.playSpeed(index);
    }

    /**
     * Centres the map on the chart's current point, which dealTrace first sets to the first trace
     * point.
     */
    @OnClick(R.id.location_iv)
    public void location_iv() {
        LatLng latlng = lineChart.getCurrentLatlng();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
    }

    /**
     * The visibility of mTagExpand picks the direction. It becomes VISIBLE only at the end of the
     * reveal and GONE only at the end of the collapse.
     */
    @OnClick(R.id.iv_tag)
    public void tag() {
        if (mTagExpand.getVisibility() == View.VISIBLE) {
            closeTag();
        } else {
            extandTag();
        }
    }

    /**
     * Captures the whole window through the decor view's drawing cache and crops off the area
     * above the visible frame. For example, on a 1080x1920 display with frame.top at 72, the crop
     * starts at y 72 and is 1848 pixels high. The cache is destroyed and disabled again
     * afterwards.
     */
    private Bitmap takeScreenShot() {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap obtainBitmap = view.getDrawingCache();

        Rect frame = new Rect();
        this.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        Bitmap bitmap = Bitmap.createBitmap(obtainBitmap, 0,
                statusBarHeight, width, height - statusBarHeight);

        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Shows the loading dialog and requests trace and alarm data for this device, route, day and
     * time window. On retCode 0 the trace goes to dealTrace; otherwise the error text is shown as
     * a toast. In both cases initCountData then writes the intent totals, each formatted to one
     * decimal by NumUtil except timeCost, and closes the dialog.
     */
    private void initFootMarkData(long deviceCode, long routeid, String ymd) {
        showCustomDialog(R.string.loading);
        showCustomDialog(R.string.loading);
        HttpRequestController.getTraceAndAlarm(this, deviceCode, routeid, ymd, routeStartTime, routeEndTIme,
                new HttpResponseListener<ApiTraceAlarm.ApiTraceAlarmResponse>() {
                    @Override
                    public void onResult(ApiTraceAlarm.ApiTraceAlarmResponse response) {
                        if (response.getRetCode() == 0) {
                            dealTrace(response.trace);
                        } else {
                            toast(response.getRetInfo());
                            dismissCustomDialog();
                        }
                        initCountData(NumUtil.formatToOneDecimal(mileage), timeCost + "",
                                NumUtil.formatToOneDecimal(fuelCost), NumUtil.formatToOneDecimal(maxspeed));
                    }
                });
    }

    /**
     * Turns the trace list into map points, per-point speed colours and chart entries, all built
     * in one loop so their indexes line up. A null list does nothing. With two or fewer entries
     * latLngs stays empty, so addPoint is skipped, no route is drawn, and initCountData later
     * hides the play button.
     */
    private void dealTrace(List<Trace> traceAndAlarm) {
        if (traceAndAlarm != null) {
            List<Trace> traces = traceAndAlarm;
            List<LatLng> latLngs = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            int count = 0;
            if (traces.size() > 2) {
                for (Trace trace : traces) {
                    // Only the first point moves the camera and sets the chart's current position,
                    // which location_iv reads.
                    if (count == 0) {
                        LatLng ll = trace.getLatLng();
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                        lineChart.setCurrentLatLng(ll);
                    }
                    latLngs.add(trace.getLatLng());

                    // count gives each entry its index and feeds its label strings; speed is
                    // narrowed to float.
                    LineChartData lineChartData = new LineChartData(count, "12/1" + count, "周" + count, (float) trace.speed, trace.gpsTime);
                    lineChartData.longitude = trace.longitude;
                    lineChartData.latitude = trace.latitude;
                    lineChartData.direction = trace.direction;
                    // Speed buckets are under 15, 15 to under 35, 35 to under 50, and 50 or more,
                    // and negative speeds take the last colour. For example, 42 picks road_slow.
                    if (trace.speed >= 0 && trace.speed < 15) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_grave));
                    } else if (trace.speed >= 15 && trace.speed < 35) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_block));
                    } else if (trace.speed >= 35 && trace.speed < 50) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_slow));
                    } else if (trace.speed >= 50) {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                    } else {
                        colors.add(ContextCompat.getColor(mContext, R.color.road_unblock));
                    }
                    lineChartDatas.add(lineChartData);
                    count++;
                }
                // Date reads gpsTime as epoch milliseconds; the first and last entries give the
                // HH:mm range shown in three places.
                String startTime = DateFormatUtils.format(new Date(lineChartDatas.get(0).gpsTime), "HH:mm");
                String endTime = DateFormatUtils.format(new Date(lineChartDatas.get(lineChartDatas.size() - 1).gpsTime), "HH:mm");
                timeRange.setText((startTime + "~" + endTime));
                mStartTimeTv.setText(startTime);
                mEndTimeTv.setText(endTime);
            }
            // Points reach this check only when the trace had more than two entries.
            if (latLngs.size() > 0) {
                addPoint(latLngs, colors, traceAndAlarm);
            }
        }
    }

    /**
     * Hides the play button when there are no chart entries. It then writes the same mileage, time
     * and top-speed text into both stat rows in bold and closes the loading dialog.
     */
    private void initCountData(String MileageValue, String TimeValue, String ConsumptionValue, String maxspeed) {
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
     * Opens the share popup. When the user picks a target, the page switches to the share layout,
     * the map is snapshotted into iv_bg, and the window is captured with that image in place. If
     * capturing gives no bitmap, the normal layout comes back at once.
     */
    @OnClick(R.id.iv_shared)
    public void shared() {
        final SharedPopupWindow sharedPopupWindow = new SharedPopupWindow(mContext);
        sharedPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        sharedPopupWindow.setListener(new SharedPopupWindow.OnSharedListener() {
            @Override
            public void onResult(final boolean sharedType) {
                // The share layout is shown before the snapshot so that takepicture captures it
                // rather than the normal page.
                wechatShared(true);
                mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {

                    @Override
                    public void onSnapshotReady(Bitmap bitmaps) {
                        iv_bg.setImageBitmap(bitmaps);
                        // The capture runs on the main thread. Saving runs off it, and the result
                        // comes back through handler.
                        final Bitmap bitmap = takepicture(sharedType);
                        if (bitmap == null) {
                            wechatShared(false);
                            return;
                        }
                        new Thread() {
                            public void run() {
                                String path = Utils.saveMyBitmap("screenshot_route", bitmap);
                                Message message = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("sharedType", sharedType);
                                bundle.putString("path", path);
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
     * Created without a Looper argument while the activity is being constructed, so its messages
     * are handled on the main thread, where views may be changed. Message 1 carries the
     * share-target flag and the saved path. The share layout is hidden again whether or not
     * WXAPIManager reports itself available.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            switch (msg.what) {
                case 1:
                    bundle = msg.getData();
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
     * Shows exactly one of the two page layouts: true shows mSharedRoot and hides mRoot, and false
     * does the reverse.
     */
    private void wechatShared(boolean isShared) {
        if (isShared) {
            mSharedRoot.setVisibility(View.VISIBLE);
            mRoot.setVisibility(View.GONE);
        } else {
            mRoot.setVisibility(View.VISIBLE);
            mSharedRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when capturing throws. A failed write keeps the captured bitmap. The caller
     * passes the result on to Utils.saveMyBitmap.
     */
    private Bitmap takepicture(boolean sharedType) {
        Bitmap bitmap = null;
        try {
            bitmap = takeScreenShot();
            FileOutputStream fos = new FileOutputStream("/sdcard/test.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e(TAG, "screenshot write failed", e);
        }
        return bitmap;
    }

    /**
     * Flips isPlay and sets the controls to match. While playing, the start button, its parent,
     * and the start and end times with their icons are hidden, and the stop button and speed label
     * are shown; the stopped state is the reverse.
     */
    private void bottomV() {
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
     * Length in milliseconds of both circular animations on the alarm panel.
     */
    private static final int DURATION = 500;
    @BindView(R.id.iv_tag)
    ImageView mTag;
    @BindView(R.id.iv_tag_expand)
    ImageView mTagExpand;
    @BindView(R.id.ll_tag)
    public LinearLayout mTagRoot;
    /**
     * animator1 expands the alarm panel and animator collapses it. Each method returns early while
     * either one is running, so the two never overlap.
     */
    private ObjectAnimator animator1;
    private ObjectAnimator animator;

    /**
     * Alarm markers now on the map. They are added when the panel finishes expanding and removed
     * when it finishes collapsing.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Measures mTagExpand with unspecified specs to get its natural size even while it is GONE,
     * then reveals it from the middle of its bottom edge. For example, at 200x120 the circle is
     * centred at (100,120) and grows from radius 0 to 140.
     */
    private void extandTag() {
        if (animator1 != null && animator1.isRunning()) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            return;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTagExpand
                .measure(w, h);
        int height = mTagExpand.getMeasuredHeight();
        int width = mTagExpand.getMeasuredWidth();
        animator1 = CircularAnimationUtils
                .createCircularReveal(mTagExpand, width / 2, height, 0, height + 20);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTagExpand.clearAnimation();
                mTagExpand.setVisibility(View.VISIBLE);

                // The list is cleared before adding, so markers from an earlier expansion, which
                // closeTag has already removed, are dropped. An alarm is drawn only when its
                // alarmNO is above 0, with the icon chosen by Trace.select.
                markers.clear();
                for (Trace traceAlarm : traceAlarms) {
                    if (traceAlarm.alarmNO > 0) {
                        Marker marker = (Marker) mBaiduMap.addOverlay(traceAlarm.select(bdJishache, bdZhendong, bdJizhuanwan, bdJijiasu));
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
        animator1.setDuration(DURATION);
        animator1.start();
    }

    /**
     * Mirror of extandTag: the circle shrinks from height + 20 to 0 around the same centre. When
     * it ends, the panel is hidden and each marker in markers is removed from the map; the list
     * itself is emptied by the next extandTag.
     */
    private void closeTag() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        if (animator1 != null && animator1.isRunning()) {
            return;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTagExpand
                .measure(w, h);
        int height = mTagExpand.getMeasuredHeight();
        int width = mTagExpand.getMeasuredWidth();
        animator = CircularAnimationUtils
                .createCircularReveal(mTagExpand, width / 2, height, height + 20, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTagExpand.setVisibility(View.GONE);
                for(Marker marker:markers){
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
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * Stores the display size in screenWidth and screenHeight. It uses Display.getSize from API 13
     * onward and the deprecated width and height getters before that.
     */
    @SuppressWarnings("deprecation")
    private void getScreenWidthHeight() {

        Display display = mContext.getWindowManager()
                .getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    /**
     * Only logs. The new intent's extras are not read, so the route already shown stays on screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("cgq", "onNewIntent footmarkActivity===");
    }


    /**
     * The Baidu MapView must receive the activity's pause, resume and destroy calls; each is
     * forwarded before the superclass call.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Also tells the chart to end its playback thread through destoryThread before the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        lineChart.destoryThread();
        super.onDestroy();
    }
}
