/*
 * Shows a dialog in the app's custom dialog style with one image view that displays the drawable
 * resource given to the constructor.
 */
package com.zaldalor.pinan.activitys.device.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.pinan.R;

public class BindDriverLicensePic extends Dialog {

    /**
     * Holds a drawable resource id, not a view, which onCreate applies once the layout is inflated
     * on first show.
     */
    public int mImageView;

    public BindDriverLicensePic(Context context, int imageView) {
        super(context, R.style.CustomDialog);
        mImageView = imageView;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver_license_pic);


        ImageView imageView = (ImageView) findViewById(R.id.iv_sample_image);
        imageView.setImageResource(mImageView);
    }
}
