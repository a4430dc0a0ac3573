/*
 * Binds MirrorChooseWifiActivity's views: tv_title goes into mTvTitle, and clicks on iv_back and
 * btn_wifi_choose both go to backOnClick, which tells them apart by id. Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps are dropped. A missing id fails at construction
 * through the required-view lookups.
 */
package com.zaldalor.livelibrary.mirror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.livelibrary.R;

public class MirrorChooseWifiActivity_ViewBinding<T extends MirrorChooseWifiActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View wifiChooseView;

  @UiThread
  public MirrorChooseWifiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_choose, "method 'backOnClick'");
    wifiChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here instead
    // of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    wifiChooseView.setOnClickListener(null);
    wifiChooseView = null;

    this.target = null;
  }
}
