/*
 * Looks up each view of the route detail screen inside a source view and stores it in the matching
 * field of the activity. It also attaches click listeners that forward taps to the activity's
 * handler methods. The constructor does all of the binding in one pass. unbind later clears every
 * field it set and removes every listener it added, so it must be called exactly once, after the
 * constructor.
 */
package com.zaldalor.pinan.device.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.LineChart;

import butterknife.internal.Utils;

/**
 * Generic over T so a subclass of the activity can reuse the same bindings. T's fields are
 * assigned directly, so they must be visible to this package.
 */
public class RouteDetailActivity_ViewBinding<T extends RouteDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are also kept in their own fields, so unbind can detach their listeners after
   * the target's fields have been nulled.
   */
  private View viewIvGoList;

  private View viewIvTag;

  private View viewIvDelete;

  private View viewIvLocation;

  private View viewIvStartPlay;

  private View viewIvStopPlay;

  private View viewTvChoosePlaySpeed;

  private View viewIvShared;

  private View viewIvBack;

  @UiThread
  public RouteDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and handler for the error raised when the view
    // is missing. The lookup and the cast are separate steps because the same view is reused for
    // the listener below.
    view = Utils.findRequiredView(source, R.id.iv_go_list, "field 'mIvGoList' and method 'onViewClicked'");
    target.mIvGoList = Utils.castView(view, R.id.iv_go_list, "field 'mIvGoList'", ImageView.class);
    viewIvGoList = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach doClick, so one quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_go_list, iv_delete, iv_location and iv_back all share onViewClicked. The view is
        // passed in so the activity can branch on its id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call. No reference is kept for them,
    // because unbind has no listener to remove.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mIvTagExpand = Utils.findRequiredViewAsType(source, R.id.iv_tag_expand, "field 'mIvTagExpand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_tag, "field 'mIvTag' and method 'showTag'");
    target.mIvTag = Utils.castView(view, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    viewIvTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_time_cost, "field 'mTvTimeCost'", TextView.class);
    target.mTvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'mTvMaxSpeed'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvStartPlay' and method 'play'");
    target.mIvStartPlay = Utils.castView(view, R.id.iv_play, "field 'mIvStartPlay'", ImageView.class);
    viewIvStartPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "field 'mIvStopPlay' and method 'stopPlay'");
    target.mIvStopPlay = Utils.castView(view, R.id.iv_stop, "field 'mIvStopPlay'", ImageView.class);
    viewIvStopPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopPlay();
      }
    });
    target.mIvStartFlag = Utils.findRequiredViewAsType(source, R.id.iv_start_flag, "field 'mIvStartFlag'", ImageView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_play_speed, "field 'mTvChoosePlaySpeed' and method 'choosePlaySpeed'");
    target.mTvChoosePlaySpeed = Utils.castView(view, R.id.tv_choose_play_speed, "field 'mTvChoosePlaySpeed'", TextView.class);
    viewTvChoosePlaySpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePlaySpeed();
      }
    });
    target.mIvEndFlag = Utils.findRequiredViewAsType(source, R.id.iv_end_flag, "field 'mIvEndFlag'", ImageView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mLlBottomRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_root, "field 'mLlBottomRoot'", LinearLayout.class);
    target.mRlDataRoot = Utils.findRequiredViewAsType(source, R.id.rl_data_root, "field 'mRlDataRoot'", RelativeLayout.class);
    target.mIvScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'mIvScreenshot'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_car_name, "field 'mTvUserName'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvHeaderImg'", ImageView.class);
    target.mTvShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_mileage, "field 'mTvShareMileage'", TextView.class);
    target.mTvShareTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_share_time_cost, "field 'mTvShareTimeCost'", TextView.class);
    target.mTvShareMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_share_max_speed, "field 'mTvShareMaxSpeed'", TextView.class);
    target.mRlShareRoot = Utils.findRequiredViewAsType(source, R.id.rl_share_root, "field 'mRlShareRoot'", RelativeLayout.class);
    // The share and back buttons have no activity field and are bound only for their listeners.
    // Their view fields here are the only handle unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.iv_shared, "method 'shared'");
    viewIvShared = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shared();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    // A second call, or a call on an instance already cleared, throws instead of failing on the
    // null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the view tree once the binding is
    // released.
    target.mIvGoList = null;
    target.mMapView = null;
    target.mIvTagExpand = null;
    target.mIvTag = null;
    target.mIvDelete = null;
    target.mIvLocation = null;
    target.mTvMileage = null;
    target.mTvTimeCost = null;
    target.mTvMaxSpeed = null;
    target.mLineChart = null;
    target.mIvStartPlay = null;
    target.mIvStopPlay = null;
    target.mIvStartFlag = null;
    target.mTvStartTime = null;
    target.mTvChoosePlaySpeed = null;
    target.mIvEndFlag = null;
    target.mTvEndTime = null;
    target.mLlBottomRoot = null;
    target.mRlDataRoot = null;
    target.mIvScreenshot = null;
    target.mTvUserName = null;
    target.mTvCarName = null;
    target.mIvHeaderImg = null;
    target.mTvShareMileage = null;
    target.mTvShareTimeCost = null;
    target.mTvShareMaxSpeed = null;
    target.mRlShareRoot = null;

    // Each anonymous listener captures target, so clearing the listeners also ends the view's hold
    // on the activity.
    viewIvGoList.setOnClickListener(null);
    viewIvGoList = null;
    viewIvTag.setOnClickListener(null);
    viewIvTag = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvStartPlay.setOnClickListener(null);
    viewIvStartPlay = null;
    viewIvStopPlay.setOnClickListener(null);
    viewIvStopPlay = null;
    viewTvChoosePlaySpeed.setOnClickListener(null);
    viewTvChoosePlaySpeed = null;
    viewIvShared.setOnClickListener(null);
    viewIvShared = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // Set last, so the guard above throws if unbind is called again.
    this.target = null;
  }
}
