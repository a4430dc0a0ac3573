package com.zaldalor.pinan.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zaldalor.basemodule.dialog.PermissionDialogs;

/**
 * The permission prompt of basemodule PermissionDialogs (权限申请, 去设置 opens the app's settings
 * page, 取消), under the names these callers use. The caller sets the message and shows it.
 */
public class DialogUtils extends PermissionDialogs {

    public static AlertDialog.Builder builderPermisstion(Context context, ConfirmOnClickListener confirm,
                                                         CancelOnClickListener cancel) {
        return showPermissionDialog(context, "权限申请", null, confirm, cancel);
    }

    public static AlertDialog.Builder createPermissionDialog(Context context, final ConfirmListener confirm,
                                                             final CancelListener cancel) {
        return builderPermisstion(context, new ConfirmOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm.onConfirm(dialog, which);
            }
        }, new CancelOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel.onCancel(dialog, which);
            }
        });
    }

    public interface ConfirmOnClickListener extends OnPositiveClickListener {
    }

    public interface CancelOnClickListener extends OnNegativeClickListener {
    }

    public interface ConfirmListener {
        void onConfirm(DialogInterface dialog, int which);
    }

    public interface CancelListener {
        void onCancel(DialogInterface dialog, int which);
    }
}
