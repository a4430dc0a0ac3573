/*
 * Connects CarDetailActivity's bound view fields and click handlers to the views under a root. The
 * one-argument constructor uses the window's decor view as that root. The two-argument constructor
 * finds each id, casts it to the field's type and attaches debouncing listeners that forward to
 * onViewClicked or back. Each clicked view is also kept in a field. unbind uses those fields to
 * detach the listeners and null every bound field, and it can succeed only once per instance.
 */
package com.zaldalor.pinan.car.activity;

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

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what marks the bindings as
   * released.
   */
  private CarDetailActivity target;

  /**
   * Each of these four fields holds a view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131756567;

  private View view2131756611;

  private View view2131756622;

  private View view2131756417;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method and appears in the error raised when the view is
    // missing or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'onViewClicked'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    // tv_option is both a bound field and a click source, so the raw view is kept for unbind.
    view2131756567 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'mIvCarImg'", ImageView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'mTvSeries'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vehicle_info, "field 'mRlVehicleInfo' and method 'onViewClicked'");
    target.mRlVehicleInfo = Utils.castView(view, R.id.rl_vehicle_info, "field 'mRlVehicleInfo'", RelativeLayout.class);
    view2131756611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_license_plate, "field 'mTvLicensePlate'", TextView.class);
    target.mTvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'mTvVehicleNum'", TextView.class);
    target.mTvEngineNum = Utils.findRequiredViewAsType(source, R.id.tv_engine_num, "field 'mTvEngineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_info, "field 'mRlCarInfo' and method 'onViewClicked'");
    target.mRlCarInfo = Utils.castView(view, R.id.rl_car_info, "field 'mRlCarInfo'", RelativeLayout.class);
    view2131756622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRight1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'mIvRight1'", ImageView.class);
    target.mIvRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_2, "field 'mIvRight2'", ImageView.class);
    // iv_back has no field and only a click handler, so only the view reference is stored.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetailActivity target = this.target;
    // target is read and cleared first, so a second call throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvOption = null;
    target.mIvCarImg = null;
    target.mTvBrand = null;
    target.mTvSeries = null;
    target.mTvYear = null;
    target.mTvType = null;
    target.mRlVehicleInfo = null;
    target.mTvLicensePlate = null;
    target.mTvVehicleNum = null;
    target.mTvEngineNum = null;
    target.mRlCarInfo = null;
    target.mIvRight1 = null;
    target.mIvRight2 = null;

    // The listeners capture target, so detaching them stops the views from holding the activity
    // after unbinding.
    view2131756567.setOnClickListener(null);
    view2131756567 = null;
    view2131756611.setOnClickListener(null);
    view2131756611 = null;
    view2131756622.setOnClickListener(null);
    view2131756622 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
