package com.zaldalor.livelibrary.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the phone's connectivity and tells its listeners the Wi-Fi state: 3 when on a Wi-Fi,
 * 1 when not.
 */
public class WifiService {

    private static final StateListenerSet listeners = new StateListenerSet();
    private static BroadcastReceiver receiver;

    public static void addListener(StateListener listener) {
        listeners.addListener(listener);
    }

    public static void removeListener(StateListener listener) {
        listeners.removeListener(listener);
    }

    public static synchronized void start(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
                listeners.onStateChanged(wifi ? 3 : 1);
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void stopService(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
