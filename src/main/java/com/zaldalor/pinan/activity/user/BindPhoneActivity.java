/*
 * Binds a phone number and password to the user identified by a flag from the launching intent,
 * then opens the home screen. The user enters a phone number and requests a code through either
 * the link or the button. Both share a 60-second countdown, and a successful request from the
 * button slides the input panel down to reveal the next button. onClick checks the code and
 * password, then bindMobile sends them with the stored flag. On success, startHomeActivity saves
 * the returned token and launches the home screen.
 */
package com.zaldalor.pinan.activity.user;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindMobile;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "BindPhoneActivity";
	/**
	 * Lets the anonymous response listeners pass the activity as a Context, where plain this would
	 * refer to the listener itself.
	 */
	private BindPhoneActivity mContext = this;
	private ClearEditText mEtPhone;
	private ClearEditText mEtVerifyCode;
	private ClearEditText mEtPassword;
	private Button mButtonGetCode;
	private Button mButtonNext;
	private TextView mTvGetCode;
	private RelativeLayout mRLTop;
	private LinearLayout mLLBottom;

	/**
	 * Id passed by the resend link; any other id makes a successful code request reveal the lower
	 * input panel.
	 */
	private static final int SHOW = 0x00;
	/**
	 * Sent with the bind request; onCreate finishes the screen when the extra is absent or empty.
	 */
	private String mWxFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		mWxFlag = getIntent().getStringExtra("bundle_wxflag");
		// Returns before any view is looked up, so no listeners are attached on a screen that is
		// already finishing.
		if (TextUtils.isEmpty(mWxFlag)) {
			Utils.toast(this, "get wxuser flag failed!");
			finish();
			return;
		}
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.title_bind_phone);

		mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
		mEtVerifyCode = (ClearEditText) findViewById(R.id.et_verify_code);
		mEtPassword = (ClearEditText) findViewById(R.id.et_password);
		mEtPassword.addTextChangedListener(watcher);

		mRLTop = (RelativeLayout) findViewById(R.id.rl_top);
		mLLBottom = (LinearLayout) findViewById(R.id.rl_bottom);
		mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
		mTvGetCode.setOnClickListener(this);
		mButtonNext = (Button) findViewById(R.id.btn_next);
		mButtonNext.setOnClickListener(this);
		mButtonGetCode = (Button) findViewById(R.id.btn_get_code);
		mButtonGetCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String phone = mEtPhone.getText().toString();
		switch (view.getId()) {
		case R.id.tv_get_code:
			if (isPhoneValidate(phone)) {
				getVerifyCode(phone, SHOW);
			}
			break;
		case R.id.btn_get_code:
			if (isPhoneValidate(phone)) {
				getVerifyCode(phone, 1);
			}
			break;
		// Checks run in order: empty code, empty password, password shorter than 6. The first
		// failure shows one toast and stops the handler.
		case R.id.btn_next:
			String verifycode = mEtVerifyCode.getText().toString();
			String password = mEtPassword.getText().toString();
			if (TextUtils.isEmpty(verifycode)) {
				Utils.toast(getBaseContext(), R.string.tv_verify_code);
				break;
			}
			if (TextUtils.isEmpty(password)) {
				Utils.toast(getBaseContext(), R.string.tv_password_not_null);
				break;
			}
			if (password.length()<6) {
				Utils.toast(getBaseContext(), "密码长度不能小于6");
				break;
			}
			// The 1 is passed as the verification type; mWxFlag is the extra read in onCreate.
			bindMobile(phone, password, 1, verifycode, mWxFlag);
			break;
		}
	}

	private void showBottomView() {
		// Moves the bottom panel down by the top panel's measured height over 500 ms; e.g. a 300
		// px top with the panel at y 400 ends at y 700.
		int distance = mRLTop.getMeasuredHeight();
		float y = mLLBottom.getY();
		ObjectAnimator.ofFloat(mLLBottom, "y", y, (distance + y)).setDuration(500).start();
		mButtonGetCode.setVisibility(View.GONE);
		mButtonNext.setVisibility(View.VISIBLE);
	}

	/**
	 * 认证手机号
	 *
	 * @param cellPhone
	 * @return true 手机号合法
	 */
	private boolean isPhoneValidate(String cellPhone) {
		boolean result = false;
		if (TextUtils.isEmpty(cellPhone)) {
			Utils.toast(this, R.string.hint_phone_empty);
		} else if (!Utils.isPhoneLegal(cellPhone)) {
			Utils.toast(this, R.string.hint_phone_illegal);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 获取验证码，同时开始60秒倒计时。
	 *
	 * @param phone
	 *            电话号码
	 * @param id
	 *            0: 不改变界面；其他值: 成功后显示下方输入区域
	 */
	private void getVerifyCode(String phone, final int id) {
		// The link is disabled and the countdown started before the request is sent, so both
		// happen even if the request fails; only onFinish re-enables the link.
		mTvGetCode.setEnabled(false);
		mCountDownTimer.start();
		showCustomDialog(R.string.loading);
		HttpRequestController.getVerifyCode(this, phone, 1,
				1, new HttpResponseListener<ApiGetVerifyCode.ApiGetVerifyCodeResponse>() {
					@Override
					public void onResult(ApiGetVerifyCode.ApiGetVerifyCodeResponse result) {
						dismissCustomDialog();
						if (result.getRetCode() == 0) {
							// Only the button path (id 1) reveals the panel; the resend link
							// leaves the layout unchanged.
							if (id != SHOW) {
								showBottomView();
							}
						} else {
							Utils.toast(mContext, result.getRetInfo());
						}
					}
				});
	}
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String str = mEtPassword.getText().toString();
			// Removes every character that is not a lowercase letter, digit, underscore or dot,
			// then trims; e.g. "Ab1!" becomes "b1".
			String regEx = "[^a-z_0-9_\\.\\_]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(str);
			String strNoIllegal = m.replaceAll("").trim();
			
			// setText fires this listener again, but the cleaned text already passes the filter,
			// so that second pass changes nothing. setSelection puts the cursor after the kept
			// text.
			if (!strNoIllegal.equals(str)) {
				mEtPassword.setText(strNoIllegal);
				mEtPassword.setSelection(mEtPassword.length());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Counts 60 s in 1 s ticks; each tick shows the whole seconds left, e.g. 59,400 ms shows 59.
	 */
	private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mTvGetCode.setText(getString(R.string.time_remain, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			mTvGetCode.setText(R.string.get_verify_code);
			mTvGetCode.setEnabled(true);
		}
	};

	@Override
	protected void onDestroy() {
		// Stops pending ticks so they do not update the views of a destroyed screen.
		mCountDownTimer.cancel();
		super.onDestroy();
	}

	private void bindMobile(String mobile, String pwd, int verifyType, String verifyCode, String wxFlag) {
		showCustomDialog(R.string.loading);
		HttpRequestController.bindMobile(this, mobile, pwd, verifyType, verifyCode, wxFlag,
				new HttpResponseListener<ApiBindMobile.ApiBindMobileResponse>() {
					@Override
					public void onResult(ApiBindMobile.ApiBindMobileResponse result) {
						dismissCustomDialog();
						if (result.getRetCode() == 0) {
							startHomeActivity(result.user.token);
						} else {
							Utils.toast(mContext, result.getRetInfo());
						}
					}
				});
	}

	private void startHomeActivity(String token) {
		// Stores the returned token under pref_token before calling the application's
		// clearActivity, launching the home screen and finishing this one.
		PreferenceUtils.putString(this, "pref_token", token);
		Intent intent = new Intent(mContext, HomeActivity.class);
		((PinanApplication) getApplication()).clearActivity();
		startActivity(intent);
		finish();
	}
}
