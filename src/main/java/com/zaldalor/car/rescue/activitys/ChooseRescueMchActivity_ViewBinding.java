/*
 * Wires ChooseRescueMchActivity's four view fields and its back-button click to the views in a
 * given layout, and unbind undoes that wiring. The constructor fails if a required view is missing
 * or has the wrong type. unbind may run only once; a second call throws IllegalStateException.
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

import com.zaldalor.car.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseRescueMchActivity_ViewBinding<T extends ChooseRescueMchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backView;

  @UiThread
  public ChooseRescueMchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", CommonTabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvServiceList = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'mRvServiceList'", RecyclerView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses clicks that follow the previous one too quickly.
    backView.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views.
    target.mTvTitle = null;
    target.mTab = null;
    target.mRefreshLayout = null;
    target.mRvServiceList = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
