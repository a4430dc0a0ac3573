/*
 * Binds a ConfirmDriverLicenseInfoActivity's views to its fields, sends clicks to its onClick, and
 * releases everything on unbind. The constructor fills ten target fields and registers five click
 * listeners. It keeps each clickable view in a private field. Two of those views, the sex text and
 * the birthday text, are also target fields. Every listener calls the same target.onClick, so that
 * method must choose its action from the View passed in. The real-name and licence-number fields
 * are typed as the project's ClearEditText. Unbind reverses the wiring and may run only once.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class ConfirmDriverLicenseInfoActivity_ViewBinding<T extends ConfirmDriverLicenseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The five view fields are used only by unbind; three of them, the licence-day text, the submit
   * button and the back button, have no matching field on the target.
   */
  private View view2131296326;

  private View view2131296337;

  private View view2131296520;

  private View view2131296587;

  private View view2131296527;

  @UiThread
  public ConfirmDriverLicenseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvDriverLicenseImg = Utils.a(source, R.id.iv_driver_license_img, "field 'mIvDriverLicenseImg'", ImageView.class);
    target.mTvRealNameValue = Utils.a(source, R.id.tv_real_name_value, "field 'mTvRealNameValue'", ClearEditText.class);
    target.mRlRealName = Utils.a(source, R.id.rl_real_name, "field 'mRlRealName'", RelativeLayout.class);
    target.mTvDriverLicenseValue = Utils.a(source, R.id.tv_driver_license_value, "field 'mTvDriverLicenseValue'", ClearEditText.class);
    target.mRlDriverLicense = Utils.a(source, R.id.rl_driver_license, "field 'mRlDriverLicense'", RelativeLayout.class);
    // The sex text view is looked up once and used both as the mTvAuthSex field and as a click
    // target.
    view = Utils.a(source, R.id.tv_auth_sex, "field 'mTvAuthSex' and method 'onClick'");
    target.mTvAuthSex = Utils.b(view, R.id.tv_auth_sex, "field 'mTvAuthSex'", TextView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlAuthSex = Utils.a(source, R.id.rl_auth_sex, "field 'mRlAuthSex'", RelativeLayout.class);
    // The birthday value is clickable as well as bound, like the sex text above.
    view = Utils.a(source, R.id.tv_birthday_value, "field 'mTvBirthdayValue' and method 'onClick'");
    target.mTvBirthdayValue = Utils.b(view, R.id.tv_birthday_value, "field 'mTvBirthdayValue'", TextView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlBirthday = Utils.a(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    // From here on the views are only click targets, so the private fields are the sole references
    // to them.
    view = Utils.a(source, R.id.tv_once_ling_driver_license_day, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.btn_submit, "method 'onClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.a(source, R.id.iv_back, "method 'onClick'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; a second unbind throws instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the ten fields assigned on the target are cleared here; the click-only views were never
    // stored on it.
    target.mTvTitle = null;
    target.mIvDriverLicenseImg = null;
    target.mTvRealNameValue = null;
    target.mRlRealName = null;
    target.mTvDriverLicenseValue = null;
    target.mRlDriverLicense = null;
    target.mTvAuthSex = null;
    target.mRlAuthSex = null;
    target.mTvBirthdayValue = null;
    target.mRlBirthday = null;

    // Each stored view loses its listener before its reference is dropped, so later clicks cannot
    // reach the released activity.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;

    // Nulling target last lets the guard above detect a repeated unbind.
    this.target = null;
  }
}
