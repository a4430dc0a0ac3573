package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.zaldalor.pinan.view.dialog.DialogView;
import com.zaldalor.pinan.view.dialog.GPSDialog;

/**
 * GPS state and the prompt that leads to the system location settings.
 */
public class LocationUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showGpsDialog(Activity activity) {
        DialogView dialogView = new DialogView(activity);
        GPSDialog dialog = new GPSDialog(activity, dialogView.getTagListener());
        dialog.setContentView(dialogView.getContentView());
        dialog.show();
    }
}
