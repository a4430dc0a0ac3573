/*
 * Lets a user sign in with a phone number and password, then moves to the home screen. initView
 * wires the views: the phone field is prefilled from the "phone_mobile" preference and filtered as
 * it is typed, and the password watcher strips characters and enables the login button once six
 * remain. A click on login checks the inputs and calls LoginPhone. Its callback saves
 * "pref_token", then either opens HomeActivity directly or, when the user has a positive wxUid,
 * runs getWxUserById and getUserSet first. The progress dialog shown by LoginPhone stays up across
 * that chain until a result or a failure dismisses it.
 */
package com.zaldalor.pinan.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.model.User;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiGetUserSet;
import com.zaldalor.pinan.net.api.ApiGetWxuserByWxuid;
import com.zaldalor.pinan.net.api.ApiPhoneLogin;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.PreferenceUtils;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText mEtPhone;
	private ClearEditText mEtPassword;
	private Button mBtLogin;
	/**
	 * Character class used by the phone watcher: every character it matches is removed from the
	 * phone text.
	 */
	private static final String REGS = "[^[0-9]\\d{8}$\u4e00-\u9fa5]";
	/**
	 * Last filtered phone text; only the phone watcher writes it.
	 */
	private String mFilter="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_phone);
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText("手机号登录");
		findViewById(R.id.iv_back).setOnClickListener(this);

		mEtPhone = (ClearEditText) findViewById(R.id.et_phone);
		// RegisterPhoneActivity writes this after a successful registration. When nothing was
		// saved it is empty, which also skips the focus step at the end of initView.
		String tmp = PreferenceUtils.getString(this, "phone_mobile", "");
		mEtPhone.setText(tmp);
		mEtPhone.setSelection(mEtPhone.length());

		mEtPassword = (ClearEditText) findViewById(R.id.et_password);
		mEtPassword.addTextChangedListener(watcher);

		mBtLogin = (Button) findViewById(R.id.btn_login_phone);
		mBtLogin.setOnClickListener(this);
		// The password field is normally empty at this point, so the button starts disabled and
		// only the password watcher enables it later.
		if(TextUtils.isEmpty(mEtPassword.getText().toString())||mEtPassword.getText().toString().length()<6){
			mBtLogin.setEnabled(false);
		}

		TextView tvForgetPassword = (TextView) findViewById(R.id.tv_forget_pass_text);
		tvForgetPassword.setOnClickListener(this);

		TextView tvRegister = (TextView) findViewById(R.id.tv_register);
		tvRegister.setOnClickListener(this);

		mEtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String initStr=mEtPhone.getText().toString();
				// Each edit strips all REGS matches and trims the rest. setText fires this
				// listener again, but the text then already equals the filtered value, so the
				// equals check stops the loop. setText resets the cursor, so the selection puts it
				// back at the end.
				mFilter = s.toString().replaceAll(REGS, "").trim();
				if (!initStr.equals(mFilter)) {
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

			// With a remembered phone number, focus moves to the password and the keyboard is
			// shown. The timer delays showSoftInput by 10 ms, so requestFocus below runs first;
			// flag 2 is InputMethodManager.SHOW_FORCED.
			if(!TextUtils.isEmpty(tmp)){
				new Timer().schedule(new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) mEtPassword.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(mEtPassword, 2);
					}
				}, 10);
					mEtPassword.requestFocus();
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Checks run in order and the first failure shows its toast: an empty phone, then an empty
		// password, then a password under six characters. For example "abc12" stops at the length
		// check. Only input that passes all three reaches LoginPhone.
		case R.id.btn_login_phone:
			String phone = mEtPhone.getText().toString();
			String pass = mEtPassword.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				Utils.toast(getBaseContext(), R.string.toast_input_phone);
			}else if(TextUtils.isEmpty(pass)){
				Utils.toast(getBaseContext(), R.string.tv_password_not_null);
			}else if(pass.length()<6){
				Utils.toast(getBaseContext(), "密码长度不能小于6");
			}else {
				LoginPhone(phone, pass);
			}
			break;
		case R.id.tv_forget_pass_text:
			Intent intentPass = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intentPass);
			break;
		case R.id.tv_register:
			Intent intent = new Intent(this, RegisterPhoneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * retCode 0 means success; any other code dismisses the dialog and shows the server's retInfo.
	 * The token is saved before the branch, so it is stored on both paths.
	 */
	private void LoginPhone(String mobile, String password) {
		showCustomNoticeDialog(R.string.logining);
		HttpRequestController.phoneLogin(this, mobile, password, new HttpResponseListener<ApiPhoneLogin.ApiPhoneLoginResponse>() {
			@Override
			public void onResult(ApiPhoneLogin.ApiPhoneLoginResponse response) {
				if (response.getRetCode() == 0) {
					User user = response.user;
					PreferenceUtils.putString(LoginPhoneActivity.this, "pref_token", user.token);
					long wxId=user.wxUid;
					// A positive wxUid sends login through the WeChat lookup and the settings
					// fetch, passing the token along; zero or a negative value goes straight home.
					if (wxId > 0) {
						getWxUserById(wxId, user.token);
					}else {
						dismissCustomNoticeDialog();
						startHomeActivity();
					}
				} else {
					dismissCustomNoticeDialog();
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}

	private void getWxUserById(long wxid, String token) {
		HttpRequestController.getWxUserByWxuid(getBaseContext(), wxid, new HttpResponseListener<ApiGetWxuserByWxuid.ApiGetWxuserByWxuidResponse>() {
			@Override
			public void onResult(ApiGetWxuserByWxuid.ApiGetWxuserByWxuidResponse response) {
				// The dialog is dismissed here on every result, so getUserSet runs without it. On
				// failure the chain stops with a toast and the user stays on this screen.
				dismissCustomNoticeDialog();
				if (response.getRetCode() == 0) {
					getUserSet(token);
				}else{
					dismissCustomNoticeDialog();
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}

	private void getUserSet(String token) {
		HttpRequestController.getUserSetting(getBaseContext(), token, new HttpResponseListener<ApiGetUserSet.ApiGetUserSetResponse>() {
			@Override
			public void onResult(ApiGetUserSet.ApiGetUserSetResponse response) {
				// Home opens only if the settings load succeeds; otherwise the error text is shown
				// and the login screen remains.
				if(response.getRetCode()==0){
					startHomeActivity();
				}else{
					dismissCustomNoticeDialog();
					Utils.toast(getBaseContext(), response.getRetInfo());
				}
			}
		});
	}

	/**
	 * HomeActivity is started before PinanApplication.clearActivity is called, so the new screen
	 * is already requested when that call runs.
	 */
	private void startHomeActivity(){
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		PinanApplication myApp = (PinanApplication) getApplication();
		myApp.clearActivity();
	}

	/**
	 * Password watcher: it removes any character that is not a lowercase letter, digit, underscore
	 * or dot, so "Ab.1" becomes "b.1". Text longer than 18 characters loses its last character and
	 * a toast is shown. That setText re-enters the watcher with 18 characters, and the second pass
	 * takes the else branch.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			String editable = mEtPassword.getText().toString();
			String str = editable.replaceAll("[^a-z_0-9_\\.\\_]", "");
			if (editable.length() > 18) {
				mEtPassword.setText(editable.substring(0, editable.length() - 1));
				mEtPassword.setSelection(mEtPassword.length());
				Utils.toast(getBaseContext(), R.string.tv_password_not_null);
			} else {
				if (!str.equals(editable)) {
					mEtPassword.setText(str);
					mEtPassword.setSelection(mEtPassword.length());
				}
				// The button follows the filtered length: enabled at six or more characters and
				// disabled below that. For example "abc12" keeps it off and "abc123" turns it on.
				int len=str.length();
				if(len>=6){
					mBtLogin.setEnabled(true);
				}else{
					mBtLogin.setEnabled(false);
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
}
