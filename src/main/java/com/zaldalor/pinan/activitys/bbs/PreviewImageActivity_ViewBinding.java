package com.zaldalor.pinan.activitys.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.basemodule.view.HackyViewPager;

/**
 * Binds the activity's views and the back-button click; unbind clears them.
 */
public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public PreviewImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type, naming the field in the message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vp_route_list, "field 'viewpager'", HackyViewPager.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    closeView = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    // Butterknife's debouncing listener drops repeated clicks until the next frame.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.tv_step = null;
    target.mTvAddress = null;

    // The listener is removed so the view no longer holds the activity.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
