/*
 * Binds ChooseYearActivity's title image and year list by id from the source view, and sends
 * debounced taps on the back button to onViewClicked. unbind clears those fields and the listener.
 * Each lookup requires the id to be present with the given type, and the quoted name labels the
 * error when it is missing.
 */
package com.zaldalor.pinan.car.update.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ChooseYearActivity_ViewBinding<T extends ChooseYearActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ChooseYearActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mRvYear = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'mRvYear'", RecyclerView.class);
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTitle = null;
    target.mRvYear = null;

    // Clearing the listener drops the reference the anonymous class keeps to target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
