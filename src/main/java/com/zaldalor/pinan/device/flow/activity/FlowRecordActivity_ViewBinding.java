/*
 * Assigns FlowRecordActivity's title, list, refresh and multi-state views from a source view by
 * id, and sends clicks on the back view through a debouncing listener to onViewClicked; unbind
 * nulls those fields, detaches the listener and releases the target, failing if called twice.
 */
package com.zaldalor.pinan.device.flow.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FlowRecordActivity_ViewBinding<T extends FlowRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove its click listener.
   */
  private View backView;

  @UiThread
  public FlowRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvFlowRecord = Utils.findRequiredViewAsType(source, R.id.rv_flow_record, "field 'mRvFlowRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mMsfLayout = Utils.findRequiredViewAsType(source, R.id.msf_layout, "field 'mMsfLayout'", MultiStateFrameLayout.class);
    View view;
    // The back view has no field of its own; it is looked up only for its click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvFlowRecord = null;
    target.mRefreshLayout = null;
    target.mMsfLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
