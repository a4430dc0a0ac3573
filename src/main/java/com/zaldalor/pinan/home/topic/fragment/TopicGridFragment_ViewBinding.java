/*
 * Binds six views of TopicGridFragment with ButterKnife. Four of them are only looked up and
 * type-checked. The publish button and the network-error panel also get debouncing click listeners
 * that route to the fragment's onClick(View). unbind may run only once: it nulls the fragment's
 * fields, removes both listeners and clears target.
 */
package com.zaldalor.pinan.home.topic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableGridView;

public class TopicGridFragment_ViewBinding<T extends TopicGridFragment> implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the two click listeners.
   */
  private View viewFabPublishTopic;

  private View viewDismissNetwork;

  @UiThread
  public TopicGridFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, and throws if the id is missing or the
    // view has the wrong type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGridView'", PullableGridView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_publish_topic, "field 'mFabPublishTopic' and method 'onClick'");
    target.mFabPublishTopic = Utils.castView(view, R.id.fab_publish_topic, "field 'mFabPublishTopic'", FloatingActionButton.class);
    viewFabPublishTopic = view;
    // Both listeners call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork' and method 'onClick'");
    target.mLlDismissNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
    viewDismissNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; failing here avoids dereferencing the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mRefreshView = null;
    target.mListRoot = null;
    target.mLlEmptyRoot = null;
    target.mFabPublishTopic = null;
    target.mLlDismissNetwork = null;

    // Removing the listeners means the views no longer reference target through these anonymous
    // classes.
    viewFabPublishTopic.setOnClickListener(null);
    viewFabPublishTopic = null;
    viewDismissNetwork.setOnClickListener(null);
    viewDismissNetwork = null;

    this.target = null;
  }
}
