/*
 * Loading dialog whose frame animation runs only while the dialog is shown. show starts the
 * animation before the window appears, and dismiss stops it after the window is gone.
 */
package com.zaldalor.commonlibrary.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

public class LoadingDialog extends BaseDialog {

    private ImageView ivLoading;
    private TextView tvMessage;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.common_CommonLoadingDialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void setContext(Context context) {
        super.setContext(context);
        // This runs from the superclass constructor, so the views exist before any setMessage
        // call.
        setContentView(R.layout.common_loading_dialog_layout);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        // Back closes it, but touching outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The image in the layout must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
    }

    @Override
    public void show() {
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setMessage(int messageResId) {
        if (tvMessage != null) {
            // The resource id is resolved to a string through the dialog's context before being
            // set.
            tvMessage.setText(getContext().getString(messageResId));
        }
    }
}
