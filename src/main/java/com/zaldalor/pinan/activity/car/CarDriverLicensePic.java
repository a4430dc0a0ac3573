/*
 * A dialog that shows one drawable in its own layout. The resource id passed to the constructor is
 * kept and applied to the image view once onCreate has inflated the layout.
 */
package com.zaldalor.pinan.activity.car;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.pinan.R;

public class CarDriverLicensePic extends Dialog {

    public int mImageView;

    public CarDriverLicensePic(Context context, int resource) {
        super(context, R.style.CustomLoadingDialog);
        mImageView=resource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_driver_license_pic);
        ImageView img=(ImageView) findViewById(R.id.imageView);
        img.setImageResource(mImageView);
    }

}
