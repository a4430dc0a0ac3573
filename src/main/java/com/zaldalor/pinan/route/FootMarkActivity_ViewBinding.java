/*
 * Binds the views of a FootMarkActivity from a root view into the activity's fields, and wires
 * debounced clicks on ten of them to activity methods. The single-argument constructor uses the
 * activity's window decor view as that root. Each clickable view is also kept in a field here, so
 * unbind can null every activity field and then detach those ten listeners. Both the binding and
 * the unbinding run once per instance, and a second unbind call throws.
 */
package com.zaldalor.pinan.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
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

public class FootMarkActivity_ViewBinding implements Unbinder {
  private FootMarkActivity target;

  /**
   * Uncast references to the clickable views, kept only so unbind can remove their listeners; the
   * activity holds its own typed fields for the same views.
   */
  private View sharedView;
  private View backView;
  private View imgFootmarkAddView;
  private View imgFootmarkMinusView;
  private View locationIvView;
  private View deleteIvView;
  private View startPlayBtnView;
  private View stopPlayImgView;
  private View timesPlayImgView;
  private View tagView;

  @UiThread
  public FootMarkActivity_ViewBinding(FootMarkActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkActivity_ViewBinding(final FootMarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts the result. A missing view, or
    // one of a different type, throws an IllegalStateException whose message includes the quoted
    // field description.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // Clickable views take two steps: a plain lookup, so the same View can be stored for unbind,
    // then castView to give the activity its typed field.
    view = Utils.findRequiredView(source, R.id.iv_shared, "field 'shared' and method 'shared'");
    target.shared = Utils.castView(view, R.id.iv_shared, "field 'shared'", ImageView.class);
    sharedView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's re-enable
    // has run on the main thread, so a fast double tap calls shared only once. The listener
    // captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shared();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'ic_footmark_back'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ic_footmark_back();
      }
    });
    // Views without a click handler are bound in a single call and live only on the activity;
    // unbind nulls them but has no listener to remove.
    target.mRelativeLayoutBottom1 = Utils.findRequiredViewAsType(source, R.id.fm_bottom_rela1, "field 'mRelativeLayoutBottom1'", LinearLayout.class);
    target.mRelativeLayoutBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_track_root, "field 'mRelativeLayoutBottom2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_footmark_add, "field 'mImgFootmarkAdd' and method 'img_footmark_add'");
    target.mImgFootmarkAdd = Utils.castView(view, R.id.img_footmark_add, "field 'mImgFootmarkAdd'", ImageView.class);
    imgFootmarkAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_footmark_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_footmark_minus, "field 'mImgFootmarkMinus' and method 'img_footmark_minus'");
    target.mImgFootmarkMinus = Utils.castView(view, R.id.img_footmark_minus, "field 'mImgFootmarkMinus'", ImageView.class);
    imgFootmarkMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_footmark_minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'mLocationIv' and method 'location_iv'");
    target.mLocationIv = Utils.castView(view, R.id.location_iv, "field 'mLocationIv'", ImageView.class);
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location_iv();
      }
    });
    // The delete icon calls deleteRoute on the activity, and it needs its listener detached in
    // unbind like the other handlers.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mDeleteIv' and method 'deleteRoute'");
    target.mDeleteIv = Utils.castView(view, R.id.iv_delete, "field 'mDeleteIv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRoute();
      }
    });
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.mStartPalyParent = Utils.findRequiredViewAsType(source, R.id.start_play_parent, "field 'mStartPalyParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_play_btn, "field 'mStartPlayBtn' and method 'start_play_btn'");
    target.mStartPlayBtn = Utils.castView(view, R.id.start_play_btn, "field 'mStartPlayBtn'", ImageButton.class);
    startPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start_play_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_play, "field 'mStopPlayBtn' and method 'stop_play_img'");
    target.mStopPlayBtn = Utils.castView(view, R.id.iv_stop_play, "field 'mStopPlayBtn'", ImageView.class);
    stopPlayImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stop_play_img();
      }
    });
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTimeTv'", TextView.class);
    target.mStartTimeImg = Utils.findRequiredViewAsType(source, R.id.iv_start_img, "field 'mStartTimeImg'", ImageView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTimeTv'", TextView.class);
    target.mEndTimeImg = Utils.findRequiredViewAsType(source, R.id.iv_end_time, "field 'mEndTimeImg'", ImageView.class);
    // This id is cast to TextView, so the activity field mTimesPlayImg must be declared as a
    // TextView or one of its supertypes, whatever its name suggests.
    view = Utils.findRequiredView(source, R.id.tv_choose_play_speed, "field 'mTimesPlayImg' and method 'times_play_img'");
    target.mTimesPlayImg = Utils.castView(view, R.id.tv_choose_play_speed, "field 'mTimesPlayImg'", TextView.class);
    timesPlayImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.times_play_img();
      }
    });
    target.maxSpeedValue = Utils.findRequiredViewAsType(source, R.id.max_speed_value, "field 'maxSpeedValue'", TextView.class);
    target.mMileageValue = Utils.findRequiredViewAsType(source, R.id.mileage_value, "field 'mMileageValue'", TextView.class);
    target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
    // The fields ending in 1 come from their own ids, so the layout must contain both sets of
    // labels or binding throws.
    target.maxSpeedValue1 = Utils.findRequiredViewAsType(source, R.id.max_speed_value1, "field 'maxSpeedValue1'", TextView.class);
    target.mMileageValue1 = Utils.findRequiredViewAsType(source, R.id.mileage_value1, "field 'mMileageValue1'", TextView.class);
    target.mTimeValue1 = Utils.findRequiredViewAsType(source, R.id.time_value1, "field 'mTimeValue1'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mSharedRoot = Utils.findRequiredViewAsType(source, R.id.shared_root, "field 'mSharedRoot'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.timeRange = Utils.findRequiredViewAsType(source, R.id.tv_time_range, "field 'timeRange'", TextView.class);
    // The last clickable view; it feeds tagView, the final listener that unbind detaches.
    view = Utils.findRequiredView(source, R.id.iv_tag, "field 'mTag' and method 'tag'");
    target.mTag = Utils.castView(view, R.id.iv_tag, "field 'mTag'", ImageView.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tag();
      }
    });
    target.mTagExpand = Utils.findRequiredViewAsType(source, R.id.iv_tag_expand, "field 'mTagExpand'", ImageView.class);
    target.mTagRoot = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mTagRoot'", LinearLayout.class);
    // If any required lookup above throws, the fields and listeners set before it stay in place,
    // because nothing is rolled back.
    target.mExampleDataTv = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'mExampleDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkActivity target = this.target;
    // Guards against a second call: target is cleared just below, so calling unbind again throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to its views; activity code that
    // runs after unbind must not use them.
    target.mMapView = null;
    target.shared = null;
    target.back = null;
    target.mRelativeLayoutBottom1 = null;
    target.mRelativeLayoutBottom2 = null;
    target.mImgFootmarkAdd = null;
    target.mImgFootmarkMinus = null;
    target.mLocationIv = null;
    target.mDeleteIv = null;
    target.lineChart = null;
    target.mStartPalyParent = null;
    target.mStartPlayBtn = null;
    target.mStopPlayBtn = null;
    target.mStartTimeTv = null;
    target.mStartTimeImg = null;
    target.mEndTimeTv = null;
    target.mEndTimeImg = null;
    target.mTimesPlayImg = null;
    target.maxSpeedValue = null;
    target.mMileageValue = null;
    target.mTimeValue = null;
    target.maxSpeedValue1 = null;
    target.mMileageValue1 = null;
    target.mTimeValue1 = null;
    target.iv_bg = null;
    target.mRoot = null;
    target.mSharedRoot = null;
    target.date = null;
    target.timeRange = null;
    target.mTag = null;
    target.mTagExpand = null;
    target.mTagRoot = null;
    target.mExampleDataTv = null;

    // Removing each listener cuts the link from the view back to the activity, so a late click
    // after unbind cannot call the activity's handler methods.
    sharedView.setOnClickListener(null);
    sharedView = null;
    backView.setOnClickListener(null);
    backView = null;
    imgFootmarkAddView.setOnClickListener(null);
    imgFootmarkAddView = null;
    imgFootmarkMinusView.setOnClickListener(null);
    imgFootmarkMinusView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
    startPlayBtnView.setOnClickListener(null);
    startPlayBtnView = null;
    stopPlayImgView.setOnClickListener(null);
    stopPlayImgView = null;
    timesPlayImgView.setOnClickListener(null);
    timesPlayImgView = null;
    tagView.setOnClickListener(null);
    tagView = null;
  }
}
