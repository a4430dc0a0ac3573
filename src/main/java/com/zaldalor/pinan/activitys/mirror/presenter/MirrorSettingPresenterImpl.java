/*
 * Presenter for mirror settings, built on BasePresenter, which supplies the view and model through
 * getV and getM. Every request shows a loading message and then calls the model with this object
 * as the callback. Because the class implements all three callback interfaces, the model reports
 * read, write and notify results back here. The success handlers forward to the view and do not
 * hide the loading indicator themselves.
 */
package com.zaldalor.pinan.activitys.mirror.presenter;

import android.content.Context;

import com.zaldalor.commonlibrary.mvp.BasePresenter;
import com.zaldalor.devicemodule.bean.DeviceParamBean;
import com.zaldalor.pinan.activitys.mirror.contract.MirrorSettingContract;
import com.zaldalor.pinan.activitys.mirror.model.MirrorSettingModelImpl;

public class MirrorSettingPresenterImpl extends BasePresenter<MirrorSettingContract.IMirrorSettingView, MirrorSettingModelImpl>
        implements MirrorSettingContract.IMirrorSettingPresenter
                , MirrorSettingContract.IGetSettingCallBack
                , MirrorSettingContract.ISettingCallBack
                , MirrorSettingContract.ISendNotifyCallBack {
    /**
     * The key selects which setting to read; the result comes back in onGetSettingSuccess through
     * the callback passed as this.
     */
    @Override
    public void getMirrorSetting(Context context, long deviceCode, int key) {
        getV().showLoading("加载中...");
        getM().getMirrorSetting(context, deviceCode, key, this);
    }

    @Override
    public void setMirrorSensitivity(Context context, long deviceCode, int key) {
        getV().showLoading("正在执行操作...");
        getM().setMirrorSensitivity(context, deviceCode, key, this);
    }

    @Override
    public void sendNotify(Context context, long deviceCode, int type) {
        getV().showLoading("正在执行操作...");
        getM().sendNotify(context, deviceCode, type, this);
    }

    /**
     * The model is created without a listener, since each request passes its callback explicitly.
     */
    @Override
    protected MirrorSettingModelImpl createM() {
        return new MirrorSettingModelImpl();
    }
    /**
     * Only success callbacks are implemented here; they pass results through and leave the loading
     * indicator to the view.
     */
    @Override
    public void onGetSettingSuccess(DeviceParamBean mirrorSet) {
        getV().onGetSettingSuccess(mirrorSet);
    }

    @Override
    public void onSetSuccess(int result) {
        getV().onSetSuccess(result);
    }

    @Override
    public void onSendNotifySuccess(String content) {
        getV().onSendNotifySuccess(content);
    }
}
