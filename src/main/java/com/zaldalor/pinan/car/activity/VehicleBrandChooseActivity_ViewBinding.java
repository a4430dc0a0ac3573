/*
 * Connects VehicleBrandChooseActivity's four annotated fields to views found in its layout, and
 * routes back-button clicks to onViewClicked. The binding keeps the target and the back view so
 * that unbind can clear those fields and remove the listener. It can be unbound only once.
 */
package com.zaldalor.pinan.car.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.IphoneTreeView;
import com.zaldalor.pinan.view.SideBar;

public class VehicleBrandChooseActivity_ViewBinding implements Unbinder {
  private VehicleBrandChooseActivity target;

  /**
   * Back button view, kept so that unbind can detach its click listener.
   */
  private View view2131756417;

  @UiThread
  public VehicleBrandChooseActivity_ViewBinding(VehicleBrandChooseActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleBrandChooseActivity_ViewBinding(VehicleBrandChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIphoneTreeView = Utils.findRequiredViewAsType(source, R.id.iphone_tree_view, "field 'mIphoneTreeView'", IphoneTreeView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131756417 = view;
    // A debouncing listener ignores repeat clicks in quick succession, so a double tap calls
    // onViewClicked once.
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
    VehicleBrandChooseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mIphoneTreeView = null;
    target.mSidebar = null;
    target.mTvDialog = null;

    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
