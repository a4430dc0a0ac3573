/*
 * Contract for runtime permission handling; handlerPermission returns the interface type, so its
 * calls can be chained.
 */
package com.zaldalor.pinan.sensor.interfaces;

import android.support.annotation.NonNull;

public interface PermissionCheckInterface {

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean checkpermission();

    PermissionCheckInterface handlerPermission();

}
