// Stand-in for the Aliyun OSS Android SDK (closed, not served): the SDK's log switch.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String message) {
        if (enabled) Log.d("OSS-Android-SDK", message);
    }
}
