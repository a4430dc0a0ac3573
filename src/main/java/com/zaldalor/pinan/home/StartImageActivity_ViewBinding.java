/*
 * Binds StartImageActivity's pager, page indicator and start text view from the given root, and
 * sends start-button taps to start(). The one-argument constructor uses the window's decor view as
 * root. unbind nulls those fields and the listener, and throws if called twice.
 */
package com.zaldalor.pinan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.viewpagerindicator.CirclePageIndicator;

public class StartImageActivity_ViewBinding implements Unbinder {
  private StartImageActivity target;

  /**
   * Start button view kept so unbind can remove its listener.
   */
  private View view2131757146;

  @UiThread
  public StartImageActivity_ViewBinding(StartImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartImageActivity_ViewBinding(final StartImageActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_route_list, "field 'mViewPager'", ViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    // The same view serves as the mTvStart field and as the click target for start().
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'start'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view2131757146 = view;
    // Debouncing drops repeat taps that arrive in quick succession, so start() runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartImageActivity target = this.target;
    // Fails fast on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCirclePageIndicator = null;
    target.mTvStart = null;

    view2131757146.setOnClickListener(null);
    view2131757146 = null;
  }
}
