/*
 * Presenter for the login screen: each request from the view is passed to a LoginModelImpl,
 * obtained through getM(), together with this presenter as the callback. Each callback the model
 * invokes is forwarded unchanged to the view from getV(), so results flow view → presenter → model
 * → presenter → view. The SMS and WeChat logins show a loading message before the model is called.
 */
package com.zaldalor.pinan.user.login.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.user.login.contract.LoginContract;
import com.zaldalor.pinan.user.login.model.LoginModelImpl;

public class LoginPresenterImpl extends
		BasePresenter<LoginContract.ILoginView, LoginModelImpl>
		implements LoginContract.ILoginPresenter,LoginContract.IVerifyCodeCallBack,
		LoginContract.ISmsLoginCallBack, LoginContract.IDeviceStatusCallBack,LoginContract.IWechatLoginCallBack {

	@Override
	public void getVerifyCode(Context context, int functionType, int phoneCode, String phone) {
		// This presenter is the IVerifyCodeCallBack, so a failed request comes back through
		// onGetVerifyCodeFail below.
		getM().getVerifyCode(context, functionType, phoneCode,phone, this);
	}

	@Override
	public void getDeviceStatus(Context context) {
		getM().getDeviceStatus(context, this);
	}

	@Override
	public void smsLogin(Context context, String phone, String phoneCode, String verCode) {
		// The loading message is shown before the model call. Nothing in this class hides it, so
		// hiding it is left to the view's result callbacks.
		getV().showLoading("正在登录...");
		getM().smsLogin(context, phone, phoneCode,verCode , this);
	}

	@Override
	public void wechatLogin(Context context, String code) {
		getV().showLoading("正在登录...");
		getM().wechatLogin(context, code, this);
	}

	@Override
	protected LoginModelImpl createM() {
		// Supplies the model instance that BasePresenter returns through getM().
		return new LoginModelImpl();
	}

	@Override
	public void onGetVerifyCodeFail() {
		getV().onGetVerifyCodeFail();
	}

	@Override
	public void onUnBind() {
		getV().onUnBind();
	}

	@Override
	public void onUnActivated() {
		getV().onUnActivated();
	}

	@Override
	public void onGoHome() {
		getV().onGoHome();
	}

	@Override
	public void onGetWechatUserSuccess(WXUser user) {
		getV().onGetWechatUserSuccess(user);
	}

	@Override
	public void onGetUserInfoSuccess(User user) {
		getV().onGetUserInfoSuccess(user);
	}

	@Override
	public void onWechatLoginSuccess(String phone) {
		getV().onWechatLoginSuccess(phone);
	}

	@Override
	public void onGoBindMobile(String openId) {
		getV().onGoBindMobile(openId);
	}

	@Override
	public void onSmsLoginSuccess() {
		getV().onSmsLoginSuccess();
	}


}
