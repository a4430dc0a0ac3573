/*
 * Connects DriverLicenseInfoActivity's layout to its fields and its onClick handler, and
 * disconnects them on unbind. The constructor assigns thirteen target fields and attaches click
 * listeners to three views: the licence example text, the submit button and the back button. Each
 * listener forwards to target.onClick. Each clickable view is also kept in a private field because
 * unbind needs it to remove the listener. The sex and birthday views here are plain fields with no
 * click handling.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class DriverLicenseInfoActivity_ViewBinding<T extends DriverLicenseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners.
   */
  private View view2131296306;

  private View view2131296337;

  private View view2131296527;

  @UiThread
  public DriverLicenseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvProgress = Utils.a(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mIvDriverLicenseImg = Utils.a(source, R.id.iv_driver_license_img, "field 'mIvDriverLicenseImg'", ImageView.class);
    // The example text is both a bound field and a click target, so one lookup feeds both.
    view = Utils.a(source, R.id.tv_driver_license_example, "field 'mTvDriverLicenseExample' and method 'onClick'");
    target.mTvDriverLicenseExample = Utils.b(view, R.id.tv_driver_license_example, "field 'mTvDriverLicenseExample'", TextView.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRealNameValue = Utils.a(source, R.id.tv_real_name_value, "field 'mTvRealNameValue'", ClearEditText.class);
    target.mRlRealName = Utils.a(source, R.id.rl_real_name, "field 'mRlRealName'", RelativeLayout.class);
    target.mTvDriverLicenseValue = Utils.a(source, R.id.tv_driver_license_value, "field 'mTvDriverLicenseValue'", ClearEditText.class);
    target.mRlDriverLicense = Utils.a(source, R.id.rl_driver_license, "field 'mRlDriverLicense'", RelativeLayout.class);
    target.mTvAuthSex = Utils.a(source, R.id.tv_auth_sex, "field 'mTvAuthSex'", TextView.class);
    target.mRlAuthSex = Utils.a(source, R.id.rl_auth_sex, "field 'mRlAuthSex'", RelativeLayout.class);
    target.mTvBirthdayValue = Utils.a(source, R.id.tv_birthday_value, "field 'mTvBirthdayValue'", TextView.class);
    target.mRlBirthday = Utils.a(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    // The submit button is bound as a Button, so the target can use Button methods on mBtnSubmit;
    // the same View also gets the listener.
    view = Utils.a(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.b(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is bound for clicks only and has no field on the target.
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
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirteen fields set in the constructor are cleared so the activity no longer holds these
    // views.
    target.mTvTitle = null;
    target.mIvProgress = null;
    target.mIvDriverLicenseImg = null;
    target.mTvDriverLicenseExample = null;
    target.mTvRealNameValue = null;
    target.mRlRealName = null;
    target.mTvDriverLicenseValue = null;
    target.mRlDriverLicense = null;
    target.mTvAuthSex = null;
    target.mRlAuthSex = null;
    target.mTvBirthdayValue = null;
    target.mRlBirthday = null;
    target.mBtnSubmit = null;

    // Listeners are removed before the references are dropped, so these views no longer call the
    // activity.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;

    // Nulling target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
