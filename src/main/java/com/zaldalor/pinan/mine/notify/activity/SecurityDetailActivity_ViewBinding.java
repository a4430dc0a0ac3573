/*
 * Binds SecurityDetailActivity's six views by id into its fields and hooks the back icon to
 * onViewClicked through a debouncing click listener. unbind clears those fields, detaches the
 * listener and drops the target, in that order.
 */
package com.zaldalor.pinan.mine.notify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class SecurityDetailActivity_ViewBinding<T extends SecurityDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public SecurityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails binding if the id is absent or the view has another type, naming the field
    // in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShakeLevel = Utils.findRequiredViewAsType(source, R.id.tv_shake_level, "field 'mTvShakeLevel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'mIvMapLocation'", ImageView.class);
    target.mIvOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'mIvOverlay'", ImageView.class);
    // The description names the handler method for the error raised if iv_back is absent.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvShakeLevel = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mIvMapLocation = null;
    target.mIvOverlay = null;

    // Clearing the listener first leaves the view with no path back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    this.target = null;
  }
}
