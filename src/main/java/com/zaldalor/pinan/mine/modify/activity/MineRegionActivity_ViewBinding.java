/*
 * Binds MineRegionActivity's title and its two lists, provinces and cities, to views found in
 * source and routes iv_back clicks to onViewClicked(). The constructor must run before the
 * activity reads those fields; Utils throws if an id is missing or has the wrong type.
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

public class MineRegionActivity_ViewBinding<T extends MineRegionActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MineRegionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvProvinces = Utils.findRequiredViewAsType(source, R.id.rv_provinces, "field 'mRvProvinces'", RecyclerView.class);
    target.mRvCities = Utils.findRequiredViewAsType(source, R.id.rv_cities, "field 'mRvCities'", RecyclerView.class);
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
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvProvinces = null;
    target.mRvCities = null;

    // The listener is removed before the view is dropped so the back view no longer holds the
    // anonymous listener that references the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
