/*
 * Binds RouteListFragment's three view fields by resource id in the constructor and clears them in
 * unbind. Each lookup fails at construction if the layout lacks the id or the view found there has
 * another type.
 */
package com.zaldalor.pinan.device.route.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RouteListFragment_ViewBinding<T extends RouteListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RouteListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStateRoot = Utils.findRequiredViewAsType(source, R.id.msl_route_list_root, "field 'mStateRoot'", MultiStateLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvRouteList = Utils.findRequiredViewAsType(source, R.id.rv_route_list, "field 'mRvRouteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStateRoot = null;
    target.mRefreshLayout = null;
    target.mRvRouteList = null;

    this.target = null;
  }
}
