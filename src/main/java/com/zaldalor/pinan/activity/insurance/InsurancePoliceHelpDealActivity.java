/*
 * Shows how long the user has waited for traffic police help on a reported accident, and reacts to
 * the accident's status. onCreate reads the request start time, server time and accident id from
 * the intent. initView derives the elapsed wait from those two times and starts a one-second
 * handler tick that redraws the text. It also sends one status query, whose reply can stop the
 * tick and open a finish dialog leading to another screen. Cancelling, going back and onDestroy
 * all end the screen and clear shared state, and cancel and onDestroy also clear the shared
 * polling flag.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiAccidentStatus;
import com.zaldalor.pinan.net.api.ApiCancelPoliceDeal;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

import java.util.Date;

/*
 * 勘察中页面
 */
public class InsurancePoliceHelpDealActivity extends BaseActivity {
    private final String TAG = "InsurancePoliceHelpDealActivity";
    private InsurancePoliceHelpDealActivity context;
    /**
     * Step titles for the indicator, in order.
     */
    private final String[] labels = { "拍照取证", "责任认定", "保险理赔" };
    @BindView(R.id.step_view)
    public StepsViewForReportCaseIndicator stepview;
    @BindView(R.id.tv_wait_minute)
    public TextView mWaitMinue;
    @BindView(R.id.insurance_report_police_img)
    public ImageView insurance_report_police_img;
    @BindView(R.id.iv_detail)
    public ImageView insurance_detail;
    private Dialog dialog;
    private long assistanceStartTime;//申请交警协助的时间
    private long serverTime;//服务器时间
    /**
     * Elapsed wait, advanced by one on each one-second tick, so it counts seconds.
     */
    private int waitTime;
    /**
     * Defaults to -1 when the intent carries no id.
     */
    private int accidentId;

    /**
     * Message 1 is a self-rescheduling one-second tick. It keeps running until message 1 is
     * removed: on a successful cancel, a status query that returns status 2, 5 or 7, or onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://每秒更新页面等待时间
                    // The post-increment draws the current value and then advances it, so the
                    // first tick shows the same number initView already drew.
                    updateText(waitTime++);
                    // Each tick re-posts itself, which is why the tick lasts until message 1 is
                    // removed.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_insurance_wait_police_option);
        ButterKnife.bind(this);
        context = this;
        dialog = new Dialog(context, R.style.CustomLoadingDialog);
        // Both times default to 0 when the extras are missing.
        assistanceStartTime = getIntent().getLongExtra("assistanceStartTime", 0);
        serverTime = getIntent().getLongExtra("serverTime", 0);
        accidentId = getIntent().getIntExtra("accidentId", -1);
        // Static flag shared through HttpRequestController; cancel and onDestroy reset it to
        // false.
        HttpRequestController.isPolling = true;
        initView();
        initData();
    }

    private void initView() {
        // Both times are formatted to the same pattern so getDistanceTime can take the gap between
        // the request start and the server's current time as the starting wait.
        Date startTime = new Date();
        startTime.setTime(assistanceStartTime);
        String start = DateFormatUtils.format(startTime, "yyyy-MM-dd HH:mm:ss.SSS");
        String end = DateFormatUtils.format(new Date(serverTime), "yyyy-MM-dd HH:mm:ss.SSS");
        waitTime = DateFormatUtils.getDistanceTime(start, end);
        updateText(waitTime);
        // Starts the tick at once rather than after one second.
        handler.sendEmptyMessage(1);
        // The status query is sent only once from this screen.
        queryAccidentStatus();
    }

    private void initData() {
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);
    }

    private void updateText(int time) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_blue));
        // Past 180 the wait is shown in whole minutes, for example 200 gives 200 / 60 = 3, using
        // the call-police text and image.
        if (time > 180) {
            // Guarded because the tick can fire before the view is bound or after unbind.
            if (insurance_report_police_img != null)
                insurance_report_police_img.setImageResource(R.drawable.ic_police_call);
            String police_call_time = String.format(getResources().getString(R.string.insurance_report_police_call_time), time / 60);
            SpannableStringBuilder call_police_time = new SpannableStringBuilder(police_call_time);
            // Colours three characters that end four from the end of the formatted string, e.g. a
            // 20-character string gets characters 13 to 15.
            call_police_time.setSpan(blueSpan, police_call_time.length() - 7, police_call_time.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWaitMinue.setText(call_police_time);
        } else {
            String police_wait_time = String.format(getResources().getString(R.string.insurance_report_police_wait_time), time);
            SpannableStringBuilder wait_time = new SpannableStringBuilder(police_wait_time);
            // Colours from index 18 up to the last character, so the formatted text must be longer
            // than 18 characters.
            wait_time.setSpan(blueSpan, 18, police_wait_time.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWaitMinue.setText(wait_time);
        }

    }

    @OnClick(R.id.btn_cancel_police_help)
    public void cancel() {
        showCustomNoticeDialog("正在取消协助，请稍等...");
        HttpRequestController.cancelPoliceDeal(context, accidentId, new HttpResponseListener<ApiCancelPoliceDeal.ApiCancelPoliceDealResponse>() {
            @Override
            public void onResult(ApiCancelPoliceDeal.ApiCancelPoliceDealResponse result) {
                dismissCustomNoticeDialog();
                // Return code 0 means the cancel succeeded. Only then is the tick stopped and the
                // screen closed; otherwise the server message is shown and waiting goes on.
                if (result.getRetCode() == 0) {
                    HttpRequestController.isPolling = false;
                    handler.removeMessages(1);
                    finish();
                } else {
                    Utils.toast(context, result.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 查询事故状态
     */
    private void queryAccidentStatus() {
        // Only a successful reply with status 2, 5 or 7 stops the counter and shows a dialog.
        HttpRequestController.getAccidentStatus(context, accidentId, new HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse>() {
            @Override
            public void onResult(ApiAccidentStatus.ApiAccidentStatusResponse result) {
                dismissCustomNoticeDialog();
                if (result.getRetCode() == 0) {
                    int status = result.accidentStatus.reportStep;
                    // Statuses 2, 5 and 7 end the wait.
                    if (status == 2 || status == 5 || status == 7)
                        handler.removeMessages(1);
                    // Called for every successful reply. dealFinishNotice ignores statuses other
                    // than 2, 5 and 7, and uses the id from the response.
                    dealFinishNotice(result.accidentStatus.id, status);
                } else {
                    Utils.toast(context, result.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 处理完成通知
     *
     * @param status
     */
    private void dealFinishNotice(final int accidentId, final int status) {
        // dialog is nulled in onDestroy, so a reply that arrives after the screen is gone shows
        // nothing.
        if (dialog != null && (status == 2 || status == 5 || status == 7)) {
            dialog.setContentView(R.layout.dialog_police_deal_finish);
            // Not cancelable, so the user must press the button, which navigates away.
            dialog.setCancelable(false);
            Button btn = (Button) dialog.findViewById(R.id.btn_check);
            switch (status) {
                case 2:
                    ((TextView) dialog.findViewById(R.id.title)).setText("交警已给出事故责任指导意见");
                    btn.setText("查看");
                    break;
                case 5:
                case 7:
                    ((TextView) dialog.findViewById(R.id.title)).setText("事故已经被交警取消");
                    btn.setText("确定");
                    break;
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = null;
                    switch (status) {
                        case 2:
                            // Status 2 opens the police advice screen. Statuses 5 and 7 open the
                            // detail screen after clearing the insurance activities and
                            // InsuranceManager data.
                            intent = new Intent(context, InsurancePoliceAdviceActivity.class);
                            break;
                        case 5:
                        case 7:
                            intent = new Intent(context, InsuranceDetailActivity.class);
                            ((MyApplication) getApplication()).clearInsuranceActivity();
                            InsuranceManager.getInstance().clearAll();
                            break;
                    }
                    // intent is never null here because this dialog is only built for statuses 2,
                    // 5 and 7.
                    intent.putExtra("accidentId", accidentId);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        ((MyApplication) getApplication()).clearInsuranceActivity();
        // Clears the InsuranceManager singleton's data before closing, so the flow starts empty
        // next time.
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first; back() then clears the insurance activities and
        // manager data.
        back();
    }

    @OnClick(R.id.iv_detail)
    public void detail() {
        Intent intent = new Intent(this, InsuranceDetailActivity.class);
        intent.putExtra("accidentId", accidentId);
        // Opens the detail screen on top of this one without finishing, so the tick keeps running.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling dialog makes a late status reply skip dealFinishNotice's dialog.
        dialog = null;
        handler.removeMessages(1);
        HttpRequestController.isPolling = false;
    }
}
