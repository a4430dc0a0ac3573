/*
 * Binds PreviewBigImageActivity's zoomable PhotoView, title and back icon. The zoom image is
 * stored in mImageZoom and, like the back icon, sends clicks to onClick, so onClick receives both
 * kinds of tap and must branch on id. unbind clears both view fields and both listeners, then
 * clears target so a second call throws IllegalStateException.
 */
package com.zaldalor.livelibrary.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.livelibrary.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewBigImageActivity_ViewBinding<T extends PreviewBigImageActivity> implements Unbinder {
  protected T target;

  private View imageZoomView;

  private View backView;

  @UiThread
  public PreviewBigImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // castView checks that the found view is a PhotoView. A different type in the layout fails
    // here with a message naming mImageZoom.
    view = Utils.findRequiredView(source, R.id.image_zoom, "field 'mImageZoom' and method 'onClick'");
    target.mImageZoom = Utils.castView(view, R.id.image_zoom, "field 'mImageZoom'", PhotoView.class);
    imageZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The title is only stored and gets no click handler.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageZoom = null;
    target.mTvTitle = null;

    // Removing the zoom image's listener stops later taps on it from reaching onClick.
    imageZoomView.setOnClickListener(null);
    imageZoomView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
