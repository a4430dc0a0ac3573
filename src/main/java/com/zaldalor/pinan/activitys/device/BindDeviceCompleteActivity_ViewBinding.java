package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds BindDeviceCompleteActivity's panels and texts, and its four clickable views to
 * onViewClicked, in the shape butterknife-compiler generates; unbind() undoes each step.
 */
public class BindDeviceCompleteActivity_ViewBinding implements Unbinder {
  private BindDeviceCompleteActivity target;

  private View[] clickViews;

  @UiThread
  public BindDeviceCompleteActivity_ViewBinding(BindDeviceCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceCompleteActivity_ViewBinding(final BindDeviceCompleteActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlBindSuccess = Utils.findRequiredViewAsType(source, R.id.ll_bind_success, "field 'mLlBindSuccess'", LinearLayout.class);
    target.mLlDeviceNonactivated = Utils.findRequiredViewAsType(source, R.id.ll_device_nonactivated, "field 'mLlDeviceNonactivated'", LinearLayout.class);
    target.mTvBindSuccessLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_bind_success_license_plate, "field 'mTvBindSuccessLicensePlate'", TextView.class);
    target.mTvNonactiveLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_nonactive_license_plate, "field 'mTvNonactiveLicensePlate'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mLlDismissNetwork = Utils.findRequiredViewAsType(source, R.id.ll_dismiss_network, "field 'mLlDismissNetwork'", LinearLayout.class);
    target.mIvAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'mIvAuthentication'", ImageView.class);
    int[] ids = {R.id.iv_back, R.id.iv_activate_device, R.id.tv_complete, R.id.iv_authentication};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlBindSuccess = null;
    target.mLlDeviceNonactivated = null;
    target.mTvBindSuccessLicensePlate = null;
    target.mTvNonactiveLicensePlate = null;
    target.mTvComplete = null;
    target.mLlDismissNetwork = null;
    target.mIvAuthentication = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
