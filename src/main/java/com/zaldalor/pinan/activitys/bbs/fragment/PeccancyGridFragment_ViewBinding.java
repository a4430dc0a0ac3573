/*
 * Assigns the six views of PeccancyGridFragment's layout to its annotated fields. Each view is
 * found by id under the source view and cast to the declared type, and a missing view fails at
 * bind time. unbind nulls every field and can run only once.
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
import com.zaldalor.basemodule.view.fullrefresh.PullableGridView;

public class PeccancyGridFragment_ViewBinding implements Unbinder {
  private PeccancyGridFragment target;

  /**
   * Reached through ButterKnife.bind(this, root) in onCreateView, so every field is set before
   * initView uses it.
   */
  @UiThread
  public PeccancyGridFragment_ViewBinding(PeccancyGridFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGridView'", PullableGridView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    target.mFabPublishTopic = Utils.findRequiredViewAsType(source, R.id.fab_publish_topic, "field 'mFabPublishTopic'", FloatingActionButton.class);
    target.mLlDismissNetwork = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeccancyGridFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null. onDestroyView calls unbind and then drops
    // its Unbinder reference.
    target.mGridView = null;
    target.mRefreshView = null;
    target.mListRoot = null;
    target.mLlEmptyRoot = null;
    target.mFabPublishTopic = null;
    target.mLlDismissNetwork = null;
  }
}
