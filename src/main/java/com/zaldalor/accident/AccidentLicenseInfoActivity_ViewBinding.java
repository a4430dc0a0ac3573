/*
 * Binds the license form into the target's fields: the layout containers, the title, the image
 * views, the text inputs and the two selectors. Seven views get debouncing click listeners that
 * call the target's handlers for capturing images, choosing values, going back, submitting and
 * showing the example. Each clicked view is kept in its own field here so that unbind can remove
 * its listener. unbind nulls the fourteen target fields, then the seven listeners, then the target
 * itself.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;

public class AccidentLicenseInfoActivity_ViewBinding<T extends AccidentLicenseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener; the same view is also stored in the target's
   * mIvDriverLicense.
   */
  private View viewIvDriverLicense;

  private View viewIvDrivingLicense;

  private View viewTvLicensePlateProvince;

  private View viewTvInsureCompany;

  /**
   * The back, submit and example views have no target field, so these references are the only
   * handles used to unbind them.
   */
  private View viewIvBack;

  private View viewBtnSubmit;

  private View viewTvExample;

  @UiThread
  public AccidentLicenseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // When a view is both a field and a click target, one lookup feeds both the cast and the
    // listener; the description names both, so a missing-id error says which of them needed the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_driver_license, "field 'mIvDriverLicense' and method 'takeDriverLicense'");
    target.mIvDriverLicense = Utils.castView(view, R.id.iv_driver_license, "field 'mIvDriverLicense'", ImageView.class);
    viewIvDriverLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The capture and selection handlers take no argument, unlike onViewClicked below, which
        // receives the clicked view.
        target.takeDriverLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_license, "field 'mIvDrivingLicense' and method 'takeDrivingLicense'");
    target.mIvDrivingLicense = Utils.castView(view, R.id.iv_driving_license, "field 'mIvDrivingLicense'", ImageView.class);
    viewIvDrivingLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeDrivingLicense();
      }
    });
    // The text inputs are bound as ClearEditText and get no listener here.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_license_plate_province, "field 'mTvLicensePlateProvince' and method 'selectPlateProvince'");
    target.mTvLicensePlateProvince = Utils.castView(view, R.id.tv_license_plate_province, "field 'mTvLicensePlateProvince'", TextView.class);
    viewTvLicensePlateProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPlateProvince();
      }
    });
    target.mEtLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.et_license_plate_number, "field 'mEtLicensePlateNumber'", ClearEditText.class);
    target.mEtDriverLicence = Utils.findRequiredViewAsType(source, R.id.et_driver_licence, "field 'mEtDriverLicence'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_insure_company, "field 'mTvInsureCompany' and method 'selectInsureCompany'");
    target.mTvInsureCompany = Utils.castView(view, R.id.tv_insure_company, "field 'mTvInsureCompany'", TextView.class);
    viewTvInsureCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectInsureCompany();
      }
    });
    // The row containers and the focus holder are bound as fields only, with no click handling.
    target.mLlNameRoot = Utils.findRequiredViewAsType(source, R.id.ll_name_root, "field 'mLlNameRoot'", LinearLayout.class);
    target.mLlLicencePlateRoot = Utils.findRequiredViewAsType(source, R.id.ll_license_plate_root, "field 'mLlLicencePlateRoot'", LinearLayout.class);
    target.mLlDriverLicenceRoot = Utils.findRequiredViewAsType(source, R.id.ll_driver_licence_root, "field 'mLlDriverLicenceRoot'", LinearLayout.class);
    target.mLlGetFocus = Utils.findRequiredViewAsType(source, R.id.ll_get_focus, "field 'mLlGetFocus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // submit and example are bound by method only; the target keeps no field for these views.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example, "method 'example'");
    viewTvExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.example();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target fields lets the activity drop its references to the views.
    target.mLlRoot = null;
    target.mTvTitle = null;
    target.mIvDriverLicense = null;
    target.mIvDrivingLicense = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvLicensePlateProvince = null;
    target.mEtLicensePlateNumber = null;
    target.mEtDriverLicence = null;
    target.mTvInsureCompany = null;
    target.mLlNameRoot = null;
    target.mLlLicencePlateRoot = null;
    target.mLlDriverLicenceRoot = null;
    target.mLlGetFocus = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the target.
    viewIvDriverLicense.setOnClickListener(null);
    viewIvDriverLicense = null;
    viewIvDrivingLicense.setOnClickListener(null);
    viewIvDrivingLicense = null;
    viewTvLicensePlateProvince.setOnClickListener(null);
    viewTvLicensePlateProvince = null;
    viewTvInsureCompany.setOnClickListener(null);
    viewTvInsureCompany = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvExample.setOnClickListener(null);
    viewTvExample = null;

    // Cleared last, so a repeated unbind hits the guard above.
    this.target = null;
  }
}
