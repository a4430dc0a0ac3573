/*
 * Shows a driver-license photo whose location arrives in the "pickture" intent extra, uploads it
 * as soon as the screen starts, and, once the upload reports a server path, asks the presenter to
 * parse the license into name, number, first-issue date, birthday and sex. Parsed values fill
 * editable fields. Sex and the two dates can be chosen in pickers, whose chosen values are kept as
 * view tags. Submit checks each field in turn, requires an 18-character ID-style number, and sends
 * everything with the stored server path through the presenter. A successful submit either posts
 * an event carrying intentType or opens DriverLicenseInfoActivity, then closes this screen.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldalor.basemodule.bean.DialogBean;
import com.zaldalor.basemodule.dialog.DatePickerYMDDialog;
import com.zaldalor.basemodule.dialog.TimePickerDialog;
import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.commonlibrary.base.BaseMvpActivity;
import com.zaldalor.imagelibrary.bean.ImageBean;
import com.zaldalor.imagelibrary.dialog.UpLoadImageDialog;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.EventPhotoMessage;
import com.zaldalor.pinan.bean.InsuranceCompany;
import com.zaldalor.pinan.mine.authentication.driverlicense.bean.DriverLicenseInfoBean;
import com.zaldalor.pinan.mine.authentication.driverlicense.contract.DriverLicenseContract;
import com.zaldalor.pinan.mine.authentication.driverlicense.presenter.DriverLicensePresenterImpl;
import com.zaldalor.pinan.mine.authentication.manager.AuthenticationManager;
import com.zaldalor.pinan.utils.EventBusUtils;
import com.zaldalor.pinan.utils.Utils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//认证页面
public class ComfireDriverLicenseInfoActivity extends BaseMvpActivity<DriverLicensePresenterImpl> implements DriverLicenseContract.IDriverLicenseView, UpLoadImageDialog.onUploadFileCallBack {

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.iv_driver_license_img)
	ImageView mIvDriverLicenseImg;
	@BindView(R.id.tv_real_name_value)
	ClearEditText mTvRealNameValue;
	@BindView(R.id.rl_real_name)
	RelativeLayout mRlRealName;
	@BindView(R.id.tv_driver_license_value)
	ClearEditText mTvDriverLicenseValue;
	@BindView(R.id.rl_driver_license)
	RelativeLayout mRlDriverLicense;
	@BindView(R.id.tv_auth_sex)
	TextView mTvAuthSex;
	@BindView(R.id.rl_auth_sex)
	RelativeLayout mRlAuthSex;
	@BindView(R.id.tv_birthday_value)
	TextView mTvBirthdayValue;
	@BindView(R.id.rl_birthday)
	RelativeLayout mRlBirthday;
	@BindView(R.id.tv_once_ling_driver_license_day)
	TextView mTvOnceLingDriverLicenseDay;
	@BindView(R.id.rl_once_ling_driver_license)
	RelativeLayout mRlOnceLingDriverLicense;
	/**
	 * Value of the "pickture" extra; Glide displays it and every upload call passes it as the
	 * source.
	 */
	private String mPickture;
	private UpLoadImageDialog mDialog;
	/**
	 * Set only in onUploadSuccess; while it is empty, upLoadInfo uploads again instead of
	 * submitting.
	 */
	private String mServerFilePath;
	/**
	 * Zero unless the caller passes "intentType"; a non-zero value makes a successful submit post
	 * an event instead of opening the next screen.
	 */
	private int intentType = 0;


	@Override
	protected int getLayoutView(Bundle savedInstanceState) {
		return R.layout.activity_comfire_info_license;
	}

	@Override
	protected DriverLicensePresenterImpl newPresenter() {
		return new DriverLicensePresenterImpl();
	}

	@Override
	protected void initView() {
		AuthenticationManager.getInstance().addActivity(this);
		mTvTitle.setText("驾驶证信息");
		mPickture = getIntent().getStringExtra("pickture");
		intentType = getIntent().getIntExtra("intentType", 0);
	}

	@Override
	protected void initData() {
		Glide.with(this).load(mPickture).placeholder(R.drawable.ic_driver_license_no_auth).into(mIvDriverLicenseImg);
		mDialog = new UpLoadImageDialog(mContext);
		// This activity is the upload callback, so the result comes back through onUploadSuccess
		// or onUploadFail.
		mDialog.upLoad(mPickture, true, this);
	}

	@OnClick({R.id.tv_auth_sex, R.id.tv_birthday_value, R.id.tv_once_ling_driver_license_day, R.id.btn_submit, R.id.iv_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_auth_sex:
				if (!Utils.isFastClick()) {//性别
					// The tag holds the chosen sex as 1 or 0, set by the picker or by parsing;
					// with no tag the picker opens on "1", which shows 男.
					if (mTvAuthSex.getTag() != null) {
						showCheckList(mTvAuthSex.getTag().toString());
					} else {
						showCheckList("1");
					}
				}
				break;
			case R.id.tv_birthday_value:
				if (!Utils.isFastClick()) {//出生日期
					showDateDialog(0);
				}
				break;
			case R.id.tv_once_ling_driver_license_day:
				if (!Utils.isFastClick()) {//初次领证日
					showDateDialog(1);
				}
				break;

			case R.id.btn_submit:
				// Unlike the pickers, submit has no isFastClick guard here.
				upLoadInfo();
				break;

			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first gap with a toast. Sex is read from the
	 * tag, not the text, so a sex shown without a tag counts as missing.
	 */
	private void upLoadInfo() {
		String name = mTvRealNameValue.getText().toString();
		Log.e("name", name);
		String no = mTvDriverLicenseValue.getText().toString();
		Log.e("no", no);
		String birth = mTvBirthdayValue.getText().toString();
		Log.e("birth", birth);
		String once = mTvOnceLingDriverLicenseDay.getText().toString();
		Log.e("noce", once);
		if (TextUtils.isEmpty(name)) {
			showToast("请填写真实姓名");
		} else if (TextUtils.isEmpty(no)) {
			showToast("请填写驾照号");
		} else if (mTvAuthSex.getTag() == null) {
			showToast("请选择性别");
		} else {
			// The tag is the boxed int written by the picker or by parsing, so toString gives "1"
			// or "0".
			int sex = Integer.valueOf(mTvAuthSex.getTag().toString());
			if (TextUtils.isEmpty(birth)) {
				showToast("请选择生日");
			} else if (TextUtils.isEmpty(once)) {
				showToast("请选择初次领证日期");
			} else {
				// This result is only logged; the check that decides is the one on the
				// upper-cased, trimmed number below.
				boolean idCard = Utils.isIDCard(no);
				Log.d("ComfireDriverLicenseInf", "idCard:" + idCard);
				no = no.toUpperCase().trim();
				// For example, a number ending in lowercase "x" becomes "X" before Utils.isIDCard
				// sees it, and surrounding spaces do not count toward the 18.
				if (no.length() == 18 && Utils.isIDCard(no)) {
					// With no server path yet, this tap only restarts the upload. Its success
					// stores the path and requests parsing again, which rewrites the fields, so
					// the user has to tap submit once more.
					if (TextUtils.isEmpty(mServerFilePath)) {
						if (mDialog == null) {
							mDialog = new UpLoadImageDialog(mContext);
						}
						mDialog.upLoad(mPickture, true, this);
					} else {
						MobclickAgent.onEvent(this, "0_3_4_1_1");
						getP().submitDriverLicense(mContext, name, no, sex, birth, once, mServerFilePath);
					}
				} else {
					showToast("驾照号输入有误,请核对");
				}
			}
		}
	}

	//选择性别
	private void showCheckList(String value) {
		// Two options: id 1 with 男 and id 0 with 女. Any value other than "0" preselects 男. The
		// picker writes the display name to the text and the int id to the tag.
		List<InsuranceCompany> mCompany = new ArrayList<>();
		InsuranceCompany company = new InsuranceCompany();
		company.id = 1;
		company.name = "男";
		InsuranceCompany company1 = new InsuranceCompany();
		company1.id = 0;
		company1.name = "女";
		mCompany.add(company);
		mCompany.add(company1);
		String s = value.equals("0") ? "女" : "男";
		List<DialogBean> dialogBeen = new ArrayList<>();
		for (InsuranceCompany c : mCompany) {
			DialogBean d = new DialogBean();
			d.id = c.id;
			d.name = c.name;
			dialogBeen.add(d);
		}
		new TimePickerDialog(this, s, dialogBeen, new TimePickerDialog.OnSelectListener() {
			@Override
			public void onSelect(int value, String displayName) {
				mTvAuthSex.setText(displayName);
				mTvAuthSex.setTag(value);
			}
		}).show();
	}


	/**
	 * type 0 edits the birthday, any other value edits the first-issue date. A pick stores the
	 * picker's int[] as the view's tag, so the next opening starts from it.
	 */
	private void showDateDialog(final int type) {
		//默认日期设置
		int[] dateValue = {1990, 1, 1};
		if (type == 0) {//出生日期
			if (mTvBirthdayValue.getTag() != null) {
				dateValue = (int[]) mTvBirthdayValue.getTag();
			}
		} else {
			// The default array is changed in place, so the first-issue picker starts six years
			// before the current year on 1, 1 unless a tag exists.
			dateValue[0] = Calendar.getInstance().get(Calendar.YEAR) - 6;
			if (mTvOnceLingDriverLicenseDay.getTag() != null) {
				// Text filled in by parsing sets no tag, so after parsing the picker still opens
				// on the default.
				dateValue = (int[]) mTvOnceLingDriverLicenseDay.getTag();
			}
		}
		new DatePickerYMDDialog(this, dateValue[0], dateValue[1], dateValue[2], new DatePickerYMDDialog.OnSelectListener() {
			@Override
			public void onSelect(int[] values, String displayName) {
				if (type == 0) {//出生日期
					mTvBirthdayValue.setText(displayName);
					mTvBirthdayValue.setTag(values);
				} else {//初次领证日
					mTvOnceLingDriverLicenseDay.setText(displayName);
					mTvOnceLingDriverLicenseDay.setTag(values);
				}

			}
		}).show();
	}

	@Override
	public void onSubmitDriverLicenseSuccess() {
		// Both branches finish this activity; the posted event carries intentType and an empty
		// string.
		if (intentType != 0) {
			EventBusUtils.post(new EventPhotoMessage(intentType, ""));
		} else {
			// 提交信息成功，跳转下一个界面
			startActivity(new Intent(this, DriverLicenseInfoActivity.class));
		}
		finish();
	}

	@Override
	public void onParseDriverInfoSuccess(DriverLicenseInfoBean driverLicenseInfoBean) {
		// The toast only warns; the fields below are still overwritten, with empty strings when
		// nothing was recognised.
		if (TextUtils.isEmpty(driverLicenseInfoBean.getName()) && TextUtils.isEmpty(driverLicenseInfoBean.getNum()) && TextUtils.isEmpty(driverLicenseInfoBean.getStartDate())) {
			showToast("未识别出有效信息");
		}
		mTvRealNameValue.setText(driverLicenseInfoBean.getName().equals("") ? "" : driverLicenseInfoBean.getName());
		// Moves the cursor to the end of the filled-in name.
		mTvRealNameValue.setSelection(mTvRealNameValue.getText().length());
		mTvDriverLicenseValue.setText(driverLicenseInfoBean.getNum().equals("") ? "" : driverLicenseInfoBean.getNum());

		// Reads the date as packed digits: the first 4 are the year, the next 2 the month and the
		// rest the day, so an 8-digit value becomes "YYYY-MM-DD". Four or fewer characters leave
		// the year empty, and five or six leave month and day empty, giving text such as "YYYY--".
		if (!driverLicenseInfoBean.getStartDate().equals("")) {
			String dates = driverLicenseInfoBean.getStartDate();
			String years = "";
			if (dates.length() > 4) {
				years = dates.substring(0, 4);
			}
			String months = "";
			String days = "";
			if (dates.length() > 6) {
				months = dates.substring(4, 6);
				days = dates.substring(6);
			}
			mTvOnceLingDriverLicenseDay.setText(years + "-" + months + "-" + days);
		}
		// In an 18-character number, characters 6 to 13 are the birth date and are split 4/2/2.
		// Only the text is set, which is all upLoadInfo reads.
		if (!driverLicenseInfoBean.getNum().equals("") && driverLicenseInfoBean.getNum().length() == 18) {
			String bord = driverLicenseInfoBean.getNum().substring(6, 14);
			String years = bord.substring(0, 4);
			String months = bord.substring(4, 6);
			String days = bord.substring(6);
			mTvBirthdayValue.setText(years + "-" + months + "-" + days);
		}
		// The 17th character (index 16) gives the sex by parity: '7' gives 7 % 2 = 1, so 男 and tag
		// 1; '4' gives 0, so 女 and tag 0.
		if (!driverLicenseInfoBean.getNum().equals("") && driverLicenseInfoBean.getNum().length() > 17) {
			String num = driverLicenseInfoBean.getNum().substring(16, 17).trim();
			Log.e("sex", num);
			if (!TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
				mTvAuthSex.setText((Integer.valueOf(num) % 2) == 1 ? "男" : "女");
				mTvAuthSex.setTag((Integer.valueOf(num) % 2) == 1 ? 1 : 0);
			}
		}
	}

	@Override
	public void onUploadSuccess(List<ImageBean> imageList) {
		// Only the first returned image is used, and parsing starts right away with its path.
		mServerFilePath = imageList.get(0).getFilePath();
		getP().parseDriverInfo(mContext, mServerFilePath);
	}

	@Override
	public void onUploadFail(String errorMsg) {
		// mServerFilePath keeps its earlier value, so a later submit still retries the upload if
		// it is empty.
		showToast(errorMsg);
	}
}
