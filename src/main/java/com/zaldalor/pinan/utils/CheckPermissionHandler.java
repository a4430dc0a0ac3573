/*
 * Requests runtime permissions for an Activity. An instance comes from Build(), and setConfig must
 * be called before handlerPermission or checkpermission, because both read permissionArray and
 * context. handlerPermission collects the permissions not yet granted into permissionDenidArray
 * and asks the system for them. The system's answer reaches this class only when the host calls
 * onRequestPermissionsResult with it. Success or failure is reported through
 * RequestPremissionListener. On a denial, a dialog shows the HTML description, and either of its
 * buttons can finish the activity when isfinish is set.
 */
package com.zaldalor.pinan.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;

import com.zaldalor.pinan.sensor.interfaces.PermissionCheckInterface;

import java.util.ArrayList;

/**
 * 权限申请帮助类
 */
public class CheckPermissionHandler implements PermissionCheckInterface {
    private String[] permissionArray;// 授权数组
    private String permissionArrayDesc;// 权限的描述，类型为html
    /**
     * Results with any other request code are ignored by onRequestPermissionsResult.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    private Activity context;
    /**
     * Holds the subset of permissionArray not yet granted, and is rebuilt on every
     * handlerPermission call.
     */
    private ArrayList<String> permissionDenidArray = new ArrayList<>();
    private RequestPremissionListener mListener;
    private boolean isfinish = false;


    /**
     * Private, so instances are created only through Build().
     */
    private CheckPermissionHandler() {

    }

    public static CheckPermissionHandler Build() {
        return new CheckPermissionHandler();
    }

    /**
     * 设置权限数组与权限描述和context 还有失败后是否finish掉
     *
     * @param conetx
     * @param permissionArray
     * @param permissionArrayDesc
     * @param isfinish
     */
    public CheckPermissionHandler setConfig(Activity conetx, String[] permissionArray, String permissionArrayDesc, boolean isfinish, RequestPremissionListener mListener) {
        // All five values are stored as given. No null checks are made, so a null permissionArray
        // fails later when handlerPermission or checkpermission loops over it.
        this.permissionArray = permissionArray;
        this.context = conetx;
        this.permissionArrayDesc = permissionArrayDesc;
        this.isfinish = isfinish;
        this.mListener = mListener;
        return this;
    }

    /**
     * 去申请权限
     */
    @Override
    public CheckPermissionHandler handlerPermission() {
        // Below Android 6.0 (API 23), no request is made and the listener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            permissionDenidArray.clear();
            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionDenidArray.add(permissionArray[i]);
                }
            }
            toRequestPermissions();
        }
        return this;
    }

    /**
     * 调用requestPermissions方法来申请权限
     */
    private void toRequestPermissions() {
        // When everything is already granted, success is reported at once and no system dialog
        // appears.
        if (permissionDenidArray.size() > 0) {
            ActivityCompat.requestPermissions(context, permissionDenidArray.toArray(new String[permissionDenidArray.size()])
                    , PERMISSION_REQUEST_CODE);
        } else {
            if (mListener != null) {
                mListener.premissionSuccess();
            }
        }
    }

    /**
     * 权限回调，有被拒绝的则弹出权限框
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                boolean permissionsdenid = false;// 标记 权限是否被拒绝
                // Each Integer is unboxed for the comparison. The first non-granted entry shows
                // the dialog, reports failure once and returns, so with {GRANTED, DENIED, DENIED}
                // the listener hears one failure.
                for (Integer i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        permissionsdenid = true;
                        showPermissionDialog();
                        if (mListener != null) {
                            mListener.premissionFaild();
                        }
                        return;
                    }
                }
                // 权限全部通过
                if (mListener != null && !permissionsdenid && grantResults.length > 0) {
                    mListener.premissionSuccess();
                } else if (mListener != null && grantResults.length == 0) {
                    mListener.premissionFaild();
                }
                break;
            }
            default:
                break;

        }
    }


    @Override
    public boolean checkpermission() {
        // Unlike handlerPermission, this only reads the grant state: it neither touches
        // permissionDenidArray nor calls the listener. Below API 23 it always returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                    // 只是权限一 没有通过 就可以返回false
                }
            }
        }
        return true;
    }

    /**
     * 展示权限框
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = DialogUtils.builderPermisstion(context,
                new DialogUtils.ConfirmOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        changeTofinish();
                    }
                },
                new DialogUtils.CancelOnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        changeTofinish();
                    }
                }
        );
        // permissionArrayDesc is parsed as HTML, so tags in it are rendered and characters such as
        // < must be escaped.
        Spanned msg = Html.fromHtml(permissionArrayDesc);
        builder.setMessage(msg);
        builder.show();
    }

    /**
     * 关闭界面
     */
    private void changeTofinish() {
        // When isfinish is false, a dialog button only dismisses the dialog.
        if (isfinish) {
            context.finish();
        }
    }

    /**
     * 权限申请结果的监听
     */
    public interface RequestPremissionListener {
        void premissionSuccess();

        void premissionFaild();
    }

}
