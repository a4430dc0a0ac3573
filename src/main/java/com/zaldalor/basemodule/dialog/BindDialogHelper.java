/*
 * Shows a non-cancelable prompt with two buttons: one only dismisses it, and the other dismisses
 * it, removes a sticky EventMessage2 built with 109 through EventBusUtils and starts an activity
 * by the implicit action device.BindDeviceActivity. The second overload also passes the dialog to
 * an OnCancelListener when the negative button is tapped. Both return the shown dialog so callers
 * can close it later.
 */
package com.zaldalor.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zaldalor.commonlibrary.event.EventBusUtils;
import com.zaldalor.commonlibrary.event.EventMessage2;

/**
 * 显示绑定设备帮助类
 */

public class BindDialogHelper {


    public Dialog showBindDialog(final Context context){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请先绑定设备")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          //发送事件
                          EventBusUtils.removeStickyEvent(new EventMessage2(109));
                          Intent intent = new Intent();
                          intent.setAction("device.BindDeviceActivity");
                          // The action is resolved implicitly; if no activity declares it, Android
                          // throws ActivityNotFoundException from this call.
                          context.startActivity(intent);
                      }
                  })
                .create();
        // setCancelable(false) blocks both the back key and touches outside, so the user must
        // choose a button; code can still close it through the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return  dialog;
    }

    public Dialog showBindDialog(final Context context, final DialogInterface.OnCancelListener listener){
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请先绑定设备")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener may be null, in which case nothing more runs. It is called
                        // directly after dismiss, and dismiss alone does not trigger a dialog
                        // OnCancelListener, so this explicit call is the only cancel notice.
                        if(listener!=null){
                            listener.onCancel(dialog);
                        }
                    }
                })
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //发送事件
                        EventBusUtils.removeStickyEvent(new EventMessage2(109));
                        Intent intent = new Intent();
                        intent.setAction("device.BindDeviceActivity");
                        context.startActivity(intent);
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
        return  dialog;
    }
}
