/*
 * Binds AccidentLookProtocolActivity's title text view and zoomable image view from its layout. It
 * also wires the download view to saveImage and the back view to onClickBack. Views are looked up
 * as required, so a missing id fails at bind time.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

public class AccidentLookProtocolActivity_ViewBinding<T extends AccidentLookProtocolActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View downloadImageView;

    @UiThread
    public AccidentLookProtocolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image_zoom, "field 'image'", PhotoView.class);
        downloadImageView = Utils.findRequiredView(source, R.id.download_image, "method 'saveImage'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers a single
        // save.
        downloadImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.saveImage();
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.image = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // call back into the activity.
        downloadImageView.setOnClickListener(null);
        downloadImageView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
