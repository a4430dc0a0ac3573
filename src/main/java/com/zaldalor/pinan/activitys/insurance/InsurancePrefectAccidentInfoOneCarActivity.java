/*
 * Completes a single-vehicle accident report and submits it. The screen is registered with an
 * ARouter route and gathers three inputs. The first is an accident type chosen from a six-entry
 * picker and kept as the tag of the type TextView. The second is a free-text description, and the
 * third is the own driver and vehicle record returned by DriverAndCarInfoActivity and held in
 * mWrecker. On Next, checkAndBuildInfo checks the record and type, copies them into a
 * OneCarAccidentReport with one wrecker entry and posts it through HttpRequestController; a zero
 * return code opens the report detail screen and closes this one. Back clears the application's
 * insurance activity stack and the InsuranceManager data before finishing.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldalor.basemodule.BaseActivity;
import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.utils.Constant;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.insurance.activitys.DriverAndCarInfoActivity;
import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.bean.OneCarAccidentReport;
import com.zaldalor.pinan.manager.InsuranceManager;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.pinan.net.api.ApiOneCarReport;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.pinan.view.InsuranceProgressView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen under this path so it can be opened by route name as well as by class.
 */
@Route(path = "/main/InsurancePrefectAccidentInfoOneCarActivity", name = "单车报案完善信息")
public class InsurancePrefectAccidentInfoOneCarActivity extends BaseActivity implements
		InsurancePrefectAccidentInfoOneCarContract.View {
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.btn_bind)
	Button mBtnNext;
	@BindView(R.id.et_desc_accident)
	EditText mEtDescAccident;
	@BindView(R.id.iv_more_arrow)
	ImageView mIvMoreArrow;
	@BindView(R.id.accident_type)
	LinearLayout mAccidentType;
	@BindView(R.id.tv_insurance_name)
	TextView mTvInsuranceName;
	@BindView(R.id.iv_one_detail)
	ImageView mIvOneDetail;
	@BindView(R.id.insurance_progress)
	InsuranceProgressView mInsuranceProgress;
	@BindView(R.id.rl_top)
	RelativeLayout mRlTop;
	@BindView(R.id.tv_desc_info)
	TextView mTvDescInfo;
	@BindView(R.id.rl_my_info_insurance)
	RelativeLayout mRlMyInfoInsurance;
	@BindView(R.id.ll_info_detail)
	LinearLayout mLlInfoDetail;
	@BindView(R.id.tv_insurance_name_set)
	TextView mTvInsuranceNameSet;
	@BindView(R.id.tv_insurance_name_value_set)
	TextView mTvInsuranceNameValueSet;
	@BindView(R.id.tv_insurance_car_plate_number_set)
	TextView mTvInsuranceCarPlateNumberSet;
	@BindView(R.id.tv_insurance_car_plate_number_value_set)
	TextView mTvInsuranceCarPlateNumberValueSet;
	@BindView(R.id.rl_insurance_name_set)
	RelativeLayout mRlInsuranceNameSet;
	@BindView(R.id.rl_insurance_phone_number_set)
	RelativeLayout mRlInsurancePhoneNumberSet;
	@BindView(R.id.tv_insurance_phone_number_set)
	TextView mTvInsurancePhoneNumberSet;
	@BindView(R.id.tv_insurance_phone_number_value_set)
	TextView mTvInsurancePhoneNumberValueSet;
	@BindView(R.id.rl_insurance_driver_number_set)
	RelativeLayout mRlInsuranceDriverNumberSet;
	@BindView(R.id.tv_insurance_driver_number_set)
	TextView mTvInsuranceDriverNumberSet;
	@BindView(R.id.tv_insurance_driver_number_value_set)
	TextView mTvInsuranceDriverNumberValueSet;
	@BindView(R.id.tv_insurance_company_name_set)
	TextView mTvInsuranceCompanyNameSet;
	@BindView(R.id.tv_insurance_company_name_value_set)
	TextView mTvInsuranceCompanyNameValueSet;
	@BindView(R.id.ll_insurance_pic)
	LinearLayout mLlInsurancePic;
	@BindView(R.id.ll_info_desc)
	RelativeLayout mLlInfoDesc;
	@BindView(R.id.ll_info_detail_set)
	LinearLayout mLlInfoDetailSet;
	@BindView(R.id.iv_title)
	TextView mIvTitle;
	/**
	 * Read from the isFirst extra; when true, a photo-complete notice is shown once on creation.
	 */
	private boolean mIsFirst;
	/**
	 * Driver and vehicle data returned from DriverAndCarInfoActivity; it is null until that screen
	 * returns it, and submission is refused while it is null.
	 */
	private AccidentHandingOrderRequest.Wrecker mWrecker;
	/**
	 * Request code shared by startActivityForResult and the check in onActivityResult.
	 */
	private final int REQUESE_CODE = 10;
	private int mAccidentId;
	@BindView(R.id.iv_driver_license_gray)
	ImageView mIvDriverLicenseGray;
	@BindView(R.id.tv_insurance_car_plate_number)
	TextView mTvInsuranceCarPlateNumber;
	@BindView(R.id.tv_insurance_phone_number)
	TextView mTvInsurancePhoneNumber;
	@BindView(R.id.iv_driving_license_gray)
	ImageView mIvDrivingLicenseGray;
	@BindView(R.id.tv_insurance_driver_number)
	TextView mTvInsuranceDriverNumber;
	@BindView(R.id.tv_insurance_company_name)
	TextView mTvInsuranceCompanyName;
	@BindView(R.id.tv_choose_accident_type)
	TextView mTvChooseAccidentType;
	@BindView(R.id.fl_info_detail)
	FrameLayout mFlInfoDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_prefect_accident_one_car_info);
		// Binding must follow setContentView so the annotated views can be found in the inflated
		// layout.
		ButterKnife.bind(this);

		// When the extras are missing, the accident id defaults to 0 and no notice is shown.
		mAccidentId = getIntent().getIntExtra("accidentId", 0);
		mIsFirst = getIntent().getBooleanExtra("isFirst", false);
		initView();
	}

	private void initView() {
		if (mIsFirst) {
			NoticeDialog dialog = new NoticeDialog(this,
					R.drawable.insurance_take_photo_complete, R.string.i_know);
			dialog.show();
		}
	}

	@OnClick({R.id.iv_back, R.id.btn_bind, R.id.iv_one_detail,
			R.id.tv_choose_accident_type, R.id.rl_my_info_insurance})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Routes through onBackPressed so the icon performs the same cleanup as the system
				// back key.
				onBackPressed();
				break;
			case R.id.btn_bind:

				checkAndBuildInfo();
				break;
			case R.id.iv_one_detail:
				Intent detailIntent = new Intent(this, InsuranceDetailActivity
						.class);
				detailIntent.putExtra("accidentId", mAccidentId);
				startActivity(detailIntent);
				break;
			case R.id.tv_choose_accident_type:
				getAccidentTypeValue();
				break;
			case R.id.rl_my_info_insurance:
				Intent intent = new Intent(this, DriverAndCarInfoActivity
						.class);
				// Passes the current record, possibly null, so the edit screen receives any
				// previously returned data.
				intent.putExtra("wrecker", mWrecker);
				if (mWrecker != null) {
					Log.d("InsurancePrefectAcciden", "单车报案:" + mWrecker.toString());
				}
				startActivityForResult(intent, REQUESE_CODE);
				break;
			default:
				break;
		}
	}

	private void checkAndBuildInfo() {
		//检查数据
		if (mWrecker == null) {
			Utils.toast(this, "请填写本方信息");
			return;
		}
		String desc = mEtDescAccident.getText().toString().trim();

		// -1 marks no selection; the picker stores ids 11 to 16, so any selected type passes the
		// check below.
		int categoryId = -1;
		if (mTvChooseAccidentType.getTag() != null) {
			categoryId = (int) mTvChooseAccidentType.getTag();
		}
		if (categoryId == -1) {
			Utils.toast(this, "请选择事故类型");
			return;
		}
		OneCarAccidentReport report = new OneCarAccidentReport();
		OneCarAccidentReport.Accident accident = new OneCarAccidentReport.Accident();
		report.accident = accident;
		accident.categoryId = categoryId;
		accident.id = mAccidentId;
		// The description may be empty after trimming; only the record and the type are required.
		accident.desc = desc;
		report.wreckers = new ArrayList<>();

		// Copies field by field into the request's own wrecker type; the insurance company is sent
		// by id only, and its name is used only for display.
		OneCarAccidentReport.Wreckers wreckers = new OneCarAccidentReport.Wreckers();
		wreckers.drivingLicensePic = mWrecker.drivingLicensePic;
		wreckers.driverLicensePic = mWrecker.driverLicensePic;
		wreckers.name = mWrecker.name;
		wreckers.drivingLicense = mWrecker.drivingLicense;
		wreckers.insuranceCompanyId = mWrecker.insuranceCompanyId;
		wreckers.licensePlate = mWrecker.licensePlate;
		wreckers.phone = mWrecker.phone;

		report.wreckers.add(wreckers);
		oneCarReport(report);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null intent are checked, not the result code; the empty
		// summary is swapped for the filled one before the record is read, so the layout switches
		// even if the driver_info extra is missing.
		if (requestCode == REQUESE_CODE && data != null) {
			mLlInfoDetail.setVisibility(View.GONE);
			mLlInfoDetailSet.setVisibility(View.VISIBLE);
			AccidentHandingOrderRequest.Wrecker wrecker = (AccidentHandingOrderRequest.Wrecker) data.getSerializableExtra("driver_info");
			if (wrecker != null) {
				showResultData(wrecker);
			}

		}
	}

	/**
	 * 显示结果数据
	 */
	private void showResultData(AccidentHandingOrderRequest.Wrecker wrecker) {
		// Stored so later submissions and reopenings of the edit screen use this record.
		mWrecker = wrecker;
		mTvInsuranceNameValueSet.setText(wrecker.name);
		mTvInsurancePhoneNumberValueSet.setText(wrecker.phone);
		mTvInsuranceCarPlateNumberValueSet.setText(wrecker.licensePlate);
		mTvInsuranceDriverNumberValueSet.setText(wrecker.drivingLicense);
		mTvInsuranceCompanyNameValueSet.setText(wrecker.insuranceCompanyName);

		// The license photo fields hold paths that are appended to a fixed resource base address;
		// asBitmap loads them as static images into the two preview views.
		Glide.with(this).load("http://res.host.example/" + wrecker.driverLicensePic)
				.asBitmap()
				.into(mIvDriverLicenseGray);
		Glide.with(this).load("http://res.host.example/" + wrecker.drivingLicensePic)
				.asBitmap()
				.into(mIvDrivingLicenseGray);
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first, then the insurance stack and manager data are cleared.
		super.onBackPressed();
		((PinanApplication) getApplication()).clearInsuranceActivity();
		InsuranceManager.getInstance().clearAll();
		finish();
	}

	private void getAccidentTypeValue() {
		List<InsuranceCompany> companys = new ArrayList<>();
		// Same six entries as the picker in InsurancePrefectAccidentInfoOneActivity: ids i + 10,
		// so 11 to 16, with names from ACCIDENT_ONE_TYPE[0] to [5], which requires at least six
		// elements.
		for (int i = 1; i <= 6; i++) {
			InsuranceCompany company = new InsuranceCompany();
			company.id = i + 10;
			company.name = Constant.ACCIDENT_ONE_TYPE[i - 1];
			companys.add(company);
		}
		// The current text becomes the dialog's preselected value.
		String value = mTvChooseAccidentType.getText().toString().trim();
		List<DialogBean> dialogBeen = new ArrayList<>();
		for (InsuranceCompany c : companys) {
			DialogBean d = new DialogBean();
			d.id = c.id;
			d.name = c.name;
			dialogBeen.add(d);
		}

		TimePickerDialog dateTimePickerDialog = new TimePickerDialog(this, value,
				dialogBeen, new TimePickerDialog.OnSelectListener() {
			@Override
			public void onSelect(int value4List, String displayName) {
				// The text shows the name; the tag keeps the id that checkAndBuildInfo reads as
				// categoryId.
				mTvChooseAccidentType.setText(displayName);
				mTvChooseAccidentType.setTag(value4List);
			}
		});
		dateTimePickerDialog.show();
	}

	public void oneCarReport(OneCarAccidentReport oneAccident) {
		HttpRequestController.oneCarReport(this, oneAccident, new
				HttpResponseListener<ApiOneCarReport.ApiOneCarReportResponse>() {
					@Override
					public void onResult(ApiOneCarReport.ApiOneCarReportResponse
														 response) {

						// Return code 0 means success: show a toast, open the report detail with
						// the accident id and insuranceType 1, and close this screen so back does
						// not return to the submitted form.
						if (response.getRetCode() == 0) {
							Utils.toast(InsurancePrefectAccidentInfoOneCarActivity.this, getResources().getString(R.string.insurance_report_success));
							Intent intent = new Intent(getBaseContext(), InsuranceReportDetailActivity.class);
							intent.putExtra("accidentId", mAccidentId);
							intent.putExtra("insuranceType", 1);
							startActivity(intent);
							finish();
						} else {
							// Any other code shows the server's message; the "" + prefix turns the
							// returned value into a String for the toast.
							Utils.toast(PinanApplication.mContext, "" + response.getRetInfo());
						}
					}
				});
	}
}
