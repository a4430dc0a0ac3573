/*
 * Single-button tip dialog built in the setContext hook during construction, with chainable
 * setters for the message, the button text and the click listener.
 */
package com.zaldalor.commonlibrary.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.commonlibrary.R;

public class TipDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvConfirm;

    public TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setContext(Context context) {
        super.setContext(context);
        setContentView(R.layout.common_tip_dialog_layout);
        // This runs from the superclass constructor, so these fields must not be given
        // initializers in their declarations.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvMessage.setTextIsSelectable(true);
        // Neither back nor an outside touch closes it, so code must dismiss it, for example in the
        // confirm listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public TipDialog setConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);

        return this;
    }

    public TipDialog setMessage(String message) {
        tvMessage.setText(message);

        return this;
    }

    public TipDialog setConfirmText(String text) {
        tvConfirm.setText(text);

        return this;
    }
}
