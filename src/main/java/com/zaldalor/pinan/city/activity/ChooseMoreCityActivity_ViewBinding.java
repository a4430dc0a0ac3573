/*
 * Wires a ChooseMoreCityActivity layout to six activity fields and sends taps on the back button
 * and the search view to onViewClicked(View). Lookups happen once in the constructor. unbind nulls
 * the fields, detaches both listeners and refuses a second call.
 */
package com.zaldalor.pinan.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.headerlist.PinnedHeaderListView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.SideCityBar;

public class ChooseMoreCityActivity_ViewBinding<T extends ChooseMoreCityActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewSearchView;

  @UiThread
  public ChooseMoreCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type throws IllegalStateException here, with the quoted
    // text naming the field involved.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLvSelectCity = Utils.findRequiredViewAsType(source, R.id.lv_select_city, "field 'mLvSelectCity'", ListView.class);
    // The view with ID lv_traffic_city is stored in mLvCity and must be a PinnedHeaderListView.
    // Custom types such as SideCityBar are checked the same way.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_traffic_city, "field 'mLvCity'", PinnedHeaderListView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideCityBar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click targets share onViewClicked and pass the View, so the activity tells back and
        // search apart by the view's ID.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onViewClicked'");
    viewSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, the second call to unbind throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mLvSelectCity = null;
    target.mLvCity = null;
    target.mSideLetterBar = null;
    target.mTvOverlay = null;
    target.mRoot = null;

    // Removing each listener lets go of the anonymous class that holds target, then the reference
    // itself is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;

    this.target = null;
  }
}
