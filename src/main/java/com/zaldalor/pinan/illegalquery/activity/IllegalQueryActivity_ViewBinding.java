/*
 * Binds IllegalQueryActivity's fields to views in a source view tree and wires its clicks, in
 * Butter Knife's generated style. The constructor assigns each required view to the target's
 * field. The add-vehicle row, the car-info text and the back button get debouncing listeners, and
 * all three call onViewClicked, which switches on the view id. unbind nulls the fields, removes
 * those three listeners and clears target, so a second unbind throws.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IllegalQueryActivity_ViewBinding<T extends IllegalQueryActivity> implements Unbinder {
  /**
   * Cleared by unbind and then checked to detect a repeated unbind.
   */
  protected T target;

  /**
   * These views keep their listeners reachable so unbind can detach them. The back view is held
   * only here.
   */
  private View viewAddRoot;

  private View viewCarInfo;

  private View viewBack;

  @UiThread
  public IllegalQueryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain every one of these ids.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mStateRoot = Utils.findRequiredViewAsType(source, R.id.msl_state_root, "field 'mStateRoot'", MultiStateLinearLayout.class);
    // This view is both a field and a click source, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_add_root, "field 'mLlAddRoot' and method 'onViewClicked'");
    target.mLlAddRoot = Utils.castView(view, R.id.ll_add_root, "field 'mLlAddRoot'", LinearLayout.class);
    viewAddRoot = view;
    // A debouncing listener ignores further clicks while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can pick its branch by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info, "field 'mTvCarInfo' and method 'onViewClicked'");
    target.mTvCarInfo = Utils.castView(view, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
    viewCarInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'mTvChooseCity'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvFine = Utils.findRequiredViewAsType(source, R.id.tv_fine, "field 'mTvFine'", TextView.class);
    target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    target.mRvViolation = Utils.findRequiredViewAsType(source, R.id.rv_violation, "field 'mRvViolation'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Only the click method is bound for back, so no cast or field assignment is needed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mStateRoot = null;
    target.mLlAddRoot = null;
    target.mTvCarInfo = null;
    target.mTvChooseCity = null;
    target.mTvCount = null;
    target.mTvFine = null;
    target.mTvMark = null;
    target.mRvViolation = null;
    target.mRefreshLayout = null;

    // Detaching the listeners drops the anonymous classes that capture target.
    viewAddRoot.setOnClickListener(null);
    viewAddRoot = null;
    viewCarInfo.setOnClickListener(null);
    viewCarInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Clearing target last makes any further unbind call fail the check above.
    this.target = null;
  }
}
