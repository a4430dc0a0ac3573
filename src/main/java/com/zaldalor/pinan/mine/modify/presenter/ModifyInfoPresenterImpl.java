/*
 * Connects the profile-editing view to ModifyInfoModelImpl. Each request method calls the model
 * and passes the presenter itself as the callback. Each success callback hands the User straight
 * to the matching view method. Errors and hiding the loader go through the inherited callback
 * methods the model calls. Only the user-info and WeChat-login requests show a loading tip first.
 */
package com.zaldalor.pinan.mine.modify.presenter;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.pinan.mine.modify.contract.ModifyInfoContract;
import com.zaldalor.pinan.mine.modify.model.ModifyInfoModelImpl;

public class ModifyInfoPresenterImpl extends BasePresenter<ModifyInfoContract.IModifyInfoView, ModifyInfoModelImpl>
        implements ModifyInfoContract.IModifyInfoPresenter, ModifyInfoContract.IUserInfoCallBack, ModifyInfoContract.IWechatUserInfoCallBack, ModifyInfoContract.IBindWechatCallBack, ModifyInfoContract.IUpdateUserInfoCallBack {
    /**
     * Builds the model instance that the request methods reach through getM().
     */
    @Override
    protected ModifyInfoModelImpl createM() {
        return new ModifyInfoModelImpl();
    }

    @Override
    public void getUserInfo(Context context) {
        // The model's onComplete dismisses the loading tip shown here.
        getV().showLoading("加载中...");
        getM().getUserInfo(context, this);
    }

    @Override
    public void getWechatUserInfo(Context context, String code) {
        getV().showLoading("加载中...");
        getM().getWechatUserInfo(context, code, this);
    }

    @Override
    public void bindWechat(Context context, String flag) {
        getM().bindWechat(context, flag, this);
    }

    @Override
    public void updateUserInfo(Context context, String name, String headImg, int industry, int sex, long cId, String sign) {
        getM().updateUserInfo(context, name,headImg,industry, sex, cId, sign, this);
    }

    @Override
    public void onGetUserInfoSuccess(User user) {
        // By the time this runs, the model has already saved the user locally.
        getV().onGetUserInfoSuccess(user);
    }

    @Override
    public void onGetWechatUserInfoSuccess(User user) {
        getV().onGetWechatUserInfoSuccess(user);
    }

    @Override
    public void onBindWechatSuccess(User user) {
        getV().onBindWechatSuccess(user);
    }

    @Override
    public void onUpdateUserInfoSuccess(User user) {
        getV().onUpdateUserInfoSuccess(user);
    }
}
