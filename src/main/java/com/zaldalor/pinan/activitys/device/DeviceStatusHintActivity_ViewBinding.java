/*
 * Binds DeviceStatusHintActivity's title and call button to its fields and routes clicks on the
 * call button and back icon to call and back. unbind clears those fields and listeners and nulls
 * target, so a second unbind throws.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class DeviceStatusHintActivity_ViewBinding<T extends DeviceStatusHintActivity> implements Unbinder {
  protected T target;

  private View callView;

  private View backView;

  @UiThread
  public DeviceStatusHintActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // btn_call is both the mBtnCall field and a click source, so one lookup feeds the cast, the
    // stored callView and the listener.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'call'");
    target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mBtnCall = null;

    // Listeners are removed through the stored views because the back icon has no field in the
    // activity.
    callView.setOnClickListener(null);
    callView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
