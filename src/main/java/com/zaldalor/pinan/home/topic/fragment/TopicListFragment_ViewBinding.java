/*
 * Binds the topic list fragment's views and click handlers, and later releases them. The
 * constructor fills the fragment's view fields from the source view and attaches debounced click
 * listeners to the publish button and the network notice, both routed to the fragment's onClick.
 * It keeps its own references to those two clickable views so that unbind can detach their
 * listeners. After unbind every field it set on the fragment is null, and a second unbind throws.
 */
package com.zaldalor.pinan.home.topic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.FloatingActionButton;
import com.zaldalor.basemodule.view.fullrefresh.PullToRefreshLayout;
import com.zaldalor.basemodule.view.fullrefresh.PullableListView;

public class TopicListFragment_ViewBinding<T extends TopicListFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment's own field is nulled
   * first.
   */
  private View fabPublishTopicView;

  private View dismissNetworkView;

  @UiThread
  public TopicListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    target.mListRoot = Utils.findRequiredViewAsType(source, R.id.list_root, "field 'mListRoot'", LinearLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    // The view is fetched untyped and cast separately because the same instance is both stored as
    // a field and given a listener.
    view = Utils.findRequiredView(source, R.id.fab_publish_topic, "field 'mFabPublishTopic' and method 'onClick'");
    target.mFabPublishTopic = Utils.castView(view, R.id.fab_publish_topic, "field 'mFabPublishTopic'", FloatingActionButton.class);
    fabPublishTopicView = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both clickable views share target.onClick, so the fragment must tell them apart by the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork' and method 'onClick'");
    target.mLlDismissNetwork = Utils.castView(view, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
    dismissNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoFullContainer = Utils.findRequiredViewAsType(source, R.id.video_full_container, "field 'videoFullContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mRefreshView = null;
    target.mListRoot = null;
    target.mLlEmptyRoot = null;
    target.mFabPublishTopic = null;
    target.mLlDismissNetwork = null;
    target.videoFullContainer = null;

    // Removing the listeners breaks the view-to-fragment reference held by the anonymous
    // listeners.
    fabPublishTopicView.setOnClickListener(null);
    fabPublishTopicView = null;
    dismissNetworkView.setOnClickListener(null);
    dismissNetworkView = null;

    this.target = null;
  }
}
