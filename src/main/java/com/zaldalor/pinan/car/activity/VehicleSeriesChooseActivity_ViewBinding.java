/*
 * Connects VehicleSeriesChooseActivity's title and list fields to views in its layout and routes
 * back-button clicks to onViewClicked. unbind nulls both fields and removes the listener. It
 * throws if it is called a second time.
 */
package com.zaldalor.pinan.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class VehicleSeriesChooseActivity_ViewBinding implements Unbinder {
  private VehicleSeriesChooseActivity target;

  /**
   * Back button view, kept so that unbind can remove its listener.
   */
  private View view2131756417;

  @UiThread
  public VehicleSeriesChooseActivity_ViewBinding(VehicleSeriesChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleSeriesChooseActivity_ViewBinding(VehicleSeriesChooseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mLvSeries = Utils.findRequiredViewAsType(source, R.id.lv_series, "field 'mLvSeries'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131756417 = view;
    // Debounced, so a quick double tap finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleSeriesChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mLvSeries = null;

    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
