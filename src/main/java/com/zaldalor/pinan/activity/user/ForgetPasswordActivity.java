/*
 * Resets a forgotten password using a phone number and a verification code, then opens the home
 * screen. Text watchers constrain input as it is typed: the phone field is filtered and enables
 * the get-code button, and the password field is capped at 18 characters and filtered. Requesting
 * a code disables the resend link for a 60-second countdown. From the button, a successful request
 * also slides the lower panel down, reveals the next button and focuses the code field. onClick
 * checks the three fields before forgetPassword submits them.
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
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiForgetPassword;
import com.zaldalor.pinan.net.api.ApiGetVerifyCode;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
	/** 只允许数字和中文 **/
	private static final String REGS = "[^[0-9]\\d{8}$\u4e00-\u9fa5]";
	/**
	 * Id passed by the resend link; other ids make a successful code request reveal the lower
	 * panel.
	 */
	protected static final int SHOW = 0x00;

	private Button mBtGetCode;
	private Button mBtNext;
	private ClearEditText mEtPhone;
	private ClearEditText mEtPassword;
	private ClearEditText mEtValidateCode;
	private RelativeLayout mRLTop;
	private LinearLayout mLLBottom;
	private TextView mTvGetCode;
	/**
	 * Last filtered phone text, written by the phone field's filtering listener.
	 */
	private String mFilter = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_password);
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mCountDownTimer.cancel();
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText("忘记密码");
		findViewById(R.id.iv_back).setOnClickListener(this);

		mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
		// The phone field gets two listeners: this one toggles the get-code button, and the one
		// added below filters the text.
		mEtPhone.addTextChangedListener(phoneWatcher);
		mEtPassword = (ClearEditText) findViewById(R.id.et_password);
		mEtPassword.addTextChangedListener(watcher);
		mEtValidateCode = (ClearEditText) findViewById(R.id.et_verify_code);

		mBtNext = (Button) findViewById(R.id.btn_next);
		mBtNext.setOnClickListener(this);
		mBtGetCode = (Button) findViewById(R.id.btn_get_code);
		mBtGetCode.setOnClickListener(this);
		// Starts the get-code button disabled when the phone field is empty; phoneWatcher keeps it
		// in step after that.
		if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
			mBtGetCode.setEnabled(false);
		}
		mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
		mTvGetCode.setOnClickListener(this);
		mRLTop = (RelativeLayout) findViewById(R.id.rl_top);
		mLLBottom = (LinearLayout) findViewById(R.id.rl_bottom);
		mEtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = mEtPhone.getText().toString();
				// Filters the text with REGS and trims it. When the result differs, setText fires
				// both phone listeners again and the cursor moves to the end.
				mFilter = s.toString().replaceAll(REGS, "").trim();
				if (!str.equals(mFilter)) {
					mEtPhone.setText(mFilter);
					mEtPhone.setSelection(mFilter.length());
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

	private TextWatcher phoneWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String phone = mEtPhone.getText().toString();
			if (!TextUtils.isEmpty(phone)) {
				mBtGetCode.setEnabled(true);
			} else {
				mBtGetCode.setEnabled(false);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String editable = mEtPassword.getText().toString();
			// Keeps only lowercase letters, digits, underscore and dot.
			String str = editable.replaceAll("[^a-z_0-9_\\.\\_]", "");
			// Over 18 characters, only the last character is removed and a toast is shown; e.g. 19
			// characters keep the first 18. The setText call reruns this listener, whose filter
			// branch then cleans the shortened text.
			if (editable.length() > 18) {
				mEtPassword.setText("" + editable.substring(0, editable.length() - 1));
				mEtPassword.setSelection(mEtPassword.length());
				Utils.toast(ForgetPasswordActivity.this, R.string.pwd_limit);
			} else {
				if (!str.equals(editable)) {
					mEtPassword.setText(str);
					mEtPassword.setSelection(mEtPassword.length());
				}
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			onBackPressed();
			break;
		case R.id.tv_get_code:
			String phone = mEtPhone.getText().toString();
			if (isPhoneValidate(phone)) {
				getVerifyCode(phone, SHOW);
			}
			break;
		case R.id.btn_get_code:
			if (isPhoneValidate(mEtPhone.getText().toString())) {
				getVerifyCode(mEtPhone.getText().toString(), 1);
			}
			break;
		case R.id.btn_next:
			String phoneNum = mEtPhone.getText().toString();
			String pass = mEtPassword.getText().toString();
			String code = mEtValidateCode.getText().toString();
			// Checks run in order: empty phone, password shorter than 6, empty code, empty
			// password. The first failure shows one toast and stops the handler.
			if (TextUtils.isEmpty(phoneNum)) {
				Utils.toast(getBaseContext(), R.string.toast_input_phone);
				break;
			}
			if (pass.length() < 6) {
				Utils.toast(getBaseContext(), "密码长度不能小于6");
				break;
			}
			if (TextUtils.isEmpty(code)) {
				Utils.toast(getBaseContext(), R.string.hint_captcha_empty);
				break;
			}
			if (TextUtils.isEmpty(pass)) {
				Utils.toast(getBaseContext(), R.string.tv_password_not_null);
				break;
			}
			// The phone format is checked only on the get-code paths, not here.
			forgetPassword(phoneNum, pass, code);
			break;
		}
	}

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
	 * 重置密码
	 */
	private void forgetPassword(String mobile, String pwd, String verifycode) {
		showCustomDialog(R.string.loading);
		HttpRequestController.forgetPassword(getBaseContext(), mobile, pwd, verifycode, 1,
				new HttpResponseListener<ApiForgetPassword.ApiForgetPasswordResponse>() {
					@Override
					public void onResult(ApiForgetPassword.ApiForgetPasswordResponse result) {
						dismissCustomDialog();
						if (result.getRetCode() == 0) {
							startHomeActivity();
						} else {
							Utils.toast(getBaseContext(), result.getRetInfo());
						}
					}
				});
	}

	/**
	 * Counts 60 s in 1 s ticks; each tick shows the whole seconds left, e.g. 42,700 ms shows 42.
	 * onFinish restores the label and re-enables the link.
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

	/**
	 * 获取验证码，同时开始60秒倒计时。
	 * 
	 * @param phone
	 *            电话号码
	 * @param id
	 *            0: 不改变界面；其他值: 成功后显示下方输入区域
	 */
	private void getVerifyCode(String phone, final int id) {
		// The link is disabled and counting before the request is sent, so a failed request still
		// leaves it disabled until the countdown finishes.
		mTvGetCode.setEnabled(false);
		mCountDownTimer.start();
		showCustomDialog(R.string.loading);
		// Same call as on the bind screen except the fourth argument, which is 0 here.
		HttpRequestController.getVerifyCode(this, phone, 1,
				0, new HttpResponseListener<ApiGetVerifyCode.ApiGetVerifyCodeResponse>() {
					@Override
					public void onResult(ApiGetVerifyCode.ApiGetVerifyCodeResponse result) {
						dismissCustomDialog();
						if (result.getRetCode() == 0) {
							if (id != SHOW) {
								showBottomView();
							}
						} else {
							Utils.toast(getBaseContext(), result.getRetInfo());
						}
					}
				});
	}

	private void showBottomView() {
		int distance = mRLTop.getMeasuredHeight();
		float y = mLLBottom.getY();
		// Slides the lower panel down by the top panel's height over 500 ms, e.g. from y 400 to y
		// 700 for a 300 px top, then swaps the get-code button for the next button.
		ObjectAnimator.ofFloat(mLLBottom, "y", y, (distance + y)).setDuration(500).start();

		mBtGetCode.setVisibility(View.GONE);
		mBtNext.setVisibility(View.VISIBLE);
		// Shows the keyboard from a timer task about 10 ms later, after the requestFocus call
		// below has given the code field focus.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mEtValidateCode.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEtValidateCode, InputMethodManager.SHOW_FORCED);
			}
		}, 10);
		mEtValidateCode.requestFocus();
	}

	/**
	 * Calls the application's clearActivity, then opens the home screen and finishes this one.
	 */
	private void startHomeActivity() {
		Intent intent = new Intent(this, HomeActivity.class); 
		((PinanApplication) getApplication()).clearActivity();
		startActivity(intent);
		finish();
	}
}
