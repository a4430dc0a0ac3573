/*
 * Binds the form of InsurancePerfectInfoMoreActivity, which shows hint and value text for two
 * parties, licence images, an accident-description EditText, and two trouble buttons. Seven views
 * get debounced click listeners. iv_back and the two buttons go to onClick(View), and the detail
 * image, the two info rows and the accident-type text go to getInfo(View). Each handler must
 * therefore decide what to do from the view it receives. Views are found under one root, cast to
 * their field types and stored in the activity. Each clicked view is also kept here so unbind can
 * later clear both the activity fields and the listeners. unbind works only once.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsurancePerfectInfoMoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and then refuses to run again.
   */
  private InsurancePerfectInfoMoreActivity target;

  /**
   * The seven View fields pair one-to-one with the listeners set in the constructor, and unbind
   * clears them in the same order.
   */
  private View view2131756417;

  private View view2131756771;

  private View view2131756772;

  private View view2131756788;

  private View view2131757584;

  private View view2131756798;

  private View view2131756799;

  @UiThread
  public InsurancePerfectInfoMoreActivity_ViewBinding(InsurancePerfectInfoMoreActivity target) {
    // Searches the whole window. Every view below is required, so calling this before the layout
    // is set makes the first lookup throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsurancePerfectInfoMoreActivity_ViewBinding(final InsurancePerfectInfoMoreActivity target,
      View source) {
    this.target = target;

    View view;
    // The ten hint labels and the title are bound without listeners. findRequiredViewAsType throws
    // if an id is missing or the view cannot be cast to the requested class.
    target.mTvMyNameHint = Utils.findRequiredViewAsType(source, R.id.tv_my_name_hint, "field 'mTvMyNameHint'", TextView.class);
    target.mTvMyPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_my_phone_hint, "field 'mTvMyPhoneHint'", TextView.class);
    target.mTvMyLicensePlateHint = Utils.findRequiredViewAsType(source, R.id.tv_my_license_plate_hint, "field 'mTvMyLicensePlateHint'", TextView.class);
    target.mTvMyDrivingLicenceHint = Utils.findRequiredViewAsType(source, R.id.tv_my_driving_licence_hint, "field 'mTvMyDrivingLicenceHint'", TextView.class);
    target.mTvMyInsuranceCompanyHint = Utils.findRequiredViewAsType(source, R.id.tv_my_insurance_company_hint, "field 'mTvMyInsuranceCompanyHint'", TextView.class);
    target.mTvOtherNameHint = Utils.findRequiredViewAsType(source, R.id.tv_other_name_hint, "field 'mTvOtherNameHint'", TextView.class);
    target.mTvOtherPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_other_phone_hint, "field 'mTvOtherPhoneHint'", TextView.class);
    target.mTvOtherLicensePlateHint = Utils.findRequiredViewAsType(source, R.id.tv_other_license_plate_hint, "field 'mTvOtherLicensePlateHint'", TextView.class);
    target.mTvOtherDrivingLicenceHint = Utils.findRequiredViewAsType(source, R.id.tv_other_driving_licence_hint, "field 'mTvOtherDrivingLicenceHint'", TextView.class);
    target.mTvOtherInsuranceCompanyHint = Utils.findRequiredViewAsType(source, R.id.tv_other_insurance_company_hint, "field 'mTvOtherInsuranceCompanyHint'", TextView.class);
    // The cast is to TextView, so the activity field mIvTitle must be typed to accept a TextView
    // or a supertype.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", TextView.class);
    // The lookup description names both the field and the method, so a missing iv_back reports
    // both bindings in its error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131756417 = view;
    // Debounced: a click that comes before the main thread re-enables clicks is dropped, even if
    // it is on a different debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives p0 from three sources: iv_back, btn_yes_trouble and btn_no_trouble.
        target.onClick(p0);
      }
    });
    // iv_detail is the first of four views routed to getInfo(View), together with both info rows
    // and the accident-type text.
    view = Utils.findRequiredView(source, R.id.iv_detail, "field 'mIvDetail' and method 'getInfo'");
    target.mIvDetail = Utils.castView(view, R.id.iv_detail, "field 'mIvDetail'", ImageView.class);
    view2131756771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInfo(p0);
      }
    });
    // The progress view is bound as a field only. This screen attaches no click handler to it.
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", InsuranceProgressView.class);
    // The whole "my info" row is clickable, so a tap anywhere in the LinearLayout reaches getInfo
    // with the row itself as the argument.
    view = Utils.findRequiredView(source, R.id.ll_my_info, "field 'mLlMyInfoRoot' and method 'getInfo'");
    target.mLlMyInfoRoot = Utils.castView(view, R.id.ll_my_info, "field 'mLlMyInfoRoot'", LinearLayout.class);
    view2131756772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_info, "field 'mLlOtherInfoRoot' and method 'getInfo'");
    target.mLlOtherInfoRoot = Utils.castView(view, R.id.ll_other_info, "field 'mLlOtherInfoRoot'", LinearLayout.class);
    view2131756788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInfo(p0);
      }
    });
    // mLlMyDesc is cast to RelativeLayout, which is the class the layout view and the activity
    // field must both be compatible with.
    target.mLlMyDesc = Utils.findRequiredViewAsType(source, R.id.rl_my_desc, "field 'mLlMyDesc'", RelativeLayout.class);
    // The licence images in this screen are bound as plain fields with no listeners.
    target.mIvMyDriverLicence = Utils.findRequiredViewAsType(source, R.id.iv_my_driver_licence, "field 'mIvMyDriverLicence'", ImageView.class);
    target.mIvMyDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_my_driving_license, "field 'mIvMyDrivingLicense'", ImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    target.mTvMyPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'mTvMyPhone'", TextView.class);
    target.mTvMyLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_my_license_plate, "field 'mTvMyLicensePlate'", TextView.class);
    target.mTvMyDrivingLicence = Utils.findRequiredViewAsType(source, R.id.tv_my_driving_licence, "field 'mTvMyDrivingLicence'", TextView.class);
    target.mTvMyInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_my_insurance_company, "field 'mTvMyInsuranceCompany'", TextView.class);
    // The other party's block repeats the same sequence of lookups as the owner's block above, so
    // a layout change to one side usually means changing both.
    target.mLlOtherDesc = Utils.findRequiredViewAsType(source, R.id.rl_other_desc, "field 'mLlOtherDesc'", RelativeLayout.class);
    target.mIvOtherDriverLicence = Utils.findRequiredViewAsType(source, R.id.iv_other_driver_licence, "field 'mIvOtherDriverLicence'", ImageView.class);
    target.mIvOtherDrivingLicense = Utils.findRequiredViewAsType(source, R.id.iv_other_driving_license, "field 'mIvOtherDrivingLicense'", ImageView.class);
    target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mTvOtherLicensePlate = Utils.findRequiredViewAsType(source, R.id.tv_other_license_plate, "field 'mTvOtherLicensePlate'", TextView.class);
    target.mTvOtherDrivingLicence = Utils.findRequiredViewAsType(source, R.id.tv_other_driving_licence, "field 'mTvOtherDrivingLicence'", TextView.class);
    target.mTvOtherInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_other_insurance_company, "field 'mTvOtherInsuranceCompany'", TextView.class);
    // A TextView serves as a click source here. getInfo gets it as p0, just like the two info rows
    // and iv_detail.
    view = Utils.findRequiredView(source, R.id.tv_choose_accident_type, "field 'mTvChooseAccidentType' and method 'getInfo'");
    target.mTvChooseAccidentType = Utils.castView(view, R.id.tv_choose_accident_type, "field 'mTvChooseAccidentType'", TextView.class);
    view2131757584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getInfo(p0);
      }
    });
    // The EditText has no listener. Its content is reachable only through the mEtDescAccident
    // field while bound.
    target.mEtDescAccident = Utils.findRequiredViewAsType(source, R.id.et_desc_accident, "field 'mEtDescAccident'", EditText.class);
    // The yes and no buttons both call onClick. The handler tells them apart only by the view
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_yes_trouble, "field 'mBtnYesTrouble' and method 'onClick'");
    target.mBtnYesTrouble = Utils.castView(view, R.id.btn_yes_trouble, "field 'mBtnYesTrouble'", Button.class);
    view2131756798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_trouble, "field 'mBtnNoTrouble' and method 'onClick'");
    target.mBtnNoTrouble = Utils.castView(view, R.id.btn_no_trouble, "field 'mBtnNoTrouble'", Button.class);
    view2131756799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is read into a local first, because this.target is cleared before the fields
    // are reset.
    InsurancePerfectInfoMoreActivity target = this.target;
    // Calling unbind twice throws instead of resetting fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that uses the fields gets a NullPointerException,
    // so the screen must stop touching its views first.
    target.mTvMyNameHint = null;
    target.mTvMyPhoneHint = null;
    target.mTvMyLicensePlateHint = null;
    target.mTvMyDrivingLicenceHint = null;
    target.mTvMyInsuranceCompanyHint = null;
    target.mTvOtherNameHint = null;
    target.mTvOtherPhoneHint = null;
    target.mTvOtherLicensePlateHint = null;
    target.mTvOtherDrivingLicenceHint = null;
    target.mTvOtherInsuranceCompanyHint = null;
    target.mIvTitle = null;
    target.mIvBack = null;
    target.mIvDetail = null;
    target.mStepView = null;
    target.mLlMyInfoRoot = null;
    target.mLlOtherInfoRoot = null;
    target.mLlMyDesc = null;
    target.mIvMyDriverLicence = null;
    target.mIvMyDrivingLicense = null;
    target.mTvMyName = null;
    target.mTvMyPhone = null;
    target.mTvMyLicensePlate = null;
    target.mTvMyDrivingLicence = null;
    target.mTvMyInsuranceCompany = null;
    target.mLlOtherDesc = null;
    target.mIvOtherDriverLicence = null;
    target.mIvOtherDrivingLicense = null;
    target.mTvOtherName = null;
    target.mTvOtherPhone = null;
    target.mTvOtherLicensePlate = null;
    target.mTvOtherDrivingLicence = null;
    target.mTvOtherInsuranceCompany = null;
    target.mTvChooseAccidentType = null;
    target.mEtDescAccident = null;
    target.mBtnYesTrouble = null;
    target.mBtnNoTrouble = null;

    // The anonymous listeners hold the activity. Detaching each one and dropping the stored view
    // removes every reference this binding kept.
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
    view2131756771.setOnClickListener(null);
    view2131756771 = null;
    view2131756772.setOnClickListener(null);
    view2131756772 = null;
    view2131756788.setOnClickListener(null);
    view2131756788 = null;
    view2131757584.setOnClickListener(null);
    view2131757584 = null;
    view2131756798.setOnClickListener(null);
    view2131756798 = null;
    view2131756799.setOnClickListener(null);
    view2131756799 = null;
  }
}
