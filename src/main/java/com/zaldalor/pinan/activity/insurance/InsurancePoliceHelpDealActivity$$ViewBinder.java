/*
 * Binds the views and click handlers of the police-help waiting screen onto an activity and
 * releases them again. bind looks up four required views by id, casts each into a field of the
 * target and attaches debouncing click listeners to three views that forward to the target's
 * detail, cancel and back methods. unbind nulls the four view fields.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

public class InsurancePoliceHelpDealActivity$$ViewBinder<T extends InsurancePoliceHelpDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the description string as its third argument, so a missing view can
    // be named in the failure.
    view = finder.findRequiredView(source, R.id.step_view, "field 'stepview'");
    target.stepview = finder.castView(view, R.id.step_view, "field 'stepview'");
    view = finder.findRequiredView(source, R.id.tv_wait_minute, "field 'mWaitMinue'");
    target.mWaitMinue = finder.castView(view, R.id.tv_wait_minute, "field 'mWaitMinue'");
    view = finder.findRequiredView(source, R.id.insurance_report_police_img, "field 'insurance_report_police_img'");
    target.insurance_report_police_img = finder.castView(view, R.id.insurance_report_police_img, "field 'insurance_report_police_img'");
    // The detail icon both fills a field and gets a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'insurance_detail' and method 'detail'");
    target.insurance_detail = finder.castView(view, R.id.iv_detail, "field 'insurance_detail'");
    // DebouncingOnClickListener routes taps to doClick, so each tap forwards to the target's
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    // The cancel and back buttons get only handlers and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_cancel_police_help, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four bound fields are nulled; the click listeners stay attached to their views.
    target.stepview = null;
    target.mWaitMinue = null;
    target.insurance_report_police_img = null;
    target.insurance_detail = null;
  }
}
