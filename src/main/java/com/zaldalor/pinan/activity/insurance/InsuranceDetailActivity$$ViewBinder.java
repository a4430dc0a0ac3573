/*
 * Wires InsuranceDetailActivity's public view fields to views found by id in a source, and
 * attaches click handlers that call back into the activity. bind looks up each id through the
 * finder, casts the result to the field's declared widget type and stores it on the target. Three
 * ids also receive debounced click listeners, which call accidentProtocol, cancelCase and back.
 * unbind clears every field that bind assigned, so bind must run before the activity touches any
 * of these fields, and nothing should read them after unbind.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

/**
 * The bound T extends InsuranceDetailActivity, so the same binder also works for subclasses of the
 * activity while still reaching its public fields directly.
 */
public class InsuranceDetailActivity$$ViewBinder<T extends InsuranceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single View local is reused for every lookup, and each cast or listener reads it right
    // after its own findRequiredView call. Keep each lookup next to the lines that use its result
    // when reordering.
    View view;
    // Each id is resolved in two steps: findRequiredView fetches the view from source, then
    // castView converts it to the field's type. The quoted text names the field, and for ids with
    // a handler also the method, that relies on the id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.steps_include_bar, "field 'steps_include_bar'");
    target.steps_include_bar = (LinearLayout) finder.castView(view, R.id.steps_include_bar, "field 'steps_include_bar'");
    view = finder.findRequiredView(source, R.id.accident_desc_root, "field 'accident_desc_root'");
    target.accident_desc_root = (GridLayout) finder.castView(view, R.id.accident_desc_root, "field 'accident_desc_root'");
    view = finder.findRequiredView(source, R.id.tv_accident_scene, "field 'tv_accident_scene'");
    target.tv_accident_scene = (TextView) finder.castView(view, R.id.tv_accident_scene, "field 'tv_accident_scene'");
    view = finder.findRequiredView(source, R.id.tv_scene_desc, "field 'tv_scene_desc'");
    target.tv_scene_desc = (TextView) finder.castView(view, R.id.tv_scene_desc, "field 'tv_scene_desc'");
    view = finder.findRequiredView(source, R.id.tv_owner_user_name, "field 'mTvOwnerUserName'");
    target.mTvOwnerUserName = (TextView) finder.castView(view, R.id.tv_owner_user_name, "field 'mTvOwnerUserName'");
    view = finder.findRequiredView(source, R.id.tv_owner_license_plate, "field 'mTvOwnerPlateLicense'");
    target.mTvOwnerPlateLicense = (TextView) finder.castView(view, R.id.tv_owner_license_plate, "field 'mTvOwnerPlateLicense'");
    view = finder.findRequiredView(source, R.id.tv_owner_phone, "field 'mTvOwnerPhone'");
    target.mTvOwnerPhone = (TextView) finder.castView(view, R.id.tv_owner_phone, "field 'mTvOwnerPhone'");
    view = finder.findRequiredView(source, R.id.tv_owner_driver_license, "field 'mTvOwnerDriverLicense'");
    target.mTvOwnerDriverLicense = (TextView) finder.castView(view, R.id.tv_owner_driver_license, "field 'mTvOwnerDriverLicense'");
    view = finder.findRequiredView(source, R.id.tv_owner_insure_company, "field 'mTvOwnerInsuranceCompany'");
    target.mTvOwnerInsuranceCompany = (TextView) finder.castView(view, R.id.tv_owner_insure_company, "field 'mTvOwnerInsuranceCompany'");
    view = finder.findRequiredView(source, R.id.tv_other_user_name, "field 'mTvOtherUserName'");
    target.mTvOtherUserName = (TextView) finder.castView(view, R.id.tv_other_user_name, "field 'mTvOtherUserName'");
    view = finder.findRequiredView(source, R.id.tv_other_license_plate, "field 'mTvOtherPlateLicense'");
    target.mTvOtherPlateLicense = (TextView) finder.castView(view, R.id.tv_other_license_plate, "field 'mTvOtherPlateLicense'");
    view = finder.findRequiredView(source, R.id.tv_other_phone, "field 'mTvOtherPhone'");
    target.mTvOtherPhone = (TextView) finder.castView(view, R.id.tv_other_phone, "field 'mTvOtherPhone'");
    view = finder.findRequiredView(source, R.id.tv_other_driver_license, "field 'mTvOtherDriverLicense'");
    target.mTvOtherDriverLicense = (TextView) finder.castView(view, R.id.tv_other_driver_license, "field 'mTvOtherDriverLicense'");
    view = finder.findRequiredView(source, R.id.tv_other_insure_company, "field 'mTvOtherInsuranceCompany'");
    target.mTvOtherInsuranceCompany = (TextView) finder.castView(view, R.id.tv_other_insure_company, "field 'mTvOtherInsuranceCompany'");
    view = finder.findRequiredView(source, R.id.grid_live_photo_list_items, "field 'mGvPhotoList'");
    target.mGvPhotoList = (GridView) finder.castView(view, R.id.grid_live_photo_list_items, "field 'mGvPhotoList'");
    view = finder.findRequiredView(source, R.id.iv_my_sign_name, "field 'ivMySignName'");
    target.ivMySignName = (ImageView) finder.castView(view, R.id.iv_my_sign_name, "field 'ivMySignName'");
    view = finder.findRequiredView(source, R.id.iv_others_sign_name, "field 'ivOthersSigName'");
    target.ivOthersSigName = (ImageView) finder.castView(view, R.id.iv_others_sign_name, "field 'ivOthersSigName'");
    view = finder.findRequiredView(source, R.id.tv_my_duty_belong, "field 'myDutyBelong'");
    target.myDutyBelong = (TextView) finder.castView(view, R.id.tv_my_duty_belong, "field 'myDutyBelong'");
    view = finder.findRequiredView(source, R.id.tv_myduty_root, "field 'myDutyRoot'");
    target.myDutyRoot = (TextView) finder.castView(view, R.id.tv_myduty_root, "field 'myDutyRoot'");
    view = finder.findRequiredView(source, R.id.tv_others_duty_belong, "field 'othersDutyBelong'");
    target.othersDutyBelong = (TextView) finder.castView(view, R.id.tv_others_duty_belong, "field 'othersDutyBelong'");
    // This id backs both a field and a click method, so the looked-up view is stored and then,
    // through the same local, given a listener.
    view = finder.findRequiredView(source, R.id.iv_accident_protocol, "field 'accidentProtocol' and method 'accidentProtocol'");
    target.accidentProtocol = (ImageView) finder.castView(view, R.id.iv_accident_protocol, "field 'accidentProtocol'");
    // DebouncingOnClickListener forwards a tap to doClick but ignores further taps until the
    // current one has been handled. This keeps a fast double tap from opening the protocol screen
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The method accidentProtocol shares its name with the ImageView field set just above.
          // Java keeps fields and methods apart, so this call reaches the activity's click
          // handler, not the field.
          target.accidentProtocol();
        }
      });
    view = finder.findRequiredView(source, R.id.my_driver_info_root, "field 'my_driver_info_root'");
    target.my_driver_info_root = (LinearLayout) finder.castView(view, R.id.my_driver_info_root, "field 'my_driver_info_root'");
    view = finder.findRequiredView(source, R.id.other_driver_info_root, "field 'other_driver_info_root'");
    target.other_driver_info_root = (LinearLayout) finder.castView(view, R.id.other_driver_info_root, "field 'other_driver_info_root'");
    view = finder.findRequiredView(source, R.id.btn_cancel_report_case, "field 'btn_cancel_report_case' and method 'cancelCase'");
    target.btn_cancel_report_case = (Button) finder.castView(view, R.id.btn_cancel_report_case, "field 'btn_cancel_report_case'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // cancelCase sends a cancel request to the server, so debouncing here keeps one quick
          // double tap from becoming two requests.
          target.cancelCase();
        }
      });
    view = finder.findRequiredView(source, R.id.protocol_root, "field 'protocol_root'");
    target.protocol_root = (LinearLayout) finder.castView(view, R.id.protocol_root, "field 'protocol_root'");
    view = finder.findRequiredView(source, R.id.sv_insurance_detail, "field 'sv_insurance_detail'");
    target.sv_insurance_detail = (ScrollView) finder.castView(view, R.id.sv_insurance_detail, "field 'sv_insurance_detail'");
    view = finder.findRequiredView(source, R.id.step_view, "field 'stepview'");
    target.stepview = (StepsViewForReportCaseIndicator) finder.castView(view, R.id.step_view, "field 'stepview'");
    // The back arrow is bound only to a method, with no field, so the view is used just for its
    // listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds its views.
   * The click listeners attached in bind remain on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.steps_include_bar = null;
    target.accident_desc_root = null;
    target.tv_accident_scene = null;
    target.tv_scene_desc = null;
    target.mTvOwnerUserName = null;
    target.mTvOwnerPlateLicense = null;
    target.mTvOwnerPhone = null;
    target.mTvOwnerDriverLicense = null;
    target.mTvOwnerInsuranceCompany = null;
    target.mTvOtherUserName = null;
    target.mTvOtherPlateLicense = null;
    target.mTvOtherPhone = null;
    target.mTvOtherDriverLicense = null;
    target.mTvOtherInsuranceCompany = null;
    target.mGvPhotoList = null;
    target.ivMySignName = null;
    target.ivOthersSigName = null;
    target.myDutyBelong = null;
    target.myDutyRoot = null;
    target.othersDutyBelong = null;
    target.accidentProtocol = null;
    target.my_driver_info_root = null;
    target.other_driver_info_root = null;
    target.btn_cancel_report_case = null;
    target.protocol_root = null;
    target.sv_insurance_detail = null;
    target.stepview = null;
  }
}
