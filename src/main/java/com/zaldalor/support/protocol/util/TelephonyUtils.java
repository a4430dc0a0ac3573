/*
 * Reads phone identifiers from Android's TelephonyManager and derives a stable device UUID. Both
 * identifier readers return an empty string instead of null or an exception when the value is
 * missing or the phone-state permission is denied. getUUID builds its value once, stores it in
 * preferences and returns the stored copy on later calls.
 */
package com.zaldalor.support.protocol.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class TelephonyUtils {

    private final static String TAG = "TelephonyUtils";

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Null becomes "", so callers test for the empty string rather than null.
            if (tm.getDeviceId() != null) {
                return tm.getDeviceId();
            } else {
                return "";
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.e(TAG, "获取[android.permission.READ_PHONE_STATE]权限失败");

            return "";
        }
    }

    /**
     * Same null and permission handling as getDeviceId, for the subscriber ID.
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSubscriberId() != null) {
                return tm.getSubscriberId();
            } else {
                return "";
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.e(TAG, "获取[android.permission.READ_PHONE_STATE]权限失败");

            return "";
        }
    }


    public static String getUUID(Context context) {
        String uuid = PreferenceUtils.getString(context, Constant.SP_KEY_UUID, "");
        if ("" != uuid) {
            return uuid;
        }

        // Joins build fingerprint, serial and ANDROID_ID as seed text for a name-based UUID.
        StringBuilder sb = new StringBuilder(Build.FINGERPRINT);

        sb.append(Build.SERIAL);

        sb.append(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        String deviceId = TelephonyUtils.getDeviceId(context);
        // Without a device ID a random UUID is added, so only the stored copy keeps the result the
        // same across calls.
        if ("" == deviceId) {
            sb.append(UUID.randomUUID().toString());
        } else {
            sb.append(deviceId);
        }

        // nameUUIDFromBytes gives a version 3 (MD5) UUID, so equal seed text always yields the
        // same UUID.
        uuid = UUID.nameUUIDFromBytes(sb.toString().getBytes()).toString();

        // Caching here lets the next call return early without reading identifiers again.
        PreferenceUtils.setString(context, Constant.SP_KEY_UUID, uuid);

        return uuid;
    }
}
