/*
 * Binds the topic home layout's views into TopicHomeActivity's fields and sends back taps to
 * back() and each check change of the view switch to OnChecked. mFlTopicRoot and mBack are bound
 * as plain Views with no type cast. unbind clears every field, detaches both listeners and drops
 * the target, so calling it twice throws.
 */
package com.zaldalor.pinan.home.topic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class TopicHomeActivity_ViewBinding<T extends TopicHomeActivity> implements Unbinder {
  protected T mTarget;

  private View mBackView;

  private View mSwitchView;

  @UiThread
  public TopicHomeActivity_ViewBinding(final T target, View source) {
    this.mTarget = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mRlTopicRoot = Utils.findRequiredViewAsType(source, R.id.rl_topic_root, "field 'mRlTopicRoot'", RelativeLayout.class);
    target.mFlTopicRoot = Utils.findRequiredView(source, R.id.fl_topic_root, "field 'mFlTopicRoot'");
    View view;
    // A single lookup supplies both the mBack field and the view that gets the debounced click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'back'");
    target.mBack = view;
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The switch gets a plain check-change listener, not a debounced one, so every state change,
    // including setChecked from code, reaches OnChecked.
    view = Utils.findRequiredView(source, R.id.cb_violation_style_ico, "field 'mSwitch' and method 'OnChecked'");
    target.mSwitch = Utils.castView(view, R.id.cb_violation_style_ico, "field 'mSwitch'", CheckBox.class);
    mSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.OnChecked(button, checked);
      }
    });
    // The empty-state view is found by the same id that the details binding uses for its own
    // layout.
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // mTarget is nulled at the end of unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.mRlTopicRoot = null;
    target.mFlTopicRoot = null;
    target.mBack = null;
    target.mTitle = null;
    target.mSwitch = null;
    target.mLlEmpty = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    ((CompoundButton) mSwitchView).setOnCheckedChangeListener(null);
    mSwitchView = null;

    this.mTarget = null;
  }
}
