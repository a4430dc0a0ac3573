/*
 * Shows a user's driving rewards from one user-info request made when the screen opens. getPoints
 * shows a loading dialog, and its callback fills in the results. It sets the deductible amount,
 * animates the points bar toward a threshold and works out the reward multiplier from the
 * certification flags. It also shows either yesterday's score or the not-driven state. Taps open
 * the promote, explain and detail screens or finish the activity.
 */
package com.zaldalor.pinan.activity.award;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserInfo;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.ProgressText3;
import com.zaldalor.pinan.mine.bonus.activity.AwardDetailActivity;

import java.text.DecimalFormat;

/**
 * 个人奖励
 */
public class AwardActivity extends BaseActivity {

    @BindView(R.id.progressbar)
    public ProgressText3 progressbar;//进度条
    @BindView(R.id.tv_title)
    public TextView title;// 标题
    @BindView(R.id.tv_discount_money)
    public TextView mDisCountMoney;//可抵扣金额
    @BindView(R.id.user_award_ratio)
    public TextView mUserAwardRatio;//当前频安点奖励
    @BindView(R.id.tv_yesterday_score)
    TextView mYesterdayScore;//昨日驾驶分数
    @BindView(R.id.tv_yesterday_score_text)
    TextView mYesterdayScoreText;//昨日驾驶标题,用来辨别昨日驾驶的状态
    @BindView(R.id.tv_yesterday_income)
    public TextView mYesterdayIncome;//昨日收益
    @BindView(R.id.tv_no_driver)
    ImageView tv_no_driver;//昨日停驶
    /**
     * Used as the Intent context inside the anonymous listeners, where this would refer to the
     * listener.
     */
    private AwardActivity context = this;

    /**
     * Starts the user-info request, then attaches the help listener. A tap on the bar's help mark opens
     * AwardExplainActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinan_award);
        ButterKnife.bind(this);
        title.setText("驾驶奖励");
        // The request starts before the help listener is set; the callback touches only views that
        // were already bound above.
        getPoints();
        progressbar.setDrawListener(new ProgressText3.HelpClickListener() {//自定义进度条监听
            @Override
            public void onHelpClick() {
                Intent intent = new Intent(context, AwardExplainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 去提成
     */
    @OnClick(R.id.award_promote)
    public void award_promote() {
        Intent intent = new Intent(context, AwardPromoteActivity.class);
        startActivity(intent);
    }

    /**
     * 请求用户信息
     */
    private void getPoints() {
        // Every branch of onResult reaches dismissCustomNoticeDialog, so the dialog closes on
        // success, on an error code and when user is null.
        showCustomNoticeDialog(R.string.loading);
        HttpRequestController.getUserInfo(this, new HttpResponseListener<ApiGetUserInfo.ApiGetUserInfoResponse>() {
            @Override
            public void onResult(ApiGetUserInfo.ApiGetUserInfoResponse response) {
                if (response.getRetCode() == 0) {//请求成功
                    if (null != response.user) {//返回用户对象不为空
                        int points = response.user.points;//可抵扣金额为积分除以10
                        DecimalFormat dfs = new DecimalFormat("#.#");//保留1位小数
                        // The float cast keeps the decimal: 1234 points reads 可抵扣123.4元, and #.#
                        // drops a trailing zero, so 1230 gives 123.
                        mDisCountMoney.setText("可抵扣" + dfs.format((float)points/10) + "元");
                        // Under 1000 points the bar fills against 1000 over 1.5 s, and from 1000
                        // to 9999 against 10000 over 2 s; for example, 250 points sets 250 of
                        // 1000. At 10000 or more neither branch runs, so the bar keeps its layout
                        // state.
                        if (points < 1000) {
                            progressbar.startAnimation(1500);//参数为动画时间,单位毫秒
                            progressbar.setProgress(points, 1000);
                        } else if (points >= 1000 && points < 10000) {
                            progressbar.startAnimation(2000);
                            progressbar.setProgress(points, 10000);
                        }
                        float proportion=1.0f;//基础系数为1,已认证的驾驶证和车辆各累加其奖励系数
                        if (response.user.licenseCertified == 2) {
                            proportion+= response.user.licenseBonusFactor;
                        }
                        if (response.user.vehicleCertified == 2) {
                            proportion+= response.user.vehicleBonusFactor;
                        }
                        // #.## prints at most two decimals and no trailing zeros, so 1.25 shows as
                        // x 1.25 and 1.0 as x 1.
                        DecimalFormat df = new DecimalFormat("#.##");//保留2位小数
                        mUserAwardRatio.setText("当前频安点奖励 x " + df.format(proportion));
                        // Only 0 counts as not driven; any other flag value shows adScore.
                        if (response.user.adDriveFlag == 0) {//昨日停驶标记为0,则显示昨日停驶
                            tv_no_driver.setVisibility(View.VISIBLE);
                            mYesterdayScore.setVisibility(View.GONE);
                            mYesterdayScoreText.setText("昨日停驶");
                        } else {//昨日行驶则显示驾驶分数
                            tv_no_driver.setVisibility(View.GONE);
                            mYesterdayScore.setVisibility(View.VISIBLE);
                            mYesterdayScoreText.setText("昨日驾驶分数");
                            mYesterdayScore.setText(response.user.adScore + "");
                        }
                        // Income is set in both branches; concatenating an empty string turns
                        // adPoints into text for setText.
                        mYesterdayIncome.setText(response.user.adPoints + "");
                    }
                } else {
                    // On a non-zero code the server message is toasted; appending an empty string
                    // turns a null message into the text null.
                    Utils.toast(context, response.getRetInfo() + "");
                }
                dismissCustomNoticeDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void close() {
        // Finishes without the application clear call that the result screens make.
        finish();
    }

    /**
     * 奖励明细
     */
    @OnClick(R.id.iv_award_detail)
    public void awardDetail() {
        Intent intent = new Intent(context, AwardDetailActivity.class);
        startActivity(intent);
    }
}
