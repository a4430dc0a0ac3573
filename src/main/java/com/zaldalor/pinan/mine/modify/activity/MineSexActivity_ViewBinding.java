/*
 * ButterKnife view binding for MineSexActivity. The constructor looks up the back, man and women
 * views and routes each click to target.onViewClicked with the clicked view. unbind detaches those
 * listeners and drops every reference, and may run only once: a second call throws.
 */
package com.zaldalor.pinan.mine.modify.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public final class MineSexActivity_ViewBinding implements Unbinder {
  private MineSexActivity target;

  private View backView;
  private View viewSecond;
  private View viewThird;

  @UiThread
  public MineSexActivity_ViewBinding(final MineSexActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout; the string only names the
    // binding in that error.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener filters rapid repeat clicks, and all three views share
    // onViewClicked, which must tell them apart by id.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewSecond = Utils.findRequiredView(source, R.id.tv_man, "method 'onViewClicked'");
    viewSecond.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewThird = Utils.findRequiredView(source, R.id.tv_women, "method 'onViewClicked'");
    viewThird.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    viewSecond.setOnClickListener(null);
    viewSecond = null;
    viewThird.setOnClickListener(null);
    viewThird = null;
  }
}
