/*
 * Broadcast receiver whose onReceive does nothing with the context or intent it receives.
 */
package com.zaldalor.pinan.sensor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
