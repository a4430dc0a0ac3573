/*
 * Binds a ChooseOneCityActivity layout: four fields are filled by ID, and the back button and
 * search view forward taps to onViewClicked(View). unbind reverses this once and throws if called
 * again.
 */
package com.zaldalor.pinan.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SideCityBar;

public class ChooseOneCityActivity_ViewBinding<T extends ChooseOneCityActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewSearchView;

  @UiThread
  public ChooseOneCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Same list and side-bar IDs as the multi-city screen, but only four fields are bound here,
    // with no selected-city list or root layout.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_traffic_city, "field 'mLvCity'", PinnedHeaderListView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideCityBar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    // Click-only views keep just a private reference, which unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked View is passed through, so one handler serves both the back and search
        // targets.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    viewSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise dereference the already-cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mLvCity = null;
    target.mSideLetterBar = null;
    target.mTvOverlay = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;

    this.target = null;
  }
}
