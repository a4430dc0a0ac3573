/*
 * Presenter for phone binding. It creates its model and forwards the view's requests to it,
 * passing itself in as both the verification-code callback and the bind callback. The model's
 * results are then relayed back to the view.
 */
package com.zaldalor.pinan.user.bindmobile.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.user.bindmobile.contract.BindMobileContract;
import com.zaldalor.pinan.user.bindmobile.model.BindMobileModelImpl;
import com.zaldalor.pinan.user.login.contract.LoginContract;

/**
 * 功能描述：绑定手机号 P层实现类
 */

public class BindMobilePresenterImpl extends BasePresenter<BindMobileContract.IBindMobileView, BindMobileModelImpl>
        implements BindMobileContract.IBindMobilePresenter, LoginContract.IVerifyCodeCallBack, BindMobileContract.IBindMobileCallBack{

    @Override
    protected BindMobileModelImpl createM() {
        return new BindMobileModelImpl();
    }

    @Override
    public void getVerifyCode(final Context context, int functionType, int type, String phone) {
        // No loading state is shown for the code request, yet the model still calls hideLoading
        // when the request completes.
        getM().getVerifyCode(context, functionType, type, phone, this);
    }

    @Override
    public void bindMobile(Context context, String flag, String phone, String verifyCode, int type) {
        // Loading is shown before the bind chain starts, and the model's onComplete calls
        // hideLoading to clear it for both success and failure.
        getV().showLoading("操作中...");
        getM().bindMobile(context, flag, phone, verifyCode, type, this);
    }

    /**
     * 获取验证码失败
     */
    @Override
    public void onGetVerifyCodeFail() {
        getV().onGetVerifyCodeFail();
    }

    /**
     * 绑定手机号成功
     */
    @Override
    public void onBindMobileSuccess(User user) {
        getV().onBindMobileSuccess(user);
    }
}
