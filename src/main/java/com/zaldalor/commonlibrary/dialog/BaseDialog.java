/*
 * Base dialog that falls back to the common loading style when the theme id is 0. It passes the
 * context to setContext, which subclasses override to build their content.
 */
package com.zaldalor.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zaldalor.commonlibrary.R;

public abstract class BaseDialog extends Dialog {

    private Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
        setContext(context);//现在context可以在BaseDialog中使用了
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId == 0 ? R.style.common_CommonLoadingDialog : themeResId);
        setContext(context);
    }

    protected void setContext(Context context) {
        this.context = context;
    }
}
