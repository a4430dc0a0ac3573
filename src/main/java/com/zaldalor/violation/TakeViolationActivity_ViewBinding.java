/*
 * Assigns five view fields of a TakeViolationActivity from the source view when constructed, keeps
 * the target, and sets those fields back to null in unbind. unbind can succeed only once, because
 * it ends by clearing the target.
 */
package com.zaldalor.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TakeViolationActivity_ViewBinding<T extends TakeViolationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TakeViolationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is assigned by Utils.a, called with the source view, an id from the base module,
    // a description of the field and the expected view class.
    target.mLlEmptyRoot = Utils.a(source, com.zaldalor.basemodule.R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    target.mLlDismissNetwork = Utils.a(source, com.zaldalor.basemodule.R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
    target.mBack = Utils.a(source, com.zaldalor.basemodule.R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mSwitch = Utils.a(source, com.zaldalor.basemodule.R.id.iv_option, "field 'mSwitch'", ImageView.class);
    target.mTvTitle = Utils.a(source, com.zaldalor.basemodule.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlEmptyRoot = null;
    target.mLlDismissNetwork = null;
    target.mBack = null;
    target.mSwitch = null;
    target.mTvTitle = null;

    // Dropping the reference means the binding no longer holds the activity.
    this.target = null;
  }
}
