/*
 * Connects AccidentDivideDutyActivity's layout to its fields and click handlers. The constructor
 * finds each required view in the source tree, stores typed references on the target and wires
 * click listeners that forward to the activity's methods. Every clickable view is also kept in a
 * private field so unbind can later detach its listener. unbind clears the activity's view fields
 * and the listeners, then drops the target, so it runs once after construction and a second call
 * throws.
 */
package com.zaldalor.accident.morecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.accident.R;
import com.zaldalor.basemodule.view.ClearEditText;

/**
 * Generic over T so a subclass of the activity can reuse this binding; the activity's view fields
 * are assigned directly, so they must be visible from this package.
 */
public class AccidentDivideDutyActivity_ViewBinding<T extends AccidentDivideDutyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a repeated call.
   */
  protected T target;

  /**
   * These private fields keep each clicked view so unbind can remove its listener; some are the
   * same objects as target fields, while others, such as the back, submit and radio buttons, are
   * held only here.
   */
  private View viewOption;

  private View viewOwnerSign;

  private View viewOwnerSignImg;

  private View viewOtherSign;

  private View viewOtherSignImg;

  private View viewBack;

  private View viewGetValidateCode;

  private View viewSubmit;

  private View viewOwnerDutyType1;

  private View viewOwnerDutyType2;

  private View viewOwnerDutyType3;

  private View viewOtherDutyType1;

  private View viewOtherDutyType2;

  private View viewOtherDutyType3;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong class makes the Utils lookups throw
   * IllegalStateException quoting the description string, so the layout and field types must
   * match.
   */
  @UiThread
  public AccidentDivideDutyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One local reused for every clickable view: each is found, cast into a target field where it
    // has one, saved into its private field, then given a listener.
    View view;
    // iv_option is both a field and a click source; its clicks go to onViewClicked, which iv_back
    // shares, so that method must tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils
        .castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    viewOption = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on at the next main-loop pass, so tapping submit and back in the same frame fires only the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor's final target parameter, not this.target, so nulling the field in
        // unbind does not stop it; only removing the listener does.
        target.onViewClicked(v);
      }
    });
    target.mTvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'mTvOwnName'", TextView.class);
    target.mTvOwnPhone = Utils.findRequiredViewAsType(source, R.id.tv_own_phone, "field 'mTvOwnPhone'", TextView.class);
    target.mRgDutyTypeOwner = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_owner, "field 'mRgDutyTypeOwner'", RadioGroup.class);
    // The sign label and signature image of both parties, four views in all, route to toSign(v),
    // so toSign must branch on the view to know who is signing.
    view = Utils.findRequiredView(source, R.id.tv_owner_sign, "field 'mTvOwnSign' and method 'toSign'");
    target.mTvOwnSign = Utils
        .castView(view, R.id.tv_owner_sign, "field 'mTvOwnSign'", TextView.class);
    viewOwnerSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSign(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_name_owner_img, "field 'mIvSignNameOwnerImg' and method 'toSign'");
    target.mIvSignNameOwnerImg = Utils
        .castView(view, R.id.iv_sign_name_owner_img, "field 'mIvSignNameOwnerImg'", ImageView.class);
    viewOwnerSignImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSign(v);
      }
    });
    target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mEtOtherPhoneValidateCode = Utils.findRequiredViewAsType(source, R.id.et_other_phone_validate_code, "field 'mEtOtherPhoneValidateCode'", ClearEditText.class);
    target.mRgDutyTypeOther = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_other, "field 'mRgDutyTypeOther'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_other_sign, "field 'mTvOtherSign' and method 'toSign'");
    target.mTvOtherSign = Utils
        .castView(view, R.id.tv_other_sign, "field 'mTvOtherSign'", TextView.class);
    viewOtherSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSign(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_name_other_img, "field 'mIvSignNameOtherImg' and method 'toSign'");
    target.mIvSignNameOtherImg = Utils
        .castView(view, R.id.iv_sign_name_other_img, "field 'mIvSignNameOtherImg'", ImageView.class);
    viewOtherSignImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSign(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sendValidateCode and submit take no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_phone_get_validate_code, "method 'sendValidateCode'");
    viewGetValidateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendValidateCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // The six duty-type radio buttons, three per party, each forward to onRadioButtonClick(v),
    // while the two RadioGroups are bound only as fields.
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_1, "method 'onRadioButtonClick'");
    viewOwnerDutyType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_2, "method 'onRadioButtonClick'");
    viewOwnerDutyType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_3, "method 'onRadioButtonClick'");
    viewOwnerDutyType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_1, "method 'onRadioButtonClick'");
    viewOtherDutyType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_2, "method 'onRadioButtonClick'");
    viewOtherDutyType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_3, "method 'onRadioButtonClick'");
    viewOtherDutyType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(v);
      }
    });
  }

  /**
   * CallSuper makes an overriding subclass binding call this so these views are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call nulls target at its end, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity holds none of these views, and code that touches them later gets
    // null.
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mTvOwnName = null;
    target.mTvOwnPhone = null;
    target.mRgDutyTypeOwner = null;
    target.mTvOwnSign = null;
    target.mIvSignNameOwnerImg = null;
    target.mTvOtherName = null;
    target.mTvOtherPhone = null;
    target.mEtOtherPhoneValidateCode = null;
    target.mRgDutyTypeOther = null;
    target.mTvOtherSign = null;
    target.mIvSignNameOtherImg = null;

    // Each listener captures the activity, so it is detached before its field is cleared;
    // otherwise taps would keep reaching the activity after unbind.
    viewOption.setOnClickListener(null);
    viewOption = null;
    viewOwnerSign.setOnClickListener(null);
    viewOwnerSign = null;
    viewOwnerSignImg.setOnClickListener(null);
    viewOwnerSignImg = null;
    viewOtherSign.setOnClickListener(null);
    viewOtherSign = null;
    viewOtherSignImg.setOnClickListener(null);
    viewOtherSignImg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGetValidateCode.setOnClickListener(null);
    viewGetValidateCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewOwnerDutyType1.setOnClickListener(null);
    viewOwnerDutyType1 = null;
    viewOwnerDutyType2.setOnClickListener(null);
    viewOwnerDutyType2 = null;
    viewOwnerDutyType3.setOnClickListener(null);
    viewOwnerDutyType3 = null;
    viewOtherDutyType1.setOnClickListener(null);
    viewOtherDutyType1 = null;
    viewOtherDutyType2.setOnClickListener(null);
    viewOtherDutyType2 = null;
    viewOtherDutyType3.setOnClickListener(null);
    viewOtherDutyType3 = null;

    // Cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
