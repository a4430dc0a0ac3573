/*
 * Shows two example images, given as drawable resource ids at construction, in a dialog that
 * closes when the user taps its container layout. The ids are kept in fields because the image
 * views exist only after onCreate inflates the layout.
 */
package com.zaldalor.accident;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 示例弹框
 */
public class AccidentExampleDialog extends Dialog {

    private int firstImageRes, secondImageRes;

    /**
     * Package-private, so only classes in this package can build it; the theme is passed to Dialog
     * at construction.
     */
    AccidentExampleDialog(Context context, int firstImageRes, int secondImageRes) {
        super(context, R.style.Base_CustomDialog);
        this.firstImageRes = firstImageRes;
        this.secondImageRes = secondImageRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accid_dialog_example);
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_example);
        imageView1.setImageResource(firstImageRes);
        imageView2.setImageResource(secondImageRes);
        // The listener sits on the container layout, so a tap on that layout dismisses the dialog.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccidentExampleDialog.this.dismiss();
            }
        });
    }
}
