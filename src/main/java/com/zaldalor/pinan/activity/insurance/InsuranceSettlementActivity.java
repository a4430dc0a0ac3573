/*
 * Shows the claim-settlement step of an accident report as a three-step indicator with its
 * completed position set to 2. The step labels come from the accident_type extra: 0 uses
 * labelsOne, and any other value uses labels and may show a notice dialog when InsuranceManager's
 * isShowTips is true. The back icon and the system back key both call the application's
 * clearInsuranceActivity and the manager's clearAll before finishing. The detail icon opens
 * InsuranceDetailActivity with the stored accidentId.
 */
package com.zaldalor.pinan.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.InsuranceDetailActivity;
import com.zaldalor.basemodule.view.dialog.NoticeDialog;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

/**
 * 保险理赔
 */
public class InsuranceSettlementActivity extends Activity implements View.OnClickListener {
    private ImageView mIvBack;//返回
    private ImageView mIvMoreInsurance;//更多理赔信息
    private InsuranceManager mIm;
    private boolean isShowTips;
    public StepsViewForReportCaseIndicator stepview;
    private final String[] labels = { "拍照取证", "责任认定", "保险理赔" };
    private final String[] labelsOne = { "拍照取证", "完善信息", "保险理赔" };
    private int model;
    private int accidentId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_settlement);
        // A missing extra gives 0, which selects labelsOne in initData.
        model = getIntent().getIntExtra("accident_type", 0);
        // The default argument is the field's own initial value, so a missing extra leaves
        // accidentId at 0.
        accidentId = getIntent().getIntExtra("accidentId", accidentId);

        mIm = InsuranceManager.getInstance();
        // Read once here; initData uses it only for non-zero model values.
        isShowTips = mIm.isShowTips();
        initView();
        initData();
    }
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvMoreInsurance = (ImageView) findViewById(R.id.iv_insurance_detail);
        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);

        mIvBack.setOnClickListener(this);
        mIvMoreInsurance.setOnClickListener(this);
    }
    private void initData() {
        stepview.setCompletedPosition(2);

        if(model == 0) {
            stepview.setStep(labelsOne);
        } else {
            stepview.setStep(labels);
            if (isShowTips) {
                NoticeDialog noticeDialog = new NoticeDialog(this,
                        R.drawable.ic_dialog_order_settlement,
                        R.string.insurance_report_i_know);
                noticeDialog.show();
            }
        }
        // Forces the indicator to redraw with the new labels and completed position.
        stepview.invalidate();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((PinanApplication) getApplication()).clearInsuranceActivity();
                InsuranceManager.getInstance().clearAll();
                finish();
                break;
            case R.id.iv_insurance_detail:
                Intent intent = new Intent(this, InsuranceDetailActivity.class);
                intent.putExtra("accidentId", accidentId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the cleanup calls after it still run
        // in the same call.
        super.onBackPressed();
        ((PinanApplication) getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }
}
