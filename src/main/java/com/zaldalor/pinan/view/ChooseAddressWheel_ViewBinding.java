/*
 * Connects a ChooseAddressWheel to its layout. It looks up the three wheel views by id and sends
 * the confirm and cancel buttons' clicks to the target's confirm and cancel methods. unbind
 * reverses all of this.
 */
package com.zaldalor.pinan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.shopmodule.weight.wheelview.MyWheelView;

public class ChooseAddressWheel_ViewBinding<T extends ChooseAddressWheel> implements Unbinder {
  protected T target;

  private View confirmView;

  private View cancelView;

  /**
   * Each lookup throws if its id is missing from source, naming the field or method in the
   * message.
   */
  @UiThread
  public ChooseAddressWheel_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
    target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
    target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    confirmView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.provinceWheel = null;
    target.cityWheel = null;
    target.districtWheel = null;

    // Listeners are removed so the buttons no longer hold references to the target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
