package com.zaldalor.pinan.device.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SecurityStepIndicator;

/**
 * Connects DeviceSettingActivity to its layout: the constructor looks views up by id, stores them
 * in the activity's fields and attaches click listeners that forward five views to onViewClicked.
 * References to those clicked views are kept so unbind can detach their listeners, null the
 * activity's view fields and drop the target.
 */
public class DeviceSettingActivity_ViewBinding<T extends DeviceSettingActivity> implements Unbinder {
  protected T target;

  private View switchAudioView;

  private View diskFormatView;

  private View backView;

  private View adasSetView;

  private View wifiSetView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has a different type,
    // naming the field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepIndicator'", SecurityStepIndicator.class);
    view = Utils.findRequiredView(source, R.id.switch_audio, "field 'mSwitchAudio' and method 'onViewClicked'");
    target.mSwitchAudio = Utils.castView(view, R.id.switch_audio, "field 'mSwitchAudio'", Switch.class);
    switchAudioView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlDeviceSet = Utils.findRequiredViewAsType(source, R.id.ll_device_set, "field 'mLlDeviceSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_disk_format, "field 'mTvDiskFormat' and method 'onViewClicked'");
    target.mTvDiskFormat = Utils.castView(view, R.id.tv_disk_format, "field 'mTvDiskFormat'", TextView.class);
    diskFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, ADAS and Wi-Fi views have no field in the activity; only this binding keeps them,
    // so their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adas_set, "method 'onViewClicked'");
    adasSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_set, "method 'onViewClicked'");
    wifiSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mStepIndicator = null;
    target.mSwitchAudio = null;
    target.mLlDeviceSet = null;
    target.mTvDiskFormat = null;

    // Clearing each listener stops the views from holding a reference back to the activity through
    // the anonymous listeners.
    switchAudioView.setOnClickListener(null);
    switchAudioView = null;
    diskFormatView.setOnClickListener(null);
    diskFormatView = null;
    backView.setOnClickListener(null);
    backView = null;
    adasSetView.setOnClickListener(null);
    adasSetView = null;
    wifiSetView.setOnClickListener(null);
    wifiSetView = null;

    this.target = null;
  }
}
