/*
 * Binds TestRxjavaActivity's btn_zip to onViewClicked through a debouncing click listener, and
 * unbind detaches it; a second unbind finds target cleared and throws.
 */
package com.zaldalor.pinan.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class TestRxjavaActivity_ViewBinding implements Unbinder {
  private TestRxjavaActivity target;

  private View btnZipView;

  @UiThread
  public TestRxjavaActivity_ViewBinding(TestRxjavaActivity target) {
    // Uses the window's decor view as the root, so btn_zip is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestRxjavaActivity_ViewBinding(final TestRxjavaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when btn_zip is missing; the string names the bound method for that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_zip, "method 'onViewClicked'");
    btnZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    btnZipView.setOnClickListener(null);
    btnZipView = null;
  }
}
