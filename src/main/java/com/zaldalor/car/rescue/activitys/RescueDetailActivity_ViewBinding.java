/*
 * Binds RescueDetailActivity's views into its fields by id and connects the phone label and the
 * back icon to callPhone and onViewClicked. The constructor does all the binding, and unbind
 * reverses it by clearing the fields and listeners. unbind may run only once.
 */
package com.zaldalor.car.rescue.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.car.R;

public class RescueDetailActivity_ViewBinding<T extends RescueDetailActivity> implements Unbinder {
  protected T target;

  private View phoneView;

  private View backView;

  @UiThread
  public RescueDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing from source or the view
    // has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRescueTime = Utils.findRequiredViewAsType(source, R.id.tv_rescue_time, "field 'mTvRescueTime'", TextView.class);
    target.mTvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'mTvArrivalTime'", TextView.class);
    View view;
    // One view serves as the mTvPhone field and as the click target for callPhone, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'callPhone'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, so a quick double tap dials only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callPhone();
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mRvServiceList = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'mRvServiceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvRescueTime = null;
    target.mTvArrivalTime = null;
    target.mTvPhone = null;
    target.mMapView = null;
    target.mRvServiceList = null;

    // Removing the listeners drops the anonymous classes, which hold the target activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
