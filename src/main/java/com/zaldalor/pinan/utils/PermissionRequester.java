package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * basemodule PermissionRequester under the names these callers use: newInstance, configure,
 * requestMissingPermissions (asks for the permissions not yet granted), and the
 * onPermissionGranted/onPermissionDenied callback.
 */
public class PermissionRequester {

    private final com.zaldalor.basemodule.PermissionRequester requester = com.zaldalor.basemodule.PermissionRequester.create();

    public static PermissionRequester newInstance() {
        return new PermissionRequester();
    }

    public PermissionRequester configure(Activity activity, String[] permissions, String message,
                                         boolean finishOnDeny, final PermissionCallback callback) {
        requester.configure(activity, permissions, message, finishOnDeny, callback == null ? null
                : new com.zaldalor.basemodule.PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public void onDenied() {
                callback.onPermissionDenied();
            }
        });
        return this;
    }

    public void requestMissingPermissions() {
        requester.checkPermissions();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
