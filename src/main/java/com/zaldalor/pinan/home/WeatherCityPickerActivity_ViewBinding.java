/*
 * Wires only the back view of WeatherCityPickerActivity to close(), with no fields bound. The
 * one-argument constructor uses the window's decor view as root, and unbind detaches the listener
 * once.
 */
package com.zaldalor.pinan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class WeatherCityPickerActivity_ViewBinding implements Unbinder {
  private WeatherCityPickerActivity target;

  /**
   * Back view kept so unbind can clear its listener.
   */
  private View view2131757394;

  @UiThread
  public WeatherCityPickerActivity_ViewBinding(WeatherCityPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherCityPickerActivity_ViewBinding(final WeatherCityPickerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'close'");
    view2131757394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131757394.setOnClickListener(null);
    view2131757394 = null;
  }
}
