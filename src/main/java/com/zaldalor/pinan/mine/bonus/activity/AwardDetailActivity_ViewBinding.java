/*
 * Binds AwardDetailActivity's annotated fields and its back-button click to views found in a
 * source view, and clears them again on unbind. The constructor must run before the activity uses
 * those fields, and unbind may run only once.
 */
package com.zaldalor.pinan.mine.bonus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AwardDetailActivity_ViewBinding<T extends AwardDetailActivity> implements Unbinder {
  protected T mTarget;

  private View mBackView;

  @UiThread
  public AwardDetailActivity_ViewBinding(final T target, View source) {
    mTarget = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the
    // message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvAwardRecord = Utils.findRequiredViewAsType(source, R.id.rv_award_record, "field 'mRvAwardRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    mBackView = view;
    // The debouncing listener forwards to the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = mTarget;
    // A second unbind throws, because the first one nulled mTarget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvAwardRecord = null;
    target.mRefreshLayout = null;

    // The listener captures the activity, so removing it stops the back view from keeping a
    // reference to the activity.
    mBackView.setOnClickListener(null);
    mBackView = null;

    mTarget = null;
  }
}
