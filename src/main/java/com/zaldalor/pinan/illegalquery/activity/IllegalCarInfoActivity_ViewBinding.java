/*
 * Binds IllegalCarInfoActivity's annotated view fields and wires its clickable views. Province and
 * city clicks go to chooseProvince and chooseCity; the option, sample, switch, back and save views
 * all go to onViewClicked. Back and save get only a listener, with no field on the activity. Each
 * clickable view is also kept here, so unbind can detach its listener after nulling the activity's
 * fields. A second unbind throws.
 */
package com.zaldalor.pinan.illegalquery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class IllegalCarInfoActivity_ViewBinding<T extends IllegalCarInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These eight view fields exist only so unbind can reach each clicked view after the activity's
   * fields are cleared.
   */
  private View optionView;

  private View provinceView;

  private View frameSampleView;

  private View engineSampleView;

  private View chooseCityView;

  private View switchRemindView;

  private View backView;

  private View saveView;

  @UiThread
  public IllegalCarInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCslRoot = b.a(source, R.id.csl_root, "field 'mCslRoot'", RelativeLayout.class);
    target.mTvTitle = b.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // For views that are both a field and a click source, the looked-up view is kept untyped for
    // the listener and converted separately for the field.
    view = b.a(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = b.b(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    // The listener's a method passes the clicked view on, which onViewClicked needs to switch on
    // its id.
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHint = b.a(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = b.a(source, R.id.tv_province, "field 'mTvProvince' and method 'chooseProvince'");
    target.mTvProvince = b.b(view, R.id.tv_province, "field 'mTvProvince'", TextView.class);
    provinceView = view;
    // Here the clicked view is not passed on, because chooseProvince takes no argument.
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.chooseProvince();
      }
    });
    target.mEtLicensePlate = b.a(source, R.id.et_license_plate, "field 'mEtLicensePlate'", ClearEditText.class);
    target.mLlPlateNumber = b.a(source, R.id.ll_plate_number, "field 'mLlPlateNumber'", LinearLayout.class);
    target.mEtFrameNum = b.a(source, R.id.et_frame_num, "field 'mEtFrameNum'", ClearEditText.class);
    view = b.a(source, R.id.iv_frame_sample, "field 'mIvFrameSample' and method 'onViewClicked'");
    target.mIvFrameSample = b.b(view, R.id.iv_frame_sample, "field 'mIvFrameSample'", ImageView.class);
    frameSampleView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEngineNum = b.a(source, R.id.et_engine_num, "field 'mEtEngineNum'", ClearEditText.class);
    view = b.a(source, R.id.iv_engine_sample, "field 'mIvEngineSample' and method 'onViewClicked'");
    target.mIvEngineSample = b.b(view, R.id.iv_engine_sample, "field 'mIvEngineSample'", ImageView.class);
    engineSampleView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = b.a(source, R.id.tv_choose_city, "field 'mTvChooseCity' and method 'chooseCity'");
    target.mTvChooseCity = b.b(view, R.id.tv_choose_city, "field 'mTvChooseCity'", TextView.class);
    chooseCityView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.chooseCity();
      }
    });
    view = b.a(source, R.id.switch_remind, "field 'mSwitchRemind' and method 'onViewClicked'");
    target.mSwitchRemind = b.b(view, R.id.switch_remind, "field 'mSwitchRemind'", Switch.class);
    switchRemindView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    // No activity field exists for back and save, so these views are reachable only through the
    // references kept here.
    view = b.a(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = b.a(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCslRoot = null;
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mTvHint = null;
    target.mTvProvince = null;
    target.mEtLicensePlate = null;
    target.mLlPlateNumber = null;
    target.mEtFrameNum = null;
    target.mIvFrameSample = null;
    target.mEtEngineNum = null;
    target.mIvEngineSample = null;
    target.mTvChooseCity = null;
    target.mSwitchRemind = null;

    // Clearing each listener drops the view's reference to the activity captured by the anonymous
    // class.
    optionView.setOnClickListener(null);
    optionView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    frameSampleView.setOnClickListener(null);
    frameSampleView = null;
    engineSampleView.setOnClickListener(null);
    engineSampleView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;
    switchRemindView.setOnClickListener(null);
    switchRemindView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
