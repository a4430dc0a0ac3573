package com.zaldalor.pinan.version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds the forced-update dialog's retry button and its click. unbind() releases them.
 */
public class ForceUpdateDialog_ViewBinding<T extends ForceUpdateDialog> implements Unbinder {
    protected T target;

    private View retryView;

    @UiThread
    public ForceUpdateDialog_ViewBinding(final T target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'retry'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.retry = null;
        retryView.setOnClickListener(null);
        retryView = null;
        this.target = null;
    }
}
