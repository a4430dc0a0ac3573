/*
 * Binds SettingActivity's views and click handlers for ButterKnife. The constructor looks up three
 * views into the activity's fields. It attaches a debouncing click listener to seven menu views,
 * which all call onViewClicked, and to the exit button, which calls exit, and keeps each of these
 * views in a field. unbind reverses this: it clears the activity fields, removes every listener
 * and drops the stored views and the target, so a second call throws.
 */
package com.zaldalor.pinan.setting.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null here as a sign that it has
   * already run.
   */
  protected T target;

  /**
   * This and the view fields below are kept only so that unbind can remove the listener it set on
   * each view.
   */
  private View backView;

  private View messageView;

  private View driverSettingView;

  private View clearCacheView;

  private View userManualView;

  private View commonProblemView;

  private View aboutView;

  private View exitView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View view) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type, so the layout and these fields must stay in step.
    target.mRoot = Utils.findRequiredViewAsType(view, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(view, com.zaldalor.pinan.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(view, com.zaldalor.pinan.R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    View view1;
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.iv_back, "method 'onViewClicked'");
    backView = view1;
    // The debouncing listener guards against a burst of fast taps running the handler more than
    // once, for example opening the same screen twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.tv_message, "method 'onViewClicked'");
    messageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.tv_driver_setting, "method 'onViewClicked'");
    driverSettingView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.rl_clear_cache, "method 'onViewClicked'");
    clearCacheView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.tv_user_manual, "method 'onViewClicked'");
    userManualView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.tv_common_problem, "method 'onViewClicked'");
    commonProblemView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.tv_about, "method 'onViewClicked'");
    aboutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button calls exit rather than onViewClicked, matching the separate @OnClick on that
    // method.
    view1 = Utils.findRequiredView(view, com.zaldalor.pinan.R.id.btn_exit, "method 'exit'");
    exitView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. Throwing here makes a double unbind visible
    // instead of dereferencing the nulled views below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRoot = null;
    target.mTvTitle = null;
    target.mTvCacheSize = null;

    // Each anonymous listener captures the target activity, so listeners are removed before the
    // views are dropped to stop the views keeping references to it.
    backView.setOnClickListener(null);
    backView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    driverSettingView.setOnClickListener(null);
    driverSettingView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    userManualView.setOnClickListener(null);
    userManualView = null;
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
