package com.zaldalor.pinan.user.bindwechat.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.bean.WXUser;
import com.zaldalor.pinan.user.bindwechat.contract.BindWechatContract;
import com.zaldalor.pinan.user.bindwechat.model.BindWechatModelImpl;

/**
 * Presenter for the WeChat binding screen that acts as its own model callback. Each request method
 * shows a loading message on the view and then calls the model with this. Each callback method
 * forwards its result unchanged to the view from getV(). Error tips and hideLoading reach this
 * object through the base callback methods the model calls.
 */
public class BindWechatPresenterImpl extends BasePresenter<BindWechatContract.IBindWechatView,
        BindWechatModelImpl> implements BindWechatContract.IBindWechatPresenter,
        BindWechatContract.IWechatUserInfoCallBack, BindWechatContract.IBindWechatCallBack,
        BindWechatContract.IDeviceStatusCallBack {

    @Override
    protected BindWechatModelImpl createM() {
        // createM supplies the model returned by getM(); the request methods below depend on it
        // being non-null.
        return new BindWechatModelImpl();
    }

    @Override
    public void getWechatUserInfo(Context context, String code) {
        getV().showLoading("加载中...");
        getM().getWechatUserInfo(context, code, this);
    }

    @Override
    public void bindWechat(Context context, String flag) {
        // The loading text differs from the other two requests but the flow is the same: loading
        // first, then the result later through onBindWechatSuccess.
        getV().showLoading("操作中...");
        getM().bindWechat(context, flag, this);
    }

    @Override
    public void getDeviceStatus(Context context) {
        getV().showLoading("加载中...");
        getM().getDeviceStatus(context, this);
    }

    @Override
    public void onGetWechatUserInfo(WXUser user) {
        getV().onGetWechatUserInfo(user);
    }

    @Override
    public void onBindWechatSuccess(User user) {
        getV().onBindWechatSuccess(user);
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

}
