/*
 * Binds ChooseCarYearActivity's back view to its onViewClicked through a debouncing click
 * listener. unbind detaches the listener and drops both references, and a second unbind throws.
 */
package com.zaldalor.pinan.car.update.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public final class ChooseCarYearActivity_ViewBinding implements Unbinder {
  private ChooseCarYearActivity target;

  private View backView;

  @UiThread
  public ChooseCarYearActivity_ViewBinding(final ChooseCarYearActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is missing, and the string names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
