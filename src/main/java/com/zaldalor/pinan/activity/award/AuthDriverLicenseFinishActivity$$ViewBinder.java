/*
 * Binds AuthDriverLicenseFinishActivity's title and ratio views and sends debounced clicks on the
 * back view to close(). unbind nulls the two fields.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AuthDriverLicenseFinishActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AuthDriverLicenseFinishActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.award_ratio, "field 'award_ratio'");
    target.award_ratio = finder.castView(view, R.id.award_ratio, "field 'award_ratio'");
    // No field keeps the back view; it is looked up here only to receive the listener.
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
   * The back-button listener is not removed here; only the two view references are cleared.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.award_ratio = null;
  }
}
