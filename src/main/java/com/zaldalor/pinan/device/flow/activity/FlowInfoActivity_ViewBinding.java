/*
 * Wires FlowInfoActivity's annotated fields and click handler to views found in a source view: the
 * constructor looks up each required view by id and casts it, and routes clicks on the option and
 * back views through debouncing listeners to onViewClicked. unbind reverses this, nulling the
 * fields, detaching both listeners and dropping the target, so it may run only once per binding.
 */
package com.zaldalor.pinan.device.flow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headergrid.StickyGridHeadersGridView;
import com.zaldalor.pinan.R;

public class FlowInfoActivity_ViewBinding<T extends FlowInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener set on it; the back view is kept for the same reason.
   */
  private View optionView;

  private View backView;

  @UiThread
  public FlowInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRemainFlow = Utils.findRequiredViewAsType(source, R.id.tv_remain_flow, "field 'mTvRemainFlow'", TextView.class);
    target.mTvUsedFlow = Utils.findRequiredViewAsType(source, R.id.tv_used_flow, "field 'mTvUsedFlow'", TextView.class);
    target.mTvCurrentPackage = Utils.findRequiredViewAsType(source, R.id.tv_current_package, "field 'mTvCurrentPackage'", TextView.class);
    target.mTvServiceLife = Utils.findRequiredViewAsType(source, R.id.tv_service_life, "field 'mTvServiceLife'", TextView.class);
    target.mLlFlowPackageInfo = Utils.findRequiredViewAsType(source, R.id.ll_flow_package_info, "field 'mLlFlowPackageInfo'", LinearLayout.class);
    target.mGvFlowPackage = Utils.findRequiredViewAsType(source, R.id.gv_flow_pkg, "field 'mGvFlowPackage'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than going on to clear views and listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;
    target.mTvRemainFlow = null;
    target.mTvUsedFlow = null;
    target.mTvCurrentPackage = null;
    target.mTvServiceLife = null;
    target.mLlFlowPackageInfo = null;
    target.mGvFlowPackage = null;

    optionView.setOnClickListener(null);
    optionView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
