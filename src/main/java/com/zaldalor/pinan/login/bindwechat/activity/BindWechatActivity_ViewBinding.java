/*
 * Connects BindWechatActivity's layout views to its fields and routes clicks on the skip text and
 * the WeChat image to the activity's onClick. Each click goes through a DebouncingOnClickListener.
 * unbind reverses every step, and a second call throws because target is already null.
 */
package com.zaldalor.pinan.login.bindwechat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class BindWechatActivity_ViewBinding<T extends BindWechatActivity> implements Unbinder {
  protected T target;

  private View optionView;

  private View wxBindView;

  @UiThread
  public BindWechatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string names both the field and the method, so an error about a missing view
    // points to both uses.
    View optionTextView = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'");
    target.mTvOption = Utils.castView(optionTextView, R.id.tv_option, "field 'mTvOption'", TextView.class);
    this.optionView = optionTextView;
    optionTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind image has no field on the activity; only this binding keeps the view, so unbind can
    // detach its listener.
    View wxBindImg = Utils.findRequiredView(source, R.id.iv_bind_wx, "method 'onClick'");
    this.wxBindView = wxBindImg;
    wxBindImg.setOnClickListener(new DebouncingOnClickListener() {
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
    // Null target marks bindings already cleared, so calling unbind twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvOption = null;

    // The listeners are anonymous classes that capture target, so they are detached to drop that
    // reference.
    optionView.setOnClickListener(null);
    optionView = null;
    wxBindView.setOnClickListener(null);
    wxBindView = null;

    this.target = null;
  }
}
