/*
 * Binds MirrorTrimmerActivity's views. The multi-state root ms_ll_empty_root, the trimmer view and
 * the title go into the activity's fields, and a debounced listener on iv_back calls onClickBack.
 * unbind nulls those three fields, detaches the back listener and clears target, so a second call
 * throws IllegalStateException. A missing id or wrong view type fails at construction through the
 * required-view lookups.
 */
package com.zaldalor.livelibrary.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.livelibrary.R;
import com.zaldalor.livelibrary.mirror.trimmer.trimvideosection.MirrorVideoTrimmerView;

public class MirrorTrimmerActivity_ViewBinding<T extends MirrorTrimmerActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MirrorTrimmerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMultiStateLinearLayout = Utils.findRequiredViewAsType(source, R.id.ms_ll_empty_root, "field 'mMultiStateLinearLayout'", MultiStateLinearLayout.class);
    target.mVideoTrimmerView = Utils.findRequiredViewAsType(source, R.id.trimmer_view, "field 'mVideoTrimmerView'", MirrorVideoTrimmerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run
    // onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultiStateLinearLayout = null;
    target.mVideoTrimmerView = null;
    target.mTvTitle = null;

    // The listener is detached before the reference is dropped, so the back icon stops calling
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
