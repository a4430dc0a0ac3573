/*
 * Presenter for the mirror function screen: it asks a MirrorFunctionModelImpl whether a device is
 * bound and how much data a device has used, then relays the answers to the view. Requests reach
 * the model only while a view is attached. Unlike the other mirror presenters, its requests show
 * no loading indicator and its result callbacks never call hideLoading; the view or model must
 * manage that through showLoading and hideLoading.
 */
package com.zaldalor.pinan.activitys.mirror.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.mirror.contract.MirrorFunctionContract;
import com.zaldalor.pinan.activitys.mirror.model.MirrorFunctionModelImpl;
import com.zaldalor.pinan.bean.FlowUsedInfo;

public class MirrorFunctionPresenterImpl implements MirrorFunctionContract.IMirrorFunctionPresenter,
        MirrorFunctionContract.IOnMirrorFunctionListener {
    MirrorFunctionContract.IMirrorFunctionView mView;
    MirrorFunctionContract.IMirrorFunctionModel mModel;

    public MirrorFunctionPresenterImpl(MirrorFunctionContract.IMirrorFunctionView view) {
        attachView(view);
        mModel = new MirrorFunctionModelImpl(this);
    }

    @Override
    public void attachView(MirrorFunctionContract.IMirrorFunctionView view) {
        // No null check on the argument: passing null while no view is held leaves mView null, and
        // a later non-null call can still attach.
        if (mView == null) {
            mView = view;
        }
    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void checkDeviceBindStatus(Context context) {
        if (mView != null) {
            mModel.checkDeviceBindStatus(context);
        }
    }

    @Override
    public void getDeviceFlowInfo(Context context, String imei) {
        if (mView != null) {
            // The IMEI string goes to the model as given; its result arrives in
            // onGetDeviceFlowInfoSuccess or onGetDeviceFlowInfoFail.
            mModel.getDeviceFlowInfo(context, imei);
        }
    }

    @Override
    public void showLoading(String loadingMsg) {
        if (mView != null) {
            mView.showLoading(loadingMsg);
        }
    }

    @Override
    public void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * Errors go straight to the view without closing the loading indicator, so a loading state
     * opened through showLoading stays until hideLoading is called.
     */
    @Override
    public void onNetError(String netError) {
        if (mView != null) {
            mView.onNetError(netError);
        }
    }

    @Override
    public void onError(String error) {
        if (mView != null) {
            mView.onError(error);
        }
    }

    @Override
    public void onGetDeviceBindSuccess() {
        if (mView != null) {
            mView.onGetDeviceBindSuccess();
        }
    }

    @Override
    public void onGetDeviceBindFail() {
        if (mView != null) {
            mView.onGetDeviceBindFail();
        }
    }

    @Override
    public void onGetDeviceFlowInfoSuccess(FlowUsedInfo flowUsedInfo) {
        if (mView != null) {
            mView.onGetDeviceFlowInfoSuccess(flowUsedInfo);
        }
    }

    @Override
    public void onGetDeviceFlowInfoFail() {
        if (mView != null) {
            mView.onGetDeviceFlowInfoFail();
        }
    }
}
