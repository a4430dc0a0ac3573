package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Binds the fragment's WiFi button (field and onClick) and its background image.
 */
public class BindDeviceWifiFragment_ViewBinding implements Unbinder {
  private BindDeviceWifiFragment target;

  private View viewBtnWifiChoose;

  @UiThread
  public BindDeviceWifiFragment_ViewBinding(final BindDeviceWifiFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_wifi_choose, "field 'mBtnWifiChoose' and method 'onClick'");
    target.mBtnWifiChoose = Utils.castView(view, R.id.btn_wifi_choose, "field 'mBtnWifiChoose'", Button.class);
    viewBtnWifiChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mIvBgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'mIvBgImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnWifiChoose = null;
    target.mIvBgImg = null;

    viewBtnWifiChoose.setOnClickListener(null);
    viewBtnWifiChoose = null;
  }
}
