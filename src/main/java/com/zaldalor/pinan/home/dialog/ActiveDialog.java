/*
 * Shows a popup for one Active. Its image is loaded and sized to the screen. Tapping the image
 * opens WebViewActivity with the Active's url and closes the popup, and the close icon only closes
 * it. The Active is stored at construction and read in onCreate, so it must not be null when the
 * dialog is shown.
 */
package com.zaldalor.pinan.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.about.WebViewActivity;
import com.zaldalor.pinan.bean.home.Active;
import com.zaldalor.pinan.utils.rounded.RoundedBitmapTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class ActiveDialog extends Dialog {

    private Context context;

    private ImageView activeImage;

    private ImageView closeButton;

    private Active active;

    public ActiveDialog(Context context, Active active) {
        super(context, R.style.CustomLoadingDialog);
        this.context = context;
        this.active = active;
        // Back presses and outside taps do not close the dialog. Only the two click handlers set
        // up in onCreate call dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_active);
        activeImage = (ImageView) super.findViewById(R.id.iv_active_img);
        closeButton = (ImageView) super.findViewById(R.id.iv_close);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // This is integer math. On a 1080 by 1920 screen the image becomes 1080/3*2 = 720 wide and
        // 1920/2 = 960 high. Dividing first drops the remainder, so 1000 wide gives 333*2 = 666.
        mParams.width = CommonUtil.getScreenWidth(context) / 3 * 2;
        mParams.height = CommonUtil.getScreenHeight(context) / 2;
        activeImage.setLayoutParams(mParams);
        loadImage(getContext(), active.getImg(), activeImage);
        activeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", active.getUrl());
                // The page is started from the constructor's context, while the image loads with
                // the dialog's own context. dismiss follows so the popup is gone once the page
                // opens.
                context.startActivity(intent);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    /**
     * Glide shows default_active both while loading and on failure, skips the fade-in animation,
     * and passes the bitmap through RoundedBitmapTransformation with the value 5.
     */
    private void loadImage(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context).load(imgUrl).dontAnimate().bitmapTransform(new Transformation[]{new RoundedBitmapTransformation(context, 5)}).placeholder(R.drawable.default_active)
                .error(R.drawable.default_active).into(imageView);
    }
}
