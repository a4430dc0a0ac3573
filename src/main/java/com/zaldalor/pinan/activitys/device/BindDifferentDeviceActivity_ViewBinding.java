/*
 * Connects BindDifferentDeviceActivity to its layout. It finds the title and three clickable
 * views, stores them in the activity's fields and attaches listeners that call the matching
 * handlers. It also attaches a listener to the back icon. Each clickable view is kept here so that
 * unbind, which may run only once, can detach the listeners and null the fields.
 */
package com.zaldalor.pinan.activitys.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class BindDifferentDeviceActivity_ViewBinding implements Unbinder {
  private BindDifferentDeviceActivity target;

  private View view2131756547;

  private View view2131756548;

  private View view2131756549;

  private View view2131756417;

  @UiThread
  public BindDifferentDeviceActivity_ViewBinding(BindDifferentDeviceActivity target) {
    // With only the activity given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDifferentDeviceActivity_ViewBinding(final BindDifferentDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is looked up as a plain View first so it can serve as both field value and click
    // target. castView then checks that it is a RelativeLayout and throws, naming the field, if it
    // is not.
    view = Utils.findRequiredView(source, R.id.ll_bind_mirror_bd05, "field 'mLlBindBD06' and method 'onClickBindBD05'");
    // The bd05 view is stored in mLlBindBD06 while its click calls onClickBindBD05; the next row
    // is crossed the same way.
    target.mLlBindBD06 = Utils.castView(view, R.id.ll_bind_mirror_bd05, "field 'mLlBindBD06'", RelativeLayout.class);
    view2131756547 = view;
    // Debouncing listeners ignore repeat taps in quick succession, so one double tap opens one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindBD05(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_mirror_bd06, "field 'mLlBindBD05' and method 'onClickBindBD06'");
    target.mLlBindBD05 = Utils.castView(view, R.id.ll_bind_mirror_bd06, "field 'mLlBindBD05'", RelativeLayout.class);
    view2131756548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindBD06(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_equipment, "field 'mTvNoEquipment' and method 'onClickNoEquipment'");
    target.mTvNoEquipment = Utils.castView(view, R.id.tv_no_equipment, "field 'mTvNoEquipment'", TextView.class);
    view2131756549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoEquipment(p0);
      }
    });
    // The back icon has no field; it is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no view, so p0 is not passed on.
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDifferentDeviceActivity target = this.target;
    // A second call finds target null and throws, so unbind is valid only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlBindBD06 = null;
    target.mLlBindBD05 = null;
    target.mTvNoEquipment = null;

    // Clearing the four listeners drops the views' references to the activity held through the
    // listener closures.
    view2131756547.setOnClickListener(null);
    view2131756547 = null;
    view2131756548.setOnClickListener(null);
    view2131756548 = null;
    view2131756549.setOnClickListener(null);
    view2131756549 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
