/*
 * Connects the activity's view fields to views found by id in the given source view, and routes
 * clicks on the back button to back(View). unbind reverses this: it clears every bound field and
 * the click listener. A second call to unbind throws because target is already null.
 */
package com.zaldalor.car.services.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.car.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarServiceActivity_ViewBinding<T extends CarServiceActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public CarServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvServiceTypeList = Utils.findRequiredViewAsType(source, R.id.rv_service_type_list, "field 'mRvServiceTypeList'", RecyclerView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", CommonTabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so rapid taps call back only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvServiceTypeList = null;
    target.mTab = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlEmptyRoot = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
