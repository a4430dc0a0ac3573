/*
 * Binds an accident-information activity to its layout with Butter Knife. The two-argument
 * constructor looks up each required view under the source root, casts it to the declared widget
 * class and stores it in the activity's fields. For five of those views it also installs a
 * debouncing click listener that forwards to the activity's single onClick. The binding keeps the
 * activity and the five clickable views so that unbind can later null every stored field and
 * detach those listeners, and unbind may run only once per binding.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsurancePrefectAccidentInfoOneCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is what marks
   * the binding as already cleared.
   */
  private InsurancePrefectAccidentInfoOneCarActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them; each is the same object
   * that castView stores in the matching widget field on the activity.
   */
  private View mIvBackClick;
  private View mIvOneDetailClick;
  private View mRlMyInfoInsuranceClick;
  private View mTvChooseAccidentTypeClick;
  private View mBtnNextClick;

  /**
   * Binds against the window's decor view, so each id may sit anywhere in the activity's content;
   * call only after the content view is set, otherwise the required lookups find nothing and
   * throw.
   */
  @UiThread
  public InsurancePrefectAccidentInfoOneCarActivity_ViewBinding(
      InsurancePrefectAccidentInfoOneCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks each id up under source in the order below; a missing id or a view of another class
   * makes the Butter Knife utility throw with the quoted field description, and fields assigned
   * before that point stay set on the activity.
   */
  @UiThread
  public InsurancePrefectAccidentInfoOneCarActivity_ViewBinding(
      final InsurancePrefectAccidentInfoOneCarActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the lookup or cast fails.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", TextView.class);
    // For clickable views the untyped lookup comes first so the same view can be cast into the
    // activity field and also kept in a local field for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackClick = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still pending, and that gate is shared by all five listeners here, so a fast double tap or
    // two near-simultaneous taps on different views reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound click goes to the same onClick, which must tell the views apart itself, for
        // example by comparing the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // Second clickable view, wired the same way as the back view above.
    view = Utils.findRequiredView(source, R.id.iv_one_detail, "field 'mIvOneDetail' and method 'onClick'");
    target.mIvOneDetail = Utils.castView(view, R.id.iv_one_detail, "field 'mIvOneDetail'", ImageView.class);
    mIvOneDetailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mInsuranceProgress = Utils.findRequiredViewAsType(source, R.id.insurance_progress, "field 'mInsuranceProgress'", InsuranceProgressView.class);
    target.mTvDescInfo = Utils.findRequiredViewAsType(source, R.id.tv_desc_info, "field 'mTvDescInfo'", TextView.class);
    target.mIvMoreArrow = Utils.findRequiredViewAsType(source, R.id.iv_more_arrow, "field 'mIvMoreArrow'", ImageView.class);
    // The class argument, not the field prefix, decides what is checked: ll_info_desc must be a
    // RelativeLayout here, and a LinearLayout in the layout would make this lookup throw.
    target.mLlInfoDesc = Utils.findRequiredViewAsType(source, R.id.ll_info_desc, "field 'mLlInfoDesc'", RelativeLayout.class);
    target.mIvDriverLicenseGray = Utils.findRequiredViewAsType(source, R.id.iv_driver_license_gray, "field 'mIvDriverLicenseGray'", ImageView.class);
    target.mIvDrivingLicenseGray = Utils.findRequiredViewAsType(source, R.id.iv_driving_license_gray, "field 'mIvDrivingLicenseGray'", ImageView.class);
    target.mLlInsurancePic = Utils.findRequiredViewAsType(source, R.id.ll_insurance_pic, "field 'mLlInsurancePic'", LinearLayout.class);
    target.mTvInsuranceName = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name, "field 'mTvInsuranceName'", TextView.class);
    target.mTvInsurancePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_insurance_phone_number, "field 'mTvInsurancePhoneNumber'", TextView.class);
    target.mTvInsuranceCarPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_insurance_car_plate_number, "field 'mTvInsuranceCarPlateNumber'", TextView.class);
    target.mTvInsuranceDriverNumber = Utils.findRequiredViewAsType(source, R.id.tv_insurance_driver_number, "field 'mTvInsuranceDriverNumber'", TextView.class);
    target.mTvInsuranceCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_insurance_company_name, "field 'mTvInsuranceCompanyName'", TextView.class);
    target.mLlInfoDetail = Utils.findRequiredViewAsType(source, R.id.ll_info_detail, "field 'mLlInfoDetail'", LinearLayout.class);
    target.mTvInsuranceNameSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name_set, "field 'mTvInsuranceNameSet'", TextView.class);
    target.mTvInsuranceNameValueSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name_value_set, "field 'mTvInsuranceNameValueSet'", TextView.class);
    target.mRlInsuranceNameSet = Utils.findRequiredViewAsType(source, R.id.rl_insurance_name_set, "field 'mRlInsuranceNameSet'", RelativeLayout.class);
    target.mTvInsurancePhoneNumberSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_phone_number_set, "field 'mTvInsurancePhoneNumberSet'", TextView.class);
    target.mTvInsurancePhoneNumberValueSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_phone_number_value_set, "field 'mTvInsurancePhoneNumberValueSet'", TextView.class);
    target.mRlInsurancePhoneNumberSet = Utils.findRequiredViewAsType(source, R.id.rl_insurance_phone_number_set, "field 'mRlInsurancePhoneNumberSet'", RelativeLayout.class);
    target.mTvInsuranceCarPlateNumberSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_car_plate_number_set, "field 'mTvInsuranceCarPlateNumberSet'", TextView.class);
    target.mTvInsuranceCarPlateNumberValueSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_car_plate_number_value_set, "field 'mTvInsuranceCarPlateNumberValueSet'", TextView.class);
    target.mTvInsuranceDriverNumberSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_driver_number_set, "field 'mTvInsuranceDriverNumberSet'", TextView.class);
    target.mTvInsuranceDriverNumberValueSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_driver_number_value_set, "field 'mTvInsuranceDriverNumberValueSet'", TextView.class);
    target.mRlInsuranceDriverNumberSet = Utils.findRequiredViewAsType(source, R.id.rl_insurance_driver_number_set, "field 'mRlInsuranceDriverNumberSet'", RelativeLayout.class);
    target.mTvInsuranceCompanyNameSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_company_name_set, "field 'mTvInsuranceCompanyNameSet'", TextView.class);
    target.mTvInsuranceCompanyNameValueSet = Utils.findRequiredViewAsType(source, R.id.tv_insurance_company_name_value_set, "field 'mTvInsuranceCompanyNameValueSet'", TextView.class);
    target.mLlInfoDetailSet = Utils.findRequiredViewAsType(source, R.id.ll_info_detail_set, "field 'mLlInfoDetailSet'", LinearLayout.class);
    target.mFlInfoDetail = Utils.findRequiredViewAsType(source, R.id.fl_info_detail, "field 'mFlInfoDetail'", FrameLayout.class);
    // The whole rl_my_info_insurance row is clickable, so taps anywhere inside it reach onClick
    // unless a child consumes them first.
    view = Utils.findRequiredView(source, R.id.rl_my_info_insurance, "field 'mRlMyInfoInsurance' and method 'onClick'");
    target.mRlMyInfoInsurance = Utils.castView(view, R.id.rl_my_info_insurance, "field 'mRlMyInfoInsurance'", RelativeLayout.class);
    mRlMyInfoInsuranceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Declared as a TextView but still routed to onClick, so the text acts as a button for
    // choosing the accident type.
    view = Utils.findRequiredView(source, R.id.tv_choose_accident_type, "field 'mTvChooseAccidentType' and method 'onClick'");
    target.mTvChooseAccidentType = Utils.castView(view, R.id.tv_choose_accident_type, "field 'mTvChooseAccidentType'", TextView.class);
    mTvChooseAccidentTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mAccidentType = Utils.findRequiredViewAsType(source, R.id.accident_type, "field 'mAccidentType'", LinearLayout.class);
    // Only the field is bound; no listener is attached, so reading the accident description is
    // left to the activity.
    target.mEtDescAccident = Utils.findRequiredViewAsType(source, R.id.et_desc_accident, "field 'mEtDescAccident'", EditText.class);
    // mBtnNext is bound to the btn_bind id, so onClick sees this button's id as R.id.btn_bind.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_bind, "field 'mBtnNext'", Button.class);
    mBtnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Call at most once per binding; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled
    // on the next line.
    InsurancePrefectAccidentInfoOneCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned so the activity stops referencing the view tree;
    // any activity code reading these fields after unbind gets null.
    target.mIvTitle = null;
    target.mIvBack = null;
    target.mIvOneDetail = null;
    target.mRlTop = null;
    target.mInsuranceProgress = null;
    target.mTvDescInfo = null;
    target.mIvMoreArrow = null;
    target.mLlInfoDesc = null;
    target.mIvDriverLicenseGray = null;
    target.mIvDrivingLicenseGray = null;
    target.mLlInsurancePic = null;
    target.mTvInsuranceName = null;
    target.mTvInsurancePhoneNumber = null;
    target.mTvInsuranceCarPlateNumber = null;
    target.mTvInsuranceDriverNumber = null;
    target.mTvInsuranceCompanyName = null;
    target.mLlInfoDetail = null;
    target.mTvInsuranceNameSet = null;
    target.mTvInsuranceNameValueSet = null;
    target.mRlInsuranceNameSet = null;
    target.mTvInsurancePhoneNumberSet = null;
    target.mTvInsurancePhoneNumberValueSet = null;
    target.mRlInsurancePhoneNumberSet = null;
    target.mTvInsuranceCarPlateNumberSet = null;
    target.mTvInsuranceCarPlateNumberValueSet = null;
    target.mTvInsuranceDriverNumberSet = null;
    target.mTvInsuranceDriverNumberValueSet = null;
    target.mRlInsuranceDriverNumberSet = null;
    target.mTvInsuranceCompanyNameSet = null;
    target.mTvInsuranceCompanyNameValueSet = null;
    target.mLlInfoDetailSet = null;
    target.mFlInfoDetail = null;
    target.mRlMyInfoInsurance = null;
    target.mTvChooseAccidentType = null;
    target.mAccidentType = null;
    target.mEtDescAccident = null;
    target.mBtnNext = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it reachable; each click field is nulled right after its listener is
    // detached.
    mIvBackClick.setOnClickListener(null);
    mIvBackClick = null;
    mIvOneDetailClick.setOnClickListener(null);
    mIvOneDetailClick = null;
    mRlMyInfoInsuranceClick.setOnClickListener(null);
    mRlMyInfoInsuranceClick = null;
    mTvChooseAccidentTypeClick.setOnClickListener(null);
    mTvChooseAccidentTypeClick = null;
    mBtnNextClick.setOnClickListener(null);
    mBtnNextClick = null;
  }
}
