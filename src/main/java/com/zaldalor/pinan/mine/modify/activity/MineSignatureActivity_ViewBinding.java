/*
 * Binds MineSignatureActivity's title, option text, signature input and remaining-count text to
 * views found in source, and sends clicks on the option text and on iv_back to
 * onViewClicked(View). unbind clears all four fields and both listeners and may run only once;
 * Utils throws if an id is missing or has the wrong type.
 */
package com.zaldalor.pinan.mine.modify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class MineSignatureActivity_ViewBinding<T extends MineSignatureActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View optionView;

  @UiThread
  public MineSignatureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The same lookup fills mTvOption and receives the listener; castView confirms the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onViewClicked'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
    target.mTvNumRemain = Utils.findRequiredViewAsType(source, R.id.tv_num_remain, "field 'mTvNumRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The back button shares the option's handler and passes the clicked view, so
    // onViewClicked(View) must branch on which view it got.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvOption = null;
    target.mEtSignature = null;
    target.mTvNumRemain = null;

    // Each listener is removed before its view reference is dropped.
    optionView.setOnClickListener(null);
    optionView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
