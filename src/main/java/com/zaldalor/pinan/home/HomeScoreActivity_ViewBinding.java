/*
 * Connects HomeScoreActivity's annotated fields to views under the given root, and routes taps on
 * the route card and the back button to toRouteDetail and close. The one-argument constructor uses
 * the activity window's decor view as that root. Each lookup throws if a required view is missing
 * or has the wrong type. unbind clears the fields and listeners and may run once; a second call
 * throws IllegalStateException.
 */
package com.zaldalor.pinan.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldalor.pinan.R;

public class HomeScoreActivity_ViewBinding implements Unbinder {
  private HomeScoreActivity target;

  /**
   * Holds the back button view so unbind can remove its listener.
   */
  private View view2131756417;

  /**
   * Holds the route card view for the same reason.
   */
  private View view2131757398;

  @UiThread
  public HomeScoreActivity_ViewBinding(HomeScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScoreActivity_ViewBinding(final HomeScoreActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
    target.mExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'mExample'", TextView.class);
    // Found once and used both as the typed field and as the click target, so the card's field and
    // its tap handler share one view.
    view = Utils.findRequiredView(source, R.id.ll_current_route_root, "field 'mLlCurrentRouteRoot' and method 'toRouteDetail'");
    target.mLlCurrentRouteRoot = Utils.castView(view, R.id.ll_current_route_root, "field 'mLlCurrentRouteRoot'", LinearLayout.class);
    view2131757398 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens the detail
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRouteDetail(p0);
      }
    });
    target.mIvRouteMap = Utils.findRequiredViewAsType(source, R.id.iv_route_map, "field 'mIvRouteMap'", ImageView.class);
    target.mTvCurrentRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_current_route_info, "field 'mTvCurrentRouteInfo'", TextView.class);
    target.mTvRouteStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_route_start_point, "field 'mTvRouteStartPoint'", TextView.class);
    target.mTvRouteEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_route_end_point, "field 'mTvRouteEndPoint'", TextView.class);
    target.mTvRouteRated = Utils.findRequiredViewAsType(source, R.id.tv_route_rated, "field 'mTvRouteRated'", TextView.class);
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
    HomeScoreActivity target = this.target;
    // The target is nulled first, so a second unbind fails fast instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mExample = null;
    target.mLlCurrentRouteRoot = null;
    target.mIvRouteMap = null;
    target.mTvCurrentRouteInfo = null;
    target.mTvRouteStartPoint = null;
    target.mTvRouteEndPoint = null;
    target.mTvRouteRated = null;

    // Removing the listeners releases the anonymous listeners, which hold a reference to the
    // activity.
    view2131757398.setOnClickListener(null);
    view2131757398 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
  }
}
