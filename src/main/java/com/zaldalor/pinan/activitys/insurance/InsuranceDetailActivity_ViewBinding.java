/*
 * Looks up the views of an insurance detail screen, stores them in fields of
 * InsuranceDetailActivity, and sends clicks on seven of those views to the activity's methods.
 * unbind later undoes both steps. The constructor searches one root view, the window's decor view
 * by default, and casts each match to the type of the field it fills. Each clicked view is also
 * kept in a private field so unbind can detach its listener. Five images share
 * accidentProtocol(View), while the cancel button and iv_back call no-argument methods. Binding
 * must run on the UI thread once the layout is in place, and unbind may run only once per binding.
 */
package com.zaldalor.pinan.activitys.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.InsuranceProgressView;

public class InsuranceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Setting it back to null is how unbind recognises that it has
   * already run.
   */
  private InsuranceDetailActivity target;

  /**
   * Each of the seven View fields below keeps one view that gets a click listener in the
   * constructor, so unbind can remove exactly those listeners.
   */
  private View view2131756776;

  private View view2131756777;

  private View view2131756790;

  private View view2131756383;

  private View view2131756768;

  private View view2131756769;

  private View view2131756417;

  @UiThread
  public InsuranceDetailActivity_ViewBinding(InsuranceDetailActivity target) {
    // Uses the whole window as the search root. If setContentView has not run yet, the required
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceDetailActivity_ViewBinding(final InsuranceDetailActivity target, View source) {
    // The activity reference is stored first because unbind relies on it being non-null.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not under source. The
    // description string only appears in that error message. castView on the next line throws when
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_my_driver_licence, "field 'mIvMyDriverLicence' and method 'accidentProtocol'");
    target.mIvMyDriverLicence = Utils.castView(view, R.id.iv_my_driver_licence, "field 'mIvMyDriverLicence'", ImageView.class);
    // The reference is stored before the listener is attached, which keeps the fields and
    // listeners paired one-to-one for unbind.
    view2131756776 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. This blocks double taps across every debounced view, not just
    // this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five listeners call this same method, and the view passed as p0 is the only thing that
        // differs between them. The handler must branch on p0 to tell the images apart.
        target.accidentProtocol(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_driving_license, "field 'mIvMyDrivingLicense' and method 'accidentProtocol'");
    target.mIvMyDrivingLicense = Utils.castView(view, R.id.iv_my_driving_license, "field 'mIvMyDrivingLicense'", ImageView.class);
    view2131756777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accidentProtocol(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_driver_licence, "field 'mIvOtherDriverLicence' and method 'accidentProtocol'");
    target.mIvOtherDriverLicence = Utils.castView(view, R.id.iv_other_driver_licence, "field 'mIvOtherDriverLicence'", ImageView.class);
    view2131756790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accidentProtocol(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_driving_license, "field 'mIvOtherDrivingLicense' and method 'accidentProtocol'");
    target.mIvOtherDrivingLicense = Utils.castView(view, R.id.iv_other_driving_license, "field 'mIvOtherDrivingLicense'", ImageView.class);
    view2131756383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accidentProtocol(p0);
      }
    });
    // From here, views that need no listener are looked up and cast in one step by
    // findRequiredViewAsType. It fails the same way when a view is missing or has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.accident_desc_root = Utils.findRequiredViewAsType(source, R.id.accident_desc_root, "field 'accident_desc_root'", GridLayout.class);
    target.tv_accident_scene = Utils.findRequiredViewAsType(source, R.id.tv_accident_scene, "field 'tv_accident_scene'", TextView.class);
    target.tv_scene_desc = Utils.findRequiredViewAsType(source, R.id.tv_scene_desc, "field 'tv_scene_desc'", TextView.class);
    target.mTvOwnerUserName = Utils.findRequiredViewAsType(source, R.id.tv_owner_user_name, "field 'mTvOwnerUserName'", TextView.class);
    target.mTvOwnerPlateLicense = Utils.findRequiredViewAsType(source, R.id.tv_owner_license_plate, "field 'mTvOwnerPlateLicense'", TextView.class);
    target.mTvOwnerPhone = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone, "field 'mTvOwnerPhone'", TextView.class);
    target.mTvOwnerDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_owner_driver_license, "field 'mTvOwnerDriverLicense'", TextView.class);
    target.mTvOwnerInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_owner_insure_company, "field 'mTvOwnerInsuranceCompany'", TextView.class);
    target.mTvOtherUserName = Utils.findRequiredViewAsType(source, R.id.tv_other_user_name, "field 'mTvOtherUserName'", TextView.class);
    target.mTvOtherPlateLicense = Utils.findRequiredViewAsType(source, R.id.tv_other_license_plate, "field 'mTvOtherPlateLicense'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mTvOtherDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_other_driver_license, "field 'mTvOtherDriverLicense'", TextView.class);
    target.mTvOtherInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.tv_other_insure_company, "field 'mTvOtherInsuranceCompany'", TextView.class);
    target.mGvPhotoList = Utils.findRequiredViewAsType(source, R.id.grid_live_photo_list_items, "field 'mGvPhotoList'", RecyclerView.class);
    target.ivMySignName = Utils.findRequiredViewAsType(source, R.id.iv_my_sign_name, "field 'ivMySignName'", ImageView.class);
    target.ivOthersSigName = Utils.findRequiredViewAsType(source, R.id.iv_others_sign_name, "field 'ivOthersSigName'", ImageView.class);
    target.myDutyBelong = Utils.findRequiredViewAsType(source, R.id.tv_my_duty_belong, "field 'myDutyBelong'", TextView.class);
    target.myDutyRoot = Utils.findRequiredViewAsType(source, R.id.tv_myduty_root, "field 'myDutyRoot'", TextView.class);
    target.othersDutyBelong = Utils.findRequiredViewAsType(source, R.id.tv_others_duty_belong, "field 'othersDutyBelong'", TextView.class);
    // The field and the click method share the name accidentProtocol, which Java allows. The field
    // holds the ImageView, and the method handles its clicks.
    view = Utils.findRequiredView(source, R.id.iv_accident_protocol, "field 'accidentProtocol' and method 'accidentProtocol'");
    target.accidentProtocol = Utils.castView(view, R.id.iv_accident_protocol, "field 'accidentProtocol'", ImageView.class);
    view2131756768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accidentProtocol(p0);
      }
    });
    target.my_driver_info_root = Utils.findRequiredViewAsType(source, R.id.my_driver_info_root, "field 'my_driver_info_root'", LinearLayout.class);
    target.other_driver_info_root = Utils.findRequiredViewAsType(source, R.id.other_driver_info_root, "field 'other_driver_info_root'", LinearLayout.class);
    // This view's click goes to cancelCase(), which takes no argument, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.btn_cancel_report_case, "field 'btn_cancel_report_case' and method 'cancelCase'");
    target.btn_cancel_report_case = Utils.castView(view, R.id.btn_cancel_report_case, "field 'btn_cancel_report_case'", Button.class);
    view2131756769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelCase();
      }
    });
    target.protocol_root = Utils.findRequiredViewAsType(source, R.id.protocol_root, "field 'protocol_root'", LinearLayout.class);
    target.sv_insurance_detail = Utils.findRequiredViewAsType(source, R.id.sv_insurance_detail, "field 'sv_insurance_detail'", ScrollView.class);
    target.stepview = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepview'", InsuranceProgressView.class);
    // iv_back is bound only for its click and fills no activity field. For that reason unbind
    // clears its listener but no target field.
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
    // The activity is copied to a local so this.target can be cleared before the fields are reset.
    InsuranceDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of resetting fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that uses these fields gets a NullPointerException, so
    // view access must stop before unbind.
    target.mIvMyDriverLicence = null;
    target.mIvMyDrivingLicense = null;
    target.mIvOtherDriverLicence = null;
    target.mIvOtherDrivingLicense = null;
    target.title = null;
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

    // Each anonymous listener captures the activity. Removing it drops the view's reference to the
    // activity, and nulling the field drops this object's reference to the view.
    view2131756776.setOnClickListener(null);
    view2131756776 = null;
    view2131756777.setOnClickListener(null);
    view2131756777 = null;
    view2131756790.setOnClickListener(null);
    view2131756790 = null;
    view2131756383.setOnClickListener(null);
    view2131756383 = null;
    view2131756768.setOnClickListener(null);
    view2131756768 = null;
    view2131756769.setOnClickListener(null);
    view2131756769 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
