/*
 * Connects MirrorFragment's annotated fields and click handlers to the views in a given layout.
 * The constructor looks up each required id, casts it into the matching fragment field where one
 * exists, and routes clicks from all eight clickable views to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The clickable views are also kept in
 * fields here so unbind can detach their listeners; unbind nulls the fragment's bound fields and
 * this object's references, and a second call throws IllegalStateException.
 */
package com.zaldalor.pinan.device.status.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.pinan.R;

public class MirrorFragment_ViewBinding<T extends MirrorFragment> implements Unbinder {
  protected T target;

  private View backView;

  private View optionView;

  private View locationView;

  private View mirrorLiveView;

  private View searchAddressView;

  private View flowOptionView;

  private View findCarOptionView;

  private View captureOptionView;

  @UiThread
  public MirrorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The same lookup serves both the mIvBack field and its click listener, and the error message
    // names both so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'mIvOption' and method 'onViewClicked'");
    target.mIvOption = Utils.castView(view, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map and toolbar only get fields, with no click listeners, so no View reference is kept
    // for them here.
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mirror_live, "field 'mIvMirrorLive' and method 'onViewClicked'");
    target.mIvMirrorLive = Utils.castView(view, R.id.iv_mirror_live, "field 'mIvMirrorLive'", ImageView.class);
    mirrorLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These option views have no field in the fragment; they are looked up only to attach the
    // click routing and are remembered so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.tv_serach_address, "method 'onViewClicked'");
    searchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mirror_flow_option, "method 'onViewClicked'");
    flowOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mirror_find_car_option, "method 'onViewClicked'");
    findCarOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mirror_capture_option, "method 'onViewClicked'");
    captureOptionView = view;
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
    // A cleared target marks this binding as already used, so unbinding twice fails instead of
    // dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are nulled so it holds no views once unbound; any fragment code
    // touching them after this sees null.
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvOption = null;
    target.mMapview = null;
    target.mIvLocation = null;
    target.mIvMirrorLive = null;

    // Each listener is detached before the reference is dropped, because the anonymous listener
    // keeps a reference to the fragment through target.
    backView.setOnClickListener(null);
    backView = null;

    optionView.setOnClickListener(null);
    optionView = null;

    locationView.setOnClickListener(null);
    locationView = null;

    mirrorLiveView.setOnClickListener(null);
    mirrorLiveView = null;

    searchAddressView.setOnClickListener(null);
    searchAddressView = null;

    flowOptionView.setOnClickListener(null);
    flowOptionView = null;

    findCarOptionView.setOnClickListener(null);
    findCarOptionView = null;

    captureOptionView.setOnClickListener(null);
    captureOptionView = null;

    // Clearing target last is what makes the check at the top detect a second unbind call.
    this.target = null;
  }
}
