/*
 * Binds SecurityActivity's title, MultiStateFrameLayout, SmartRefreshLayout and monitor list to
 * views found in source, and routes iv_back clicks to onViewClicked(). The constructor must run
 * before the activity touches those fields, and Utils throws if an id is missing or has the wrong
 * type. unbind nulls the four fields, detaches the back listener and may run only once.
 */
package com.zaldalor.pinan.mine.notify.activity;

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

public class SecurityActivity_ViewBinding<T extends SecurityActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public SecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.msf_layout, "field 'mStateLayout'", MultiStateFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvMonitorList = Utils.findRequiredViewAsType(source, R.id.rv_monitor_list, "field 'mRvMonitorList'", RecyclerView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    // After the first unbind target is null, so this throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mStateLayout = null;
    target.mRefreshLayout = null;
    target.mRvMonitorList = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
