package com.zaldalor.pinan.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

/**
 * ButterKnife binding: the title, option, province and the three fields; back, province, option and
 * the sample tip to onClick.
 */
public class CarInfoActivity_ViewBinding implements Unbinder {
  private CarInfoActivity target;

  private View[] clickViews;

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'mTvOption' and method 'onClick'", TextView.class);
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince' and method 'onClick'", TextView.class);
    target.mEtLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_plate, "field 'mEtLicensePlate'", ClearEditText.class);
    target.mEtFrameNum = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'mEtFrameNum'", ClearEditText.class);
    target.mEtEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'mEtEngineNum'", ClearEditText.class);
    clickViews = new View[]{Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'"), target.mTvProvince,
        target.mTvOption, Utils.findRequiredView(source, R.id.tip_info, "method 'onClick'")};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvOption = null;
    target.mTvProvince = null;
    target.mEtLicensePlate = null;
    target.mEtFrameNum = null;
    target.mEtEngineNum = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
