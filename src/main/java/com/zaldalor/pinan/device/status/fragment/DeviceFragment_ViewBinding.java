/*
 * Binds views from a device-status layout to fields of a DeviceFragment and sends clicks on four
 * of those views to the fragment's single onViewClicked method. The constructor looks up each
 * required view in the source tree, stores it in the target, and keeps clickable views in this
 * object's own fields. unbind reverses this: it nulls the target's fields, detaches every click
 * listener and drops the target. The order must be constructor first, then unbind exactly once; a
 * second unbind throws.
 */
package com.zaldalor.pinan.device.status.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.car.R;

public class DeviceFragment_ViewBinding<T extends DeviceFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners without going through
   * the target.
   */
  private View backView;

  private View optionView;

  private View locationView;

  private View searchView;

  @UiThread
  public DeviceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Unlike the other lookups, the toolbar id is read from the imported R class; the others are
    // qualified with the pinan R class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The view is looked up untyped first, so the same reference can be cast into the field and
    // also be given a click listener.
    view = Utils.findRequiredView(source, com.zaldalor.pinan.R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, com.zaldalor.pinan.R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // re-enabled clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.zaldalor.pinan.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.zaldalor.pinan.R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, com.zaldalor.pinan.R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMapview = Utils.findRequiredViewAsType(source, com.zaldalor.pinan.R.id.mapview, "field 'mMapview'", MapView.class);
    view = Utils.findRequiredView(source, com.zaldalor.pinan.R.id.iv_location, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, com.zaldalor.pinan.R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The search-address view has no field in the target and is kept only here; all four views
    // share onViewClicked, so the fragment has to tell them apart by view id.
    view = Utils.findRequiredView(source, com.zaldalor.pinan.R.id.tv_search_address, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mMapview = null;
    target.mIvLocation = null;

    // Each anonymous listener captures the target, so clearing the listeners stops the views from
    // holding the fragment after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // A null target marks this binding as cleared, which makes the check above throw on any later
    // call.
    this.target = null;
  }
}
