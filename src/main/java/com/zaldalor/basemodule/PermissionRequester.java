package com.zaldalor.basemodule;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.zaldalor.basemodule.dialog.PermissionDialogs;

import java.util.ArrayList;

/**
 * @bref 权限申请帮助类
 * 同时申请多个权限
 *
 * 申请权限完毕后,调用 onRequestPermissionsResult
 */

public class PermissionRequester {
    //申请的权限
    private String[] permissions;
    // 用于显示权限申请的原因
    private String message;
    /** 上下文Context */
    private Activity activity;
    /**
     * Use in this order: create, configure, checkPermissions. The Activity must then forward its
     * onRequestPermissionsResult to this object.
     */
    private PermissionCallback callback;

    private boolean finishOnDeny = false;

    /**
     * Never cleared, so calling checkPermissions twice on one instance adds still-missing
     * permissions again.
     */
    private ArrayList<String> pendingPermissions = new ArrayList<>();

    private PermissionRequester() {}

    /**
     * Factory
     * @return a new instance of PermissionRequester
     */
    public static PermissionRequester create() {
        return new PermissionRequester();
    }

    /**
     * 配置
     * @param activity 需要请求权限的Activity
     * @param permissions 申请的权限
     * @param message 用于显示权限申请的原因
     * @param finishOnDeny 如果用户选择拒绝,则结束该Activity activity
     * @param callback 回调
     * @return self
     */
    public PermissionRequester configure(Activity activity, String[] permissions, String message,
                                         boolean finishOnDeny, PermissionCallback callback) {
        this.permissions = permissions;
        this.activity = activity;
        this.message = message;
        this.finishOnDeny = finishOnDeny;
        this.callback = callback;
        return this;
    }

    /**
     * 开始申请权限
     */
    public PermissionRequester checkPermissions() {
        // Below Android 6.0 permissions are granted at install, so onGranted runs at once.
        // permissions must be set by configure first, or the loop throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0+ 动态权限申请
            int permissionValue;
            //检查权限列表
            for (int index = 0; index < permissions.length; index++) {
                permissionValue = ContextCompat.checkSelfPermission(activity, permissions[index]);
                if (permissionValue != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permissions[index]);
                }
            }

            //请求权限
            requestMissingPermissions();
        } else if (callback != null) {
            callback.onGranted();
        }
        return this;
    }

    /** 请求权限 */
    private void requestMissingPermissions() {
        if (pendingPermissions.size() > 0) {
            // Request code 1 must match the check in onRequestPermissionsResult; results with any
            // other code are ignored there.
            ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
        } else {
            // When everything is already granted, onGranted runs at once and no system dialog
            // appears.
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * activity onRequestPermissionsResult回调
     * @param requestCode the request code
     * @param permissions 请求的各个权限
     * @param grantedResults 授权结果
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantedResults) {
        // The first denied result shows the dialog, calls onDenied once and stops. An empty result
        // array, as with a cancelled request, calls onDenied without the dialog.
        if (requestCode == 1) {
            if (grantedResults.length == 0) {
                if (callback != null) {
                    callback.onDenied();
                }
                return;
            }
            for (int i : grantedResults) {
                if (Integer.valueOf(i) != PackageManager.PERMISSION_GRANTED) {
                    showRationaleDialog();
                    if (callback != null) {
                        callback.onDenied();
                    }
                    return;
                }
            }

            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /** 显示权限被拒绝的提示对话框 */
    public void showRationaleDialog() {
        // Both buttons dismiss the dialog the same way. The Activity finishes only after a button
        // is pressed, and only if finishOnDeny was set.
        AlertDialog.Builder builder = PermissionDialogs.showLocationErrorDialog(activity, new PermissionDialogs.OnPositiveClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivityIfNeeded();
            }
        }, new PermissionDialogs.OnNegativeClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivityIfNeeded();
            }
        });
        // message is rendered as HTML, so markup in it is interpreted rather than shown.
        builder.setMessage(Html.fromHtml(message));
        builder.show();
    }

    /** 用户选择拒绝后的处理 */
    private void finishActivityIfNeeded() {
        if (finishOnDeny) {
            activity.finish();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
