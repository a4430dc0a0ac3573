package com.zaldalor.pinan.activitys.mirror.websocket.client;

import com.zaldalor.livelibrary.bean.UserItem;
import com.zaldalor.livelibrary.mirror.engine.FileInfo;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The dashcam's command channel and the callbacks its screens implement for the device's answers.
 * The screens only take their callback off it (unregisterCallback) when they close.
 */
public class CarWebSocketClient {
    private static final CarWebSocketClient INSTANCE = new CarWebSocketClient();

    private final List<CarWebSocketClientCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public interface CarWebSocketClientCallback {
        void onOpen(ServerHandshake handshakedata);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception ex);

        void onSetSerialNo(String serial);

        void onSetAbilityStatue(String ability);

        void onSetVolumeStatue(int min, int max, int current);

        void onSetBrightnessStatue(int min, int max, int current);

        void onSetWakeUpStatue(int value);

        void onSetVoicePromptStatue(boolean enable);

        void onSetDVRRecordStatus(boolean recording);

        void onSetDVRSDcardStatus(boolean mount);

        void onDirDVRFiles(String path, JSONArray array);

        void onDeleteDVRFile(boolean success);

        void onSyncFile(String path, String type, List<FileInfo> list);

        void onSetBrightnessPercent(int percent);

        void onSetAutoSleepTime(int time);

        void onGsensorSensity(int sensity);

        void onGsensorWakeup(int enable);

        void onGsensorLock(int enable);

        void onSoftApConfig(String ssid, String pwd);

        void onDvrSaveTime(int time);

        void onDvrMode(String mode);

        void onDvrMute(boolean mute);

        void onDvrGps(boolean show);

        void onSdcardSize(long total, long left, long dvrdir);

        void onUserList(ArrayList<UserItem> list);

        void onRecordStatus(boolean start, int num, int time);

        void onMobileStatus(boolean ready, boolean enable, boolean connected, int type, long usage);

        void onSatellites(int num);

        void onUpdate(int percent, String version);

        void onAdas(String key, boolean value);
    }

    public static CarWebSocketClient instance() {
        return INSTANCE;
    }

    public void unregisterCallback(CarWebSocketClientCallback callback) {
        mCallbacks.remove(callback);
    }
}
