/*
 * Binds AwardAuthCarActivity's title, ratio, car image and status icon views. It routes debounced
 * clicks on the promote and back views to btn_promote() and close(). The car_img field is filled
 * from the ic_car_auth_img id, and unbind nulls the four fields.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AwardAuthCarActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AwardAuthCarActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.award_ratio, "field 'award_ratio'");
    target.award_ratio = finder.castView(view, R.id.award_ratio, "field 'award_ratio'");
    view = finder.findRequiredView(source, R.id.ic_car_auth_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.ic_car_auth_img, "field 'car_img'");
    // car_auth_status receives the per-status icon that onCreate sets from car.certified.
    view = finder.findRequiredView(source, R.id.iv_car_auth_status, "field 'car_auth_status'");
    target.car_auth_status = finder.castView(view, R.id.iv_car_auth_status, "field 'car_auth_status'");
    // The promote and back views are looked up only to attach listeners and are not kept in
    // fields.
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
   * Listeners stay on their views; only the four stored references are cleared.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.award_ratio = null;
    target.car_img = null;
    target.car_auth_status = null;
  }
}
