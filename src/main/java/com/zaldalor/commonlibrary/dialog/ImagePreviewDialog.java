package com.zaldalor.commonlibrary.dialog;

import android.content.Context;

/**
 * Shows a sample picture (drawable id), as SampleDialog.
 */
public class ImagePreviewDialog extends SampleDialog {

    public ImagePreviewDialog(Context context, int imageResId) {
        super(context, imageResId);
    }
}
