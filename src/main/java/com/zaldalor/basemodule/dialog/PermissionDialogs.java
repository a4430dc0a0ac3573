/*
 * Static helpers that build or show AlertDialogs about missing permissions and device state. The
 * two permission helpers return an unshown AlertDialog.Builder, so the caller must create and show
 * the dialog. Their positive button opens this app's details page in system settings before
 * forwarding to the caller's listener. The two device helpers build, show and return the dialog
 * themselves. Every dialog here is made non-cancelable, so only its buttons close it.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zaldalor.basemodule.R;
import com.zaldalor.commonlibrary.utils.PlateValidator;
import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;

public class PermissionDialogs {


    /**
     * 没有开启位置权限提示框
     */
    public static AlertDialog.Builder showLocationErrorDialog(final Context context, final OnPositiveClickListener positiveListener, final OnNegativeClickListener negativeListener) {
        // Both listeners are called without a null check, so callers pass non-null ones; the
        // dialog is only built here, not shown.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.base_permission_apply));
        alertDialog.setMessage("获取位置信息失败,请在设置-应用-北斗即时判-权限中检查定位权限是否开启");
        alertDialog.setPositiveButton(context.getString(R.string.base_go_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // On API level 9 and above this opens the app-details screen for the package name
                // PlateValidator.getAppInfo returns; below that it launches the settings app's
                // installed-app-details activity by class name.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package",
                            PlateValidator.getAppInfo(context, 2), null));
                } else {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setClassName("com.android.settings",
                            "com.android.settings.InstalledAppDetails");
                }
                context.startActivity(intent);
                positiveListener.onClick(dialog, which);
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(context.getString(R.string.base_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                negativeListener.onClick(dialog, which);
            }
        });
        return alertDialog;

    }

    /**
     * Callback for the go-to-settings button, run after the settings screen has been started.
     */
    public interface OnPositiveClickListener {
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * Callback for the cancel button, run after the dialog is dismissed.
     */
    public interface OnNegativeClickListener {
        void onClick(DialogInterface dialog, int which);
    }


    /**
     * 权限申请提示框
     */
    public static AlertDialog.Builder showPermissionDialog(final Context context, String title, String text, final OnPositiveClickListener positiveListener, final OnNegativeClickListener negativeListener) {
        // Unlike the location helper, this one accepts null listeners.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // A non-empty title only switches the title on; the text shown is always the permission
        // resource string, not the argument.
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(context.getString(R.string.base_permission_apply));
        }
        // Null or empty text falls back to the fixed settings hint.
        if (TextUtils.isEmpty(text)) {
            alertDialog.setMessage("在设置-应用-北斗即时判-权限中开启权限");
        } else {
            alertDialog.setMessage(text);
        }
        alertDialog.setPositiveButton(context.getString(R.string.base_go_setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uses this app's own package name, taken from the context.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, which);
                }
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(context.getString(R.string.base_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, which);
                }

            }
        });
        return alertDialog;

    }

    /**
     * 绑定提示框
     */
    public static Dialog showBindDeviceDialog(final Context context) {
        // Built and shown immediately; the returned Dialog lets the caller dismiss it later.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).
                setTitle("提示").
                setMessage("请先绑定设备").
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Clears the sticky EventMessage2 built with 109 before the bind screen
                        // opens.
                        EventBusUtils.removeStickyEvent(new EventMessage2(109));
                        Intent intent = new Intent();
                        // Starts the bind screen through an implicit action string, so it resolves
                        // to whichever activity declares that action.
                        intent.setAction("device.BindDeviceActivity");
                        context.startActivity(intent);
                    }
                }).create();

        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 设备异常提示框
     */
    public static Dialog showDeviceUnusualConfirm(final Context context) {
        // Shown at once, like the bind prompt; the one button only closes it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).
                setTitle("提示").
                setMessage("设备连接异常，请检查设备是否在线").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // Cancelable is set on the created dialog here rather than on the builder, with the same
        // result that back presses don't close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }
}
