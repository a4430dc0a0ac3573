/*
 * Dialog that shows one image resource in the common loading style.
 */
package com.zaldalor.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.commonlibrary.R;

/**
 * 示范图片弹窗
 */
public class SampleDialog extends Dialog {

    public int imageResId;

    private ImageView ivSampleImage;

    public SampleDialog(Context context, int imageResId) {
        super(context, R.style.common_CommonLoadingDialog);
        this.imageResId = imageResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_sample_dialog_layout);
        ivSampleImage = (ImageView) findViewById(R.id.iv_sample_image);
        // The layout is built in onCreate, on the first show, so changing imageResId after that
        // has no effect on the displayed image.
        ivSampleImage.setImageResource(imageResId);
    }
}
