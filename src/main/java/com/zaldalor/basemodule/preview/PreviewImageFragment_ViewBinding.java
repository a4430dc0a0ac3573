/*
 * Connects PreviewImageFragment's PhotoView field to the image_zoom view, failing if that view is
 * missing or is not a PhotoView, and clears the field again in unbind.
 */
package com.zaldalor.basemodule.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewImageFragment_ViewBinding<T extends PreviewImageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvZoomImage = Utils.findRequiredViewAsType(source, R.id.image_zoom, "field 'mIvZoomImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvZoomImage = null;

    this.target = null;
  }
}
