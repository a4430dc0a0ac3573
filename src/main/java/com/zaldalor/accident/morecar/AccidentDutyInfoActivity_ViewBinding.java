/*
 * Connects the duty screen's layout to the activity. The constructor looks up each required view
 * by id, assigns the target's view fields and attaches debounced click listeners that forward to
 * the activity's handlers. Every view that gets a listener is also kept in a field here so unbind
 * can detach it later. unbind clears the target's view fields and those listeners, and it can
 * succeed only once per binding.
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

public class AccidentDutyInfoActivity_ViewBinding<T extends AccidentDutyInfoActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View viewIvOption;

  private View viewTvOwnerSign;

  private View viewIvSignNameOwnerImg;

  private View viewBtnSubmit;

  private View viewRbOwnerDutyType1;

  private View viewIvBack;

  private View viewTvPhoneGetValidateCode;

  private View viewTvOtherSign;

  private View viewIvSignNameOtherImg;

  private View viewRbOwnerDutyType2;

  private View viewRbOwnerDutyType3;

  private View viewRbOtherDutyType1;

  private View viewRbOtherDutyType2;

  private View viewRbOtherDutyType3;

  /**
   * Must run on the UI thread with the inflated root as source; a missing id makes the lookup
   * throw, with the description string naming the field or method.
   */
  @UiThread
  public AccidentDutyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    viewIvOption = view;
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOwnName = Utils.findRequiredViewAsType(source, R.id.tv_own_name, "field 'mTvOwnName'", TextView.class);
    target.mTvOwnPhone = Utils.findRequiredViewAsType(source, R.id.tv_own_phone, "field 'mTvOwnPhone'", TextView.class);
    target.mRgDutyTypeOwner = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_owner, "field 'mRgDutyTypeOwner'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_owner_sign, "field 'mTvOwnSign' and method 'toSign'");
    target.mTvOwnSign = Utils.castView(view, R.id.tv_owner_sign, "field 'mTvOwnSign'", TextView.class);
    viewTvOwnerSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign(p0);
      }
    });
    // The owner's sign label and image both route to toSign, which picks the side from the view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_sign_name_owner_img, "field 'mIvSignNameOwnerImg' and method 'toSign'");
    target.mIvSignNameOwnerImg = Utils.castView(view, R.id.iv_sign_name_owner_img, "field 'mIvSignNameOwnerImg'", ImageView.class);
    viewIvSignNameOwnerImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign(p0);
      }
    });
    target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", TextView.class);
    target.mTvOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'mTvOtherPhone'", TextView.class);
    target.mEtOtherPhoneValidateCode = Utils.findRequiredViewAsType(source, R.id.et_other_phone_validate_code, "field 'mEtOtherPhoneValidateCode'", ClearEditText.class);
    target.mRgDutyTypeOther = Utils.findRequiredViewAsType(source, R.id.rg_duty_type_other, "field 'mRgDutyTypeOther'", RadioGroup.class);
    // The other party's label and image likewise both route to toSign.
    view = Utils.findRequiredView(source, R.id.tv_other_sign, "field 'mTvOtherSign' and method 'toSign'");
    target.mTvOtherSign = Utils.castView(view, R.id.tv_other_sign, "field 'mTvOtherSign'", TextView.class);
    viewTvOtherSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_name_other_img, "field 'mIvSignNameOtherImg' and method 'toSign'");
    target.mIvSignNameOtherImg = Utils.castView(view, R.id.iv_sign_name_other_img, "field 'mIvSignNameOtherImg'", ImageView.class);
    viewIvSignNameOtherImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign(p0);
      }
    });
    // The back icon and the validate-code and submit buttons get listeners but no fields in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_get_validate_code, "method 'sendValidateCode'");
    viewTvPhoneGetValidateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // sendValidateCode and submit take no view, so the clicked view is dropped here.
        target.sendValidateCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // All six duty radio buttons share onRadioButtonClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_1, "method 'onRadioButtonClick'");
    viewRbOwnerDutyType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_2, "method 'onRadioButtonClick'");
    viewRbOwnerDutyType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_owner_duty_type_3, "method 'onRadioButtonClick'");
    viewRbOwnerDutyType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_1, "method 'onRadioButtonClick'");
    viewRbOtherDutyType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_2, "method 'onRadioButtonClick'");
    viewRbOtherDutyType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_other_duty_type_3, "method 'onRadioButtonClick'");
    viewRbOtherDutyType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the bound views.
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

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewTvOwnerSign.setOnClickListener(null);
    viewTvOwnerSign = null;
    viewIvSignNameOwnerImg.setOnClickListener(null);
    viewIvSignNameOwnerImg = null;
    viewTvOtherSign.setOnClickListener(null);
    viewTvOtherSign = null;
    viewIvSignNameOtherImg.setOnClickListener(null);
    viewIvSignNameOtherImg = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvPhoneGetValidateCode.setOnClickListener(null);
    viewTvPhoneGetValidateCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRbOwnerDutyType1.setOnClickListener(null);
    viewRbOwnerDutyType1 = null;
    viewRbOwnerDutyType2.setOnClickListener(null);
    viewRbOwnerDutyType2 = null;
    viewRbOwnerDutyType3.setOnClickListener(null);
    viewRbOwnerDutyType3 = null;
    viewRbOtherDutyType1.setOnClickListener(null);
    viewRbOtherDutyType1 = null;
    viewRbOtherDutyType2.setOnClickListener(null);
    viewRbOtherDutyType2 = null;
    viewRbOtherDutyType3.setOnClickListener(null);
    viewRbOtherDutyType3 = null;

    // Cleared last, after every step that still reads the target.
    this.target = null;
  }
}
