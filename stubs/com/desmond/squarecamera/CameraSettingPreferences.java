// Stand-in for SquareCamera (com.desmond.squarecamera), which no registry serves: keeps the flash mode.
package com.desmond.squarecamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

public class CameraSettingPreferences {
    private static final String FLASH_MODE = "squarecamera__flash_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("squarecamera", Context.MODE_PRIVATE);
    }

    public static void saveCameraFlashMode(Context context, String cameraFlashMode) {
        prefs(context).edit().putString(FLASH_MODE, cameraFlashMode).apply();
    }

    public static String getCameraFlashMode(Context context) {
        return prefs(context).getString(FLASH_MODE, Camera.Parameters.FLASH_MODE_AUTO);
    }
}
