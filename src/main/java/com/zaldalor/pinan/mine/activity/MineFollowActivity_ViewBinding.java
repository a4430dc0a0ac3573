/*
 * Connects MineFollowActivity to its layout. The constructor assigns the title, RecyclerView,
 * refresh layout and state layout fields from the source view. It also attaches a debouncing click
 * listener to the back button that calls onViewClicked. unbind nulls those fields, removes the
 * listener and clears target, so it can run only once: a second call throws IllegalStateException.
 */
package com.zaldalor.pinan.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.zaldalor.pinan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFollowActivity_ViewBinding<T extends MineFollowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View backView;

  @UiThread
  public MineFollowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvFans = Utils.a(source, R.id.rv_fans, "field 'mRvFans'", RecyclerView.class);
    target.mRefreshLayout = Utils.a(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mMslStateRoot = Utils.a(source, R.id.msl_state_root, "field 'mMslStateRoot'", MultiStateFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvFans = null;
    target.mRefreshLayout = null;
    target.mMslStateRoot = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target is what makes a repeated unbind throw, rather than failing on the nulled
    // backView.
    this.target = null;
  }
}
