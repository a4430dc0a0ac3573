/*
 * Binds CarStatusFragment's refresh layout and notification list to views found in source, and
 * unbind nulls both. No click listeners are set, so unbind only clears fields. The constructor
 * must run before the fragment uses them; Utils throws if an id is missing or has the wrong type.
 */
package com.zaldalor.pinan.mine.notify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarStatusFragment_ViewBinding<T extends CarStatusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvNotifyList = Utils.findRequiredViewAsType(source, R.id.rv_notify_list, "field 'mRvNotifyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRvNotifyList = null;

    this.target = null;
  }
}
