/*
 * Shows a title, a selectable message and a single confirm view in a Dialog that back presses and
 * outside touches cannot close. Each setter returns the dialog, so calls can be chained.
 */
package com.zaldalor.survey.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.survey.R;

/**
 * 提示对话框(不能取消)
 */
public class TipDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;

    public TipDialog(@NonNull Context context) {
        this(context, R.style.Survey_Tip_Dialog);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * Runs from the constructor, so the views exist before any setter runs. The confirm view has
     * no default listener, so the listener given to setConfirmClickListener must dismiss the
     * dialog or it stays open.
     */
    protected void initViews(Context context) {
        setContentView(R.layout.survey_tip_dialog_layout);
        titleView = this.findViewById(R.id.tv_title);
        messageView = this.findViewById(R.id.tv_message);
        messageView.setTextIsSelectable(true);
        confirmView = this.findViewById(R.id.tv_confirm);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public TipDialog setConfirmClickListener(View.OnClickListener confirmClickListener) {
        confirmView.setOnClickListener(confirmClickListener);
        return this;
    }

    /**
     * A null or empty title hides the title view with GONE; a later non-empty call shows it again.
     */
    public TipDialog setTitleText(String text) {
        if (titleView != null) {
            if (TextUtils.isEmpty(text)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(text);
            }
        }
        return this;
    }

    public TipDialog setMessageText(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
        return this;
    }

    public TipDialog setConfirmText(String text) {
        if (confirmView != null) {
            confirmView.setText(text);
        }
        return this;
    }
}
