/*
 * Connects the near-area activity to its layout: it finds the list view and assigns it to
 * mNearListView. It attaches debouncing click listeners that call location_iv, confirm and close
 * on the activity. Each clicked view is kept in a field so unbind can detach its listener later.
 */
package com.zaldalor.pinan.activitys.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class ViolationNearAreaActivity_ViewBinding implements Unbinder {
  private ViolationNearAreaActivity target;

  private View view2131756643;

  private View view2131756655;

  private View view2131756653;

  @UiThread
  public ViolationNearAreaActivity_ViewBinding(ViolationNearAreaActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationNearAreaActivity_ViewBinding(final ViolationNearAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType requires the view to exist and to be an XListView; the string names
    // the field in the error it reports otherwise.
    target.mNearListView = Utils.findRequiredViewAsType(source, R.id.xlv_near_list, "field 'mNearListView'", XListView.class);
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'location_iv'");
    view2131756643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location_iv();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_violation_confirm, "method 'confirm'");
    view2131756655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_violation_cancel, "method 'close'");
    view2131756653 = view;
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
    ViolationNearAreaActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearListView = null;

    view2131756643.setOnClickListener(null);
    view2131756643 = null;
    view2131756655.setOnClickListener(null);
    view2131756655 = null;
    view2131756653.setOnClickListener(null);
    view2131756653 = null;
  }
}
