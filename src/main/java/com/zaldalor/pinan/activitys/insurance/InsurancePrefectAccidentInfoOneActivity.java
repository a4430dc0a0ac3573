/*
 * Second step of an accident claim flow: a three-label step indicator is set to position 1, and
 * the user picks one of six accident types from a picker dialog and types a description. When Next
 * is pressed, both are checked and passed on, with the accident id from the launching intent, to
 * InsurancePerfectInfoOneActivity. The chosen type lives in the tag of the type TextView: initData
 * seeds it with 0, the picker callback overwrites it with an id from 11 to 16, and the Next
 * handler treats a missing or non-positive tag as not chosen. Back, from the title-bar icon or the
 * system key, clears the application's insurance activity stack and the shared InsuranceManager
 * state before finishing.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.pinan.utils.Constant;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;
import com.zaldalor.pinan.view.StepsViewIndicator;

import java.util.ArrayList;
import java.util.List;

public class InsurancePrefectAccidentInfoOneActivity extends BaseActivity implements View.OnClickListener, StepsViewIndicator.DrawListener {
    private final String TAG = "InsurancePrefectAccidentInfoActivity";
    private InsurancePrefectAccidentInfoOneActivity mContext = this;
    private Button mBtNext;
    private TextView tvAccidentType;
    private EditText mEtAccidentDis;
    private boolean isShowTips;
    /**
     * Accident id from the launching intent, 0 when absent; it is forwarded unchanged to the next
     * step and to the detail screen.
     */
    private int accidentId;
    private StepsViewForReportCaseIndicator stepview;
    private InsuranceManager mIm;
    /**
     * Step labels for the indicator (photo evidence, complete information, insurance claim);
     * initData marks index 1, the second label.
     */
    private final String[] labels = {"拍照取证", "完善信息", "保险理赔"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_insurance_prefect_accident_info);
        accidentId = getIntent().getIntExtra("accidentId", 0);
        mIm = InsuranceManager.getInstance();
        isShowTips = mIm.isShowTips();
        initView();
        initData();
    }

    private void initView() {
        TextView title = (TextView) super.findViewById(R.id.tv_title);
        ImageView back = (ImageView) super.findViewById(R.id.iv_back);
        back.setOnClickListener(this);
        ImageView detail = (ImageView) super.findViewById(R.id.iv_detail);
        detail.setVisibility(View.VISIBLE);
        detail.setOnClickListener(this);
        mBtNext = (Button) findViewById(R.id.btn_bind);
        mBtNext.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.insurance_report_prefect_accident_info_text);
        tvAccidentType = (TextView) super.findViewById(R.id.tv_accident_type);
        tvAccidentType.setOnClickListener(this);
        mEtAccidentDis = (EditText) findViewById(R.id.et_accident_describe);
        stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);
        mEtAccidentDis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns and does not stop input; because it runs on every change, the toast
                // repeats for each edit while the text is 140 characters or longer.
                if (s.toString().length() >= 140) {
                    Utils.toast(mContext, "情形描述内容不能多于140个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);
        stepview.invalidate();

        // Seeded with 0 so the Next check (tag <= 0) reports that no type is chosen until the
        // picker stores a real id (11 to 16).
        tvAccidentType.setTag(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((PinanApplication) getApplication()).clearInsuranceActivity();
                InsuranceManager.getInstance().clearAll();
                finish();
                break;
            case R.id.btn_bind:
                // Checks run in order and stop at the first failure: type missing, type not
                // positive, then a blank description after trimming.
                if (tvAccidentType.getTag() == null) {
                    Utils.toast(mContext, "请选择事故类型");
                } else if ((int) tvAccidentType.getTag() <= 0) {
                    Utils.toast(mContext, "请选择事故类型");
                } else if (TextUtils.isEmpty(mEtAccidentDis.getText().toString().trim())) {
                    Utils.toast(mContext, "请填写情形描述");
                } else {
                    Intent intent = new Intent(this, InsurancePerfectInfoOneActivity.class);
                    intent.putExtra("accidentId", accidentId);
                    intent.putExtra("describe", mEtAccidentDis.getText().toString().trim());
                    // The tag is the picker id; for example, choosing the first entry sends 11.
                    intent.putExtra("categoryId", (int) tvAccidentType.getTag());
                    startActivity(intent);
                }
                break;
            case R.id.iv_detail:
                Intent intent = new Intent(this, InsuranceDetailActivity.class);
                intent.putExtra("accidentId", accidentId);
                startActivity(intent);
                break;

            case R.id.tv_accident_type:
                // Rapid repeat taps are ignored so only one picker dialog opens.
                if (!Utils.isFastClick()) {
                    getAccidentTypeValue();
                }
                break;
        }
    }


    @Override
    public void onStepDrawn(int markPosition) {

    }

    private void getAccidentTypeValue() {
        List<InsuranceCompany> companys = new ArrayList<>();
        // Builds six entries with ids i + 10, so 11 to 16, named from ACCIDENT_ONE_TYPE[0] to [5];
        // the array needs at least six elements or this throws ArrayIndexOutOfBoundsException.
        for (int i = 1; i <= 6; i++) {
            InsuranceCompany company = new InsuranceCompany();
            company.id = i + 10;
            company.name = Constant.ACCIDENT_ONE_TYPE[i - 1];
            companys.add(company);
        }
        // The current display text is passed to the dialog as the preselected value.
        String value = tvAccidentType.getText().toString().trim();
        List<DialogBean> dialogBeen = new ArrayList<>();
        for (InsuranceCompany c : companys) {
            DialogBean d = new DialogBean();
            d.id = c.id;
            d.name = c.name;
            dialogBeen.add(d);
        }

        TimePickerDialog dateTimePickerDialog = new TimePickerDialog(mContext, value,
                dialogBeen, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int value4List, String displayName) {
                // The text is kept for display and the id in the tag, which the Next handler
                // reads.
                tvAccidentType.setText(displayName);
                tvAccidentType.setTag(value4List);
            }
        });
        dateTimePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as the back icon, run after the default back handling.
        super.onBackPressed();
        ((PinanApplication) getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }
}
