/*
 * Butter Knife binder for SearchFragment. Its constructor looks up three required views, stores
 * them in the fragment's fields, and routes taps on the close view and the root layout to close()
 * and root(). unbind clears those fields and both click listeners. It may run only once, since a
 * second call finds target null and throws.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.ClearEditText;
import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the close view.
   */
  private View viewClose;

  /**
   * Kept so unbind can detach the click listener from the root layout.
   */
  private View viewRoot;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change surfaces here rather than later as a null field.
    target.searchkey = Utils.findRequiredViewAsType(source, R.id.searchkey, "field 'searchkey'", ClearEditText.class);
    target.mNearListView = Utils.findRequiredViewAsType(source, R.id.xlv_near_list, "field 'mNearListView'", XListView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    viewClose = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'root'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchkey = null;
    target.mNearListView = null;
    target.mTvNoData = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    this.target = null;
  }
}
