/*
 * Connects VehicleYearChooseActivity to its layout. The constructor fills the title image and list
 * fields by id and routes taps on the back button to onViewClicked through a debouncing listener.
 * unbind releases those references and the listener and may run only once.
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

public class VehicleYearChooseActivity_ViewBinding implements Unbinder {
  private VehicleYearChooseActivity target;

  private View ivBackView;

  @UiThread
  public VehicleYearChooseActivity_ViewBinding(VehicleYearChooseActivity target) {
    // Searches the window's decor view, so the activity's content must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleYearChooseActivity_ViewBinding(final VehicleYearChooseActivity target,
      View source) {
    this.target = target;

    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mLvSeries = Utils.findRequiredViewAsType(source, R.id.lv_series, "field 'mLvSeries'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    VehicleYearChooseActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mLvSeries = null;

    // The listener is removed so the view stops holding the anonymous class that captures the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
