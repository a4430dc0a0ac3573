/*
 * Registers a new account with a phone number, a password and an SMS verification code, then moves
 * on to WeChat binding. The phone watcher filters the input and enables the get-code button once
 * eleven characters remain. A successful code request from that button slides the lower panel down
 * and swaps in the next button. The text link resends without moving anything, and both paths
 * start a shared 60-second countdown that keeps the link disabled. The next button validates the
 * fields and calls registerPhone; on success it saves the token and phone to preferences, opens
 * BindWechatActivity and closes this screen.
 */
package com.zaldalor.pinan.activity.user;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.mine.login.bindwechat.activity.BindWechatActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode;
import com.zaldalor.pinan.net.api.ApiRegister;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mRLTop;
	private LinearLayout mLLBottom;
	private ClearEditText mEtPhone;
	private ClearEditText mEtPassword;
	private ClearEditText mEtValidateCode;
	private Button mBtGetCode;
	private TextView mTvGetCode;
	private Button mBtNext;
	/**
	 * Same filter class as the login screen's phone watcher; every character it matches is
	 * removed.
	 */
	private static final String REGS = "[^[0-9]\\d{8}$\u4e00-\u9fa5]";
	/**
	 * Value of showid that marks a resend, for which getVerifyCode skips showBottomView. The
	 * get-code button passes 2 instead.
	 */
	protected static final int SHOW = 0;
	private String mFilter="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_phone);
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops its onTick and onFinish from updating mTvGetCode after
		// this activity is destroyed.
		mCountDownTimer.cancel();
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText("手机号注册");
		findViewById(R.id.iv_back).setOnClickListener(this);

		mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
		mEtPassword = (ClearEditText) findViewById(R.id.et_password);
		mEtPassword.addTextChangedListener(watcher);
		mEtValidateCode = (ClearEditText) findViewById(R.id.et_verify_code);

		mBtNext = (Button) findViewById(R.id.btn_next);
		mBtNext.setOnClickListener(this);

		mBtGetCode = (Button) findViewById(R.id.btn_get_code);
		mBtGetCode.setOnClickListener(this);
		// Stays disabled until the phone watcher sees at least eleven filtered characters.
		mBtGetCode.setEnabled(false);

		mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
		mTvGetCode.setOnClickListener(this);

		mRLTop = (RelativeLayout) findViewById(R.id.rl_top);
		// Used by showBottomView: the top section's measured height sets how far this lower panel
		// slides.
		mLLBottom = (LinearLayout) findViewById(R.id.rl_bottom);

		mEtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String initStr=mEtPhone.getText().toString();
				// Strips every REGS match and trims the rest. The equals check stops the re-entry
				// caused by setText from looping, and the selection moves the cursor back to the
				// end.
				mFilter = s.toString().replaceAll(REGS, "").trim();
				if (!initStr.equals(mFilter)) {
					mEtPhone.setText(mFilter);
					mEtPhone.setSelection(mFilter.length());
				}
				// The length is read from mFilter, the text after the filter has been applied.
				if(mFilter.length()>=11){
					mBtGetCode.setEnabled(true);
				}else{
					mBtGetCode.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order and the first failure toasts and stops: an empty phone, then a
		// password under six characters (which also catches an empty one), then an empty code. For
		// example, a filled phone with password "abc" shows the length message even when the code
		// is empty.
		case R.id.btn_next:
			String phone = mEtPhone.getText().toString();
			String pass = mEtPassword.getText().toString();
			String code = mEtValidateCode.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Utils.toast(getBaseContext(), R.string.toast_input_phone);
			}else if(pass.length()<6){
				Utils.toast(getBaseContext(), "密码长度不能小于6");
			} else if (TextUtils.isEmpty(code)) {
				Utils.toast(getBaseContext(), R.string.hint_captcha_empty);
			} else if (TextUtils.isEmpty(pass)) {
				Utils.toast(getBaseContext(), R.string.tv_password_not_null);
			} else if(pass.length()<6){
				Utils.toast(getBaseContext(), R.string.pwd_length_not_enough);
			}else {
				registerPhone(phone, pass, 1, code);
			}
			break;
		case R.id.iv_back:
			finish();
			onBackPressed();
			break;
		// Both get-code paths validate the phone first. The link passes SHOW so the layout stays
		// put, and the button passes 2 so a successful request reveals the code field.
		case R.id.tv_get_code:
			String mobile = mEtPhone.getText().toString();
			if (isPhoneValidate(mobile)) {
				getVerifyCode(mobile, SHOW);
			}
			break;
		case R.id.btn_get_code:
			String phoneNum = mEtPhone.getText().toString();
			if (isPhoneValidate(phoneNum)) {
				getVerifyCode(phoneNum, 2);
			}
			break;
		}
	}

	/**
	 * Returns true only for a non-empty number that Utils.isPhoneLegal accepts. Each rejection
	 * shows its own toast, and the empty check comes before the legality check.
	 */
	private boolean isPhoneValidate(String phone) {
		boolean result = false;
		if (TextUtils.isEmpty(phone)) {
			Utils.toast(this, R.string.hint_phone_empty);
		} else if (!Utils.isPhoneLegal(phone)) {
			Utils.toast(this, R.string.hint_phone_illegal);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * On retCode 0 the token goes to "pref_token" and the phone to "phone_mobile", which the login
	 * screen later prefills. Any other code only shows retInfo and leaves the form open for
	 * another try.
	 */
	private void registerPhone(String mobile, String password, int method, String code) {
		showCustomDialog(R.string.loading);
		HttpRequestController.register(getBaseContext(), mobile, password, method, code, new HttpResponseListener<ApiRegister.ApiRegisterResponse>() {
			@Override
			public void onResult(ApiRegister.ApiRegisterResponse response) {
				dismissCustomDialog();
				if (response.getRetCode() == 0) {
					PreferenceUtils.putString(RegisterPhoneActivity.this, "pref_token", response.user.token);
					PreferenceUtils.putString(RegisterPhoneActivity.this, "phone_mobile", response.user.phone);
					startBindWxActivity();
				} else {
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}

	/**
	 * The link is disabled and the countdown started before the request is sent, so both happen
	 * even when the request fails. Only the countdown's onFinish re-enables the link, 60 seconds
	 * later.
	 */
	private void getVerifyCode(String phone, final int showid) {
		mTvGetCode.setEnabled(false);
		mCountDownTimer.start();
		showCustomDialog(R.string.loading);
		HttpRequestController.getVerifyCode(this, phone, 1, 2, new HttpResponseListener<ApiGetVerifyCode.ApiGetVerifyCodeResponse>() {
			@Override
			public void onResult(ApiGetVerifyCode.ApiGetVerifyCodeResponse response) {
				dismissCustomDialog();
				if (response.getRetCode() == 0) {
					if (showid != SHOW) {
						showBottomView();
					}
				} else {
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}

	private void showBottomView() {
		// The panel moves down by the top section's measured height over 500 ms; for example, a
		// 300 px top and a panel at y 400 ends at y 700. The get-code button is then hidden and
		// the next button shown, so the form continues with the code.
		int distance = mRLTop.getMeasuredHeight();
		float y = mLLBottom.getY();
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLLBottom, "y", y, distance + y);
		objectAnimator.setDuration(500);
		objectAnimator.start();
		mBtGetCode.setVisibility(View.GONE);
		mBtNext.setVisibility(View.VISIBLE);
		// The keyboard request runs 10 ms later, after requestFocus below has moved focus to the
		// code field; flag 2 is SHOW_FORCED.
		new Timer().schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEtValidateCode.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEtValidateCode, 2);
			}
		}, 10);
		mEtValidateCode.requestFocus();
	}

	/**
	 * Sixty-second countdown that ticks once a second. onTick shows the remaining whole seconds by
	 * integer division, so 45,300 ms shows 45. onFinish restores the label and re-enables the
	 * link. Calling start again restarts it from the full 60 seconds.
	 */
	private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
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

	/**
	 * Same password filter as the login screen: only lowercase letters, digits, underscores and
	 * dots remain, and text over 18 characters loses its last character with a toast. Unlike the
	 * login watcher, it does not enable or disable any button.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			String editable = mEtPassword.getText().toString();
			String str = editable.replaceAll("[^a-z_0-9_\\.\\_]", "");
			if (editable.length() > 18) {
				mEtPassword.setText(editable.substring(0, editable.length() - 1));
				mEtPassword.setSelection(mEtPassword.length());
				Utils.toast(RegisterPhoneActivity.this, R.string.hint_password_empty);
			} else {
				if (!str.equals(editable)) {
					mEtPassword.setText(str);
					mEtPassword.setSelection(mEtPassword.length());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	/**
	 * finish removes the registration screen, so going back from the binding screen does not
	 * return here.
	 */
	private void startBindWxActivity() {
		Intent intent = new Intent(this, BindWechatActivity.class);
		startActivity(intent);
		finish();
	}
}
