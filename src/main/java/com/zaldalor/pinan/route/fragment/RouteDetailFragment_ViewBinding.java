/*
 * Connects RouteDetailFragment's three annotated view fields to the views of an inflated layout,
 * and clears them again. The constructor must run before the fragment touches those fields, and
 * unbind drops the target so that a second unbind fails at once.
 */
package com.zaldalor.pinan.route.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RouteDetailFragment_ViewBinding implements Unbinder {
  private RouteDetailFragment target;

  @UiThread
  public RouteDetailFragment_ViewBinding(RouteDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.mStateRoot = Utils.findRequiredViewAsType(source, R.id.msl_route_list_root, "field 'mStateRoot'", MultiStateLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvRouteList = Utils.findRequiredViewAsType(source, R.id.rv_route_list, "field 'mRvRouteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateRoot = null;
    target.mRefreshLayout = null;
    target.mRvRouteList = null;
  }
}
