/*
 * Shows a cancelable notice with one image and one button whose label and picture come from
 * resource ids given to the constructor. Views are bound in onCreate, after the layout is set. The
 * button either hands the click to a caller-supplied listener or, when there is none, dismisses
 * the dialog.
 */
package com.zaldalor.pinan.home.topic.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldalor.pinan.R;

public class NoticeDialog extends Dialog {
    @BindView(R.id.iv_notice)
    public ImageView mIvDraw;
    @BindView(R.id.btn_know)
    public Button btn_know;
    /**
     * Stored but not read anywhere in this class.
     */
    private Context context;
    private int imageResId;
    /**
     * A string resource id, applied to the button label rather than to a separate text view.
     */
    private int textResId;
    private CloseListener closeListener;

    public NoticeDialog(Context context, int imageResId, int textResId, CloseListener closeListener) {
        // The dialog is always built with the CustomLoadingDialog style, whatever context is
        // passed.
        super(context, R.style.CustomLoadingDialog);
        this.context = context;
        this.imageResId = imageResId;
        this.textResId = textResId;
        this.setCancelable(true);
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        // Must follow setContentView, since binding looks the annotated views up in the content
        // just set.
        ButterKnife.bind(this);
        // Both ids must be valid resources of the right kind, or setText and setImageResource fail
        // when the dialog is created.
        btn_know.setText(textResId);
        mIvDraw.setImageResource(imageResId);
    }

    /**
     * A non-null listener fully replaces the default behaviour, so the dialog stays open unless
     * that listener dismisses it.
     */
    @OnClick(R.id.btn_know)
    public void close(View view) {
        if (closeListener != null)
            closeListener.onClick(view);
        else
            dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CloseListener {
        void onClick(View view);
    }
}
