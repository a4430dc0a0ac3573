/*
 * Binds the activity's view fields to views looked up by id under a root view and sends clicks on
 * five views to the activity's onClick: sex, birthday, first-issue date, submit and back. It keeps
 * the clicked views so unbind can remove their listeners, clear the activity's fields and forget
 * the activity. A second unbind throws IllegalStateException.
 */
package com.zaldalor.pinan.mine.authentication.driverlicense.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.pinan.R;

public class ComfireDriverLicenseInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, which clears it first so a repeated unbind is
	 * caught.
	 */
	private ComfireDriverLicenseInfoActivity target;

	/**
	 * These five fields exist only so unbind can reach the views that got click listeners.
	 */
	private View view2131757436;
	private View view2131757438;
	private View view2131757440;
	private View view2131756394;
	private View view2131756417;

	@UiThread
	public ComfireDriverLicenseInfoActivity_ViewBinding(ComfireDriverLicenseInfoActivity target) {
		// Uses the window's decor view as the lookup root, so every bound id must be inside this
		// activity's window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ComfireDriverLicenseInfoActivity_ViewBinding(final ComfireDriverLicenseInfoActivity target, View source) {
		this.target = target;

		View view;
		// The required-view lookups throw if the id is absent or the view has the wrong type, so
		// the layout must contain all these ids.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mIvDriverLicenseImg = Utils.findRequiredViewAsType(source, R.id.iv_driver_license_img, "field 'mIvDriverLicenseImg'", ImageView.class);
		target.mTvRealNameValue = Utils.findRequiredViewAsType(source, R.id.tv_real_name_value, "field 'mTvRealNameValue'", ClearEditText.class);
		target.mRlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'mRlRealName'", RelativeLayout.class);
		target.mTvDriverLicenseValue = Utils.findRequiredViewAsType(source, R.id.tv_driver_license_value, "field 'mTvDriverLicenseValue'", ClearEditText.class);
		target.mRlDriverLicense = Utils.findRequiredViewAsType(source, R.id.rl_driver_license, "field 'mRlDriverLicense'", RelativeLayout.class);
		// The same view fills the field and receives the listener; the description string only
		// appears in the error message when the lookup fails.
		view = Utils.findRequiredView(source, R.id.tv_auth_sex, "field 'mTvAuthSex' and method 'onClick'");
		target.mTvAuthSex = Utils.castView(view, R.id.tv_auth_sex, "field 'mTvAuthSex'", TextView.class);
		view2131757436 = view;
		// The debouncing listener drops further clicks until it re-enables on the main thread,
		// then passes the view to onClick, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRlAuthSex = Utils.findRequiredViewAsType(source, R.id.rl_auth_sex, "field 'mRlAuthSex'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_birthday_value, "field 'mTvBirthdayValue' and method 'onClick'");
		target.mTvBirthdayValue = Utils.castView(view, R.id.tv_birthday_value, "field 'mTvBirthdayValue'", TextView.class);
		view2131757438 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_once_ling_driver_license_day, "field 'mTvOnceLingDriverLicenseDay' and method 'onClick'");
		target.mTvOnceLingDriverLicenseDay = Utils.castView(view, R.id.tv_once_ling_driver_license_day, "field 'mTvOnceLingDriverLicenseDay'", TextView.class);
		view2131757440 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRlOnceLingDriverLicense = Utils.findRequiredViewAsType(source, R.id.rl_once_ling_driver_license, "field 'mRlOnceLingDriverLicense'", RelativeLayout.class);
		// Submit and back have no field in the activity, so only a listener is attached and the
		// view is kept for unbind.
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
		view2131756394 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		view2131756417 = view;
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
		// The target is copied to a local and the field is nulled before the cleanup, so any later
		// call finds null and throws.
		ComfireDriverLicenseInfoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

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
		target.mTvOnceLingDriverLicenseDay = null;
		target.mRlOnceLingDriverLicense = null;

		// Removes each listener so the views no longer hold the anonymous listeners that refer to
		// the activity.
		view2131757436.setOnClickListener(null);
		view2131757436 = null;
		view2131757438.setOnClickListener(null);
		view2131757438 = null;
		view2131757440.setOnClickListener(null);
		view2131757440 = null;
		view2131756394.setOnClickListener(null);
		view2131756394 = null;
		view2131756417.setOnClickListener(null);
		view2131756417 = null;
	}
}
