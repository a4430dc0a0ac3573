/*
 * Binds ChooseBrandActivity's four view fields and its back button to views found by id under the
 * given source view, and undoes all of it in unbind. The constructor needs the layout to be
 * inflated already, because each lookup requires the id to exist with the stated type. The quoted
 * field or method name labels the error raised when a view is missing.
 */
package com.zaldalor.pinan.car.update.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SideBar;

public class ChooseBrandActivity_ViewBinding<T extends ChooseBrandActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ChooseBrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mLvBrand = Utils.findRequiredViewAsType(source, R.id.lv_brand, "field 'mLvBrand'", PinnedHeaderListView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debounced listener drops a tap that arrives while a previous click is still pending, so
    // a quick double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released once the screen is gone.
    target.mIvTitle = null;
    target.mLvBrand = null;
    target.mSidebar = null;
    target.mTvOverlay = null;

    // Clearing the listener drops the reference the anonymous class keeps to target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
