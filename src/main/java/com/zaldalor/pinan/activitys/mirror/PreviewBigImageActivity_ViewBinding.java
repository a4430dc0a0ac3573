/*
 * Binds the enlarged-image preview screen: a zoomable PhotoView, a back button and a title are
 * found in the root view and assigned to the activity. Both the image and the back button send
 * clicks to the activity's onClick. Unbind nulls those fields, removes both listeners and drops
 * the stored views, and may be called only once.
 */
package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

import uk.co.senab.photoview.PhotoView;

public class PreviewBigImageActivity_ViewBinding<T extends PreviewBigImageActivity> implements Unbinder {
  protected T target;

  private View imageZoomView;

  private View ivBackView;

  @UiThread
  public PreviewBigImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_zoom, "field 'mImageZoom' and method 'onClick'");
    target.mImageZoom = Utils.castView(view, R.id.image_zoom, "field 'mImageZoom'", PhotoView.class);
    imageZoomView = view;
    // Tapping the zoomable image reaches the same onClick as the back button, so the activity can
    // tell the two apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title gets no listener, so there is no stored reference for it to clear in unbind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageZoom = null;
    target.mIvBack = null;
    target.mTvTitle = null;

    imageZoomView.setOnClickListener(null);
    imageZoomView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
