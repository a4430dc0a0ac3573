/*
 * Two-button hint dialog whose content is built during construction through the setContext hook,
 * so the chainable setters work right after new. Back presses and outside touches do not close it,
 * so a shown dialog stays until code dismisses it.
 */
package com.zaldalor.commonlibrary.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

public class HintNormalDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;

    public HintNormalDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setContext(Context context) {
        super.setContext(context);
        // This runs from the superclass constructor, so these fields must keep no initializers; an
        // initializer would run afterwards and reset the field to null.
        setContentView(R.layout.common_hint_normal_dialog_layout);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvMessage.setTextIsSelectable(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public HintNormalDialog setConfirmListener(View.OnClickListener listener) {
        // The listener replaces the button's click handler; nothing here dismisses the dialog on
        // click.
        tvConfirm.setOnClickListener(listener);

        return this;
    }

    public HintNormalDialog setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);

        return this;
    }

    public HintNormalDialog setMessage(String message) {
        tvMessage.setText(message);

        return this;
    }

    public HintNormalDialog setMessage(int resId) {
        tvMessage.setText(resId);

        return this;
    }

    public HintNormalDialog setCancelText(String text) {
        tvCancel.setText(text);

        return this;
    }

    public HintNormalDialog setConfirmText(String text) {
        tvConfirm.setText(text);

        return this;
    }
}
