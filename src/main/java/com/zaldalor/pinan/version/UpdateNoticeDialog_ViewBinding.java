/*
 * ButterKnife binding for UpdateNoticeDialog. The constructor finds the notes text and the three
 * buttons in the given root view and fills the dialog's fields. It routes clicks on cancel, ignore
 * and ok to cancel(), ignore() and update(). unbind undoes all of this once and throws if called
 * again.
 */
package com.zaldalor.pinan.version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class UpdateNoticeDialog_ViewBinding<T extends UpdateNoticeDialog> implements Unbinder {
    protected T target;

    private View cancelView;
    private View ignoreView;
    private View updateView;
    @UiThread
    public UpdateNoticeDialog_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout, with the description naming the field in
        // the message.
        target.umeng_update_content = Utils.findRequiredViewAsType(source, R.id.umeng_update_content, "field 'umeng_update_content'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.update_id_cancel, "field 'update_id_cancel' and method 'cancel'");
        target.update_id_cancel = Utils.castView(view, R.id.update_id_cancel, "field 'update_id_cancel'", Button.class);
        cancelView = view;
        // The debouncing listener ignores further clicks until the main thread has run its queue
        // after the first, so a double tap triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_id_ignore, "field 'update_id_ignore' and method 'ignore'");
        target.update_id_ignore = Utils.castView(view, R.id.update_id_ignore, "field 'update_id_ignore'", Button.class);
        ignoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ignore();
            }
        });
        // The ok button has no field in the dialog; only its view is kept so unbind can remove the
        // listener.
        updateView = Utils.findRequiredView(source, R.id.update_id_ok, "method 'update'");
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks bindings already cleared, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.umeng_update_content = null;
        target.update_id_cancel = null;
        target.update_id_ignore = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        this.target = null;
    }

}
