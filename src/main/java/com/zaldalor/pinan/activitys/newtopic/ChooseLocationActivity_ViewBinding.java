/*
 * Butter Knife binder for ChooseLocationActivity. Its constructor stores the search bar and the
 * list in the activity's fields and routes taps on the search bar and the cancel view to
 * searchLocation() and close(). unbind clears those fields and both click listeners. A second call
 * throws.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class ChooseLocationActivity_ViewBinding<T extends ChooseLocationActivity> implements Unbinder {
  protected T target;

  private View viewSearchLocation;

  private View viewCancel;

  @UiThread
  public ChooseLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the searchRL field and the click handler; castView then checks that
    // the view really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_search_location, "field 'searchRL' and method 'searchLocation'");
    target.searchRL = Utils.castView(view, R.id.rl_search_location, "field 'searchRL'", RelativeLayout.class);
    viewSearchLocation = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not add two search
    // fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLocation();
      }
    });
    // Fails at once if the layout has no RecyclerView under this id.
    target.mRvNearList = Utils.findRequiredViewAsType(source, R.id.rv_near_list, "field 'mRvNearList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'close'");
    viewCancel = view;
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
    T target = this.target;
    // Prevents clearing twice; after the first unbind target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRL = null;
    target.mRvNearList = null;

    viewSearchLocation.setOnClickListener(null);
    viewSearchLocation = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
