/*
 * Collects the accident type and a written description for an accident, then opens
 * InsurancePerfectInfoOneActivity with both plus the accident id. onCreate reads the id from the
 * launching intent, wires the views and sets up the three-step indicator. The chosen type's id is
 * kept in the type TextView's tag, which starts at 0, so Next refuses to continue until the picker
 * dialog has stored a positive id. The back icon and the back key both clear the application's
 * insurance activities and InsuranceManager's data before finishing.
 */
package com.zaldalor.pinan.activity.insurance;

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

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.model.InsuranceCompany;
import com.zaldalor.pinan.utils.Constant;
import com.zaldalor.pinan.utils.MyApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;
import com.zaldalor.pinan.view.StepsViewIndicator;
import com.zaldalor.pinan.view.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class InsurancePrefectAccidentInfoOneActivity extends BaseActivity implements View.OnClickListener,StepsViewIndicator.OnDrawListener{
	private final String TAG ="InsurancePrefectAccidentInfoActivity";
	private InsurancePrefectAccidentInfoOneActivity mContext = this;
	private Button mBtNext;
	private boolean isShowTips;
	private InsuranceManager mIm;
	private int accidentId;
	private TextView tvAccidentType;
	private EditText mEtAccidentDis;
	private StepsViewForReportCaseIndicator stepview;
	private final String labels[]={"拍照取证","完善信息","保险理赔"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_insurance_prefect_accident_info);
		// Defaults to 0 when the extra is absent; the value is forwarded unchanged to the detail
		// screen and the next step.
		accidentId = getIntent().getIntExtra("accidentId", 0);
		mIm = InsuranceManager.getInstance();
		isShowTips = mIm.isShowTips();
		initView();
		initData();
	}
	
	private void initView(){
		TextView title = (TextView) super.findViewById(R.id.tv_title);
		ImageView mIvBack = (ImageView) super.findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
		ImageView mIvDetail = (ImageView) super.findViewById(R.id.iv_detail);
		mIvDetail.setVisibility(View.VISIBLE);
		mIvDetail.setOnClickListener(this);
		mBtNext = (Button)findViewById(R.id.btn_next);
		mBtNext.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.insurance_report_prefect_accident_info_text);
		tvAccidentType = (TextView) super.findViewById(R.id.tv_accident_type);
		tvAccidentType.setOnClickListener(this);
		mEtAccidentDis = (EditText) findViewById(R.id.et_accident_describe);
		stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);
		mEtAccidentDis.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns: the toast repeats on every change while the text is at or above 140
				// characters, and the watcher itself never shortens the text.
				if (s.toString().length()>=140) {
					Utils.toast(mContext, "情形描述内容不能多于140个字符");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void initData(){
		// Completed position and labels are both set before invalidate, so the redraw uses the new
		// values.
		stepview.setCompletedPosition(1);
		stepview.setStep(labels);
		stepview.invalidate();
		// Tag 0 means no type chosen yet; btn_next treats any tag of 0 or less as missing.
		tvAccidentType.setTag(0);
	}

	@Override
	public void onReady(int completeCount) {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			((MyApplication)getApplication()).clearInsuranceActivity();
			InsuranceManager.getInstance().clearAll();
			finish();
			break;
		case R.id.iv_detail:
			Intent intent = new Intent(this,InsuranceDetailActivity.class);
			intent.putExtra("accidentId", accidentId);
			startActivity(intent);
			break;
		case R.id.tv_accident_type:
			// When Utils.isFastClick reports a rapid repeat tap, the tap is ignored and no second
			// picker opens.
			if (!Utils.isFastClick()) {
				getAccidentTypeValue();
			}
			break;
		case R.id.btn_next:
			// The tag holds the id stored by the picker, e.g. 11 after choosing the first type,
			// which passes this check.
			if ((Integer)tvAccidentType.getTag()<=0) {
				Utils.toast(mContext, "请选择事故类型");
				return;
			}
			if (TextUtils.isEmpty(mEtAccidentDis.getText().toString())) {
				Utils.toast(mContext, "请填写情形描述");
				return;
			}
			Intent intentNext = new Intent(this,InsurancePerfectInfoOneActivity.class);
			intentNext.putExtra("accidentId", accidentId);
			intentNext.putExtra("describe", mEtAccidentDis.getText().toString());
			// categoryId is the picker id, one of 11 to 16, not an index into the type names.
			intentNext.putExtra("categoryId", (Integer)tvAccidentType.getTag());
			startActivity(intentNext);
			break;
		}
	}
	
	private void getAccidentTypeValue(){
		List<InsuranceCompany> typeLists = new ArrayList<InsuranceCompany>();
		// Builds six options whose ids are offset by 10 from their position, e.g. i = 1 gives id
		// 11 with the name at ACCIDENT_ONE_TYPE[0]; the array needs at least six entries.
		for (int i = 1; i <= 6; i++) {
			InsuranceCompany company = new InsuranceCompany();
			company.id = i+10;
			company.name = Constant.ACCIDENT_ONE_TYPE[i-1];
			typeLists.add(company);
		}
		// The current label is handed to the dialog as the value it opens on.
		String value = tvAccidentType.getText().toString().trim();
		TimePickerDialog dialog = new TimePickerDialog(mContext,value,typeLists,new TimePickerDialog.OnSelectListener() {
			@Override
			public void onSelect(int value, String displayName) {
				tvAccidentType.setText(displayName);
				// Stores the chosen id so btn_next can validate it and pass it on as categoryId.
				tvAccidentType.setTag(value);
			}
		});
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// Same cleanup as the back icon, so leaving by either route drops the shared insurance
		// state.
		super.onBackPressed();
		((MyApplication)getApplication()).clearInsuranceActivity();
		InsuranceManager.getInstance().clearAll();
		finish();
	}
	
}
