/*
 * Receives a broadcast and starts InstantService, which brings up the EventManager, then launches
 * this app's own main activity through the package manager's launch intent.
 */
package com.zaldalor.pinan.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * 开机自动启动service
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, InstantService.class));
        Logger.t("TAG").i("开机自动服务自动启动.....");
        Intent intentActivity = context.getPackageManager().getLaunchIntentForPackage("com.zaldalor.pinan");
        context.startActivity(intentActivity);
    }
}
