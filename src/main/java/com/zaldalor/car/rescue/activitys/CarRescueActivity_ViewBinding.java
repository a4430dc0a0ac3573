/*
 * Binds CarRescueActivity's annotated views from a root view and wires four views to its methods:
 * the option icon to toRescueRecord, the map to onMapClick, and the back and next views to back
 * and next. The constructor must run before the activity uses any bound field. unbind clears those
 * fields, removes the listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zaldalor.car.rescue.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.car.R;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;

public class CarRescueActivity_ViewBinding<T extends CarRescueActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clicked views are kept only so that unbind can remove their listeners.
   */
  private View optionView;

  private View mapView;

  private View backView;

  private View nextView;

  @UiThread
  public CarRescueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or has the wrong
    // type, so layout ids must stay in step with the activity's fields.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'toRescueRecord'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, which keeps a
    // double tap from opening a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRescueRecord();
      }
    });
    target.mStateRoot = Utils.findRequiredViewAsType(source, R.id.msl_state_root, "field 'mStateRoot'", MultiStateLinearLayout.class);
    target.mRvServiceList = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'mRvServiceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onMapClick'");
    target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // iv_back and btn_next have no matching fields. Only their listeners are set, and only their
    // views are kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;
    target.mStateRoot = null;
    target.mRvServiceList = null;
    target.mIvMap = null;
    target.mTvAddress = null;

    // Listeners are removed before the references are nulled, so views that outlive the activity
    // no longer call into it.
    optionView.setOnClickListener(null);
    optionView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
