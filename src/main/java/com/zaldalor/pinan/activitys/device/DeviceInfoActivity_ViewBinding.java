/*
 * Connects DeviceInfoActivity's layout to its view fields and click handlers, and releases them in
 * unbind. The constructor fills seven view fields by id and attaches debounced click listeners
 * that call onClickActivatedState, toDeviceStatus, unBindDevice and close, keeping each clicked
 * view in a private field. unbind clears the activity's fields, detaches those four listeners and
 * nulls target, so it can run only once.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class DeviceInfoActivity_ViewBinding<T extends DeviceInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; of these, only
   * deviceDelayView also backs an activity field.
   */
  private View deviceDelayView;

  private View deviceStatusView;

  private View unbindView;

  private View backView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mTvDeviceId'", TextView.class);
    target.mTvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'mTvDeviceVersion'", TextView.class);
    // tv_device_delay is looked up once as a View, then stored, cast into mTvDeviceDelay and given
    // a listener; attaching the listener makes the view clickable, which updateValidityView may
    // later turn off.
    view = Utils.findRequiredView(source, R.id.tv_device_delay, "field 'mTvDeviceDelay' and method 'onClickActivatedState'");
    target.mTvDeviceDelay = Utils.castView(view, R.id.tv_device_delay, "field 'mTvDeviceDelay'", TextView.class);
    deviceDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivatedState();
      }
    });
    target.mTvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'mTvDueDate'", TextView.class);
    target.mRlValidity = Utils.findRequiredViewAsType(source, R.id.rl_validity, "field 'mRlValidity'", RelativeLayout.class);
    // The status row, unbind button and back icon have click handlers but no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_device_status, "method 'toDeviceStatus'");
    deviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDeviceStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'unBindDevice'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unBindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of going on to dereference the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvDeviceStatus = null;
    target.mTvDeviceId = null;
    target.mTvDeviceVersion = null;
    target.mTvDeviceDelay = null;
    target.mTvDueDate = null;
    target.mRlValidity = null;

    // Removing the listeners drops their reference to target, so the views no longer hold on to
    // the activity.
    deviceDelayView.setOnClickListener(null);
    deviceDelayView = null;
    deviceStatusView.setOnClickListener(null);
    deviceStatusView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
