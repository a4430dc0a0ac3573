package com.zaldalor.pinan.version;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the app update is downloading: Utils.isMyServiceRunning checks for it before a new
 * version check, and HttpRequestController.download stops it when the download ends.
 */
public class VersionUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
