/*
 * Connects the views of an UpdateCarActivity layout to the activity's fields and sends clicks on
 * four views to its onClick(View). The constructor looks up each view by ID under source, fills
 * the activity's fields and attaches ButterKnife's debouncing click listeners. unbind undoes both
 * steps and may run only once. The four private View fields keep the clicked views so unbind can
 * detach their listeners, even for the two that have no field on the activity.
 */
package com.zaldalor.pinan.car.update.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class UpdateCarActivity_ViewBinding<T extends UpdateCarActivity> implements Unbinder {
  protected T target;

  private View viewTvOption;

  private View viewTvProvince;

  private View viewIvBack;

  private View viewTipInfo;

  @UiThread
  public UpdateCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException that names the quoted field or method
    // when the ID is missing. The AsType and castView forms also throw when the view has another
    // type, so a layout change fails here instead of leaving a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_option is both a field and a click target, so it is found once, cast for the field, and
    // the same View is reused for its listener.
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    viewTvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners forward to the same target.onClick, which has to tell tv_option,
        // tv_province, iv_back and tip_info apart by the View it receives.
        target.onClick(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mTvProvince' and method 'onClick'");
    target.mTvProvince = Utils.castView(view, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    viewTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_plate, "field 'mEtLicensePlate'", ClearEditText.class);
    target.mEtFrameNum = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'mEtFrameNum'", ClearEditText.class);
    target.mEtEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'mEtEngineNum'", ClearEditText.class);
    // iv_back and tip_info have no activity field, so only the private references kept here let
    // unbind reach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_info, "method 'onClick'");
    viewTipInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvOption = null;
    target.mLlRoot = null;
    target.mTvProvince = null;
    target.mEtLicensePlate = null;
    target.mEtFrameNum = null;
    target.mEtEngineNum = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewTvOption.setOnClickListener(null);
    viewTvOption = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTipInfo.setOnClickListener(null);
    viewTipInfo = null;

    this.target = null;
  }
}
