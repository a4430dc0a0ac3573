/*
 * Connects a HomeFragment's view fields and click handlers to the views under a given source root.
 * The constructor fills each field on target. For each view that has a handler, it attaches a
 * listener that forwards the click to a no-argument method on target and keeps that view in a
 * private field. a() undoes this: it nulls the target's fields, detaches the listeners through the
 * saved views and finally drops target. a() can succeed only once, because a second call finds
 * target null and throws.
 */
package com.zaldalor.pinan.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.zaldalor.basemodule.view.PinanBanner;
import com.zaldalor.commonlibrary.widget.MultiStateLinearLayout;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.ColumnView;
import com.zaldalor.pinan.view.ScoreRoundProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled only at the end of a(). A null value is how a() detects
   * bindings that were already cleared.
   */
  protected T target;

  /**
   * Each private View field below holds a view that received a click listener, so that a() can
   * detach it after the matching field on target has been nulled. Views that have only a handler,
   * such as the rb_ views, are referenced nowhere else.
   */
  private View cityView;

  private View limitRootView;

  private View accidentFastView;

  private View allRouteView;

  private View headlinesView;

  private View carRescueView;

  private View peccancyReportView;

  private View peccancyQueryView;

  private View carServiceView;

  private View scoreView;

  private View routeDetailView;

  /**
   * Runs on the UI thread, as the annotation marks. Views that only show data go straight into
   * target's fields. A view that also has a handler is held once in view and then used for both
   * the field and the listener.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = b.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description string names both the field and the method because this one view serves
    // both. The same pattern repeats for every dual-purpose view below.
    view = b.a(source, R.id.home_tv_city, "field 'mTvCity' and method 'chooseCity'");
    target.mTvCity = b.b(view, R.id.home_tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    // The anonymous listener calls the constructor parameter target, not this.target. It therefore
    // keeps a reference to the fragment until a() removes the listener.
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.chooseCity();
      }
    });
    view = b.a(source, R.id.home_ll_limit_root, "field 'mLlLimitRoot' and method 'toTraffic'");
    target.mLlLimitRoot = b.b(view, R.id.home_ll_limit_root, "field 'mLlLimitRoot'", LinearLayout.class);
    limitRootView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toTraffic();
      }
    });
    target.mTvLimitHint = b.a(source, R.id.tv_limit_hint, "field 'mTvLimitHint'", TextView.class);
    target.mTvLimit1 = b.a(source, R.id.home_tv_limit_num1, "field 'mTvLimit1'", TextView.class);
    target.mTvLimit2 = b.a(source, R.id.home_tv_limit_num2, "field 'mTvLimit2'", TextView.class);
    target.mStateLinearLayout = b.a(source, R.id.msl_home_root, "field 'mStateLinearLayout'", MultiStateLinearLayout.class);
    target.mRefreshLayout = b.a(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBanner = b.a(source, R.id.home_banner, "field 'mBanner'", PinanBanner.class);
    view = b.a(source, R.id.home_ll_accident_fast, "field 'mLlAccidentFast' and method 'toAccident'");
    target.mLlAccidentFast = b.b(view, R.id.home_ll_accident_fast, "field 'mLlAccidentFast'", LinearLayout.class);
    accidentFastView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toAccident();
      }
    });
    target.mRgServices = b.a(source, R.id.home_rg_services, "field 'mRgServices'", RadioGroup.class);
    target.mProgress = b.a(source, R.id.home_round_progress, "field 'mProgress'", ScoreRoundProgress.class);
    target.mIvExample = b.a(source, R.id.home_iv_score_example, "field 'mIvExample'", ImageView.class);
    target.mScoreColumn = b.a(source, R.id.home_socre_column, "field 'mScoreColumn'", ColumnView.class);
    target.mTvRated = b.a(source, R.id.home_tv_rated, "field 'mTvRated'", TextView.class);
    target.mTvCurrentRoute = b.a(source, R.id.home_tv_current_route, "field 'mTvCurrentRoute'", TextView.class);
    view = b.a(source, R.id.home_tv_all_route, "field 'mTvAllRoute' and method 'toRouteList'");
    target.mTvAllRoute = b.b(view, R.id.home_tv_all_route, "field 'mTvAllRoute'", TextView.class);
    allRouteView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toRouteList();
      }
    });
    target.mIvRouteMap = b.a(source, R.id.home_iv_route_map, "field 'mIvRouteMap'", ImageView.class);
    target.mTvRouteStartPoint = b.a(source, R.id.home_tv_route_start_point, "field 'mTvRouteStartPoint'", TextView.class);
    target.mTvRouteEndPoint = b.a(source, R.id.home_tv_route_end_point, "field 'mTvRouteEndPoint'", TextView.class);
    target.mIvRouteExample = b.a(source, R.id.home_iv_route_example, "field 'mIvRouteExample'", ImageView.class);
    view = b.a(source, R.id.home_tv_headlines, "field 'mTvHeadLines' and method 'toRead'");
    target.mTvHeadLines = b.b(view, R.id.home_tv_headlines, "field 'mTvHeadLines'", TextView.class);
    headlinesView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toRead();
      }
    });
    target.mRvHeadLines = b.a(source, R.id.home_rv_headlines, "field 'mRvHeadLines'", RecyclerView.class);
    // From here on the views carry only a handler and no target field. The description names only
    // the method, and the view is kept solely in its private field.
    view = b.a(source, R.id.rb_car_rescue, "method 'toCarRescue'");
    carRescueView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toCarRescue();
      }
    });
    view = b.a(source, R.id.rb_peccancy_report, "method 'toPeccancyReport'");
    peccancyReportView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toPeccancyReport();
      }
    });
    view = b.a(source, R.id.rb_peccancy_query, "method 'toPeccancyQuery'");
    peccancyQueryView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toPeccancyQuery();
      }
    });
    view = b.a(source, R.id.rb_car_service, "method 'toCarService'");
    carServiceView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toCarService();
      }
    });
    view = b.a(source, R.id.home_tv_score, "method 'toScore'");
    scoreView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toScore();
      }
    });
    view = b.a(source, R.id.home_rl_current_rout_root, "method 'toRouteDetail'");
    routeDetailView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.toRouteDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    T target = this.target;
    // After the first call target is null, so a repeat call throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every target field assigned in the constructor is nulled here, so a binding added there
    // needs a matching line here.
    target.mToolbar = null;
    target.mTvCity = null;
    target.mLlLimitRoot = null;
    target.mTvLimitHint = null;
    target.mTvLimit1 = null;
    target.mTvLimit2 = null;
    target.mStateLinearLayout = null;
    target.mRefreshLayout = null;
    target.mBanner = null;
    target.mLlAccidentFast = null;
    target.mRgServices = null;
    target.mProgress = null;
    target.mIvExample = null;
    target.mScoreColumn = null;
    target.mTvRated = null;
    target.mTvCurrentRoute = null;
    target.mTvAllRoute = null;
    target.mIvRouteMap = null;
    target.mTvRouteStartPoint = null;
    target.mTvRouteEndPoint = null;
    target.mIvRouteExample = null;
    target.mTvHeadLines = null;
    target.mRvHeadLines = null;

    // Listeners are removed through the private copies rather than through target's fields, so
    // nulling those fields first does no harm. Each copy is nulled right after its listener is
    // removed.
    cityView.setOnClickListener(null);
    cityView = null;
    limitRootView.setOnClickListener(null);
    limitRootView = null;
    accidentFastView.setOnClickListener(null);
    accidentFastView = null;
    allRouteView.setOnClickListener(null);
    allRouteView = null;
    headlinesView.setOnClickListener(null);
    headlinesView = null;
    carRescueView.setOnClickListener(null);
    carRescueView = null;
    peccancyReportView.setOnClickListener(null);
    peccancyReportView = null;
    peccancyQueryView.setOnClickListener(null);
    peccancyQueryView = null;
    carServiceView.setOnClickListener(null);
    carServiceView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    routeDetailView.setOnClickListener(null);
    routeDetailView = null;

    // Nulled last, because the null check at the start of a() reads it to detect a repeat call.
    this.target = null;
  }
}
