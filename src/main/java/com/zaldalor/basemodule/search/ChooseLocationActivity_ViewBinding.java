/*
 * Binds ChooseLocationActivity's views by id and connects four of them to close, chooseLocation,
 * searchLocation and location. Each uses a DebouncingOnClickListener. unbind nulls the activity's
 * fields, detaches those listeners, and throws if it is called a second time.
 */
package com.zaldalor.basemodule.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.basemodule.R;

public class ChooseLocationActivity_ViewBinding<T extends ChooseLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View closeView;

  private View chooseView;

  private View searchView;

  private View locationView;

  @UiThread
  public ChooseLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'close'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'chooseLocation'");
    target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_location, "field 'mLlSearchLocation' and method 'searchLocation'");
    target.mLlSearchLocation = Utils.castView(view, R.id.ll_search_location, "field 'mLlSearchLocation'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLocation();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'location'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    target.mRvLocationList = Utils.findRequiredViewAsType(source, R.id.rv_location_list, "field 'mRvLocationList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvOption = null;
    target.mLlSearchLocation = null;
    target.mMapView = null;
    target.mIvLocation = null;
    target.mRvLocationList = null;

    // Detaching the listeners stops the views from holding on to the activity after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    this.target = null;
  }
}
