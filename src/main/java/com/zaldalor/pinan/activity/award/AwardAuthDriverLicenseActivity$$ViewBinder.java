/*
 * Binds AwardAuthDriverLicenseActivity's title and ratio views and sends debounced clicks on the
 * promote and back views to btn_promote() and close(). Views used only for clicks are not kept in
 * fields, so unbind nulls just mTitle and award_ratio.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AwardAuthDriverLicenseActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AwardAuthDriverLicenseActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.award_ratio, "field 'award_ratio'");
    target.award_ratio = finder.castView(view, R.id.award_ratio, "field 'award_ratio'");
    // btn_promote is wired before iv_back, and each listener calls straight into the activity
    // method named in its description string.
    view = finder.findRequiredView(source, R.id.btn_promote, "method 'btn_promote'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.btn_promote();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.close();
      }
    });
  }

  /**
   * The click listeners set in bind are left attached.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.award_ratio = null;
  }
}
