/*
 * Shows a themed, cancelable dialog with one image and one button, whose drawable and string
 * resource ids are fixed at construction and applied in onCreate when the layout is inflated. A
 * button click goes to the optional listener; with no listener the dialog dismisses itself, so a
 * listener that wants the dialog closed must call dismiss itself.
 */
package com.zaldalor.basemodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldalor.basemodule.R;

public class NoticeDialog extends Dialog {
    /**
     * Drawable resource id for the notice image, read in onCreate, so changing it after the dialog
     * is created has no visible effect.
     */
    private int mDrawableRes;
    private int strRes;
    private Context mContext;
    private onNoticeDialogButtonClickListener mListener;

    public interface onNoticeDialogButtonClickListener {
        void onButtonClick(View v);
    }

    public NoticeDialog(Context context, int mdrawableRes, int strRes) {
        super(context, R.style.Base_CustomLoadingDialog);
        this.mContext = context;
        this.mDrawableRes = mdrawableRes;
        this.strRes = strRes;
        setCancelable(true);
    }

    /**
     * Same setup as the three-argument constructor, plus a button listener that replaces the
     * default dismiss-on-click.
     */
    public NoticeDialog(Context context, int mdrawableRes, int strRes, onNoticeDialogButtonClickListener listener) {
        super(context, R.style.Base_CustomLoadingDialog);
        this.mContext = context;
        this.mDrawableRes = mdrawableRes;
        this.strRes = strRes;
        setCancelable(true);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_notice);
        Button t_view = (Button) findViewById(R.id.btn_know);
        ImageView iv_notice = (ImageView) findViewById(R.id.iv_notice);
        // strRes must be a string resource id, because setText(int) resolves it through the
        // resources and throws if no such resource exists.
        t_view.setText(strRes);
        iv_notice.setImageResource(mDrawableRes);
        t_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
