/*
 * Binds the preview layout's views into the activity's fields. Butter Knife's findRequired helpers
 * raise an error when a view is missing. The zoom view, the back button and the option button each
 * get a debounced click listener that calls the activity's onClick. The title is bound without a
 * listener. unbind reverses all of this once and throws if it is called again.
 */
package com.zaldalor.pinan.mine;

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

  /**
   * These are kept only so that unbind can detach the click listeners.
   */
  private View viewImageZoom;

  private View viewBack;

  private View viewOption;

  @UiThread
  public PreviewBigImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The zoom view gets a click listener here, and the activity also sets a photo-tap listener on
    // it in initView.
    view = Utils.findRequiredView(source, R.id.image_zoom, "field 'mImageZoom' and method 'onClick'");
    target.mImageZoom = Utils.castView(view, R.id.image_zoom, "field 'mImageZoom'", PhotoView.class);
    viewImageZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    viewOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageZoom = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvOption = null;

    // Listeners are detached before the references are dropped, so no late click reaches the
    // cleared activity.
    viewImageZoom.setOnClickListener(null);
    viewImageZoom = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOption.setOnClickListener(null);
    viewOption = null;

    this.target = null;
  }
}
