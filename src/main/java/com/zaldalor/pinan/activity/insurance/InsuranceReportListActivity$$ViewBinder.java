/*
 * Connects the report-list screen's layout to its activity. bind looks up four required views by
 * id, casts each into the activity's public fields, and routes clicks on the back icon to the
 * activity's back method through a debouncing click listener. unbind nulls those four fields
 * again.
 */
package com.zaldalor.pinan.activity.insurance;

import android.view.View;

import com.zaldalor.pinan.activity.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldalor.pinan.R;

public class InsuranceReportListActivity$$ViewBinder<T extends InsuranceReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method being bound, so a failed lookup can say
    // which binding it was for.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_insurance_list, "field 'mLvInsuranceReport'");
    target.mLvInsuranceReport = finder.castView(view, R.id.lv_insurance_list, "field 'mLvInsuranceReport'");
    view = finder.findRequiredView(source, R.id.tv_insurance_report_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_insurance_report_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.layout_refresh, "field 'mRefreshLayout'");
    // The back icon is not kept in a field; only a click listener is attached, and its doClick
    // calls target.back().
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mLvInsuranceReport = null;
    target.mTvNoData = null;
    target.mRefreshLayout = null;
  }
}
