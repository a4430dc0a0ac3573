/*
 * Binds an InsurancePoliceAdviceActivity's views and clicks. bind looks up each required view by
 * id from the source, stores step_view and btn_no into the target's public fields, and sends
 * debounced taps on btn_no, btn_yes and iv_back to btnNo, btnYes and back. unbind nulls only those
 * two fields.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;
import android.widget.Button;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.StepsViewForReportCaseIndicator;

public class InsurancePoliceAdviceActivity$$ViewBinder<T extends InsurancePoliceAdviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.step_view, "field 'stepview'");
    target.stepview = finder.castView(view, R.id.step_view, "field 'stepview'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'btnNo'");
    target.btnNo = finder.castView(view, R.id.btn_no, "field 'btnNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNo();
      }
    });
    // btn_yes and iv_back get a listener but no field, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_yes, "method 'btnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYes();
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

  @Override public void unbind(T target) {
    target.stepview = null;
    target.btnNo = null;
  }
}
