/*
 * Collects an accident type and a free-text description and passes them, with the accident id from
 * the intent, to InsurancePerfectInfoMoreActivity. The chosen type is kept in tvAccidentType's
 * tag. The tag is 0 until a picker selection replaces it with an id from 1 to 10. The next button
 * refuses to continue while the tag is 0 or the trimmed description is empty. Back, from the icon
 * or the system key, clears the application's insurance activities and InsuranceManager data
 * before finishing.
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

/**
 * Describe:完善事故信息界面
 */

public class InsurancePrefectAccidentInfoMoreActivity extends BaseActivity implements View.OnClickListener, StepsViewIndicator.DrawListener {
    private final String TAG = "InsurancePrefectAccidentInfoActivity";
    private InsurancePrefectAccidentInfoMoreActivity mContext = this;
    private StepsViewForReportCaseIndicator stepview;
    private TextView tvAccidentType;
    private Button mBtNext;
    private EditText mEtAccidentDis;
    private int accidentId;
    private InsuranceManager mIm;
    private final String[] labels = {"拍照取证", "责任认定", "保险理赔"};
    /**
     * Read once from InsuranceManager in onCreate; decides whether initData shows the notice
     * dialog.
     */
    private boolean isShowTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_insurance_prefect_accident_info);
        accidentId = getIntent().getIntExtra("accidentId",0);
        mIm = InsuranceManager.getInstance();
        isShowTips = mIm.isShowTips();
        initView();
        initData();
    }

    /**
     * 初始化View
     */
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
                // Toasts on every change once the text is 140 characters or longer, so each
                // further keystroke past 140 repeats the toast; the text itself is left unchanged.
                if(s.toString().length() >=140) {
                    Utils.toast(mContext,"情形描述内容不能多于140个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Position 1 of labels is marked completed before the labels are set and the indicator is
        // redrawn.
        stepview.setCompletedPosition(1);
        stepview.setStep(labels);
        stepview.invalidate();

        // Must run before any click: the next button unboxes this tag with an (Integer) cast, and
        // a null tag would throw there.
        tvAccidentType.setTag(0);
        if (isShowTips) {//显示小黄条提示语
            NoticeDialog dialog = new NoticeDialog(this, R.drawable.ic_dialog_perfect_accident_info, R.string.insurance_report_i_know);
            dialog.show();
        }
    }

    /**
     * Required by StepsViewIndicator.DrawListener; no per-step work is done here.
     */
    @Override
    public void onStepDrawn(int index) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                ((PinanApplication) getApplication()).clearInsuranceActivity();
                InsuranceManager.getInstance().clearAll();
                finish();
                break;
            case R.id.btn_bind:
                //判断是否选择了事故类型
                if ((Integer) tvAccidentType.getTag() <= 0) {
                    Utils.toast(mContext, "请选择事故类型");
                    return;
                }
                String describe = mEtAccidentDis.getText().toString().trim();
                if (TextUtils.isEmpty(describe)) {
                    Utils.toast(mContext, "请填写情形描述");
                    return;
                }
                // Reached only with a positive type id and a non-empty description; this screen
                // stays on the stack beneath the next one.
                Intent intent= new Intent(this ,InsurancePerfectInfoMoreActivity.class);
                intent.putExtra("accidentId",accidentId);
                intent.putExtra("describe",describe);
                intent.putExtra("categoryId", ((Integer) tvAccidentType.getTag()).intValue());
                startActivity(intent);
                break;
            case R.id.iv_detail://详情
                Intent detailIntent = new Intent(this,InsuranceDetailActivity.class);
                detailIntent.putExtra("accidentId",accidentId);
                startActivity(detailIntent);
                break;
            case R.id.tv_accident_type:
                if(!Utils.isFastClick())
                getAccidentTypeValue();
                break;
        }
    }

    /**
     * 获取数据字典下事故类型取值
     */
    private void getAccidentTypeValue() {

        // Builds ids 1 to 10, with names taken from Constant.ACCIDENT_MORE_TYPE at index id-1, so
        // that array needs at least ten entries. The InsuranceCompany objects are only an
        // intermediate step before the same id and name are copied into DialogBean items.
        List<InsuranceCompany> companys = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            InsuranceCompany company = new InsuranceCompany();
            company.id = i;
            company.name = Constant.ACCIDENT_MORE_TYPE[i - 1];
            companys.add(company);
        }
        String value = tvAccidentType.getText().toString().trim();
        List<DialogBean> dialogBeen = new ArrayList<>();
        for (InsuranceCompany c : companys) {
            DialogBean d = new DialogBean();
            d.id = c.id;
            d.name = c.name;
            dialogBeen.add(d);
        }
        // The current label text goes to the dialog along with the options. A selection writes
        // both the shown name and its id into the tag, and the tag is what the next button checks.
        TimePickerDialog dialog = new TimePickerDialog(mContext, value, dialogBeen, new TimePickerDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, String itemName) {
                tvAccidentType.setText(itemName);
                tvAccidentType.setTag(id);
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        // Runs the same clean-up as the back icon in onClick.
        super.onBackPressed();
        ((PinanApplication) getApplication()).clearInsuranceActivity();
        InsuranceManager.getInstance().clearAll();
        finish();
    }
}
