/*
 * Binds AuthCarFinishActivity's title, ratio and car-image views from the inflated layout and
 * wires the back view to close(). unbind releases the three view fields. bind must run after the
 * content view exists, because each lookup searches source by id.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AuthCarFinishActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AuthCarFinishActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.award_ratio, "field 'award_ratio'");
    target.award_ratio = finder.castView(view, R.id.award_ratio, "field 'award_ratio'");
    view = finder.findRequiredView(source, R.id.ic_car_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.ic_car_img, "field 'car_img'");
    // The back view is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it. The debouncing listener forwards each accepted tap to close().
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
   * Only the view references are dropped here; the back-button listener set in bind stays on its
   * view.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.award_ratio = null;
    target.car_img = null;
  }
}
