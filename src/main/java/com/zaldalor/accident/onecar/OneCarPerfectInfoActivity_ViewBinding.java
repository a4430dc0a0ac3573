/*
 * Connects a OneCarPerfectInfoActivity to its inflated layout. The constructor fills thirteen
 * target fields from required view lookups and attaches debouncing click listeners to seven views.
 * Every listener forwards to target.onClick, and the back view also calls onViewClicked. Three of
 * the clickable views have no field on the target and are reachable only through the binding's own
 * references. Unbind clears the target's fields, detaches all seven listeners through those
 * references and drops the target. Build it on the UI thread; unbind may run only once.
 */
package com.zaldalor.accident.onecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;

public class OneCarPerfectInfoActivity_ViewBinding<T extends OneCarPerfectInfoActivity> implements Unbinder {
  protected T target;

  private View viewOption;

  private View viewOwnInfoEmptyRoot;

  private View viewOwnInfoRoot;

  private View viewChooseAccidType;

  /**
   * The back, submit and description views get no target field, so these binding fields are the
   * only handles unbind has for removing their listeners.
   */
  private View viewBack;

  private View viewSubmitInfo;

  private View viewInfoDesc;

  /**
   * A lookup throws if an id is absent or a view has the wrong class, using the quoted text in the
   * message; the target is final so that the listeners can capture it.
   */
  @UiThread
  public OneCarPerfectInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mIvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onClick'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    viewOption = view;
    // Repeated taps are ignored until the main thread re-enables the listener, so one burst of
    // clicks reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_own_info_empty_root, "field 'mLlOwnInfoEmptyRoot' and method 'onClick'");
    target.mLlOwnInfoEmptyRoot = Utils.castView(view, R.id.ll_own_info_empty_root, "field 'mLlOwnInfoEmptyRoot'", LinearLayout.class);
    viewOwnInfoEmptyRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvOwnDriverLicense = Utils.findRequiredViewAsType(source, R.id.iv_own_driver_license, "field 'mIvOwnDriverLicense'", ImageView.class);
    target.mIvOwnDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_own_driving_license, "field 'mIvOwnDrivingLicense'", ImageView.class);
    target.mTvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'mTvOwnName'", TextView.class);
    target.mTvOwnPhone = Utils.findRequiredViewAsType(source, R.id.tv_own_phone, "field 'mTvOwnPhone'", TextView.class);
    target.mTvOwnLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_own_license_plate_number, "field 'mTvOwnLicensePlateNumber'", TextView.class);
    target.mTvOwnDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_own_driver_license_number, "field 'mTvOwnDriverLicenseNumber'", TextView.class);
    target.mTvOwnInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_own_insurance_company, "field 'mTvOwnInsuranceCompany'", TextView.class);
    // The filled-in info root and the empty-state root both forward to onClick, which must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_own_info_root, "field 'mLlOwnInfoRoot' and method 'onClick'");
    target.mLlOwnInfoRoot = Utils.castView(view, R.id.ll_own_info_root, "field 'mLlOwnInfoRoot'", LinearLayout.class);
    viewOwnInfoRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_accid_type, "field 'mTvChooseAccidType' and method 'onClick'");
    target.mTvChooseAccidType = Utils.castView(view, R.id.tv_choose_accid_type, "field 'mTvChooseAccidType'", TextView.class);
    viewChooseAccidType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    // Found without a cast, since nothing on the target holds this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick' and method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run from one debounced click, in this order: onClick with the view first,
        // then the no-argument onViewClicked.
        target.onClick(v);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_info, "method 'onClick'");
    viewSubmitInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_desc, "method 'onClick'");
    viewInfoDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTitle = null;
    target.mIvOption = null;
    target.mLlOwnInfoEmptyRoot = null;
    target.mIvOwnDriverLicense = null;
    target.mIvOwnDrivingLicense = null;
    target.mTvOwnName = null;
    target.mTvOwnPhone = null;
    target.mTvOwnLicensePlateNumber = null;
    target.mTvOwnDriverLicenseNumber = null;
    target.mTvOwnInsuranceCompany = null;
    target.mLlOwnInfoRoot = null;
    target.mTvChooseAccidType = null;
    target.mEtDesc = null;

    // Each listener captures the target, so removing it from the view releases that reference
    // along with the binding's own.
    viewOption.setOnClickListener(null);
    viewOption = null;
    viewOwnInfoEmptyRoot.setOnClickListener(null);
    viewOwnInfoEmptyRoot = null;
    viewOwnInfoRoot.setOnClickListener(null);
    viewOwnInfoRoot = null;
    viewChooseAccidType.setOnClickListener(null);
    viewChooseAccidType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmitInfo.setOnClickListener(null);
    viewSubmitInfo = null;
    viewInfoDesc.setOnClickListener(null);
    viewInfoDesc = null;

    // Set last; this null is what the guard above checks.
    this.target = null;
  }
}
