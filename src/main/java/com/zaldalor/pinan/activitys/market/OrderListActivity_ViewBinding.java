/*
 * Looks up the title text, order list and empty-data image in the given root view and stores them
 * in the activity's fields, and wires the back button to the activity's close method. The
 * constructor must run after the layout is inflated. Unbind later undoes every assignment so the
 * activity no longer holds views, and calling unbind a second time throws.
 */
package com.zaldalor.pinan.activitys.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for the
   * back button.
   */
  private View ivBackView;

  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.xv_order_list, "field 'mOrderListView'", XListView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mOrderListView = null;
    target.mIvNoData = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
