package com.zaldalor.pinan.activitys.insurance.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaldalor.basemodule.view.ClearEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

/**
 * Wires the annotated fields and click handlers. Every view is required, so a missing id throws
 * while binding.
 */
public class DriverAndCarInfoActivity_ViewBinding implements Unbinder {
  private DriverAndCarInfoActivity target;

  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  @UiThread
  public DriverAndCarInfoActivity_ViewBinding(DriverAndCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverAndCarInfoActivity_ViewBinding(final DriverAndCarInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoot_driver_licence, "field 'mIvShootDriverLicence' and method 'onClick'");
    target.mIvShootDriverLicence = Utils.castView(view, R.id.iv_shoot_driver_licence, "field 'mIvShootDriverLicence'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoot_driver_license, "field 'mIvShootDriverLicense' and method 'onClick'");
    target.mIvShootDriverLicense = Utils.castView(view, R.id.iv_shoot_driver_license, "field 'mIvShootDriverLicense'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insure_company, "field 'mTvInsureCompany' and method 'onClick'");
    target.mTvInsureCompany = Utils.castView(view, R.id.tv_insure_company, "field 'mTvInsureCompany'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'mBtFinish' and method 'onClick'");
    target.mBtFinish = Utils.castView(view, R.id.bt_finish, "field 'mBtFinish'", Button.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_phone, "field 'mEtUserPhone' and method 'onClick'");
    target.mEtUserPhone = Utils.castView(view, R.id.et_user_phone, "field 'mEtUserPhone'", EditText.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_driver_licence, "field 'mEtDriverLicence' and method 'onClick'");
    target.mEtDriverLicence = Utils.castView(view, R.id.et_driver_licence, "field 'mEtDriverLicence'", ClearEditText.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName' and method 'onClick'");
    target.mEtUserName = Utils.castView(view, R.id.et_user_name, "field 'mEtUserName'", ClearEditText.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_license_plate_number, "field 'mEtLicensePlateNumber' and method 'onClick'");
    target.mEtLicensePlateNumber = Utils.castView(view, R.id.et_license_plate_number, "field 'mEtLicensePlateNumber'", ClearEditText.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_plate_province, "field 'mTvLicensePlateProvince' and method 'onClick'");
    target.mTvLicensePlateProvince = Utils.castView(view, R.id.tv_license_plate_province, "field 'mTvLicensePlateProvince'", TextView.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlLicensePlate = Utils.findRequiredViewAsType(source, R.id.rl_license_plate, "field 'mRlLicensePlate'", RelativeLayout.class);
    target.mRlDriverLicence = Utils.findRequiredViewAsType(source, R.id.rl_driver_licence, "field 'mRlDriverLicence'", RelativeLayout.class);
    target.mRlUserName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'mRlUserName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAndCarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvShootDriverLicence = null;
    target.mIvShootDriverLicense = null;
    target.mEtUserPhone = null;
    target.mTvLicensePlateProvince = null;
    target.mEtLicensePlateNumber = null;
    target.mRlLicensePlate = null;
    target.mEtDriverLicence = null;
    target.mRlDriverLicence = null;
    target.mEtUserName = null;
    target.mRlUserName = null;
    target.mTvInsureCompany = null;
    target.mBtFinish = null;

    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
