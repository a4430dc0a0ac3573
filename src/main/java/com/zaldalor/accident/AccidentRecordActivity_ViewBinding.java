/*
 * Fills the accident record screen's view fields on the target activity and routes taps on the
 * back icon to the activity's no-argument onViewClicked, then undoes both in unbind. Every lookup
 * is required, so the constructor fails if source lacks any of the ids. unbind may run only once,
 * because it clears target and a second call throws.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccidentRecordActivity_ViewBinding<T extends AccidentRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener from the same view.
   */
  private View ivBackView;

  @UiThread
  public AccidentRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mLlMultiState = Utils.findRequiredViewAsType(source, R.id.ll_multi_state, "field 'mLlMultiState'", MultiStateLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // target doubles as the "still bound" flag, so a repeated unbind is reported instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRvRecord = null;
    target.mLlMultiState = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
