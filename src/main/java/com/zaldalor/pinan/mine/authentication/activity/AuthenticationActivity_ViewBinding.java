/*
 * Connects an AuthenticationActivity's views to its fields and click handler, then undoes that on
 * unbind. The constructor looks up each view in the source view and assigns it to a target field.
 * It also keeps a private reference to each clickable view so that unbind can remove its listener.
 * The two root layouts and the back button all call the same target.onViewClicked, which has to
 * tell them apart by the View it gets. Unbind may run only once after construction.
 */
package com.zaldalor.pinan.mine.authentication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import com.zaldalor.pinan.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields exist so unbind can reach the clickable views; the back button's view
   * is stored only here.
   */
  private View view2131296513;

  private View view2131296517;

  private View view2131296527;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the typed field and the click listener, so the field and the listener
    // share the same View.
    view = Utils.a(source, R.id.rl_driver_root, "field 'mRlDriverRoot' and method 'onViewClicked'");
    target.mRlDriverRoot = Utils.b(view, R.id.rl_driver_root, "field 'mRlDriverRoot'", RelativeLayout.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.a(source, R.id.rl_driving_root, "field 'mRlDrivingRoot' and method 'onViewClicked'");
    target.mRlDrivingRoot = Utils.b(view, R.id.rl_driving_root, "field 'mRlDrivingRoot'", RelativeLayout.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvDriverLicense = Utils.a(source, R.id.iv_driver_license, "field 'mIvDriverLicense'", ImageView.class);
    target.mIvDriverLicenseState = Utils.a(source, R.id.iv_driver_license_state, "field 'mIvDriverLicenseState'", ImageView.class);
    target.mIvDrivingLicense = Utils.a(source, R.id.iv_driving_license, "field 'mIvDrivingLicense'", ImageView.class);
    target.mIvDrivingLicenseState = Utils.a(source, R.id.iv_driving_license_state, "field 'mIvDrivingLicenseState'", ImageView.class);
    // The back button has no field on the target, so the private reference taken here is the only
    // way unbind can reach it.
    view = Utils.a(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails with an exception instead
    // of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRlDriverRoot = null;
    target.mRlDrivingRoot = null;
    target.mIvDriverLicense = null;
    target.mIvDriverLicenseState = null;
    target.mIvDrivingLicense = null;
    target.mIvDrivingLicenseState = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity.
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;

    // Clearing target last marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
