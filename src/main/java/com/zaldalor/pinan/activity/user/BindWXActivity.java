/*
 * Lets the user link a WX account or skip straight to the home screen. Tapping the image starts WX
 * authorisation, and the result returns as a new intent carrying a code. getWXUserInfo exchanges
 * that code for a user flag, bindWx submits the flag, and success opens the home screen. A notice
 * dialog spans these steps. mWXUserInfoLoading stops onResume from closing the dialog while the
 * user-info request is pending.
 */
package com.zaldalor.pinan.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activity.BaseActivity;
import com.zaldalor.pinan.home.activity.HomeActivity;
import com.zaldalor.pinan.net.HttpRequestController;
import com.zaldalor.basemodule.net.HttpResponseListener;
import com.zaldalor.pinan.net.api.ApiBindWX;
import com.zaldalor.pinan.net.api.ApiGetWXUserInfo;
import com.zaldalor.pinan.utils.PinanApplication;
import com.zaldalor.pinan.utils.Utils;
import com.zaldalor.basemodule.wxapi.WXAPIManager;

public class BindWXActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "BindWXActivity";
	/**
	 * True only while the user-info request is in flight.
	 */
	private boolean mWXUserInfoLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wx);
		//切换软键盘显示状态
		InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Toggles the soft keyboard's visibility when the screen opens.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
		
		findViewById(R.id.tv_jump_next).setOnClickListener(this);
		findViewById(R.id.iv_bind_wx_img).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jump_next:
			startHomeActivity();
			break;
		case R.id.iv_bind_wx_img:
			showCustomNoticeDialog(R.string.wx_auth_loading);
			// If WX is unavailable, the dialog is closed at once and nothing else happens.
			if (WXAPIManager.getInstance().checkAvaliable()) {
				WXAPIManager.getInstance().wxAuth("2");
			}else {
				dismissCustomNoticeDialog();
			}
			break;
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Receives the authorisation result; an absent or empty code closes the dialog without
		// sending a request.
		String code = intent.getStringExtra("code");
		if (!TextUtils.isEmpty(code)) {
			getWXUserInfo(code);
		}else {
			dismissCustomNoticeDialog();
		}
	}

	private void getWXUserInfo(String code) {
		showCustomNoticeDialog(R.string.wx_user_info_loading);
		mWXUserInfoLoading = true;
		HttpRequestController.getWXUserInfo(this, code, new HttpResponseListener<ApiGetWXUserInfo.ApiGetWXUserInfoResponse>() {
			@Override
			public void onResult(ApiGetWXUserInfo.ApiGetWXUserInfoResponse result) {
				mWXUserInfoLoading = false;
				dismissCustomNoticeDialog();
				if (result.getRetCode() == 0) {
					bindWx(result.wxUser.flag);
				} else {
					Utils.toast(getBaseContext(), result.getRetInfo());
				}
			}
		});

	}
	private void bindWx(String wxflag) {
		showCustomNoticeDialog(R.string.loading);
		HttpRequestController.bindWX(this, wxflag, new HttpResponseListener<ApiBindWX.ApiBindWXResponse>() {

			@Override
			public void onResult(ApiBindWX.ApiBindWXResponse result) {
				dismissCustomNoticeDialog();
				if (result.getRetCode() == 0) {
					//页面跳转到首页
					startHomeActivity();
				} else {
					Utils.toast(getBaseContext(), result.getRetInfo());
				}
			}
		});
	}
	
	private void startHomeActivity() {
		Intent intent = new Intent(this, HomeActivity.class);
		((PinanApplication)getApplication()).clearActivity();
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		// onResume also runs after onNewIntent, so this check leaves the dialog that getWXUserInfo
		// just opened in place. It still closes a dialog left over from an authorisation that
		// returned no code.
		if (!mWXUserInfoLoading) {
			dismissCustomNoticeDialog();
		}
		super.onResume();
	}
}
