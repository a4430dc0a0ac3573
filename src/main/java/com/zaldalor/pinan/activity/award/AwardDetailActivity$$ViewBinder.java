/*
 * Wires AwardDetailActivity's views by resource id. bind asks the finder for the title text, the
 * award list and the empty-state image in the source, then casts each one into the target's public
 * field. It also gives the back icon a debouncing click listener that calls close(). unbind nulls
 * the three fields again.
 */
package com.zaldalor.pinan.activity.award;

import android.view.View;

import com.zaldalor.pinan.R;

public class AwardDetailActivity$$ViewBinder<T extends com.zaldalor.pinan.activity.award.AwardDetailActivity> implements com.zaldalor.pinan.activity.ButterKnife.ViewBinder<T> {
  @Override public void bind(final com.zaldalor.pinan.activity.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_award_details, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_award_details, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'close'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.close();
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listener set on the back icon is left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mTvNoData = null;
  }
}
