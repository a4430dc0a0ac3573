/*
 * Declares reading mirror settings, setting sensitivity and sending a notification, built on the
 * commonlibrary MVP base rather than the activity one. Here the model gets a callback per call
 * instead of a shared listener. Each callback extends ICallBack and adds one typed success method
 * that matches a method on the view.
 */
package com.zaldalor.pinan.activitys.mirror.contract;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BaseContract;
import com.zaldalor.devicemodule.bean.DeviceParamBean;

public class MirrorSettingContract {
    public interface IMirrorSettingView extends BaseContract.IView {
        void onGetSettingSuccess(DeviceParamBean bean);

        void onSetSuccess(int settingId);

        void onSendNotifySuccess(String message);
    }

    public interface IMirrorSettingPresenter {
        void getMirrorSetting(Context context, long id, int type);

        void setMirrorSensitivity(Context context, long id, int sensitivity);

        void sendNotify(Context context, long id, int type);
    }

    public interface IMirrorSettingModel {
        /**
         * Takes the same arguments as the presenter call, plus the callback that receives the
         * DeviceParamBean.
         */
        void getMirrorSetting(Context context, long id, int type, IGetSettingCallBack callBack);

        void setMirrorSensitivity(Context context, long id, int sensitivity, ISettingCallBack callBack);

        void sendNotify(Context context, long id, int type, ISendNotifyCallBack callBack);

    }

    public interface IGetSettingCallBack extends BaseContract.ICallBack {
        void onGetSettingSuccess(DeviceParamBean bean);
    }

    public interface ISettingCallBack extends BaseContract.ICallBack {
        void onSetSuccess(int settingId);
    }

    public interface ISendNotifyCallBack extends BaseContract.ICallBack {
        void onSendNotifySuccess(String message);
    }
}
