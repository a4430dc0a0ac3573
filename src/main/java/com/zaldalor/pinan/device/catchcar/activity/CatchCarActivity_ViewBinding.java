/*
 * Connects the activity's annotated fields to views found in the source view, and sends clicks on
 * the back, locate and go-here views to onViewClicked. unbind reverses every assignment and
 * listener, so the activity no longer holds views after it runs.
 */
package com.zaldalor.pinan.device.catchcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.pinan.R;

public class CatchCarActivity_ViewBinding<T extends CatchCarActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  protected T target;

  /**
   * Click-target views are held here so unbind can remove their listeners, including iv_back,
   * which has no activity field.
   */
  private View ivLocationView;

  private View ivGoHereView;

  private View ivBackView;

  @UiThread
  public CatchCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout or has a different type,
    // so a layout change fails at bind time instead of failing later.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    ivLocationView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked, the
    // single handler shared by all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_here, "field 'mIvGoHere' and method 'onViewClicked'");
    target.mIvGoHere = Utils.castView(view, R.id.iv_go_here, "field 'mIvGoHere'", ImageView.class);
    ivGoHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    // iv_back is bound only for its click, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlRoot = null;
    target.mMapView = null;
    target.mIvLocation = null;
    target.mIvGoHere = null;
    target.mTvAddress = null;
    target.mTvAddressDetail = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivGoHereView.setOnClickListener(null);
    ivGoHereView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
