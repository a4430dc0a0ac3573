package com.zaldalor.pinan.activitys.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SecurityStepIndicator;
import com.zaldalor1.switchbutton.SwitchButton;

public class MirrorSettingActivity_ViewBinding implements Unbinder {
  private MirrorSettingActivity target;

  private View viewBack;

  private View viewDiskFormat;

  private View viewSwitch;

  @UiThread
  public MirrorSettingActivity_ViewBinding(MirrorSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MirrorSettingActivity_ViewBinding(final MirrorSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mStepIndicator = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepIndicator'", SecurityStepIndicator.class);
    view = Utils.findRequiredView(source, R.id.sb_switch, "field 'mSbSwitch' and method 'onViewClicked'");
    target.mSbSwitch = Utils.castView(view, R.id.sb_switch, "field 'mSbSwitch'", SwitchButton.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disk_format, "field 'mTvDiskFormat' and method 'onViewClicked'");
    target.mTvDiskFormat = Utils.castView(view, R.id.tv_disk_format, "field 'mTvDiskFormat'", TextView.class);
    viewDiskFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    MirrorSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepIndicator = null;
    target.mSbSwitch = null;
    target.mTvTitle = null;
    target.mTvDiskFormat = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewDiskFormat.setOnClickListener(null);
    viewDiskFormat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
