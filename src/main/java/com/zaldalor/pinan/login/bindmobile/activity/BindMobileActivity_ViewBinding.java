/*
 * Connects BindMobileActivity's four view fields and its onClick handler to views found by id in a
 * source view, and undoes all of it in a(). The get-code button is both a field and a click
 * source; back and bind only get listeners. The three clickable views are kept in fields so a()
 * can detach their listeners.
 */
package com.zaldalor.pinan.login.bindmobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so a() can detach the get-code listener; the two fields below serve the back and bind
   * buttons the same way.
   */
  private View viewGetCode;

  private View viewBack;

  private View viewBind;

  @UiThread
  public BindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = b.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtUserPhone = b.a(source, R.id.et_user_phone, "field 'mEtUserPhone'", ClearEditText.class);
    target.mEtVerifyCode = b.a(source, R.id.et_verify_code, "field 'mEtVerifyCode'", ClearEditText.class);
    View view;
    // The get-code view is found first and then passed to b.b with Button.class before being
    // stored as mBtnGetCode.
    view = b.a(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = b.b(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewGetCode = view;
    // Each anonymous a subclass forwards the clicked view to target.onClick, which dispatches on
    // its id.
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field in the activity, so only the listener is attached.
    view = b.a(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b.a(source, R.id.btn_bind, "method 'onClick'");
    viewBind = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    T target = this.target;
    // A second call finds target already null and throws, so clearing happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEtUserPhone = null;
    target.mEtVerifyCode = null;
    target.mBtnGetCode = null;

    // Listeners are removed before the stored views are dropped; otherwise the views would keep
    // forwarding clicks to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBind.setOnClickListener(null);
    viewBind = null;

    // Dropping target last is what makes any later call throw.
    this.target = null;
  }
}
