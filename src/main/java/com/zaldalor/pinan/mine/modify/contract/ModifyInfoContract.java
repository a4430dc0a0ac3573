/*
 * Declares the MVP contract for editing the signed-in user's profile and linking a WeChat account.
 * The presenter interface takes requests from the view. The model interface runs those requests
 * and reports through a callback. Each callback interface adds one success method and gets its
 * error, loading and lifecycle hooks from BaseContract.ICallBack. The view interface has the same
 * four success methods, so a presenter that implements every callback can pass results straight to
 * its view.
 */
package com.zaldalor.pinan.mine.modify.contract;

import android.content.Context;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.commonlibrary.mvp.BaseContract;

public class ModifyInfoContract {

    public interface IModifyInfoView extends BaseContract.IView{
        void onGetUserInfoSuccess(User user);
        void onGetWechatUserInfoSuccess(User user);
        void onBindWechatSuccess(User user);
        void onUpdateUserInfoSuccess(User user);

    }

    public interface IModifyInfoPresenter{
        void getUserInfo(Context context);
        void getWechatUserInfo(Context context, String code);
        void bindWechat(Context context, String flag);
        /**
         * districtId is passed through unchanged and becomes the model's cId argument.
         */
        void updateUserInfo(Context context, String name, String headImg, int industry,
                            int sex, long districtId, String sign);
    }

    public interface IModifyInfoModel{
        void getUserInfo(Context context, IUserInfoCallBack callBack);
        void getWechatUserInfo(Context context, String code, IWechatUserInfoCallBack callBack);
        void bindWechat(Context context, String flag, IBindWechatCallBack callBack);
        void updateUserInfo(Context context, String name, String headImg, int industry, int sex,
                            long cId, String sign, IUpdateUserInfoCallBack callBack);

    }

    public interface IUserInfoCallBack extends BaseContract.ICallBack{
        void onGetUserInfoSuccess(User user);
    }

    public interface IWechatUserInfoCallBack extends BaseContract.ICallBack{
        void onGetWechatUserInfoSuccess(User user);
    }

    public interface IUpdateUserInfoCallBack extends BaseContract.ICallBack{
        void onUpdateUserInfoSuccess(User user);
    }

    public interface IBindWechatCallBack extends BaseContract.ICallBack{
        void onBindWechatSuccess(User user);
    }
}
