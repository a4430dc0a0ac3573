package com.zaldalor.pinan.home.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Fills NearGasstationActivity's bound field and click handlers from a view tree. unbind undoes both.
 */
public class NearGasstationActivity_ViewBinding implements Unbinder {
  private NearGasstationActivity target;

  private View viewReposite;

  private View viewBack;

  @UiThread
  public NearGasstationActivity_ViewBinding(NearGasstationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearGasstationActivity_ViewBinding(final NearGasstationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reposite, "method 'reLocation'");
    viewReposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearGasstationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewReposite.setOnClickListener(null);
    viewReposite = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
