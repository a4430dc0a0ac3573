/*
 * Fills the title and option icon fields on AccidentReportActivity and wires four views (option,
 * back, one car, two cars) to onViewClicked(View). The clicked view is passed along so the
 * activity can branch on its id. The constructor fails if any id is missing from source. unbind
 * clears the fields, detaches every listener and then target, so a second call throws.
 */
package com.zaldalor.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccidentReportActivity_ViewBinding<T extends AccidentReportActivity> implements Unbinder {
  protected T target;

  /**
   * The four views are kept only so unbind can detach their listeners.
   */
  private View ivOptionView;
  private View ivBackView;
  private View btnOneCarView;
  private View btnTwoCarView;

  @UiThread
  public AccidentReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One required lookup serves both the mIvOption field and its click binding.
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    // castView checks that the view found is an ImageView before assigning it to the field.
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    ivOptionView = view;
    // The debouncing listener turns rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_car, "method 'onViewClicked'");
    btnOneCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_car, "method 'onViewClicked'");
    btnTwoCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the listeners are not detached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvOption = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnOneCarView.setOnClickListener(null);
    btnOneCarView = null;
    btnTwoCarView.setOnClickListener(null);
    btnTwoCarView = null;

    this.target = null;
  }
}
