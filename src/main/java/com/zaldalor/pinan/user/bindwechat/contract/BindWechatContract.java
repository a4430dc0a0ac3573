/*
 * Defines the view, model, presenter and callback interfaces for the WeChat binding screen. A
 * presenter starts work through IBindWechatPresenter and passes itself to the model as the
 * matching callback. The model reports each result back through that callback, and the presenter
 * forwards it to IBindWechatView. The three device-status outcomes (unbound, not activated, go
 * home) match one-to-one between IDeviceStatusCallBack and the view.
 */
package com.zaldalor.pinan.user.bindwechat.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.bean.WXUser;

/**
 * 绑定微信契约类
 */
public class BindWechatContract {

    //绑定微信view
    public interface IBindWechatView extends BaseContract.IView {

        void onBindWechatSuccess(User user);

        void onGetWechatUserInfo(WXUser user);

        void onGoHome();

        void onUnBind();

        void onUnActivated();
    }

    //绑定微信callback
    public interface IBindWechatCallBack extends BaseContract.ICallBack {
        void onBindWechatSuccess(User user);
    }

    //获取微信信息callback
    public interface IWechatUserInfoCallBack extends BaseContract.ICallBack {
        void onGetWechatUserInfo(WXUser user);
    }

    //获取设备状态callback
    public interface IDeviceStatusCallBack extends BaseContract.ICallBack {
        //未绑定
        void onUnBind();

        //未开通
        void onUnActivated();

        //直接进入
        void onGoHome();
    }

    //绑定微信model
    public interface IBindWechatModel {

        /**
         * flag is sent unchanged with the bind request; the model stores the returned user and
         * token before it calls onBindWechatSuccess.
         */
        void bindWechat(Context context, String flag, IBindWechatCallBack callBack);

        void getWechatUserInfo(Context context, String code, IWechatUserInfoCallBack callBack);

        void getDeviceStatus(Context context, IDeviceStatusCallBack callBack);
    }

    //绑定微信presenter
    public interface IBindWechatPresenter {

        void bindWechat(Context context, String flag);

        void getWechatUserInfo(Context context, String code);

        void getDeviceStatus(Context context);

    }
}
