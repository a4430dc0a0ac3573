package com.zaldalor.commonlibrary.dialog;

import android.content.Context;

/**
 * Shows a sample picture (drawable id), as SampleDialog.
 */
public class ImageDialog extends SampleDialog {

    public ImageDialog(Context context, int imageResId) {
        super(context, imageResId);
    }
}
