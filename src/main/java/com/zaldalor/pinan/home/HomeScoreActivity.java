/*
 * Shows a driver's per-day driving scores in a bar chart, plus the trip figures and route card for
 * the bar centred in the chart. On create it binds views, loads a bold font for the figures and
 * reads an optional todayScore extra. When a car is stored, it requests real scores; an empty
 * result falls back to demo scores with an example label shown. The chart reports its centred bar
 * through onCenterViewChanged, which posts it to a main-thread Handler whose handleMessage calls
 * refresh to fill the views. Route deletions reported by RouteManager re-run the score request,
 * and that listener is cleared on destroy.
 */
package com.zaldalor.pinan.home;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.Car;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.commonlibrary.util.PreferencesUtil;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.HistoryScore;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiRouteScore;
import com.zaldalor.pinan.net.api.demo.ApiDemoScoreAlarm;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.route.RouteManager;
import com.zaldalor.pinan.route.bean.RouteBean;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.BarChart;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

@Route(path = "/main/HomeScoreActivity")
public class HomeScoreActivity extends BaseActivity implements BarChart.BarChartListener, RouteManager.RouteListener {
    /**
     * Self-reference used wherever a Context is needed, including inside the anonymous listeners.
     */
    private HomeScoreActivity mContext = HomeScoreActivity.this;
    @BindView(R.id.ll_root)
    LinearLayout root;
    @BindView(R.id.tv_example)
    TextView mExample;

    private final String TAG = HomeScoreActivity.class.getSimpleName();
    private BarChart mBc;
    private TextView mDriveMileage, mDriveUseTime, mDriveAveSpeed, mDriveMaxSpeed, shache, jiasu, zhuanwan, chaosu,
            mFreeTime, mFreeFuel;
    private Typeface mTypeFace;
    /**
     * Scores currently fed to the chart; replaced by each successful real or demo response, and
     * its last entry is the one refresh shows first.
     */
    private List<HistoryScore> lists;
    private AddCarDialog mAddCarDialog;
    /**
     * Optional score passed in the launch extras; when present it is stamped with today's date and
     * appended after the server scores.
     */
    private HistoryScore todayScore;

    @BindView(R.id.ll_current_route_root)
    LinearLayout mLlCurrentRouteRoot;
    @BindView(R.id.iv_route_map)
    ImageView mIvRouteMap;
    @BindView(R.id.tv_current_route_info)
    TextView mTvCurrentRouteInfo;
    @BindView(R.id.tv_route_start_point)
    TextView mTvRouteStartPoint;
    @BindView(R.id.tv_route_end_point)
    TextView mTvRouteEndPoint;
    @BindView(R.id.tv_route_rated)
    TextView mTvRouteRated;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home_score);
        ButterKnife.bind(this);
        // The translucent flags let content draw under the status bar; on the same versions
        // initView pads the root by the status bar height to keep it clear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 半透明状态导航栏（可看到背景）
        }
        // Loaded before initView, which applies it to all ten figure views.
        mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is optional; without it todayScore stays null and only server scores are
            // charted.
            todayScore = (HistoryScore) bundle.get("todayScore");
        }
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Clears the RouteManager listener so the manager no longer calls back into this finished
        // activity.
        RouteManager.getRouteManager().setDeleteRouteListener(null);
        super.onDestroy();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            root.setPadding(0, statusBarHeight, 0, 0);
        }
        mBc = (BarChart) super.findViewById(R.id.bar_chart);
        mBc.setBarChartListener(this);
        mDriveMileage = (TextView) super.findViewById(R.id.tv_home_drive_mileage);
        mDriveUseTime = (TextView) super.findViewById(R.id.tv_home_drive_usetime);
        mDriveAveSpeed = (TextView) super.findViewById(R.id.tv_home_drive_ave_speed);
        mDriveMaxSpeed = (TextView) super.findViewById(R.id.tv_home_drive_max_speed);
        shache = (TextView) super.findViewById(R.id.tv_home_drive_action_shache);
        jiasu = (TextView) super.findViewById(R.id.tv_home_drive_action_jiasu);
        zhuanwan = (TextView) super.findViewById(R.id.tv_home_drive_action_zhuawan);
        chaosu = (TextView) super.findViewById(R.id.tv_home_drive_action_chaosu);
        mFreeTime = (TextView) super.findViewById(R.id.tv_free_time);
        mFreeFuel = (TextView) super.findViewById(R.id.tv_free_fuel);
        mDriveMileage.setTypeface(mTypeFace);
        mDriveUseTime.setTypeface(mTypeFace);
        mDriveAveSpeed.setTypeface(mTypeFace);
        mDriveMaxSpeed.setTypeface(mTypeFace);
        shache.setTypeface(mTypeFace);
        jiasu.setTypeface(mTypeFace);
        zhuanwan.setTypeface(mTypeFace);
        chaosu.setTypeface(mTypeFace);
        mFreeFuel.setTypeface(mTypeFace);
        mFreeTime.setTypeface(mTypeFace);
    }

    private void initData() {
        // Registered before any score request, so a route deletion re-runs getScore here through
        // delete().
        RouteManager.getRouteManager().setDeleteRouteListener(this);
        Car car = ApiCarDb.getCar(this);
        // With no stored car, nothing is requested here.
        if (car != null) {
            getScore();
        }
    }

    private void getScore() {
        // Hides the example label that getDemoScore shows, since these are real scores.
        mExample.setVisibility(View.GONE);
        showCustomNoticeDialog(R.string.loading);
        Car car = ApiCarDb.getCar(this);
        // Each path dismisses the loading dialog: directly in the two local branches, and inside
        // onResult for the request.
        if (car == null) {
            showAddCar();
            Utils.toast(mContext, R.string.add_car);
            dismissCustomNoticeDialog();
        } else if (car.deviceType == 0) {
            mBc.setmDataEmptyHint(getString(R.string.not_bind_zaldalor_box));
            dismissCustomNoticeDialog();
        } else {
            String todayDate = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
            HttpRequestController.getRouteScore(mContext, new HttpResponseListener<ApiRouteScore.ApiRouteScoreResponse>() {

                @Override
                public void onResult(ApiRouteScore.ApiRouteScoreResponse response) {
                    dismissCustomNoticeDialog();
                    // Only retCode 0 counts as success; any other code shows the empty hint
                    // without trying demo data.
                    if (response.getRetCode() == 0) {
                        if (response.scoreDatas != null
                                && response.scoreDatas.size() > 0) {
                            lists = response.scoreDatas;
                            // A passed-in todayScore gets today's report date and a display date
                            // from dealReportDate, then is appended so it becomes the last bar.
                            if (todayScore != null) {
                                todayScore.report_date = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
                                todayScore = dealReportDate(todayScore);
                                lists.add(todayScore);
                                onCenterViewChanged(todayScore);
                            }
                            mBc.setBarChartData(lists);
                            // Shows the last entry's details; when todayScore was passed, that
                            // entry is todayScore.
                            onCenterViewChanged(lists.get(lists.size() - 1));
                        } else {
                            // An empty success falls back to demo data, which also reveals the
                            // example label.
                            mBc.setmDataEmptyHint("无驾驶得分信息");
                            getDemoScore();
                        }
                    } else {
                        mBc.setmDataEmptyHint("无驾驶得分信息");
                    }
                }
            });
        }
    }

    private void getDemoScore() {
        // Marks the figures below as example data.
        mExample.setVisibility(View.VISIBLE);
        showCustomNoticeDialog(R.string.loading);
        Car car = ApiCarDb.getCar(this);
        if (car == null) {
            showAddCar();
            Utils.toast(mContext, R.string.add_car);
            dismissCustomNoticeDialog();
        } else {
            HttpRequestController.getDemoSocreDates(mContext, new HttpResponseListener<ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse>() {

                @Override
                public void onResult(ApiDemoScoreAlarm.ApiDemoScoreAlarmResponse response) {
                    dismissCustomNoticeDialog();
                    if (response.getRetCode() == 0) {
                        // A null or empty demo list leaves the chart with the no-score hint.
                        if(response.historyScores != null && response.historyScores.size() > 0) {
                            lists = response.historyScores;
                            mBc.setBarChartData(lists);
                            onCenterViewChanged(lists.get(lists.size() - 1));
                        }else {
                            mBc.setmDataEmptyHint(getString(R.string.home_no_driver_score));
                        }
                    } else {
                        mBc.setmDataEmptyHint(getString(R.string.home_no_driver_score));
                    }
                }
            });
        }
    }

    /**
     * Fills the route card and the figure views from one score; it is reached through handler, so
     * it runs on the main thread.
     */
    private void refresh(HistoryScore historyScore) {
        // Without a route the card is hidden, but the figures below are still filled.
        if(historyScore.route != null){
            mLlCurrentRouteRoot.setVisibility(View.VISIBLE);
            RouteBean routeBean = historyScore.route;
            if (routeBean != null) {
                // The tag carries the route to toRouteDetail when the card is tapped.
                mLlCurrentRouteRoot.setTag(routeBean);

                String tmpMapImageUrl = routeBean.mapImage;
                String url = gen(tmpMapImageUrl);
                // Loads the map image with the default map drawable as placeholder and on error,
                // showing a half-size thumbnail first.
                Glide.with(mContext)
                        .load(url)
                        .error(R.drawable.iv_default_map)
                        .placeholder(R.drawable.iv_default_map)
                        .thumbnail(0.5f)
                        .into(mIvRouteMap);

                String endTime = "";
                // Any exception while formatting leaves endTime empty, so the rest of the card
                // still fills.
                try {
                    endTime = DateFormatUtils.format(new Date(routeBean.endTime), "MM-dd");
                } catch (Exception ignore) {
                }

                mTvCurrentRouteInfo.setText(getString(R.string.current_route_info,
                        endTime,
                        routeBean.startTimeFormat,
                        routeBean.endTimeFormat,
                        routeBean.mileage
                ));
                mTvRouteStartPoint.setText(getString(R.string.home_start_point, routeBean.from));
                mTvRouteEndPoint.setText(getString(R.string.home_end_point, routeBean.to));

                // Score 59 or less gets the first label, below 80 the second, below 100 the third,
                // and anything else the fourth; for example 80 lands in the third.
                String rated;
                if (historyScore.score <= 59) {
                    rated = "差评";
                } else if (historyScore.score < 80) {
                    rated = "加油";
                } else if (historyScore.score < 100) {
                    rated = "很棒";
                } else {
                    rated = "完美";
                }
                mTvRouteRated.setText(rated);

            }
        }else{
            mLlCurrentRouteRoot.setVisibility(View.GONE);
        }
        // "#.#" keeps at most one decimal and drops a trailing zero; for example mileage 12345
        // shows as 12.3 and 2000 as 2.
        DecimalFormat df = new DecimalFormat("#.#");
        String home_mileae = df.format(historyScore.mileage / 1000f);
        mDriveMileage.setText(home_mileae + "");
        mDriveUseTime.setText(historyScore.drivingTime / 60 + "");
        mDriveAveSpeed.setText(historyScore.averageSpeed + "");
        mDriveMaxSpeed.setText(historyScore.topSpeed + "");
        shache.setText(historyScore.rapidDecelerationCount + "");
        jiasu.setText(historyScore.rapidAccelerationCount + "");
        zhuanwan.setText(historyScore.sharpTurnCount + "");
        chaosu.setText(historyScore.overSpeedCount + "");
        // Idle time goes through 1f before dividing by 60, so it keeps a decimal; for example 90
        // shows as 1.5.
        String home_idleTime = df.format(historyScore.idleTime / 1f / 60);
        mFreeTime.setText(home_idleTime + "");
        // Idle fuel is divided by 1000 and shown with at most one decimal.
        String home_idleFuelConsumption = df.format(historyScore.idleFuelConsumption / 1000f);
        mFreeFuel.setText(home_idleFuelConsumption + "");
    }

    /**
     * Sets the display date from report_date using getPassedDay2 and returns the same object after
     * changing it.
     */
    private HistoryScore dealReportDate(HistoryScore historyScore) {
        String reportDate = DateFormatUtils.getPassedDay2(mContext, historyScore.report_date);
        historyScore.date = reportDate;
        return historyScore;
    }

    /**
     * Created while the activity is constructed on the UI thread, so it uses the main looper.
     * Every message must carry a HistoryScore in obj, and what is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HistoryScore his = (HistoryScore) msg.obj;
            refresh(his);
        }
    };

    /**
     * Creates a new AddCarDialog on each call; each one stays subscribed to the event bus until
     * its closing message arrives.
     */
    private void showAddCar() {
        mAddCarDialog = new AddCarDialog(mContext);
        mAddCarDialog.show();
    }

    @Override
    public void onCenterViewChanged(HistoryScore barChartData) {
        if (barChartData != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = barChartData;
            handler.sendMessage(msg);
        }
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    @OnClick(R.id.ll_current_route_root)
    public void toRouteDetail(View view) {
        // The tag is set only when a route was shown, so a tap without one does nothing.
        RouteBean routeBean = (RouteBean) view.getTag();
        if (routeBean != null) {
            // Logs an analytics event, then opens the route detail screen with the route object.
            MobclickAgent.onEvent(mContext, "1_7");
            ARouter.getInstance().build("/main/RouteDetailActivity")
                    .withObject("route", routeBean)
                    .navigation();

        }
    }

    /**
     * Builds the map image URL from the service base, the route's mapImage path and the stored
     * token, then appends fixed 470x340 size and colour parameters.
     */
    private String gen(String mapImage) {
        DisplayMetrics dm2 = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm2.widthPixels;
        int width = screenWidth / 3;
        int height = (int) (width / 1.8f);
        String url = "https://api.carservice.example/" + mapImage;
        String params = "&token=" + PreferencesUtil.getToken(mContext);
        url = url + params + "&bmpm.width=470&bmpm.height=340&bmpm.color=0x03b9f9";
        return url;
    }

    @Override
    public void delete() {
        getScore();
    }
}
