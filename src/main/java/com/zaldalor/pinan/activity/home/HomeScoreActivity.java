/*
 * Shows a driving score screen: a bar chart of daily scores and a panel of distance, time, speed,
 * fuel, carbon, harsh-event and idle figures for the chart's centre bar. onCreate reads an
 * optional "todayScore" extra, then getScore checks the locally stored car and requests every
 * score from 1901-01-01 through today. The response fills the chart, with today's score appended
 * last and shown in the panel. Changes of the centre bar arrive through onCenterViewChanged, which
 * posts the score to a Handler whose handleMessage calls refresh to format the panel.
 */
package com.zaldalor.pinan.activity.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.model.Car;
import com.zaldalor.pinan.model.HistoryScore;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiScoreDates;
import com.zaldalor.pinan.provider.api.ApiCarDb;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.BarChart;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class HomeScoreActivity extends BaseActivity implements BarChart.BarChartListener, View.OnClickListener {

    private BarChart mBc;
    private TextView mDriveMileage;
    private TextView mDriveUseTime;
    private TextView mDriveAveSpeed;
    private TextView mDriveMaxSpeed;
    private TextView mEnergyFuel;
    private TextView mEnergyFuelPrice;
    private TextView mEnergyFuelHundredMileage;
    private TextView mEnergyCarBonLet;
    private TextView shache;
    private TextView jiasu;
    private TextView zhuanwan;
    private TextView chaosu;
    private ImageView mBack;
    private TextView mFreeTime;
    private TextView mFreeFuel;

    private HomeScoreActivity mContext = this;
    private HistoryScore todayScore;
    private Typeface mTypeFace;
    /**
     * Scores from the last successful response, with today's score appended; the same list object
     * is passed to the chart.
     */
    private List<HistoryScore> lists;
    private final String TAG = "HomeScoreActivity";
    private AddCarDialog mAddCarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_home_score);
        // The font is loaded before initView, which applies it to every figure view.
        mTypeFace = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf");
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // Stays null when the intent has no extras, in which case getScore appends nothing for
            // today.
            todayScore = (HistoryScore) extras.get("todayScore");
        }
        initView();
        initData();
    }

    private void initView() {

        mBack = (ImageView) super.findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);

        mBc = (BarChart) super.findViewById(R.id.bar_chart);
        mBc.setBarChartListener(this);

        mDriveMileage = (TextView) super.findViewById(R.id.tv_home_drive_mileage);
        mDriveUseTime = (TextView) super
                .findViewById(R.id.tv_home_drive_usetime);
        mDriveAveSpeed = (TextView) super
                .findViewById(R.id.tv_home_drive_ave_speed);
        mDriveMaxSpeed = (TextView) super
                .findViewById(R.id.tv_home_drive_max_speed);
        mEnergyFuel = (TextView) super.findViewById(R.id.tv_home_energy_fuel);
        mEnergyFuelPrice = (TextView) super
                .findViewById(R.id.tv_home_energy_fuel_price);
        mEnergyFuelHundredMileage = (TextView) super
                .findViewById(R.id.tv_home_energy_fuel_hundred);
        mEnergyCarBonLet = (TextView) super
                .findViewById(R.id.tv_home_energy_carbon_let);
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
        mEnergyFuel.setTypeface(mTypeFace);
        mEnergyFuelPrice.setTypeface(mTypeFace);
        mEnergyFuelHundredMileage.setTypeface(mTypeFace);
        mEnergyCarBonLet.setTypeface(mTypeFace);
        shache.setTypeface(mTypeFace);
        jiasu.setTypeface(mTypeFace);
        zhuanwan.setTypeface(mTypeFace);
        chaosu.setTypeface(mTypeFace);
        mFreeFuel.setTypeface(mTypeFace);
        mFreeTime.setTypeface(mTypeFace);
    }

    private void initData() {
        getScore();
    }

    private void getScore() {
        // The notice dialog is closed on every exit path: both early returns and the end of the
        // response listener.
        showCustomNoticeDialog(R.string.loading);
        Car car = ApiCarDb.getCar(this);
        if (car == null) {
            // 提示添加车辆
            showAddCar();
            Utils.toast(mContext, "请先添加您的车");
            dismissCustomNoticeDialog();
            return;
        } else {
            // A car with deviceCode 0 or below shows a hint on the chart and sends no request,
            // since the request is keyed by deviceCode.
            if (car.deviceCode <= 0) {
                // 提示绑定设备
                mBc.setmDataEmptyHint("未绑定频安盒子");
                dismissCustomNoticeDialog();
                return;
            }
        }
        // 开始时间
        String startTime = "1901-01-01";
        // 结束时间
        String endTime = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        // The fixed start of 1901-01-01 and today's yyyy-MM-dd end cover every earlier date.
        // deviceCode is sent as a decimal string, for example 1024 as "1024".
        HttpRequestController.getSocreDates(mContext, car.deviceCode + "",
                startTime, endTime,
                new HttpResponseListener<ApiScoreDates.ApiScoreDatesResponse>() {

                    @Override
                    public void onResult(ApiScoreDates.ApiScoreDatesResponse response) {
                        if (response.getRetCode() == 0) {
                            // A null or empty list and a non-zero retCode end in the same empty
                            // hint, and lists keeps its previous value.
                            if (response.scoreDatas == null || response.scoreDatas.size() <= 0) {
                                // 数据空
                                mBc.setmDataEmptyHint("无驾驶得分信息");
                            } else {
                                // 处理数据
                                lists = response.scoreDatas;
                                // Today's score is stamped with today's date and labelled by
                                // dealReportDate. It is appended to the end of the response list
                                // and pushed to the panel before the chart receives the list.
                                if(todayScore != null){
                                    todayScore.report_date = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
                                    todayScore = dealReportDate(todayScore);
                                    lists.add(todayScore);
                                    onCenterViewChanged(todayScore);
                                }
                                mBc.setBarChartData(lists);
                            }
                        } else {
                            // 数据空
                            mBc.setmDataEmptyHint("无驾驶得分信息");
                        }
                        // 请求数据完毕
                        dismissCustomNoticeDialog();
                    }
                });
    }

    private void refresh(HistoryScore historyScore) {
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero. For example,
        // mileage 12345 gives 12.345, which prints as 12.3, and 25000 prints as 25.
        DecimalFormat df = new DecimalFormat("#.#");
        String mileage = df.format(historyScore.mileage / 1000f);
        mDriveMileage.setText(mileage + "");
        // drivingTime is shown divided by 60, and idleTime further down is divided by 60 in the
        // same way.
        mDriveUseTime.setText(historyScore.drivingTime / 60 + "");
        mDriveAveSpeed.setText(historyScore.averageSpeed + "");
        mDriveMaxSpeed.setText(historyScore.topSpeed + "");

        String fuelConsume = df.format(historyScore.fuelConsumption / 1000f);
        mEnergyFuel.setText(fuelConsume + "");

        // 油费：每升按6计算
        String fuelPrice = df.format((historyScore.fuelConsumption / 1000f) * 6.0f);
        mEnergyFuelPrice.setText(fuelPrice + "");
        // 百公里油耗
        if (historyScore.mileage > 0) {
            String hundredMileageFuel = df.format(historyScore.fuelConsumption
                    / 1000f
                    / (historyScore.mileage / 1000f)
                    * 100f);
            mEnergyFuelHundredMileage.setText(hundredMileageFuel + "");
        } else {
            mEnergyFuelHundredMileage.setText("0");
        }
        String carBon = df.format(historyScore.carbon / 1000f);
        mEnergyCarBonLet.setText(carBon + "");

        shache.setText(historyScore.rapidDecelerationCount + "");
        jiasu.setText(historyScore.rapidAccelerationCount + "");
        zhuanwan.setText(historyScore.sharpTurnCount + "");
        chaosu.setText(historyScore.overSpeedCount + "");

        String idleTime = df.format(historyScore.idleTime / 60f);
        mFreeTime.setText(idleTime + "");

        String idleFuelConsumption = df.format(historyScore.idleFuelConsumption / 1000f);
        mFreeFuel.setText(idleFuelConsumption + "");
    }

    private HistoryScore dealReportDate(HistoryScore historyScore) {
        // 今天得分
        historyScore.date = DateFormatUtils.getPassedDay2(mContext, historyScore.report_date);
        return historyScore;
    }

    /**
     * 提示用户添加车辆
     */
    private void showAddCar() {
        mAddCarDialog = new AddCarDialog(mContext);
        mAddCarDialog.show();
    }

    @Override
    public void onCenterViewChanged(HistoryScore barChartData) {
        // A null centre bar becomes an empty HistoryScore, so refresh reads default field values
        // instead of dereferencing null.
        HistoryScore score = barChartData == null ? new HistoryScore() : barChartData;
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = score;
        handler.sendMessage(msg);
    }

    /**
     * Created without an explicit Looper while the activity is constructed, so it is bound to the
     * main thread and refresh runs there whoever calls onCenterViewChanged. Every message is
     * treated as a refresh of msg.obj, whatever its what value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HistoryScore historyScore = (HistoryScore) msg.obj;
            refresh(historyScore);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
