// Stand-in for JPush (cn.jpush.android.api), a closed push service SDK that no registry serves:
// nothing registers with a push server, so no registration id is ever issued.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

public class JPushInterface {
    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    /** Empty: this device never registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** The device's own id (Android's ANDROID_ID). */
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
