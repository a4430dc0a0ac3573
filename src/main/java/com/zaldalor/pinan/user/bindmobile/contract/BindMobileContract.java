package com.zaldalor.pinan.user.bindmobile.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.pinan.user.login.contract.LoginContract;

/**
 * 功能描述：绑定手机号 契约类
 */

public class BindMobileContract {

    /**
     * 功能：
     * 1、登陆
     * 2、注册
     * 3、忘记密码
     * 4、绑定手机号
     */

    /**
     * 绑定手机号 视图 请求回调
     */
    public interface IBindMobileView extends BaseContract.IView{
        /**
         * Called only when the verify-code response has a non-zero result code. The error text
         * reaches the view separately through showErrorTip.
         */
        void onGetVerifyCodeFail();
        /**
         * The User passed here by the shown model is a new empty User. By the time this is called,
         * the bound user's data is already in preferences and the user table.
         */
        void onBindMobileSuccess(User user);
    }

    /**
     * 绑定手机号 逻辑层 请求回调
     */
    public interface IBindMobileCallBack extends BaseContract.ICallBack{
        /**
         * Called only after every step of the bind chain has returned result code 0, push
         * registration included.
         */
        void onBindMobileSuccess(User user);
    }

    /**
     * 绑定手机号 获取验证码回调
     */
    public interface IVerifyCodeCallBack extends BaseContract.ICallBack {
        /**
         * There is no success counterpart. A zero result code ends with hideLoading only.
         */
        void onGetVerifyCodeFail();
    }

    /**
     * 绑定手机号  P层接口
     */
    public  interface IBindMobilePresenter{

        /**
         * 获取验证码
         * @param context
         * @param functionType 功能类型(1-登录;2-注册;3-找回密码;4-绑定手机号;)
         * @param type 验证码类型 1-短信 2-图片
         * @param phone 用户手机号
         */
        void getVerifyCode(final Context context, int functionType, int type, String phone);

        /**
         * 绑定手机号
         * @param context
         * @param flag 微信验证标志
         * @param phone 手机号码
         * @param verifyCode 短信验证码
         */
        void bindMobile(Context context, String flag, String phone, String verifyCode, int intentFlow);
    }

    /**
     * 绑定手机号  M层接口
     */
    public  interface IBindMobileModel{

        /**
         * 获取验证码
         * @param context
         * @param functionType 功能类型(1-登录;2-注册;3-找回密码;4-绑定手机号;)
         * @param type 验证码类型 1-短信 2-图片
         * @param phone 用户手机号
         * @param callBack 验证码回调，调用页面传入
         */
        void getVerifyCode(final Context context, int functionType, int type, String phone, final LoginContract.IVerifyCodeCallBack callBack);

        /**
         * 绑定手机号
         * @param context
         * @param flag 微信验证标志
         * @param phone 手机号码
         * @param verifyCode 短信验证码
         */
        void bindMobile(Context context, String flag, String phone, String verifyCode, int flag1, final BindMobileContract.IBindMobileCallBack callBack);

    }
}
