/*
 * Binds IllegalDetailActivity's fields to views in a source view tree and wires its click
 * handlers, in Butter Knife's generated style. The constructor looks up each required view and
 * assigns it to the target's field. It attaches debouncing click listeners that send map and
 * overlay taps to toMap and back taps to onClick. unbind reverses this: it nulls the fields,
 * detaches the listeners and clears target, so it can succeed only once per binding.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class IllegalDetailActivity_ViewBinding<T extends IllegalDetailActivity> implements Unbinder {
  /**
   * Nulled by unbind and then used as the marker that the bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The back view has no
   * field on the activity, so this is its only reference.
   */
  private View viewMap;

  private View viewOverlay;

  private View viewBack;

  @UiThread
  public IllegalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The description string is used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'mTvPlateNumber'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvFine = Utils.findRequiredViewAsType(source, R.id.tv_fine, "field 'mTvFine'", TextView.class);
    // This view serves both a field and a click method, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'toMap'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    viewMap = view;
    // Butter Knife's debouncing listener ignores further clicks while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both the map and the overlay call toMap, which itself returns early unless the overlay
        // is visible.
        target.toMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_overlay, "field 'mIvOverlay' and method 'toMap'");
    target.mIvOverlay = Utils.castView(view, R.id.iv_overlay, "field 'mIvOverlay'", ImageView.class);
    viewOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMap();
      }
    });
    // Only a click method is bound here, so the view is found without a cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTvPlateNumber = null;
    target.mTvAddress = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvState = null;
    target.mTvFine = null;
    target.mIvMap = null;
    target.mIvOverlay = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer reach the activity.
    viewMap.setOnClickListener(null);
    viewMap = null;
    viewOverlay.setOnClickListener(null);
    viewOverlay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
