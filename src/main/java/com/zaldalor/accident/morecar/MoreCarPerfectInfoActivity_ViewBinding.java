/*
 * Binds the multi-car info form's views into MoreCarPerfectInfoActivity fields and wires ten
 * clickable views to six no-argument handlers. Three views each lead to updateOwnInfo and to
 * updateOtherInfo: the empty-state root, the filled root and a text label. The rest go to
 * toDetail, selectAccidType, onViewClicked and submitInfo. The handlers take no view, so each
 * listener fixes its own action. unbind nulls every field the constructor set, removes all ten
 * listeners and clears the target.
 */
package com.zaldalor.accident.morecar;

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

public class MoreCarPerfectInfoActivity_ViewBinding<T extends MoreCarPerfectInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The same object as target.mIvOption, kept so unbind can detach its listener.
   */
  private View optionView;

  /**
   * Kept for unbind. The empty-state and filled roots of each party's section are separate views,
   * and each one needs its listener removed.
   */
  private View ownInfoEmptyRootView;

  private View ownInfoRootView;

  private View otherInfoEmptyRootView;

  private View otherInfoRootView;

  /**
   * The same object as target.mTvChooseAccidType, which shows the chosen type and also opens the
   * choice.
   */
  private View accidTypeView;

  private View backView;

  /**
   * The own-info and other-info labels are only click sources, with no field on the target.
   */
  private View ownInfoView;

  private View otherInfoView;

  private View submitView;

  @UiThread
  public MoreCarPerfectInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Found once and cast, because this view is both the mIvOption field and the toDetail click
    // source.
    View optionView = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'toDetail'");
    target.mIvOption = Utils.castView(optionView, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    this.optionView = optionView;
    optionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // toDetail takes no arguments, so the clicked view is not passed on.
        target.toDetail();
      }
    });
    // Tapping the own-party section calls updateOwnInfo whether it is showing its empty layout or
    // its filled one.
    View ownInfoEmptyRootView = Utils.findRequiredView(source, R.id.ll_own_info_empty_root, "field 'mLlOwnInfoEmptyRoot' and method 'updateOwnInfo'");
    target.mLlOwnInfoEmptyRoot = Utils.castView(ownInfoEmptyRootView, R.id.ll_own_info_empty_root, "field 'mLlOwnInfoEmptyRoot'", LinearLayout.class);
    this.ownInfoEmptyRootView = ownInfoEmptyRootView;
    ownInfoEmptyRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOwnInfo();
      }
    });
    // These own-party license images and text views are only looked up; none of them get a
    // listener.
    target.mIvOwnDriverLicense = Utils.findRequiredViewAsType(source, R.id.iv_own_driver_license, "field 'mIvOwnDriverLicense'", ImageView.class);
    target.mIvOwnDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_own_driving_license, "field 'mIvOwnDrivingLicense'", ImageView.class);
    target.mTvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'mTvOwnName'", TextView.class);
    target.mTvOwnPhone = Utils.findRequiredViewAsType(source, R.id.tv_own_phone, "field 'mTvOwnPhone'", TextView.class);
    target.mTvOwnLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_own_license_plate_number, "field 'mTvOwnLicensePlateNumber'", TextView.class);
    target.mTvOwnDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_own_driver_license_number, "field 'mTvOwnDriverLicenseNumber'", TextView.class);
    target.mTvOwnInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_own_insurance_company, "field 'mTvOwnInsuranceCompany'", TextView.class);
    View ownInfoRootView = Utils.findRequiredView(source, R.id.ll_own_info_root, "field 'mLlOwnInfoRoot' and method 'updateOwnInfo'");
    target.mLlOwnInfoRoot = Utils.castView(ownInfoRootView, R.id.ll_own_info_root, "field 'mLlOwnInfoRoot'", LinearLayout.class);
    this.ownInfoRootView = ownInfoRootView;
    ownInfoRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOwnInfo();
      }
    });
    // The other party's section uses the same empty/filled pair, and both lead to updateOtherInfo.
    View otherInfoEmptyRootView = Utils.findRequiredView(source, R.id.ll_other_info_empty_root, "field 'mLlOtherInfoEmptyRoot' and method 'updateOtherInfo'");
    target.mLlOtherInfoEmptyRoot = Utils.castView(otherInfoEmptyRootView, R.id.ll_other_info_empty_root, "field 'mLlOtherInfoEmptyRoot'", LinearLayout.class);
    this.otherInfoEmptyRootView = otherInfoEmptyRootView;
    otherInfoEmptyRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOtherInfo();
      }
    });
    // The other party's display views mirror the own-party set and, like it, get no listener.
    target.mIvOtherDriverLicense = Utils.findRequiredViewAsType(source, R.id.iv_other_driver_license, "field 'mIvOtherDriverLicense'", ImageView.class);
    target.mIvOtherDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_other_driving_license, "field 'mIvOtherDrivingLicense'", ImageView.class);
    target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mTvOtherLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_other_license_plate_number, "field 'mTvOtherLicensePlateNumber'", TextView.class);
    target.mTvOtherDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_other_driver_license_number, "field 'mTvOtherDriverLicenseNumber'", TextView.class);
    target.mTvOtherInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_other_insurance_company, "field 'mTvOtherInsuranceCompany'", TextView.class);
    View otherInfoRootView = Utils.findRequiredView(source, R.id.ll_other_info_root, "field 'mLlOtherInfoRoot' and method 'updateOtherInfo'");
    target.mLlOtherInfoRoot = Utils.castView(otherInfoRootView, R.id.ll_other_info_root, "field 'mLlOtherInfoRoot'", LinearLayout.class);
    this.otherInfoRootView = otherInfoRootView;
    otherInfoRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOtherInfo();
      }
    });
    // Found once and cast, because the accident-type text view is both a field and the trigger for
    // selectAccidType.
    View accidTypeView = Utils.findRequiredView(source, R.id.tv_choose_accid_type, "field 'mTvChooseAccidType' and method 'selectAccidType'");
    target.mTvChooseAccidType = Utils.castView(accidTypeView, R.id.tv_choose_accid_type, "field 'mTvChooseAccidType'", TextView.class);
    this.accidTypeView = accidTypeView;
    accidTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectAccidType();
      }
    });
    // The description EditText is the only input field; it has no listener.
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This screen's onViewClicked takes no view, unlike the police screens, so only the back
        // view is wired to it.
        target.onViewClicked();
      }
    });
    // tv_own_info is the third way into updateOwnInfo, next to the two own-section roots.
    View ownInfoView = Utils.findRequiredView(source, R.id.tv_own_info, "method 'updateOwnInfo'");
    this.ownInfoView = ownInfoView;
    ownInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOwnInfo();
      }
    });
    // tv_other_info is the third way into updateOtherInfo.
    View otherInfoView = Utils.findRequiredView(source, R.id.tv_other_info, "method 'updateOtherInfo'");
    this.otherInfoView = otherInfoView;
    otherInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateOtherInfo();
      }
    });
    // The submit button calls submitInfo directly, with no argument.
    View submitView = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitInfo'");
    this.submitView = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails before it touches views
    // that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity holds no bound views
    // afterwards.
    target.mTvTitle = null;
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
    target.mLlOtherInfoEmptyRoot = null;
    target.mIvOtherDriverLicense = null;
    target.mIvOtherDrivingLicense = null;
    target.mTvOtherName = null;
    target.mTvOtherPhone = null;
    target.mTvOtherLicensePlateNumber = null;
    target.mTvOtherDriverLicenseNumber = null;
    target.mTvOtherInsuranceCompany = null;
    target.mLlOtherInfoRoot = null;
    target.mTvChooseAccidType = null;
    target.mEtDesc = null;

    // All ten listeners are removed while their views are still held here. Each view reference is
    // then dropped.
    optionView.setOnClickListener(null);
    optionView = null;
    ownInfoEmptyRootView.setOnClickListener(null);
    ownInfoEmptyRootView = null;
    ownInfoRootView.setOnClickListener(null);
    ownInfoRootView = null;
    otherInfoEmptyRootView.setOnClickListener(null);
    otherInfoEmptyRootView = null;
    otherInfoRootView.setOnClickListener(null);
    otherInfoRootView = null;
    accidTypeView.setOnClickListener(null);
    accidTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
    ownInfoView.setOnClickListener(null);
    ownInfoView = null;
    otherInfoView.setOnClickListener(null);
    otherInfoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The target is cleared last, so the guard at the top of unbind only trips on a later call.
    this.target = null;
  }
}
