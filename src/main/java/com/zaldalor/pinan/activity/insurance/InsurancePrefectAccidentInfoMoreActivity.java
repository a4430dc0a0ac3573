/*
 * Collects the accident type and a written description for a reported accident before moving on to
 * the next info screen. onCreate reads the accident id and the manager's show-tips setting, wires
 * up the views and may show a one-time notice. Choosing a type opens a picker of ten fixed entries
 * whose chosen id is stored in the type view's tag. Next checks that tag and the description, then
 * passes both with the accident id to InsurancePerfectInfoMoreActivity. Back clears the insurance
 * activities and InsuranceManager data before finishing.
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

/*
 * 完善事故信息的地方，可弹出提示框
 */
public class InsurancePrefectAccidentInfoMoreActivity extends BaseActivity implements View.OnClickListener,StepsViewIndicator.OnDrawListener{

	private final String TAG = "InsurancePrefectAccidentInfoActivity";
	private InsurancePrefectAccidentInfoMoreActivity mContext = this;
	private TextView tvAccidentType;
	private Button mBtNext;
	private EditText mEtAccidentDis;
	/**
	 * Read from InsuranceManager once in onCreate; decides whether initData shows the notice
	 * dialog.
	 */
	private boolean isShowTips;
	private int accidentId;
	private StepsViewForReportCaseIndicator stepview;
	private final String[] labels = {"拍照取证", "责任认定", "保险理赔"};
	
	private InsuranceManager mIm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_insurance_prefect_accident_info);
		// Defaults to 0 when the intent has no id, and is passed on unchanged to the next screens.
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
		mBtNext = (Button) findViewById(R.id.btn_next);
		mBtNext.setOnClickListener(this);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.insurance_report_prefect_accident_info_text);
		tvAccidentType = (TextView) super.findViewById(R.id.tv_accident_type);
		tvAccidentType.setOnClickListener(this);
		mEtAccidentDis = (EditText) findViewById(R.id.et_accident_describe);
		stepview = (StepsViewForReportCaseIndicator) findViewById(R.id.step_view);
        // Listener that warns once the description reaches 140 characters.
        mEtAccidentDis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows a toast and does not trim the text; it fires again on each change
                // while the length is 140 or more.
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
		// Tag 0 stands for no type chosen; the next button rejects any tag of 0 or less.
		tvAccidentType.setTag(0);
		if (isShowTips) {
			NoticeDialog noticeDialog = new NoticeDialog(this, R.drawable.ic_dialog_perfect_accident_info,R.string.insurance_report_i_know);
			noticeDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_next:
				// Unboxes the Integer tag; picker ids start at 1, so a valid choice always passes
				// this check.
				int tag = (int) tvAccidentType.getTag();
				if(tag <= 0){
					Utils.toast(mContext,"请选择事故类型");
					return;
				}
				if(TextUtils.isEmpty(mEtAccidentDis.getText().toString())){
					Utils.toast(mContext,"请填写情形描述");
					return;
				}
				// Both checks passed, so the chosen category id and the description travel with
				// the accident id.
				Intent intent = new Intent(this,InsurancePerfectInfoMoreActivity.class);
				intent.putExtra("accidentId", accidentId);
				intent.putExtra("describe",mEtAccidentDis.getText().toString());
				intent.putExtra("categoryId", (int)tvAccidentType.getTag());
				startActivity(intent);
				break;
			case R.id.iv_back:
				((MyApplication) getApplication()).clearInsuranceActivity();
				InsuranceManager.getInstance().clearAll();
				finish();
				break;
			case R.id.iv_detail:
				Intent detail = new Intent(this,InsuranceDetailActivity.class);
				detail.putExtra("accidentId", accidentId);
				startActivity(detail);
				break;
			case R.id.tv_accident_type:
				// Utils.isFastClick filters out rapid repeat taps so only one picker opens.
				if(!Utils.isFastClick()){
					getAccidentTypeValue();
				}
				break;
		}
		
	}

	/**
	 * Required by StepsViewIndicator.OnDrawListener; nothing is done when drawing completes.
	 */
	@Override
    public void onReady(int completedPosition) {

    }

	/**
	 * 弹出事故类型选择框
	 */
	private void getAccidentTypeValue() {
		List<InsuranceCompany> lists = new ArrayList<InsuranceCompany>();
		// Builds ids 1 to 10, each named from ACCIDENT_MORE_TYPE at index id - 1 (id 3 uses index
		// 2), so that array needs at least ten entries.
		for (int i = 1; i <= 10; i++) {
			InsuranceCompany company = new InsuranceCompany();
			company.id = i;
			company.name = Constant.ACCIDENT_MORE_TYPE[i - 1];
			lists.add(company);
		}
		// The current label is passed to the picker with the list.
		String accidentType = tvAccidentType.getText().toString().trim();
		TimePickerDialog dialog = new TimePickerDialog(mContext, accidentType, lists,
                new TimePickerDialog.OnSelectListener() {
			@Override
			public void onSelect(int value, String displayName) {
				tvAccidentType.setText(displayName);
				// The selected id becomes the tag that onClick reads and sends as categoryId.
				tvAccidentType.setTag(value);
			}
		});
		dialog.show();
	}

	@Override
	public void onBackPressed () {
		// After the default back handling, clears the same shared insurance state as the back
		// icon.
		super.onBackPressed();
		((MyApplication) getApplication()).clearInsuranceActivity();
		InsuranceManager.getInstance().clearAll();
		finish();
	}

}
