/*
 * Connects FollowsOrFansActivity's annotated fields to views found under a source view. It checks
 * that each required view exists and has the expected type, and it attaches debounced click
 * listeners that call back() and retryLoad(). The two clickable views are kept so unbind can
 * remove their listeners. unbind clears every field and listener and may run only once; a second
 * call throws IllegalStateException.
 */
package com.zaldalor.pinan.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.pinan.view.fullrefresh.PullableListView;

public class FollowsOrFansActivity_ViewBinding implements Unbinder {
  private FollowsOrFansActivity target;

  private View ivBackView;

  private View llDismissNetworkView;

  @UiThread
  public FollowsOrFansActivity_ViewBinding(FollowsOrFansActivity target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowsOrFansActivity_ViewBinding(final FollowsOrFansActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method. It appears in the exception raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can detach the listener later.
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap
    // calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlNoData'", LinearLayout.class);
    // The network-error panel is both a bound field and the click target that starts a reload
    // through retryLoad().
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlNoNetwork' and method 'retryLoad'");
    target.mLlNoNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlNoNetwork'", LinearLayout.class);
    llDismissNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryLoad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsOrFansActivity target = this.target;
    // Clearing target first makes this the guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mListView = null;
    target.mRefreshView = null;
    target.mListRoot = null;
    target.mLlNoData = null;
    target.mLlNoNetwork = null;

    // Removing the listeners drops their references to the activity before the saved views are
    // released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDismissNetworkView.setOnClickListener(null);
    llDismissNetworkView = null;
  }
}
