/*
 * Shows the last step of an accident claim: a three-step indicator marked through its third step,
 * plus a service time and phone number fetched from the server for this accident. onCreate reads
 * the accident type and id from the Intent and the tip flag from the shared InsuranceManager. It
 * then calls initView before initData, because initData uses the bound step view and starts the
 * detail request. The request callback fills time and phone, and the phone tap reuses phone to
 * place a call. Leaving by the back arrow or the system back key clears the application's
 * insurance activities and the manager's state.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.AccidentDetail;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiAccidentDetail;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

import java.util.List;

public class InsuranceSettlementActivity extends Activity implements View.OnClickListener{
    public StepsViewForReportCaseIndicator stepview;
    /**
     * Step labels used when accident_type is non-zero.
     */
    private final String[] labels = new String[]{"拍照取证", "责任认定", "保险理赔"};
    /**
     * Step labels used when accident_type is 0, which is also the value when the extra is missing.
     */
    private final String[] labelsOne = new String[]{"拍照取证", "完善信息", "保险理赔"};
    private ImageView mIvBack;
    private ImageView mIvMoreInsurance;
    /**
     * Read from "accident_type"; 0 selects labelsOne and never shows the notice dialog.
     */
    private int model;
    private int accidentId;
    private InsuranceManager mIm;
    private boolean isShowTips;
    private TextView mTvTime;
    private TextView mTvPhone;
    /**
     * Both stay null until the detail callback runs; phone is what the phone tap dials.
     */
    private String time;
    private String phone;
    private AccidentDetail accidentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_settlement);
        model = getIntent().getIntExtra("accident_type", 0);
        // The default is the field itself, still 0 at this point, so a missing extra gives
        // accident id 0.
        accidentId = getIntent().getIntExtra("accidentId", accidentId);
        mIm = InsuranceManager.getInstance();
        // Read once; a later change in the manager does not affect this screen.
        isShowTips = mIm.isShowTips();
        initView();
        initData();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvMoreInsurance = (ImageView) findViewById(R.id.iv_insurance_detail);
        mTvTime = (TextView) findViewById(R.id.tv_insurance_time_tips);
        mTvPhone = (TextView) findViewById(R.id.tv_insurance_phone_tips);
        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);
        mIvBack.setOnClickListener(this);
        mIvMoreInsurance.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);

    }

    private void initData() {
        // With three labels, position 2 is the third and last step, so every step shows as
        // reached.
        stepview.setCompletedPosition(2);
        if (model == 0) {
            stepview.setStep(labelsOne);
        } else {
            stepview.setStep(labels);
            if (isShowTips) {
                // No listener is passed, so the dialog's button simply dismisses it.
                NoticeDialog noticeDialog = new NoticeDialog(this, R.drawable.ic_dialog_order_settlement, R.string.insurance_report_i_know);
                noticeDialog.show();
            }
        }
        // Forces a redraw after the label set has been swapped.
        stepview.invalidate();
        getInsuranceDetail(accidentId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((PinanApplication) getApplication()).clearInsuranceActivity();
                InsuranceManager.getInstance().clearAll();
                finish();
                break;
            case R.id.iv_insurance_detail:
                Intent intent = new Intent(InsuranceSettlementActivity.this, InsuranceDetailActivity.class);
                intent.putExtra("accidentId", accidentId);
                startActivity(intent);
                break;
            case R.id.tv_insurance_phone_tips:
                //拨打电话
                Uri uris = Uri.parse("tel:" + phone);
                Intent call = new Intent(Intent.ACTION_CALL, uris);
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing and no permission is requested.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(call);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((PinanApplication) getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }

    private void getInsuranceDetail(final int accidentId) {
        HttpRequestController.getAccidentDetail(getBaseContext(), accidentId, new HttpResponseListener<ApiAccidentDetail.ApiAccidentDetailResponse>() {
            @Override
            public void onResult(ApiAccidentDetail.ApiAccidentDetailResponse httpResponse) {
                List<AccidentDetail.Wrecker> wreckers = null;
                // A retCode of 0 means success; any other code toasts the server's message and
                // leaves wreckers null.
                if (httpResponse.getRetCode() == 0){
                    accidentDetail = httpResponse.accidentDetail;
                    wreckers = accidentDetail.wreckers;
                }else{
                    Utils.toast(getBaseContext(), httpResponse.getRetInfo() + "");
                }
                // Only the first wrecker is used. An empty or null list, or a failed request, gets
                // the fixed fallbacks. The texts and the time/phone fields used by the call tap
                // are set from the same values.
                if (wreckers != null && wreckers.size() > 0){
                    time = wreckers.get(0).serviceTime;
                    phone = wreckers.get(0).serviceTel;
                } else {
                    time = "08:00-21:00";
                    phone = "010-55501234";
                }
                // Both format strings take the chosen value as their single argument.
                mTvTime.setText(getString(R.string.insurance_report_settlement_time_tips, time));
                mTvPhone.setText(getString(R.string.insurance_report_settlement_phone_tips_value, phone));
            }
        });
    }
}
