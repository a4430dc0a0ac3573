/*
 * A Dialog whose setContentView(View, LayoutParams) tags the view with itself and then calls the
 * listener, so NotifyBindDeviceDialogView can read the dialog back from its root view's tag. The
 * other setContentView overloads skip both steps.
 */
package com.zaldalor.pinan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NotifyBindDeviceDialog extends Dialog {

    private NotifyBindDeviceDialogView.NotifyBindDeviceDialogLisener mLisener;

    public NotifyBindDeviceDialog(Context context,NotifyBindDeviceDialogView.NotifyBindDeviceDialogLisener lisener) {
        super(context);
        this.mLisener = lisener;
    }

    public NotifyBindDeviceDialog(Context context, int theme, NotifyBindDeviceDialogView.NotifyBindDeviceDialogLisener lisener) {
        super(context, theme);
        mLisener = lisener;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        view.setTag(this);
        mLisener.setViewcomplete();
    }

}
