/*
 * Binds RescueRecordActivity's title, state layout, refresh layout and list into its fields by id,
 * and connects the back icon to onViewClicked. unbind clears all of these and may run only once.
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
import com.zaldalor.commonlibrary.widget.MultiStateFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RescueRecordActivity_ViewBinding<T extends RescueRecordActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public RescueRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is missing from source or the view
    // has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mStateRoot = Utils.findRequiredViewAsType(source, R.id.msf_layout, "field 'mStateRoot'", MultiStateFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'mRvRecordList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls finish once.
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
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mStateRoot = null;
    target.mRefreshLayout = null;
    target.mRvRecordList = null;

    // Clearing the listener releases the anonymous class, which holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
