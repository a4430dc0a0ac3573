/*
 * A Dialog that tags a given content view with itself and then calls the stored listener, so the
 * view's owner can read the dialog back from the view. Only the setContentView(View) overload does
 * this.
 */
package com.zaldalor.pinan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class GPSDialog extends Dialog {

    private DialogView.SetTagListener mTagListener;

    public GPSDialog(Context context,DialogView.SetTagListener tagListener) {
        super(context);
        this.mTagListener = tagListener;
    }

    public GPSDialog(Context context, int theme,DialogView.SetTagListener tagListener) {
        super(context, theme);
        this.mTagListener = tagListener;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        view.setTag(this);
        mTagListener.setComplete();
    }

}
