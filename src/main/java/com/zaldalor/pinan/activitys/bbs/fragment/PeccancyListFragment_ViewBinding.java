/*
 * Fills the fragment's six view fields from the inflated layout and clears them again on unbind.
 * Each id is resolved with Utils.findRequiredViewAsType, which fails when the view is missing or
 * has another type.
 */
package com.zaldalor.pinan.activitys.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;

public class PeccancyListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private PeccancyListFragment target;

  @UiThread
  public PeccancyListFragment_ViewBinding(PeccancyListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    target.mFabPublishTopic = Utils.findRequiredViewAsType(source, R.id.fab_publish_topic, "field 'mFabPublishTopic'", FloatingActionButton.class);
    target.mLlDismissNetwork = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeccancyListFragment target = this.target;
    // Guards against a second unbind, which is why the fragment nulls its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the fragment even
    // though the fields are cleared through a local copy.
    this.target = null;

    target.mListView = null;
    target.mRefreshView = null;
    target.mListRoot = null;
    target.mLlEmptyRoot = null;
    target.mFabPublishTopic = null;
    target.mLlDismissNetwork = null;
  }
}
