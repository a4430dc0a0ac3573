/*
 * Binds MchRescueActivity's six view fields to a layout and attaches click listeners to the option
 * icon, map image, back button and next button; each listener calls the matching activity method.
 * unbind reverses all of it and may run only once, because a second call throws
 * IllegalStateException. The constructor fails at once if a required view is missing or has the
 * wrong type.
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

public class MchRescueActivity_ViewBinding<T extends MchRescueActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can detach their listeners.
   */
  private View optionView;

  private View mapView;

  private View backView;

  private View nextView;

  @UiThread
  public MchRescueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click: castView checks the type, and the same view
    // then gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'toRescueRecord'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    // Debouncing suppresses a click that follows the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.onMapClick();
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The next button has no field; the view is kept only so its listener can be detached in
    // unbind.
    nextView = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mStateRoot = null;
    target.mRvServiceList = null;
    target.mIvMap = null;
    target.mTvAddress = null;

    optionView.setOnClickListener(null);
    optionView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // A null target is what makes a second unbind call throw.
    this.target = null;
  }
}
