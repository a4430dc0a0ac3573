/*
 * Connects LoginActivity's views to its five view fields and attaches debounced click listeners to
 * five views: the protocol text, the protocol checkbox, the get-code button, the login button and
 * the WeChat image. Each listener calls the matching activity method. The binding keeps its own
 * references to the clicked views, so unbind can detach the listeners, including those on the two
 * views that have no activity field. unbind then nulls target, so a second call throws.
 */
package com.zaldalor.pinan.login.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View protocolView;

  private View ivProtocolView;

  private View validateCodeView;

  private View loginView;

  private View wechatView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string names both the field and the click method, so a missing view reports
    // both of its uses.
    View protocolTextView = Utils.findRequiredView(source, R.id.tv_protocol, "field 'protocol' and method 'protocol'");
    target.protocol = Utils.castView(protocolTextView, R.id.tv_protocol, "field 'protocol'", TextView.class);
    this.protocolView = protocolTextView;
    protocolTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
    View ivProtocolImg = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'setProtocol'");
    target.ivProtocol = Utils.castView(ivProtocolImg, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    this.ivProtocolView = ivProtocolImg;
    ivProtocolImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProtocol();
      }
    });
    // The two input fields receive no click handling, so they are only looked up and cast.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtPhone'", EditText.class);
    target.mEtValidateCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtValidateCode'", ClearEditText.class);
    View validateCodeBtn = Utils.findRequiredView(source, R.id.btn_get_validate_code, "field 'mGetValidateCode' and method 'getValidateCode'");
    target.mGetValidateCode = Utils.castView(validateCodeBtn, R.id.btn_get_validate_code, "field 'mGetValidateCode'", Button.class);
    this.validateCodeView = validateCodeBtn;
    validateCodeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidateCode();
      }
    });
    // The login button and the WeChat image exist only as click targets; the activity has no field
    // for them.
    View loginBtn = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    this.loginView = loginBtn;
    loginBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    View wechatLoginImg = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'wechatLogin'");
    this.wechatView = wechatLoginImg;
    wechatLoginImg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null target means the bindings were already cleared, so unbinding twice fails instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.protocol = null;
    target.ivProtocol = null;
    target.mEtPhone = null;
    target.mEtValidateCode = null;
    target.mGetValidateCode = null;

    // Each anonymous listener holds the final target, so the listeners are cleared before the view
    // references are dropped.
    protocolView.setOnClickListener(null);
    protocolView = null;
    ivProtocolView.setOnClickListener(null);
    ivProtocolView = null;
    validateCodeView.setOnClickListener(null);
    validateCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}
