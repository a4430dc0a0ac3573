/*
 * Connects FootMarkActivity's view fields and click handlers to the views of its layout, and
 * disconnects the fields again. bind looks up each view by resource id through the finder, casts
 * it to the field's declared type and stores it on the target. For views that also act as buttons,
 * it attaches a DebouncingOnClickListener that calls the matching activity method. unbind sets
 * every field that bind wrote back to null, so the activity may use these fields only between the
 * two calls.
 */
package com.zaldalor.pinan.activity.route;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.LineChart;

/**
 * Typed on T so it can bind FootMarkActivity or a subclass. It reads and writes the target's
 * fields directly, so those fields must stay non-private; mTag and mTagExpand have no access
 * modifier and are reachable only because this class is in the same package.
 */
public class FootMarkActivity$$ViewBinder<T extends FootMarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view for the next lookup. The string passed with each id names the
   * field, and the method where there is one, as a description for the finder. source is the
   * object the finder searches, and target receives the results.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The map view gets no click handler; the activity uses it only from code, through getMap and
    // the lifecycle calls.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_shared, "field 'shared' and method 'shared'");
    target.shared = (ImageView) finder.castView(view, R.id.iv_shared, "field 'shared'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap calls shared() once. The anonymous listener holds the final
    // target reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shared();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_footmark_back, "field 'back' and method 'ic_footmark_back'");
    target.back = (ImageView) finder.castView(view, R.id.ic_footmark_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ic_footmark_back();
      }
    });
    // The cast type has to match the field's declared type in FootMarkActivity, which is
    // LinearLayout here even though the field name says RelativeLayout; the next view really is a
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.fm_bottom_rela1, "field 'mRelativeLayoutBottom1'");
    target.mRelativeLayoutBottom1 = (LinearLayout) finder.castView(view, R.id.fm_bottom_rela1, "field 'mRelativeLayoutBottom1'");
    view = finder.findRequiredView(source, R.id.fm_bottom_rela2, "field 'mRelativeLayoutBottom2'");
    target.mRelativeLayoutBottom2 = (RelativeLayout) finder.castView(view, R.id.fm_bottom_rela2, "field 'mRelativeLayoutBottom2'");
    view = finder.findRequiredView(source, R.id.img_footmark_add, "field 'mImgFootmarkAdd' and method 'img_footmark_add'");
    target.mImgFootmarkAdd = (ImageView) finder.castView(view, R.id.img_footmark_add, "field 'mImgFootmarkAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.img_footmark_add();
      }
    });
    view = finder.findRequiredView(source, R.id.img_footmark_minus, "field 'mImgFootmarkMinus' and method 'img_footmark_minus'");
    target.mImgFootmarkMinus = (ImageView) finder.castView(view, R.id.img_footmark_minus, "field 'mImgFootmarkMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.img_footmark_minus();
      }
    });
    view = finder.findRequiredView(source, R.id.location_iv, "field 'mLocationIv' and method 'location_iv'");
    target.mLocationIv = (ImageView) finder.castView(view, R.id.location_iv, "field 'mLocationIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.location_iv();
      }
    });
    // lineChart is the app's own LineChart view; the activity feeds it route entries and reads
    // positions back from it.
    view = finder.findRequiredView(source, R.id.line_chart, "field 'lineChart'");
    target.lineChart = (LineChart) finder.castView(view, R.id.line_chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.start_play_parent, "field 'mStartPalyParent'");
    target.mStartPalyParent = (LinearLayout) finder.castView(view, R.id.start_play_parent, "field 'mStartPalyParent'");
    view = finder.findRequiredView(source, R.id.start_play_btn, "field 'mStartPlayBtn' and method 'start_play_btn'");
    target.mStartPlayBtn = (ImageButton) finder.castView(view, R.id.start_play_btn, "field 'mStartPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.start_play_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.stop_play_img, "field 'mStopPlayBtn' and method 'stop_play_img'");
    target.mStopPlayBtn = (ImageView) finder.castView(view, R.id.stop_play_img, "field 'mStopPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.stop_play_img();
      }
    });
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'mStartTimeTv'");
    target.mStartTimeTv = (TextView) finder.castView(view, R.id.start_time_tv, "field 'mStartTimeTv'");
    view = finder.findRequiredView(source, R.id.start_time_img, "field 'mStartTimeImg'");
    target.mStartTimeImg = (ImageView) finder.castView(view, R.id.start_time_img, "field 'mStartTimeImg'");
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'mEndTimeTv'");
    target.mEndTimeTv = (TextView) finder.castView(view, R.id.end_time_tv, "field 'mEndTimeTv'");
    view = finder.findRequiredView(source, R.id.end_time_img, "field 'mEndTimeImg'");
    target.mEndTimeImg = (ImageView) finder.castView(view, R.id.end_time_img, "field 'mEndTimeImg'");
    // Although its name says image, this view is cast to TextView, because the activity writes the
    // playback speed label into it.
    view = finder.findRequiredView(source, R.id.times_play_img, "field 'mTimesPlayImg' and method 'times_play_img'");
    target.mTimesPlayImg = (TextView) finder.castView(view, R.id.times_play_img, "field 'mTimesPlayImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.times_play_img();
      }
    });
    // Two sets of stat fields, with and without the 1 suffix, are bound because the activity
    // writes the same values into both.
    view = finder.findRequiredView(source, R.id.max_speed_value, "field 'maxSpeedValue'");
    target.maxSpeedValue = (TextView) finder.castView(view, R.id.max_speed_value, "field 'maxSpeedValue'");
    view = finder.findRequiredView(source, R.id.mileage_value, "field 'mMileageValue'");
    target.mMileageValue = (TextView) finder.castView(view, R.id.mileage_value, "field 'mMileageValue'");
    view = finder.findRequiredView(source, R.id.time_value, "field 'mTimeValue'");
    target.mTimeValue = (TextView) finder.castView(view, R.id.time_value, "field 'mTimeValue'");
    view = finder.findRequiredView(source, R.id.max_speed_value1, "field 'maxSpeedValue1'");
    target.maxSpeedValue1 = (TextView) finder.castView(view, R.id.max_speed_value1, "field 'maxSpeedValue1'");
    view = finder.findRequiredView(source, R.id.mileage_value1, "field 'mMileageValue1'");
    target.mMileageValue1 = (TextView) finder.castView(view, R.id.mileage_value1, "field 'mMileageValue1'");
    view = finder.findRequiredView(source, R.id.time_value1, "field 'mTimeValue1'");
    target.mTimeValue1 = (TextView) finder.castView(view, R.id.time_value1, "field 'mTimeValue1'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    // mRoot and mSharedRoot are the two alternative page layouts; the activity shows one and hides
    // the other while sharing.
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = (RelativeLayout) finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.shared_root, "field 'mSharedRoot'");
    target.mSharedRoot = (RelativeLayout) finder.castView(view, R.id.shared_root, "field 'mSharedRoot'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.tv_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_time_range, "field 'timeRange'");
    target.timeRange = (TextView) finder.castView(view, R.id.tv_time_range, "field 'timeRange'");
    // The tag icon toggles the alarm panel. mTagExpand and mTagRoot below are the panel and its
    // container, which the activity animates.
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'mTag' and method 'tag'");
    target.mTag = (ImageView) finder.castView(view, R.id.iv_tag, "field 'mTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tag();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tag_expand, "field 'mTagExpand'");
    target.mTagExpand = (ImageView) finder.castView(view, R.id.iv_tag_expand, "field 'mTagExpand'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'mTagRoot'");
    target.mTagRoot = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'mTagRoot'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the target no longer
   * references the views. The click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.shared = null;
    target.back = null;
    target.mRelativeLayoutBottom1 = null;
    target.mRelativeLayoutBottom2 = null;
    target.mImgFootmarkAdd = null;
    target.mImgFootmarkMinus = null;
    target.mLocationIv = null;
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
  }
}
