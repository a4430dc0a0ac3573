package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds DeviceActivateRecordActivity's views and its back button (onViewClicked), in the shape
 * butterknife-compiler generates; unbind() undoes each step.
 */
public class DeviceActivateRecordActivity_ViewBinding implements Unbinder {
  private DeviceActivateRecordActivity target;

  private View viewBack;

  @UiThread
  public DeviceActivateRecordActivity_ViewBinding(DeviceActivateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivateRecordActivity_ViewBinding(final DeviceActivateRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlDismissNetwork = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
    target.mLlEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_empty_root, "field 'mLlEmptyRoot'", LinearLayout.class);
    target.mLvDeviceActivateRecord = Utils.findRequiredViewAsType(source, R.id.lv_device_activate_record, "field 'mLvDeviceActivateRecord'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActivateRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLlDismissNetwork = null;
    target.mLlEmptyRoot = null;
    target.mLvDeviceActivateRecord = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
