/*
 * Connects AccidentSubmitSuccessActivity's views and clicks. The constructor finds each required
 * view by id in source and stores it in the target's fields. Clicks on iv_option and iv_back go to
 * onClick(View), and clicks on btn_submit go to onButtonClick(). unbind is allowed once after
 * binding; it clears the fields and listeners and drops the target.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccidentSubmitSuccessActivity_ViewBinding<T extends AccidentSubmitSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View viewIvOption;

  private View viewBtnSubmit;

  private View viewIvBack;

  @UiThread
  public AccidentSubmitSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onClick'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    viewIvOption = view;
    // Debounced listener; the clicked view is passed on so onClick can tell iv_option from
    // iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAccidNumber = Utils.findRequiredViewAsType(source, R.id.tv_accid_number, "field 'mTvAccidNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onButtonClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // btn_submit's handler takes no view, unlike the other two clicks.
        target.onButtonClick();
      }
    });
    target.mIvAccidProcess = Utils.findRequiredViewAsType(source, R.id.iv_accid_process, "field 'mIvAccidProcess'", ImageView.class);
    // iv_back is bound only for its click and gets no field in the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;
    target.mTvAccidNumber = null;
    target.mBtnSubmit = null;
    target.mIvAccidProcess = null;

    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
