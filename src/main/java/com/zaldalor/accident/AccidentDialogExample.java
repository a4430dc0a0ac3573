/*
 * Shows two images in a dialog styled with Base_CustomDialog: the constructor keeps two drawable
 * resource ids, and onCreate inflates accid_dialog_example and puts each id into its matching
 * image view.
 */
package com.zaldalor.accident;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * 拍摄规则提示 -- 单车刮擦等
 */

public class AccidentDialogExample extends Dialog {
    public int mImageView1, mImageView2;
    public AccidentDialogExample(Context context,int imageView1,int imageView2) {
        super(context, R.style.Base_CustomDialog);
        mImageView1 = imageView1;
        mImageView2 = imageView2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accid_dialog_example);
        ImageView _imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView _imageView2 = (ImageView) findViewById(R.id.imageView2);

        // The ids are applied here, not in the constructor, because the image views exist only
        // after setContentView.
        _imageView1.setImageResource(mImageView1);
        _imageView2.setImageResource(mImageView2);
    }
}
