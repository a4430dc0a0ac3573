/*
 * Shows a single image resource in a dialog styled with CustomDialog: the constructor stores the
 * resource id, and onCreate inflates dialog_driver_license_pic and puts that image into its
 * ImageView.
 */
package com.zaldalor.pinan.activitys.device.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.pinan.R;

public class DriverLicenseDialog extends Dialog {
    /**
     * Read only in onCreate, so setting it after the dialog has been created does not change the
     * shown image.
     */
    public int imageResId;

    public DriverLicenseDialog(Context context, int imageResId) {
        super(context, R.style.CustomDialog);
        this.imageResId = imageResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver_license_pic);
        ImageView iv = (ImageView) findViewById(R.id.imageView);
        iv.setImageResource(imageResId);
    }
}
