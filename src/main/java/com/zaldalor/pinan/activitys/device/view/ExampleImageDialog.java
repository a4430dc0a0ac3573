package com.zaldalor.pinan.activitys.device.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows an example picture of a paper to photograph; a tap closes it.
 */
public class ExampleImageDialog extends Dialog {

    public ExampleImageDialog(Context context, int drawableRes) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
    }
}
