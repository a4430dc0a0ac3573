/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on five of those
 * views to the activity's handler methods, then undoes all of it in unbind. The constructor looks
 * up each view by id under a root view, casts it to the field's type where the activity keeps a
 * field, and installs a debounced click listener that calls the matching method. It also keeps
 * every clicked view so that unbind can detach the listeners later. unbind works once per binding,
 * because it clears target and a second call finds it null and throws.
 */
package com.zaldalor.pinan.user.login.activity;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. The login and WeChat
   * views have no field on the activity, so these fields are the only references held to them.
   */
  private View protocolView;
  private View ivProtocolView;
  private View getValidateCodeView;
  private View loginView;
  private View wechatLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is found, cast into the activity's field, saved
    // for unbind, then given its listener.
    View view;
    // findRequiredView fails with an error that includes this description when the id is absent
    // from the tree, so a missing view surfaces here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'protocol' and method 'protocol'");
    target.protocol = Utils.castView(view, R.id.tv_protocol, "field 'protocol'", TextView.class);
    protocolView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // quick double tap runs protocol only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'setProtocol'");
    target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
    ivProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setProtocol();
      }
    });
    // These two views get no click handler, so each is found and cast in a single call.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtPhone'", EditText.class);
    target.mEtValidateCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtValidateCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_validate_code, "field 'mGetValidateCode' and method 'getValidateCode'");
    target.mGetValidateCode = Utils.castView(view, R.id.btn_get_validate_code, "field 'mGetValidateCode'", Button.class);
    getValidateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getValidateCode();
      }
    });
    // This view is bound only for its click, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'wechatLogin'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the views first, then detaches each listener, since
    // every anonymous listener holds target.
    target.protocol = null;
    target.ivProtocol = null;
    target.mEtPhone = null;
    target.mEtValidateCode = null;
    target.mGetValidateCode = null;

    protocolView.setOnClickListener(null);
    protocolView = null;
    ivProtocolView.setOnClickListener(null);
    ivProtocolView = null;
    getValidateCodeView.setOnClickListener(null);
    getValidateCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
  }
}
