package com.zaldalor.commonlibrary.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * HintNormalDialog under the names its callers use: negative = cancel, positive = confirm.
 */
public class ConfirmDialog extends HintNormalDialog {

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public ConfirmDialog setMessage(int resId) {
        super.setMessage(resId);
        return this;
    }

    public ConfirmDialog setNegativeListener(View.OnClickListener listener) {
        setCancelListener(listener);
        return this;
    }

    public ConfirmDialog setPositiveListener(View.OnClickListener listener) {
        setConfirmListener(listener);
        return this;
    }
}
