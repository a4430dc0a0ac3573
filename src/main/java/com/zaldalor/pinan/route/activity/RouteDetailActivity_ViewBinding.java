/*
 * Connects RouteDetailActivity's fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * type and assigns it. For each clickable view it also keeps the view in one of the numbered
 * fields and installs a listener that calls the matching activity method. unbind reverses this by
 * clearing the fields, removing the listeners and dropping the target. It may run only once per
 * binding.
 */
package com.zaldalor.pinan.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.LineChart;

public class RouteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RouteDetailActivity target;

  /**
   * Each of the eight View fields holds one view that got a click listener, so that unbind can
   * remove that listener later.
   */
  private View view2131756721;

  private View view2131757452;

  private View view2131757454;

  private View view2131757457;

  private View view2131756417;

  private View view2131756717;

  private View view2131756999;

  private View view2131756722;

  @UiThread
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
    // The activity's decor view is used as the search root, so any view in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteDetailActivity_ViewBinding(final RouteDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is of another type, the lookup fails with an exception; the
    // quoted text names the field in that message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mIvTagExpand = Utils.findRequiredViewAsType(source, R.id.iv_tag_expand, "field 'mIvTagExpand'", ImageView.class);
    // The view is found once and then cast, so the same object serves as both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_tag, "field 'mIvTag' and method 'tag'");
    target.mIvTag = Utils.castView(view, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    view2131756721 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so quick double taps reach tag() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tag();
      }
    });
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_mileage, "field 'mTvShareMileage'", TextView.class);
    target.mTvTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_time_cost, "field 'mTvTimeCost'", TextView.class);
    target.mTvShareTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_share_time_cost, "field 'mTvShareTimeCost'", TextView.class);
    target.mTvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'mTvMaxSpeed'", TextView.class);
    target.mTvShareMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_share_max_speed, "field 'mTvShareMaxSpeed'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    // Same find, cast and listener pattern as iv_tag, here routing clicks to stopPlay().
    view = Utils.findRequiredView(source, R.id.iv_stop_play, "field 'mIvStopPlay' and method 'stopPlay'");
    target.mIvStopPlay = Utils.castView(view, R.id.iv_stop_play, "field 'mIvStopPlay'", ImageView.class);
    view2131757452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopPlay();
      }
    });
    target.mIvStartImg = Utils.findRequiredViewAsType(source, R.id.iv_start_img, "field 'mIvStartImg'", ImageView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    // Playback speed choice is the third click target that is also kept in a field.
    view = Utils.findRequiredView(source, R.id.tv_choose_play_speed, "field 'mTvChoosePlaySpeed' and method 'choosePlaySpeed'");
    target.mTvChoosePlaySpeed = Utils.castView(view, R.id.tv_choose_play_speed, "field 'mTvChoosePlaySpeed'", TextView.class);
    view2131757454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePlaySpeed();
      }
    });
    target.mIvEndTime = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'mIvEndTime'", ImageView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_play_btn, "field 'mStartPlayBtn' and method 'play'");
    target.mStartPlayBtn = Utils.castView(view, R.id.start_play_btn, "field 'mStartPlayBtn'", ImageView.class);
    view2131757457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    // Only looked up and assigned; none of these views gets a listener here.
    target.mLlDrivingInfo = Utils.findRequiredViewAsType(source, R.id.ll_driving_info, "field 'mLlDrivingInfo'", LinearLayout.class);
    target.mRlRouteRoot = Utils.findRequiredViewAsType(source, R.id.rl_route_root, "field 'mRlRouteRoot'", RelativeLayout.class);
    target.mIvScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'mIvScreenshot'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvHeaderImg = Utils.findRequiredViewAsType(source, R.id.iv_header_img, "field 'mIvHeaderImg'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mRlShareRoot = Utils.findRequiredViewAsType(source, R.id.rl_share_root, "field 'mRlShareRoot'", RelativeLayout.class);
    // Back, share, location and delete are bound only for clicks, so the activity has no field for
    // these views.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131756417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shared, "method 'shared'");
    view2131756717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shared();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'location'");
    view2131756999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    view2131756722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDetailActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding none of the bound views after unbind.
    target.mMapView = null;
    target.mIvTagExpand = null;
    target.mIvTag = null;
    target.mTvMileage = null;
    target.mTvShareMileage = null;
    target.mTvTimeCost = null;
    target.mTvShareTimeCost = null;
    target.mTvMaxSpeed = null;
    target.mTvShareMaxSpeed = null;
    target.mLineChart = null;
    target.mIvStopPlay = null;
    target.mIvStartImg = null;
    target.mTvStartTime = null;
    target.mTvChoosePlaySpeed = null;
    target.mIvEndTime = null;
    target.mTvEndTime = null;
    target.mStartPlayBtn = null;
    target.mLlDrivingInfo = null;
    target.mRlRouteRoot = null;
    target.mIvScreenshot = null;
    target.mTvUserName = null;
    target.mIvHeaderImg = null;
    target.mTvCarName = null;
    target.mRlShareRoot = null;

    // Each listener captured target, so removing it stops the view from still holding the activity
    // and calling its methods.
    view2131756721.setOnClickListener(null);
    view2131756721 = null;
    view2131757452.setOnClickListener(null);
    view2131757452 = null;
    view2131757454.setOnClickListener(null);
    view2131757454 = null;
    view2131757457.setOnClickListener(null);
    view2131757457 = null;
    view2131756417.setOnClickListener(null);
    view2131756417 = null;
    view2131756717.setOnClickListener(null);
    view2131756717 = null;
    view2131756999.setOnClickListener(null);
    view2131756999 = null;
    view2131756722.setOnClickListener(null);
    view2131756722 = null;
  }
}
