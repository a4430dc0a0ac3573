/*
 * Connects DeviceInfoActivity's annotated fields and click methods to views in its layout, and
 * detaches them again. The constructor looks up each view by id and assigns the fields. It also
 * keeps the four clickable views so that unbind can clear their listeners. unbind may run only
 * once, and afterwards the target's view fields are null.
 */
package com.zaldalor.pinan.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View tvDeviceDelayView;
  private View rlDeviceStatusView;
  private View btnUnbindView;
  private View ivBackView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // With no explicit root, views are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time rather than at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvDeviceImage = Utils.findRequiredViewAsType(source, R.id.iv_device_image, "field 'mIvDeviceImage'", ImageView.class);
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mTvDeviceId'", TextView.class);
    target.mTvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'mTvDeviceVersion'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_device_delay, "field 'mTvDeviceDelay' and method 'onClickActivatedState'");
    target.mTvDeviceDelay = Utils.castView(view, R.id.tv_device_delay, "field 'mTvDeviceDelay'", TextView.class);
    tvDeviceDelayView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivatedState();
      }
    });
    target.mTvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'mTvDueDate'", TextView.class);
    target.mRlValidity = Utils.findRequiredViewAsType(source, R.id.rl_validity, "field 'mRlValidity'", RelativeLayout.class);
    // Views bound only for a click are kept in this class's fields, not on the activity.
    view = Utils.findRequiredView(source, R.id.rl_device_status, "method 'toDeviceStatus'");
    rlDeviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDeviceStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'unBindDevice'");
    btnUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unBindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvDeviceImage = null;
    target.mTvDeviceStatus = null;
    target.mTvDeviceId = null;
    target.mTvDeviceVersion = null;
    target.mTvDeviceDelay = null;
    target.mTvDueDate = null;
    target.mRlValidity = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    tvDeviceDelayView.setOnClickListener(null);
    tvDeviceDelayView = null;
    rlDeviceStatusView.setOnClickListener(null);
    rlDeviceStatusView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
