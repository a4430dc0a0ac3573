package com.zaldalor.accident.callback;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Keeps the device angle snapped to a right angle (0/90/180/270); rememberOrientation freezes it
 * for the next capture (as AccidentMoreCameraActivity's OrientationTracker).
 */
public class OrientationListener extends OrientationEventListener {
    private int currentOrientation;
    private int rememberedOrientation;

    public OrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int angle) {
        // ORIENTATION_UNKNOWN (device lying flat) keeps the previous value.
        if (angle == ORIENTATION_UNKNOWN) {
            return;
        }
        if (angle > 45 && angle <= 135) {
            currentOrientation = 90;
        } else if (angle > 135 && angle <= 225) {
            currentOrientation = 180;
        } else if (angle > 225 && angle <= 315) {
            currentOrientation = 270;
        } else {
            currentOrientation = 0;
        }
    }

    public void rememberOrientation() {
        rememberedOrientation = currentOrientation;
    }

    public int getRememberedOrientation() {
        return rememberedOrientation;
    }
}
