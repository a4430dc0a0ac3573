/*
 * Wires the back button in the given view tree so that a click calls the activity's no-argument
 * onViewClicked through a debouncing listener. unbind later removes that listener and drops both
 * references, so it can only follow the constructor and can run only once.
 */
package com.zaldalor.accident;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AccidentDetailActivity_ViewBinding implements Unbinder {
  private AccidentDetailActivity target;

  private View viewIvBack;

  @UiThread
  public AccidentDetailActivity_ViewBinding(final AccidentDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared only at the end of unbind, so a second call fails here instead of reaching
    // the already-nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    this.target = null;
  }
}
