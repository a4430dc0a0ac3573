/*
 * Shows a running wait count while the traffic police are asked to settle accident responsibility,
 * and reacts to the accident's status from the server. onCreate reads two times and the accident
 * id from the intent and sets the shared HttpRequestController.isPolling flag. initView then works
 * out the starting count and starts a Handler loop that redraws it every second through
 * updateText. queryAccidentStatus either marks the report as read, which changes the text
 * updateText chooses, or stops the loop and hands the status to dealFinishNotice.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentStatus;
import com.zaldalor.pinan.net.api.ApiCancelPoliceDeal;
import com.zaldalor.pinan.utils.DateFormatUtils;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.InsuranceProgressView;

import java.util.Date;

/**
 * Describe:等待交警处理界面
 */
@Route(path = "/main/InsurancePoliceHelpDealActivity", name = "交警协助定责")
public class InsurancePoliceHelpDealActivity extends BaseActivity {
    private final String TAG = InsurancePoliceHelpDealActivity.class.getSimpleName();
    @BindView(R.id.step_view) public InsuranceProgressView stepview;
    @BindView(R.id.tv_wait_minute) public TextView mWaitMinue;
    @BindView(R.id.insurance_report_police_img) public  ImageView insurance_report_police_img;
    @BindView(R.id.iv_detail) public  ImageView insurance_detail;
    @BindView(R.id.tv_police_reader_status) TextView mTvPoliceReaderStatus;
    private InsurancePoliceHelpDealActivity context = this;
    public final static boolean exit = false;

    private int accidentId;
    private final String[] labels = {"拍照取证", "责任认定", "保险理赔"};
    private long assistanceStartTime;
    private long serverTime;
    private int waitTime;//已等待交警协助定责的秒数

    /**
     * Created in onCreate and reused by dealFinishNotice; onDestroy dismisses it and sets it to
     * null, which is why dealFinishNotice checks it for null.
     */
    private Dialog dialog;

    /**
     * Only message 1 is handled: it redraws the count and then posts itself again after 1000 ms.
     * The loop runs until removeMessages(1) is called on a successful cancel, on a status that is
     * not "read", or in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Post-increment: a tick with waitTime 180 displays 180 and leaves 181 for the
                    // next tick.
                    updateText(waitTime++);//更改等待的时间
                    handler.sendEmptyMessageDelayed(1, 1000L);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_insurance_wait_police_option);
        ButterKnife.bind(this);
        dialog = new Dialog(context,R.style.CustomLoadingDialog);
        // Missing extras give 0 for both times and -1 for the accident id.
        assistanceStartTime = getIntent().getLongExtra("assistanceStartTime",0);
        serverTime = getIntent().getLongExtra("serverTime",0);
        accidentId = getIntent().getIntExtra("accidentId", -1);
        // Shared static flag; it goes back to false only on a successful cancel and in onDestroy.
        HttpRequestController.isPolling = true;
        // Binding and the dialog must exist first, because initView writes to mWaitMinue and
        // starts the status query, whose callback uses bound views and the dialog.
        initView();
        initData();
    }

    /***
     * 初始化View
     */
    private void initView() {
//开始计时

        Date date = new Date();
        date.setTime(assistanceStartTime);
     // Both times are formatted to millisecond precision and passed to
     // DateFormatUtils.getDistanceTime, so the starting count is measured against serverTime, not
     // the device clock.
     waitTime = DateFormatUtils.getDistanceTime(DateFormatUtils.format(date,"yyyy-MM-dd HH:mm:ss.SSS"),DateFormatUtils.format(new Date(serverTime),"yyyy-MM-dd HH:mm:ss.SSS"));

        // The count is drawn here, then drawn again with the same value by the immediate message,
        // which only then starts incrementing.
        updateText(waitTime);
        handler.sendEmptyMessage(1);
        queryAccidentStatus();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        stepview.setDescs(1, "责任划分");
    }

    /**
     * Above 180 the text switches to whole minutes, e.g. 200 shows 3 (200/60). Until the police
     * have read the report, the three characters from length-7 to length-4 of that text are
     * coloured bg_blue. At 180 or less the raw count is formatted into the wait string.
     */
    private void updateText(int time) {
        ForegroundColorSpan redSpan_ = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bg_blue));
        if(time>3*60){
            if(isPoliceRead) {
                String call1 = String.format(getResources().getString(R.string.insurance_report_police_call_time1), time/60);
                SpannableStringBuilder ssb = new SpannableStringBuilder(call1);
                mWaitMinue.setText(ssb);
            }else {
                String call = String.format(getResources().getString(R.string.insurance_report_police_call_time), time/60);
                SpannableStringBuilder ssb = new SpannableStringBuilder(call);
                ssb.setSpan(redSpan_, call.length() - 7, call.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mWaitMinue.setText(ssb);
            }
        }else  {
            String watie = String.format(getResources().getString(R.string.insurance_report_police_wait_time), time);
            SpannableStringBuilder ssb = new SpannableStringBuilder(watie);
            mWaitMinue.setText(ssb);
        }
    }

    /**
     * 取消等待交警处理
     */
    @OnClick(R.id.btn_cancel_police_help)
    public void cancel() {
        // Every response dismisses the loading dialog. Only retCode 0 stops polling and the timer
        // and moves on to InsurancePerfectInfoMoreActivity with the same accident id; any other
        // code keeps this screen running and toasts retInfo.
        showCustomNoticeDialog("正在取消协助，请稍等...");
        HttpRequestController.cancelPoliceDeal(context, accidentId, new HttpResponseListener<ApiCancelPoliceDeal.ApiCancelPoliceDealResponse>() {
            @Override
            public void onResult(ApiCancelPoliceDeal.ApiCancelPoliceDealResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    //跳转到完善保险信息页面
                    HttpRequestController.isPolling = false;
                    handler.removeMessages(1);
                    Intent perfect = new Intent(context, InsurancePerfectInfoMoreActivity.class);
                    perfect.putExtra("accidentId", accidentId);
                    startActivity(perfect);
                    finish();
                } else {
                    Utils.toast(context, response.getRetInfo() + "");
                }
            }
        });
    }
    private boolean isPoliceRead =false;
    //是否是第一读取事故状态
    private boolean isFirst=true;
    /**
     * 查询事故状态
     */
    private void queryAccidentStatus() {
        // reportStep 1 with trafficHandleState 1 counts as read: isPoliceRead is set on every such
        // response, but the label and icon change only on the first one, guarded by isFirst. Any
        // other combination stops the timer and passes the response's accident id and reportStep
        // to dealFinishNotice, which shows nothing for steps other than 2, 5 and 7. For example,
        // reportStep 1 with state 0 stops the count and shows no dialog.
        HttpRequestController.getAccidentStatus1(context, accidentId, new HttpResponseListener<ApiAccidentStatus.ApiAccidentStatusResponse>() {
            @Override
            public void onResult(ApiAccidentStatus.ApiAccidentStatusResponse response) {
                dismissCustomNoticeDialog();
                if (response.getRetCode() == 0) {
                    int status = response.accidentStatus.reportStep;
                    Log.d("InsurancePoliceHelpDeal", "事故处理阶段:status:" + status);
                    if(response.accidentStatus.reportStep  ==1 && response.accidentStatus.trafficHandleState == 1){
                        if(isFirst){
                            mTvPoliceReaderStatus.setText("等待交警认定(已读)");
                            insurance_report_police_img.setImageResource(R.drawable.ic_police_read);
                            isFirst=false;
                        }
                        isPoliceRead =true;
                    }
                    else
                    {
                        dealFinishNotice(response.accidentStatus.id, status);
                        handler.removeMessages(1);
                    }
                } else {
                    Utils.toast(context, response.getRetInfo() + "");
                }
            }
        });
    }

    /**
     * 事故处理完成后小黄条提示
     */
    private void dealFinishNotice(final int accidentId, final int status) {
        // The dialog is not cancelable, so its button is the only way out. Step 2 opens
        // InsurancePoliceAdviceActivity. Steps 5 and 7 share one text and clear the application's
        // insurance activities and InsuranceManager data before starting InsuranceDetailActivity.
        // In every case the accident id from the response is passed on and this screen finishes.
        if (dialog != null) {
            if (status == 2 || status == 5 || status == 7) {
                dialog.setContentView(R.layout.dialog_police_deal_finish);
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
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = null;
                        switch (status) {
                            case 2:
                                intent = new Intent(context, InsurancePoliceAdviceActivity.class);
                                break;
                            case 5:
                            case 7:
                                Log.d("InsurancePoliceHelpDeal", "case7" + status);
                                intent = new Intent(context, InsuranceDetailActivity.class);
                                ((PinanApplication)getApplication()).clearInsuranceActivity();
                                InsuranceManager.getInstance().clearAll();
                                break;
                        }
                        intent.putExtra("accidentId", accidentId);
                        startActivity(intent);

                        finish();
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void back() {
        ((PinanApplication) getApplication()).clearInsuranceActivity();
        finish();
    }
    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key gets the same clean-up as the back icon.
        back();
    }
    /**
     * 详情
     */
    @OnClick(R.id.iv_detail)
    public void detail() {
        // Opens on top without finishing, so the count keeps running here in the meantime.
        Intent detail = new Intent(this, InsuranceDetailActivity.class);
        detail.putExtra("accidentId", accidentId);
        startActivity(detail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing keeps a showing dialog from outliving this activity's window. Removing
        // message 1 ends the loop, whose handler, as an anonymous inner class, holds this
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        handler.removeMessages(1);
        HttpRequestController.isPolling =false;
    }
}
