/*
 * Declares the MVP interfaces for the login flow: presenter requests go to a model, and the model
 * reports each outcome through a callback interface. There are four kinds of request: SMS login,
 * WeChat login, verification code and device status. Each has its own callback, and every callback
 * method matches an ILoginView method of the same name.
 */
package com.zaldalor.pinan.user.login.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.WXUser;

/**
 * Serves only as a holder for the nested interfaces and has no members of its own.
 */
public class LoginContract {

    public interface ILoginModel {
        /**
         * Results arrive only through callBack, so a caller must not wait on a return value.
         */
        void smsLogin(Context context, String tel, String verifyCode, String inviteCode, ISmsLoginCallBack callBack);

        void wechatLogin(Context context, String wxCode, IWechatLoginCallBack callBack);

        void getVerifyCode(Context context, int registerFlag, int type, String tel, final IVerifyCodeCallBack callBack);

        void getDeviceStatus(Context context, IDeviceStatusCallBack callBack);
    }

    /**
     * Covers every outcome of the four callbacks, with onGetUserInfoSuccess shared by the SMS and
     * WeChat paths, plus whatever BaseContract.IView adds.
     */
    public interface ILoginView extends BaseContract.IView {
        void onSmsLoginSuccess();

        void onGetVerifyCodeFail();

        void onGetUserInfoSuccess(User user);

        void onWechatLoginSuccess(String tel);

        void onGoBindMobile(String openId);

        void onGetWechatUserSuccess(WXUser wxUser);

        void onGoHome();

        void onUnBind();

        void onUnActivated();
    }

    /**
     * Mirrors ILoginModel without the callback parameters, so a presenter has to supply its own
     * callbacks when it calls the model.
     */
    public interface ILoginPresenter {
        void smsLogin(Context context, String tel, String verifyCode, String inviteCode);

        void wechatLogin(Context context, String wxCode);

        void getVerifyCode(Context context, int registerFlag, int type, String tel);

        void getDeviceStatus(Context context);
    }

    public interface ISmsLoginCallBack extends BaseContract.ICallBack{
        void onSmsLoginSuccess();

        void onGetUserInfoSuccess(User user);
    }

    /**
     * A WeChat login ends either with a phone number for an account that is already linked, or
     * with an openId when a phone still needs binding.
     */
    public interface IWechatLoginCallBack extends BaseContract.ICallBack{
        void onWechatLoginSuccess(String tel);

        void onGetUserInfoSuccess(User user);

        void onGoBindMobile(String openId);

        void onGetWechatUserSuccess(WXUser wxUser);
    }

    /**
     * The three possible device states, each mapped to its own view method.
     */
    public interface IDeviceStatusCallBack extends BaseContract.ICallBack{
        void onUnBind();
        void onUnActivated();
        void onGoHome();
    }

    public interface IVerifyCodeCallBack extends BaseContract.ICallBack{
        void onGetVerifyCodeFail();
    }
}
