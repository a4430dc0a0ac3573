/*
 * Declares the requests and callbacks for controlling a mirror device: reading its status, sending
 * commands, capturing a picture, fetching the most recent picture and tracking the connection. The
 * model and presenter take the same four requests, each with a Context and a long device id.
 * Outcomes are spread over many single-case methods rather than status codes.
 * IOnMirrorControlListener names them with a get prefix, and IMirrorControlView has a matching
 * method for each, mostly renamed with on. The presenter is typed to that view through
 * BasePresenter.
 */
package com.zaldalor.pinan.activitys.mirror.contract;

import android.content.Context;

import com.zaldalor.pinan.activitys.BaseContract;
import com.zaldalor.pinan.bean.mirror.CaptureMirror;
import com.zaldalor.pinan.bean.mirror.MirrorAlbumMap;

public class MirrorControlContract {
    public interface IOnMirrorControlListener extends BaseContract.BaseListener {
        /**
         * Status outcomes, one method per state; only the network error and timeout cases carry an
         * error text.
         */
        void getMirrorStatusAtOnline();

        void getMirrorStatusAtOffline();

        void getMirrorStatusAtDormant();

        void getMirrorStatusAtCanAwaken();

        void getMirrorStatusAtCannotAwaken();

        void getMirrorStatusAtNoBindDevice();// 无绑定设备

        void getMirrorStatusAtNetError(String error);// 网络错误

        void getMirrorStatusAtTimeout(String error);

        /**
         * Capture outcomes: a fail overload with no argument and one with an error text, a loading
         * state, success with the CaptureMirror, timeout and network error.
         */
        void getMirrorCapturePictureFail();

        void getSendMessageToMirrorSuccess();

        void getMirrorCapturePictureIsLoading();

        void getSendMessageToMirrorFail(String error);

        void getMirrorCapturePictureFail(String error);

        void getMirrorCapturePictureSuccess(CaptureMirror captureMirror);

        void getMirrorCaptureTimeOut(String error);

        void getMirrorCaptureNetError(String error);

        void getMirrorRecentPictureSuccess(MirrorAlbumMap.MirrorAlbumItem item);

        void getMirrorRecentPictureFail();

        /**
         * The connection and capture-button callbacks keep the same names on the view, apart from
         * the dialog call.
         */
        void showMirrorConnectDialog();

        void setCaptureButtonEnable(boolean enable);

        void showDeviceConnectStarting();

        void showDeviceConnectSuccess();

        void showDeviceConnectFail();

        void showDeviceConnectOnLine();

        void showDeviceConnectOffLine();

        void showDeviceConnectNetWorkTimeout();

        void showDeviceNetWorkError();
    }

    public interface IMirrorControlModel extends BaseContract.BaseModel {
        void getMirrorStatus(Context context, long id);

        /**
         * The command is passed as a plain string; its values are not defined here.
         */
        void sendMessageToMirror(Context context, long id, String command);

        void getMirrorCapturePicture(Context context, long id);

        void getMirrorRecentPicture(Context context, long id);
    }

    public interface IMirrorControllPresenter extends BaseContract.BasePresenter<IMirrorControlView> {
        void getMirrorStatus(Context context, long id);

        void sendMessageToMirror(Context context, long id, String command);

        void getMirrorCapturePicture(Context context, long id);

        void getMirrorRecentPicture(Context context, long id);
    }

    public interface IMirrorControlView extends BaseContract.BaseView {
        /**
         * Each method answers one listener callback, for example getMirrorStatusAtDormant answers
         * to onMirrorStatusAtDormant.
         */
        void onMirrorStatusAtOnline();

        void onMirrorStatusAtOffline();

        void onMirrorStatusAtDormant();

        void onMirrorStatusAtCanAwaken();

        void onMirrorStatusAtCannotAwaken();

        void onMirrorStatusAtNoBindDevice();

        void onMirrorStatusAtNetError(String error);

        void onMirrorStatusAtTimeout(String error);

        void onMirrorCapturePictureFail();

        void onSendMessaonoMirrorSuccess();

        void OnMirrorCapturePictureIsLoading();

        void onSendMessaonoMirrorFail(String error);

        void onMirrorCapturePictureFail(String error);

        void onMirrorCapturePictureSuccess(CaptureMirror captureMirror);

        void onMirrorCaptureTimeOut(String error);

        void onMirrorCaptureNetError(String error);

        void onMirrorRecentPictureSuccess(MirrorAlbumMap.MirrorAlbumItem item);

        void onMirrorRecentPictureFail();

        void onShowMirrorConnectDialog();

        void setCaptureButtonEnable(boolean enable);

        void showDeviceConnectStarting();

        void showDeviceConnectSuccess();

        void showDeviceConnectFail();

        void showDeviceConnectOnLine();

        void showDeviceConnectOffLine();

        void showDeviceConnectNetWorkTimeout();

        void showDeviceNetWorkError();
    }
}
