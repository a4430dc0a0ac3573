/*
 * Keeps the EventManager singleton alive as a started service. Each start command creates it if it
 * is absent, and destroying the service stops its accelerometer monitoring.
 */
package com.zaldalor.pinan.sensor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 初始化管理器EventManager
 */

public class InstantService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //初始化 - 管理类
        EventManager.getInstance(this);
        // START_NOT_STICKY means the system will not recreate the service after killing it.
        return Service.START_NOT_STICKY;

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance(this).stopSensor();
        super.onDestroy();
    }


}
