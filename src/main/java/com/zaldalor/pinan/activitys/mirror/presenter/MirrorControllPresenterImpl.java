/*
 * Presenter for the mirror control screen, relaying requests from the view to a
 * MirrorControlModelImpl and routing the model's results back to the view. Requests go view →
 * presenter → model, and answers come back through this object's listener methods. Each listener
 * method first closes any loading indicator and then calls the matching view method. The only
 * shared state is the view reference. Every method checks it for null, so nothing reaches a
 * detached view.
 */
package com.zaldalor.pinan.activitys.mirror.presenter;

import android.content.Context;

import com.zaldalor.pinan.activitys.mirror.contract.MirrorControlContract;
import com.zaldalor.pinan.activitys.mirror.model.MirrorControlModelImpl;
import com.zaldalor.pinan.bean.mirror.CaptureMirror;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;

/**
 * Plays two roles at once: the presenter the view calls, and the listener the model calls back.
 * The model is built with this object as its listener, so both directions pass through one
 * instance.
 */
public class MirrorControllPresenterImpl implements MirrorControlContract.IMirrorControllPresenter
        , MirrorControlContract.IOnMirrorControlListener{
    /**
     * Set by attachView and cleared by detachView; null means no screen is attached and every
     * method below does nothing.
     */
    MirrorControlContract.IMirrorControlView mView;
    MirrorControlModelImpl mModel;
    /**
     * The view is attached before the model is created, so mView is already set when the model
     * receives this listener.
     */
    public MirrorControllPresenterImpl(MirrorControlContract.IMirrorControlView view) {
        attachView(view);
        mModel = new MirrorControlModelImpl(this);
    }

    @Override
    public void attachView(MirrorControlContract.IMirrorControlView view) {
        // Keeps only the first non-null view; a second attachView while a view is held is ignored,
        // so switching views needs detachView first.
        if (mView == null && view != null) {
            mView = view;
        }
    }

    @Override
    public void detachView() {
        // After this, results the model delivers later hit the null checks and are dropped instead
        // of touching a finished screen.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void getMirrorRecentPicture(Context context, long deviceCode) {
        // Requests are forwarded only while a view is attached, so nothing is fetched for a screen
        // that is gone; this query shows no loading message of its own.
        if (mView != null) {
            mModel.getMirrorRecentPicture(context,deviceCode);
        }
    }

    @Override
    public void getMirrorStatus(Context context, long deviceCode) {
        if (mView != null) {
            mModel.getMirrorStatus(context,deviceCode);
        }
    }

    @Override
    public void getMirrorCapturePicture(Context context, long deviceCode) {
        if (mView != null) {
            mModel.getMirrorCapturePicture(context,deviceCode);
        }
    }

    @Override
    public void sendMessageToMirror(Context context, long deviceCode,String msgCmd) {
        if (mView != null) {
            // The loading message goes up before the model call, so the hideLoading in
            // getSendMessageToMirrorSuccess or getSendMessageToMirrorFail has something to close
            // whichever way the send ends.
            mView.showLoading("正在发送...");
            mModel.sendMessageToMirror(context,deviceCode,msgCmd);
        }
    }

    @Override
    public void getMirrorRecentPictureSuccess(MirrorAlbumMap.MirrorAlbumItem mirrorAlbumItem) {
        // Hiding the loading indicator before passing the result on is the pattern shared by
        // nearly every callback below, so a dialog opened by showLoading cannot outlive the
        // request.
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorRecentPictureSuccess(mirrorAlbumItem);
        }
    }

    @Override
    public void getMirrorRecentPictureFail() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorRecentPictureFail();
        }
    }

    @Override
    public void getMirrorStatusAtNoBindDevice() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtNoBindDevice();
        }
    }

    @Override
    public void setCaptureButtonEnable(boolean enable) {
        if (mView != null) {
            mView.hideLoading();
            mView.setCaptureButtonEnable(enable);
        }
    }

    @Override
    public void showMirrorConnectDialog() {
        if (mView != null) {
            mView.hideLoading();
            mView.onShowMirrorConnectDialog();
        }
    }

    @Override
    public void getMirrorStatusAtOnline() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtOnline();
        }
    }

    @Override
    public void getMirrorStatusAtOffline() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtOffline();
        }
    }

    @Override
    public void getMirrorStatusAtDormant() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtDormant();
        }
    }

    @Override
    public void getMirrorStatusAtTimeout(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtTimeout(errorMsg);
        }
    }

    @Override
    public void getMirrorStatusAtNetError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtNetError(errorMsg);
        }
    }

    /**
     * Unlike the other callbacks, this leaves the loading indicator up, since the capture is still
     * in progress and a success, fail, timeout or network-error callback is expected to follow.
     */
    @Override
    public void getMirrorCapturePictureIsLoading() {
        if (mView != null) {
            mView.OnMirrorCapturePictureIsLoading();
        }
    }

    @Override
    public void getMirrorCapturePictureSuccess(CaptureMirror captureMirror) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorCapturePictureSuccess(captureMirror);
        }
    }

    @Override
    public void getMirrorCapturePictureFail() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorCapturePictureFail();
        }
    }

    /**
     * Overload of the no-argument failure that also carries a message for the view to show.
     */
    @Override
    public void getMirrorCapturePictureFail(String failMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorCapturePictureFail(failMsg);
        }
    }

    @Override
    public void getMirrorStatusAtCannotAwaken() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtCannotAwaken();
        }
    }

    @Override
    public void getMirrorStatusAtCanAwaken() {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorStatusAtCanAwaken();
        }
    }

    @Override
    public void getMirrorCaptureNetError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorCaptureNetError(errorMsg);
        }
    }

    @Override
    public void getMirrorCaptureTimeOut(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onMirrorCaptureTimeOut(errorMsg);
        }
    }

    @Override
    public void getSendMessageToMirrorSuccess() {
        if (mView != null) {
            mView.hideLoading();
            mView.onSendMessaonoMirrorSuccess();
        }
    }

    @Override
    public void getSendMessageToMirrorFail(String failMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onSendMessaonoMirrorFail(failMsg);
        }
    }

    @Override
    public void showDeviceConnectNetWorkTimeout() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectNetWorkTimeout();
        }
    }

    @Override
    public void showDeviceConnectFail() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectFail();
        }
    }

    @Override
    public void showDeviceConnectSuccess() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectSuccess();
        }
    }

    @Override
    public void showDeviceNetWorkError() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceNetWorkError();
        }
    }

    @Override
    public void showDeviceConnectStarting() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectStarting();
        }
    }

    @Override
    public void showDeviceConnectOffLine() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectOffLine();
        }
    }

    @Override
    public void showDeviceConnectOnLine() {
        if (mView != null) {
            mView.hideLoading();
            mView.showDeviceConnectOnLine();
        }
    }

    /**
     * Lets the model open or close the indicator itself at points of its own choosing, between the
     * request and its final result.
     */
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
     * Generic error paths shared with the other presenters; both close the indicator before
     * handing the message to the view.
     */
    @Override
    public void onNetError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onNetError(errorMsg);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mView != null) {
            mView.hideLoading();
            mView.onError(errorMsg);
        }
    }
}
