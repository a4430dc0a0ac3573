/*
 * Displays driving-score history as a bar chart, plus a panel of route details and driving
 * statistics for the bar at the chart's center. Each onStart asks RouteScorePresenter for the
 * history, and showHistory loads the chart and renders its last entry. After that, the chart calls
 * onCenterViewChanged whenever the centered bar changes, and renderScore redraws the panel.
 * renderScore also stores the entry's route in the panel's tag, which toRouteDetail reads to open
 * the detail screen. buildMapUrl supplies the map image address.
 */
package com.zaldalor.pinan.device.score.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.commonlibrary.util.DateUtils;
import com.zaldalor.commonlibrary.util.PrefUtils;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.device.route.bean.RouteBean;
import com.zaldalor.pinan.device.score.contract.RouteScoreContract;
import com.zaldalor.pinan.device.score.bean.HistoryScoreBean;
import com.zaldalor.pinan.device.score.presenter.RouteScorePresenter;
import com.zaldalor.pinan.view.BarChart;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class RouteScoreHomeActivity extends BaseMvpActivity implements RouteScoreContract.View, BarChart.OnCenterViewChangedListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.bar_chart)
    BarChart mBarChart;

    @BindView(R.id.iv_route_map)
    ImageView mIvRouteMap;
    @BindView(R.id.tv_route_rated)
    TextView mTvRouteRated;
    @BindView(R.id.tv_current_route_info)
    TextView mTvCurrentRouteInfo;
    @BindView(R.id.tv_route_start_point)
    TextView mTvRouteStartPoint;
    @BindView(R.id.tv_route_end_point)
    TextView mTvRouteEndPoint;

    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_time_cost)
    TextView mTvTimeCost;
    @BindView(R.id.tv_average_speed)
    TextView mTvAverageSpeed;
    @BindView(R.id.tv_top_speed)
    TextView mTvTopSpeed;
    @BindView(R.id.tv_decelerate)
    TextView mTvDecelerate;
    @BindView(R.id.tv_accelerate)
    TextView mTvAccelerate;
    @BindView(R.id.tv_turn)
    TextView mTvTurn;
    @BindView(R.id.tv_speeding)
    TextView mTvSpeeding;
    @BindView(R.id.tv_idle_time)
    TextView mTvIdleTime;
    @BindView(R.id.tv_idle_fuel)
    TextView mTvIdleFuel;
    @BindView(R.id.ll_current_route_root)
    LinearLayout mLlCurrentRouteRoot;

    @Override
    protected BasePresenter2 newPresenter() {
        return createPresenter();
    }

    /**
     * Factory behind newPresenter; onStart casts getPresenter() to RouteScorePresenter, so an
     * override must return that type.
     */
    protected RouteScorePresenter createPresenter() {
        return new RouteScorePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("统计");
    }

    @Override
    protected void onStart() {
        // Requested on every onStart rather than once, so the chart reloads whenever the activity
        // becomes visible again.
        super.onStart();
        ((RouteScorePresenter)getPresenter()).getHistoryScore(mContext);
    }

    @Override
    protected void initData() {
        mBarChart.setBarChartListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutView(Bundle savedInstanceState) {
        return R.layout.activity_home_score;
    }

    @Override
    public void showHistory(List<HistoryScoreBean> list) {
        // The list must hold at least one entry, because its last element is rendered straight
        // away to fill the panel before the chart moves.
        mBarChart.setBarChartData(list);
        onCenterViewChanged(list.get(list.size() - 1));
    }

    @Override
    public void showEmpty() {
        mBarChart.setmDataEmptyHint("无驾驶得分信息");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @OnClick(R.id.ll_current_route_root)
    public void toRouteDetail(View view) {
        // The tag becomes a RouteBean only after renderScore has seen an entry with a route; while
        // it is null the click does nothing. Otherwise the click logs the "1_7" event and
        // navigates with the route under the "route" key.
        RouteBean route = (RouteBean) view.getTag();
        if (route != null) {
            MobclickAgent.onEvent(mContext, "1_7");
            ARouter.getInstance().build("/main/RouteDetailActivity").withObject("route", route).navigation();
        }
    }

    @Override
    public void onCenterViewChanged(HistoryScoreBean historyScore) {
        if (historyScore != null) {
            renderScore(historyScore);
        }
    }

    /**
     * When the entry has no route the route panel is hidden, but the statistics below are still
     * rewritten from the same entry.
     */
    private void renderScore(HistoryScoreBean historyScore) {
        if (historyScore.route != null) {
            mLlCurrentRouteRoot.setVisibility(View.VISIBLE);

            RouteBean route = historyScore.route;
            if (route != null) {
                //保存行程信息
                mLlCurrentRouteRoot.setTag(route);
                //渲染地图
                String mapUrl = buildMapUrl(route.mapImage);
                // The same icon serves as both placeholder and error image, so a failed load looks
                // like a route with no position; thumbnail(0.5f) shows a half-size version first.
                Glide.with(mContext)
                        .load(mapUrl)
                        .error(R.mipmap.ic_no_position)
                        .placeholder(R.mipmap.ic_no_position)
                        .thumbnail(0.5f)
                        .into(mIvRouteMap);

                //渲染其他信息
                String date = DateUtils.format(new Date(route.endTime), "MM-dd");
                // date is the route's end time, taken as epoch millis and shown as month-day; the
                // other three values go into the current_route_info string unformatted.
                mTvCurrentRouteInfo.setText(getString(R.string.current_route_info, date, route.startTimeFormat, route.endTimeFormat, route.mileage));
                mTvRouteStartPoint.setText(getString(R.string.home_start_point, route.from));
                mTvRouteEndPoint.setText(getString(R.string.home_end_point, route.to));
                String rate;
                // Score bands: 59 or less gives 差评, 60 gives 加油, 85 gives 很棒, and 100 or more
                // gives 完美.
                if (historyScore.score <= 59) {
                    rate = "差评";
                } else if (historyScore.score < 80) {
                    rate = "加油";
                } else if (historyScore.score < 100) {
                    rate = "很棒";
                } else {
                    rate = "完美";
                }
                mTvRouteRated.setText(rate);
            }
        } else {
            mLlCurrentRouteRoot.setVisibility(View.GONE);
        }

        // Prints at most one decimal digit with no trailing zero, so 12.0 shows as 12 and 12.34 as
        // 12.3.
        DecimalFormat format = new DecimalFormat("#.#");
        //显示统计得分
        String mileage = format.format(historyScore.mileage / 1000.0f);
        // mileage was scaled by 1/1000 before formatting, so 12345 shows as 12.3.
        mTvMileage.setText(mileage);
        // drivingTime is divided by 60 and printed with String.valueOf, without the one-decimal
        // format used for idle time.
        mTvTimeCost.setText(String.valueOf(historyScore.drivingTime / 60));
        mTvAverageSpeed.setText(String.valueOf(historyScore.averageSpeed));
        mTvTopSpeed.setText(String.valueOf(historyScore.topSpeed));
        mTvDecelerate.setText(String.valueOf(historyScore.rapidDecelerationCount));
        mTvAccelerate.setText(String.valueOf(historyScore.rapidAccelerationCount));
        mTvTurn.setText(String.valueOf(historyScore.sharpTurnCount));
        mTvSpeeding.setText(String.valueOf(historyScore.overSpeedCount));
        String idleTime = format.format(historyScore.idleTime / 60.0f);
        // Idle time uses float division by 60, so 90 shows as 1.5.
        mTvIdleTime.setText(idleTime);
        String idleFuel = format.format(historyScore.idleFuelConsumption / 1000.0f);
        // Idle fuel is scaled by 1/1000, so 2500 shows as 2.5.
        mTvIdleFuel.setText(idleFuel);
    }

    /**
     * Builds the address from the fixed service base, the route's mapImage path, the token saved
     * under "pref_token", and fixed width, height and color parameters. Every parameter is joined
     * with '&' and none with '?', so any query-string start has to come from mapImage itself.
     */
    private String buildMapUrl(String mapUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.drive-service.example/").append(mapUrl);
        String token = PrefUtils.getString("pref_token");
        sb.append("&token=").append(token);
        sb.append("&bmpm.width=470");
        sb.append("&bmpm.height=340");
        sb.append("&bmpm.color=0x03b9f9");
        return sb.toString();
    }

}
