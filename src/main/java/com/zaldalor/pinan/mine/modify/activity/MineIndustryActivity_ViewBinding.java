/*
 * Binds MineIndustryActivity's title and industry list fields to views found in source and routes
 * iv_back clicks to onViewClicked(); unbind undoes both. The constructor must run before the
 * activity reads those fields, and Utils throws if an id is missing or has the wrong type.
 */
package com.zaldalor.pinan.mine.modify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MineIndustryActivity_ViewBinding<T extends MineIndustryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public MineIndustryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvIndustryList = Utils.findRequiredViewAsType(source, R.id.rv_industry_list, "field 'mRvIndustryList'", RecyclerView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that lands before the previous one has been
    // handled, so a quick double tap on back calls onViewClicked once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvIndustryList = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
