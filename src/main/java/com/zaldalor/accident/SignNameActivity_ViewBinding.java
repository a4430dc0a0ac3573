/*
 * Binds the signature pad screen by assigning the pad and title views to the activity's public
 * fields. Clicks on the OK, clear and cancel controls go to tablet_ok, tablet_clear and
 * tablet_cancel, and each listener debounces rapid taps. unbind nulls the fields, removes the
 * three listeners and clears the target, and it throws if called a second time.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.wiget.SignNameView;

public class SignNameActivity_ViewBinding<T extends SignNameActivity> implements Unbinder {
    /**
     * Activity being bound; unbind nulls it, which is how a repeat call is detected.
     */
    protected T target;
    /**
     * The three click views are kept only so unbind can detach their listeners; the activity has
     * no fields for them.
     */
    private View okView;
    private View clearView;
    private View cancelView;

    /**
     * Must run on the UI thread after the layout is set; a missing id fails immediately, with a
     * message naming the field or method that needed it.
     */
    @UiThread
    public SignNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.signNameView = Utils.findRequiredViewAsType(source, R.id.sign_name_view, "field 'signNameView'", SignNameView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.sign_name_title, "field 'title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tablet_ok, "method 'tablet_ok'");
        okView = view;
        // Debouncing stops a quick double tap on OK from saving the signature twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tablet_ok();
            }
        });
        view = Utils.findRequiredView(source, R.id.tablet_clear, "method 'tablet_clear'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tablet_clear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tablet_cancel, "method 'tablet_cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.tablet_cancel();
            }
        });
    }


    /**
     * CallSuper requires overriding subclasses to call this, and a second call throws because
     * target was cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.signNameView = null;
        target.title = null;

        // Each anonymous listener captures the activity, so it is removed before the view
        // reference is dropped.
        okView.setOnClickListener(null);
        okView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
