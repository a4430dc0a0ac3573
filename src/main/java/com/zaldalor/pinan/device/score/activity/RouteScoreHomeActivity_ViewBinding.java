/*
 * Connects RouteScoreHomeActivity to its layout. The constructor looks up every bound view by id,
 * stores it in the activity's fields, and wires the route panel and the back button to
 * toRouteDetail and onViewClicked. Each lookup fails at construction if the id is missing or the
 * view has another type. unbind reverses all of this, nulling the fields and removing both click
 * listeners, and it may run only once.
 */
package com.zaldalor.pinan.device.score.activity;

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
import com.zaldalor.pinan.view.BarChart;

public class RouteScoreHomeActivity_ViewBinding<T extends RouteScoreHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener; the activity's own field is nulled separately.
   */
  private View currentRouteRootView;

  /**
   * The activity has no field for the back button, so this is the only reference unbind has to it.
   */
  private View backView;

  @UiThread
  public RouteScoreHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mIvRouteMap = Utils.findRequiredViewAsType(source, R.id.iv_route_map, "field 'mIvRouteMap'", ImageView.class);
    target.mTvRouteRated = Utils.findRequiredViewAsType(source, R.id.tv_route_rated, "field 'mTvRouteRated'", TextView.class);
    target.mTvCurrentRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_current_route_info, "field 'mTvCurrentRouteInfo'", TextView.class);
    target.mTvRouteStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_route_start_point, "field 'mTvRouteStartPoint'", TextView.class);
    target.mTvRouteEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_route_end_point, "field 'mTvRouteEndPoint'", TextView.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_time_cost, "field 'mTvTimeCost'", TextView.class);
    target.mTvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_average_speed, "field 'mTvAverageSpeed'", TextView.class);
    target.mTvTopSpeed = Utils.findRequiredViewAsType(source, R.id.tv_top_speed, "field 'mTvTopSpeed'", TextView.class);
    target.mTvDecelerate = Utils.findRequiredViewAsType(source, R.id.tv_decelerate, "field 'mTvDecelerate'", TextView.class);
    target.mTvAccelerate = Utils.findRequiredViewAsType(source, R.id.tv_accelerate, "field 'mTvAccelerate'", TextView.class);
    target.mTvTurn = Utils.findRequiredViewAsType(source, R.id.tv_turn, "field 'mTvTurn'", TextView.class);
    target.mTvSpeeding = Utils.findRequiredViewAsType(source, R.id.tv_speeding, "field 'mTvSpeeding'", TextView.class);
    target.mTvIdleTime = Utils.findRequiredViewAsType(source, R.id.tv_idle_time, "field 'mTvIdleTime'", TextView.class);
    target.mTvIdleFuel = Utils.findRequiredViewAsType(source, R.id.tv_idle_fuel, "field 'mTvIdleFuel'", TextView.class);
    // Looked up once as a plain View, so the same instance serves both the LinearLayout field and
    // the click listener; the description names both uses for the failure message.
    currentRouteRootView = Utils.findRequiredView(source, R.id.ll_current_route_root, "field 'mLlCurrentRouteRoot' and method 'toRouteDetail'");
    target.mLlCurrentRouteRoot = Utils.castView(currentRouteRootView, R.id.ll_current_route_root, "field 'mLlCurrentRouteRoot'", LinearLayout.class);
    // ButterKnife's debouncing listener drops a click that arrives right after another handled
    // click, before the main thread resets its shared flag.
    currentRouteRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toRouteDetail(view);
      }
    });
    // Only a click listener is bound here; the layout's iv_back view must still exist or
    // construction fails.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mBarChart = null;
    target.mIvRouteMap = null;
    target.mTvRouteRated = null;
    target.mTvCurrentRouteInfo = null;
    target.mTvRouteStartPoint = null;
    target.mTvRouteEndPoint = null;
    target.mTvMileage = null;
    target.mTvTimeCost = null;
    target.mTvAverageSpeed = null;
    target.mTvTopSpeed = null;
    target.mTvDecelerate = null;
    target.mTvAccelerate = null;
    target.mTvTurn = null;
    target.mTvSpeeding = null;
    target.mTvIdleTime = null;
    target.mTvIdleFuel = null;
    target.mLlCurrentRouteRoot = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back to the activity.
    currentRouteRootView.setOnClickListener(null);
    currentRouteRootView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, since it is the marker the null check at the top tests.
    this.target = null;
  }
}
