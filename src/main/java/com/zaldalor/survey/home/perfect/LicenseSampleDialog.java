/*
 * Shows two sample images, given as image resource ids, in a dialog that uses the shared
 * loading-dialog style.
 */
package com.zaldalor.survey.home.perfect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldalor.survey.R;

public class LicenseSampleDialog extends Dialog {
    private ImageView image1View;
    private ImageView image2View;
    public int image1Res;
    public int image2Res;

    public LicenseSampleDialog(Context context,int image1Res,int image2Res) {
        super(context, R.style.common_CommonLoadingDialog);
        this.image1Res = image1Res;
        this.image2Res = image2Res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_dialog_license_sample_layout);
        image1View = (ImageView) findViewById(R.id.iv_image1);
        image2View = (ImageView) findViewById(R.id.iv_image2);
        // The ids are read only here in onCreate, so changing the public image fields before the
        // dialog is first shown changes what it displays.
        image1View.setImageResource(image1Res);
        image2View.setImageResource(image2Res);
    }
}
