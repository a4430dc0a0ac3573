/*
 * Connects the activity's views to its fields by view id and routes taps on the start view to the
 * activity's start method. bind finds each required view in source through the Finder, casts it to
 * the field's type and stores it on target. unbind clears the same six fields, so bind must run
 * before the fields are used.
 */
package com.zaldalor.pinan.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.pinan.activity.ButterKnife.Finder;
import com.zaldalor.pinan.activity.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;
import com.zaldalor.pinan.view.guideview1.PanningView;
import com.zaldalor.pinan.view.indicator.CircleIndicator;

public class StartImageActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.home.StartImageActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.indicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.img_load_bg1, "field 'panningView1'");
    target.panningView1 = finder.castView(view, R.id.img_load_bg1, "field 'panningView1'");
    view = finder.findRequiredView(source, R.id.img_load_bg2, "field 'panningView2'");
    target.panningView2 = finder.castView(view, R.id.img_load_bg2, "field 'panningView2'");
    view = finder.findRequiredView(source, R.id.img_load_bg3, "field 'panningView3'");
    target.panningView3 = finder.castView(view, R.id.img_load_bg3, "field 'panningView3'");
    // The start view is both stored in a field and given a click handler. ButterKnife's debouncing
    // listener ignores a further click until the previous one has been handled, so rapid taps call
    // target.start() once.
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing each field that bind set means the target no longer holds references to its views.
    target.viewpager = null;
    target.circleIndicator = null;
    target.panningView1 = null;
    target.panningView2 = null;
    target.panningView3 = null;
    target.start = null;
  }
}
