/*
 * Wires the activity's annotated views and click handlers. The constructor finds each required
 * view in the source view, stores the two fields on the activity and sets a debounced click
 * listener per button. It keeps each clicked view so unbind can clear it. unbind runs once: it
 * nulls the activity fields and removes the listeners, and a second call throws
 * IllegalStateException.
 */
package com.zaldalor.pinan.activitys.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.basemodule.view.xlistview.XListView;
import com.zaldalor.pinan.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View view2131756643;

  private View view2131757032;

  private View view2131757031;

  private View view2131756417;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Without a source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    target.mNearListView = Utils.findRequiredViewAsType(source, R.id.xlv_near_list, "field 'mNearListView'", XListView.class);
    // The location icon is both a field and a click target, so one lookup serves both. The other
    // three views are kept only to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'mLocationIv' and method 'location_iv'");
    target.mLocationIv = Utils.castView(view, R.id.location_iv, "field 'mLocationIv'", ImageView.class);
    view2131756643 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls location_iv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location_iv();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_location, "method 'searchLocation'");
    view2131757032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendNavigation'");
    view2131757031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // target being null marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNearListView = null;
    target.mLocationIv = null;

    view2131756643.setOnClickListener(null);
    view2131756643 = null;
    view2131757032.setOnClickListener(null);
    view2131757032 = null;
    view2131757031.setOnClickListener(null);
    view2131757031 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
