/*
 * Butter Knife view binding for the preview fragment. The constructor finds the required
 * image_zoom view in the source view as a PhotoView and stores it in the fragment, and unbind
 * clears both that field and its own reference.
 */
package com.zaldalor.pinan.activitys.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewImageFragment_ViewBinding implements Unbinder {
    private PreviewImageFragment target;

    @UiThread
    public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
        this.target = target;

        target.mIvZoomImage = Utils.findRequiredViewAsType(source, R.id.image_zoom, "field 'mIvZoomImage'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewImageFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvZoomImage = null;
    }
}
