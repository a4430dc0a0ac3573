/*
 * Connects BindDeviceConfirmActivity to its layout. The constructor looks up four views into the
 * activity's fields and attaches click listeners that call onClickConfirmBinding and onClickBack.
 * It keeps those two clickable views so unbind can detach them; unbind may run only once and
 * clears everything the constructor set.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class BindDeviceConfirmActivity_ViewBinding implements Unbinder {
  private BindDeviceConfirmActivity target;

  private View view2131756687;

  private View view2131756417;

  @UiThread
  public BindDeviceConfirmActivity_ViewBinding(BindDeviceConfirmActivity target) {
    // With only the activity given, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceConfirmActivity_ViewBinding(final BindDeviceConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, rather than leaving the field null.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHintNumber = Utils.findRequiredViewAsType(source, R.id.tv_hint_number, "field 'mTvHintNumber'", TextView.class);
    target.mTvHintUsed = Utils.findRequiredViewAsType(source, R.id.tv_hint_used, "field 'mTvHintUsed'", TextView.class);
    target.mLlDeviceConnect = Utils.findRequiredViewAsType(source, R.id.ll_device_connect, "field 'mLlDeviceConnect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_binding, "method 'onClickConfirmBinding'");
    view2131756687 = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap does not
    // start two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBinding();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack receives the tapped view.
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceConfirmActivity target = this.target;
    // A second call finds target null and throws, so unbind is valid only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvHintNumber = null;
    target.mTvHintUsed = null;
    target.mLlDeviceConnect = null;

    // Removing the listeners drops the views' references to the activity held through the listener
    // closures.
    view2131756687.setOnClickListener(null);
    view2131756687 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
