/*
 * Wires a MchDetailActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields and attaches click listeners that forward to back, toNavigation, callPhone
 * and rescue. It keeps its own references to the four clickable views so unbind can detach their
 * listeners. unbind clears every field it set and then drops the target, so it can run only once.
 */
package com.zaldalor.car.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.car.R;

public class MchDetailActivity_ViewBinding<T extends MchDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View callPhoneView;

  private View navigationView;

  private View rescueView;

  @UiThread
  public MchDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvAddress'", TextView.class);
    target.mRvServiceList = Utils.findRequiredViewAsType(source, R.id.rv_service_list_view, "field 'mRvServiceList'", RecyclerView.class);
    target.mPhvServiceItemList = Utils.findRequiredViewAsType(source, R.id.hlv_service_item_list_view, "field 'mPhvServiceItemList'", PinnedHeaderListView.class);
    target.mLlListRoot = Utils.findRequiredViewAsType(source, R.id.ll_list_root, "field 'mLlListRoot'", LinearLayout.class);
    View view;
    // fab_rescue is both a bound field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.fab_rescue, "field 'mFabRescue' and method 'rescue'");
    target.mFabRescue = Utils.castView(view, R.id.fab_rescue, "field 'mFabRescue'", Button.class);
    rescueView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls rescue only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rescue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'toNavigation'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'callPhone'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and listeners removes the links between the views and the activity, so
    // neither keeps the other reachable after unbind.
    target.mRoot = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mTvServiceTime = null;
    target.mIvLogo = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mRvServiceList = null;
    target.mPhvServiceItemList = null;
    target.mLlListRoot = null;
    target.mFabRescue = null;

    rescueView.setOnClickListener(null);
    rescueView = null;
    backView.setOnClickListener(null);
    backView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    // This is cleared last, so the check at the top catches a repeated call.
    this.target = null;
  }
}
